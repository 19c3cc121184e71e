/*
 * Extends the MySQL InnoDB dialect so DECIMAL, LONGVARCHAR and REAL columns map to chosen
 * Hibernate types, and HQL can call group_concat.
 */
package com.velletix.asset_yw.itf;

import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.dialect.MySQLInnoDBDialect;
import org.hibernate.dialect.function.StandardSQLFunction;

public class MYSQLDialect extends MySQLInnoDBDialect {

	public MYSQLDialect() {
	    super();

	    registerHibernateType(Types.DECIMAL, Hibernate.BIG_DECIMAL.getName());

	    registerHibernateType(Types.LONGVARCHAR, Hibernate.TEXT.getName());

	    registerHibernateType(Types.REAL, Hibernate.BIG_INTEGER.getName());
	    registerHibernateType(Types.REAL, Hibernate.FLOAT.getName());

	    // group_concat results are typed as strings.
	    registerFunction("group_concat", new StandardSQLFunction("group_concat", Hibernate.STRING));
	}
}
