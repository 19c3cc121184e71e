/*
 * Gives one shared object for loading Hibernate entities from the database named by DBName._DB_wy,
 * either by primary key or by the first match on one field.
 */
package com.velletix.asset_yw.tools;

import cfg.DBName;

import com.talsabex.j2eebase.exception.BugReportBaseException;
import com.talsabex.j2eebase.model.TopsNormalDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class CommonDAO {

	private static CommonDAO instance = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized CommonDAO getInstance() {
		if (instance == null)
			instance = new CommonDAO();

		return instance;
	}

	private TopsNormalDAO dao = null;

	private CommonDAO() {
		dao = TopsNormalDAO.getNewInstance(DBName._DB_wy);
	}

	public Object load(Class clazz, String id) throws BugReportBaseException {
		return dao.findByPrimaryKey(clazz, id);
	}

	public Object load(Class clazz, String field, String value) throws BugReportBaseException {
		Session session = dao.getSession();
		Criteria c = session.createCriteria(clazz);
		c.add(Restrictions.eq(field, value));
		// No ordering is set, so when several rows match, which one comes first depends on the
		// database; no match yields null.
		List datas = c.list();
		return (datas != null && datas.size() > 0 ? datas.get(0) : null);
	}
}
