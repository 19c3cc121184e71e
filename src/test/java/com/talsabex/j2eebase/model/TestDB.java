/*
 * Seeds and clears the test database through the thread's cached session, running each statement
 * in its own committed transaction.
 */
package com.talsabex.j2eebase.model;

import cfg.DBName;

import com.talsabex.j2eebase.Config;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 测试用数据库：读取src/test/cfg下的配置（不经过Druid连接池），执行带参数的SQL
 */
public class TestDB {
	static {
		// Set in a static block, so it takes effect from the first use of TestDB onwards.
		Config.cfgpath = "src/test/cfg";
	}

	public static void sql(String sql, Object... values) throws Exception {
		Session session = ThreadSession.getSession(DBName._DB_wy);
		Transaction tx = session.beginTransaction();
		SQLQuery q = session.createSQLQuery(sql);
		for (int i = 0; i < values.length; i++) {
			// Hibernate's positional SQL parameters start at 0, so index i matches values[i].
			q.setParameter(i, values[i]);
		}
		q.executeUpdate();
		tx.commit();
	}

	public static void clean(String... tables) throws Exception {
		for (String table : tables) {
			// Table names are joined into the SQL text because bound parameters cannot stand in
			// for identifiers.
			sql("delete from " + table);
		}
	}
}
