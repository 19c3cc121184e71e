/*
 * Wraps common Hibernate operations for one named database and fetches the session from
 * ThreadSession on every call, so all calls on a thread share one session. The HQL and primary-key
 * reads clear the session afterwards. create, saveChange and remove all go through write, which
 * clears the session, runs the change in its own transaction and turns runtime failures into
 * BugReportBaseException after a rollback.
 */
package com.talsabex.j2eebase.model;

import com.talsabex.j2eebase.exception.BugReportBaseException;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 通用数据库操作对象，使用当前线程连接到该数据库的Session。
 * 读取的对象都已脱离Session；写操作在事务中执行并提交，失败时回滚并抛出BugReportBaseException。
 */
public class TopsNormalDAO {

	/**
	 * Operation codes passed to write; any value other than CREATE or UPDATE is treated as a
	 * delete.
	 */
	private static final int CREATE = 0;
	private static final int UPDATE = 1;
	private static final int DELETE = 2;

	private String dbName;

	private TopsNormalDAO(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * 创建连接到指定数据库的DAO，到第一次使用时才连接
	 */
	public static TopsNormalDAO getNewInstance(String dbName) {
		return new TopsNormalDAO(dbName);
	}

	public Session getSession() throws BugReportBaseException {
		return ThreadSession.getSession(dbName);
	}

	public List findByHQL(String hql) throws BugReportBaseException {
		Session session = getSession();
		try {
			// The clear in finally detaches every loaded object, so later edits to it are not
			// tracked and must be written back with saveChange.
			return session.createQuery(hql).list();
		} catch (RuntimeException e) {
			throw new BugReportBaseException("查询数据错误", e, hql);
		} finally {
			session.clear();
		}
	}

	public Object findByPrimaryKey(Class clazz, String id) throws BugReportBaseException {
		Session session = getSession();
		try {
			return session.get(clazz, id);
		} catch (RuntimeException e) {
			throw new BugReportBaseException("查询数据错误", e, clazz.getName() + ":" + id);
		} finally {
			session.clear();
		}
	}

	/**
	 * 执行SQL查询并分页，每行为一个ReportRowData
	 * @param countSql 统计总数的SQL，为空时统计sql的行数
	 * @param pageIndex 页码，从1开始
	 */
	public DataPage findPageBySQL(String sql, String countSql, int pageIndex, int pageSize)
			throws BugReportBaseException {
		Session session = getSession();
		if (countSql == null || "".equals(countSql)) {
			// For sql "select a from t" this gives "select count(*) from (select a from t)
			// page_count"; the alias names the derived table, which many databases require.
			countSql = "select count(*) from (" + sql + ") page_count";
		}
		// Zero and negative page numbers are treated as the first page.
		if (pageIndex < 1) {
			pageIndex = 1;
		}
		try {
			// The count query must return one numeric value; a null result throws inside the try
			// and is reported as a query error.
			int total = ((Number) session.createSQLQuery(countSql).uniqueResult()).intValue();
			// The offset is (pageIndex - 1) * pageSize; for example, page 3 with size 20 skips 40
			// rows and reads at most 20.
			List rows = session.createSQLQuery(sql).setFirstResult((pageIndex - 1) * pageSize)
					.setMaxResults(pageSize).list();
			List<ReportRowData> pageData = new ArrayList<ReportRowData>();
			for (Object row : rows) {
				// A single-column query returns bare values rather than arrays, so each one is
				// wrapped in a one-element array and every row has the same shape.
				pageData.add(new ReportRowData(row instanceof Object[] ? (Object[]) row : new Object[] { row }));
			}
			return new DataPage(pageIndex, pageSize, total, pageData);
		} catch (RuntimeException e) {
			throw new BugReportBaseException("查询数据错误", e, sql);
		}
	}

	public void create(Object o) throws BugReportBaseException {
		create(o, getSession());
	}

	public void create(Object o, Session session) throws BugReportBaseException {
		write(CREATE, o, session);
	}

	public void saveChange(Object o) throws BugReportBaseException {
		write(UPDATE, o, getSession());
	}

	public void remove(Object o) throws BugReportBaseException {
		write(DELETE, o, getSession());
	}

	/**
	 * 在事务中执行SQL语句
	 */
	public boolean executeSql(String sql) throws BugReportBaseException {
		Session session = getSession();
		// Returns true only on success; a failure throws instead of returning false.
		Transaction tx = session.beginTransaction();
		try {
			session.createSQLQuery(sql).executeUpdate();
			tx.commit();
			return true;
		} catch (RuntimeException e) {
			tx.rollback();
			throw new BugReportBaseException("执行SQL错误", e, sql);
		}
	}

	/**
	 * Clearing first keeps another object with the same key already in the session from clashing
	 * with o.
	 */
	private void write(int op, Object o, Session session) throws BugReportBaseException {
		// 先清空Session，避免与Session中相同主键的对象冲突
		session.clear();
		Transaction tx = session.beginTransaction();
		try {
			if (op == CREATE) {
				session.save(o);
			} else if (op == UPDATE) {
				session.update(o);
			} else {
				session.delete(o);
			}
			tx.commit();
		} catch (RuntimeException e) {
			tx.rollback();
			// The bug note records only the class name of the object, not its key.
			throw new BugReportBaseException("保存数据错误", e, o.getClass().getName());
		} finally {
			// Clearing again afterwards leaves no written object attached to the shared thread
			// session.
			session.clear();
		}
	}
}
