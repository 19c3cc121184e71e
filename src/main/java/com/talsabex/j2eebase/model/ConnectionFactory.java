/*
 * Builds one Hibernate SessionFactory per database listed in a main properties file, then hands
 * out sessions or factories by lookup name. The constructor reads the main file either from an
 * external config directory or from the classpath, and that choice also decides where each
 * per-database cfg.xml is read from. getInstance builds the single shared instance on first use,
 * and getNewSession and getSessionFactory only read the map the constructor filled. A failure
 * anywhere during construction surfaces as a BugReportBaseException.
 */
package com.talsabex.j2eebase.model;

import com.talsabex.j2eebase.Config;
import com.talsabex.j2eebase.exception.BugReportBaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * 数据库连接工厂
 */
public class ConnectionFactory {

	/**
	 * Set only when a constructor call completes, so a failed build leaves it null and the next
	 * getInstance call tries again.
	 */
	private static ConnectionFactory instance = null; // 连接工厂的实例
	/**
	 * Keyed by the lookup name (the "NNname" entry, or the cfg file name when that entry is
	 * absent); written only in the constructor.
	 */
	private Map<String, SessionFactory> sessionFactoryMap;

	/**
	 * 构造函数，读取主配置文件并为其中配置的每个数据库创建SessionFactory。
	 * @throws BugReportBaseException
	 */
	private ConnectionFactory() throws BugReportBaseException {
		sessionFactoryMap = new HashMap<String, SessionFactory>();
		try {
			InputStream is = null;
			// Remembers where the main file came from, so each per-database cfg.xml is read from
			// that same place.
			boolean cfgOnClasspath = true;
			// An empty cfgpath means classpath only; otherwise the external file is preferred and
			// the classpath is the fallback when that path is missing or is not a regular file.
			if ("".equals(Config.cfgpath)) {
				is = this.getClass().getResourceAsStream("/cfg/hibernate/" + Config.hibernateCfgFileName);
			} else {
				String filename = Config.cfgpath + "/hibernate/" + Config.hibernateCfgFileName;
				File f = new File(filename);
				if (f.exists() && f.isFile()) {
					is = new FileInputStream(f);
					cfgOnClasspath = false;
				} else {
					is = this.getClass().getResourceAsStream("/cfg/hibernate/" + Config.hibernateCfgFileName);
				}
			}
			Properties properties = new Properties();
			// The finally block closes the stream even when loading fails; a null stream (main
			// file not found) makes load throw, which ends up in the outer catch.
			try {
				properties.load(is);
			} finally {
				if (is != null)
					is.close();
			}
			// Only the exact value "true" turns debugging on; a missing or differently cased value
			// turns it off.
			ThreadSession.isDebugDBConnection = "true".equals(properties.getProperty("isdebug"));
			// Keys are always two digits: i = 7 reads "07" and i = 12 reads "12". Every key from
			// "01" to "99" is tried, so a gap such as a missing "02" does not stop the scan.
			for (int i = 1; i < 100; i++) {
				// 最多只能有99个数据库
				String code = String.valueOf(i);
				if (i < 10) {
					code = "0" + code;
				}
				String dbConnName = properties.getProperty(code);
				if ((dbConnName != null) && (!"".equals(dbConnName))) {
					// With "03" set and "03name" missing or empty, the file name from "03" becomes
					// the map key; two entries that resolve to the same key leave only the later
					// factory.
					String dbConnRealName = properties.getProperty(code + "name");
					if ((dbConnRealName == null) || (dbConnRealName.equals(""))) {
						dbConnRealName = dbConnName;
					}
					if (cfgOnClasspath) {
						Configuration cfg = new Configuration().configure("/cfg/hibernate/" + dbConnName + ".cfg.xml");
						SessionFactory sessionFactory = cfg.buildSessionFactory();
						sessionFactoryMap.put(dbConnRealName, sessionFactory);
					} else {
						String filename = Config.cfgpath + "/hibernate/" + dbConnName + ".cfg.xml";
						File f = new File(filename);
						Configuration cfg = new Configuration().configure(f);
						SessionFactory sessionFactory = cfg.buildSessionFactory();
						sessionFactoryMap.put(dbConnRealName, sessionFactory);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new BugReportBaseException("系统配置文件错误，请联系管理员!", e, "数据库主配置文件错误");
		}
	}

	/**
	 * 获取连接工厂类的实例。整个应用系统只有一个实例
	 */
	public static synchronized ConnectionFactory getInstance() throws BugReportBaseException {
		// Being synchronized means concurrent first calls build only one factory set.
		if (instance == null) {
			instance = new ConnectionFactory();
		}
		return instance;
	}

	/**
	 * 获取一个新的Session，该Session用完后必须调用Session的close()方法
	 * @param dbConnName 数据库名称
	 * @return 连接到该数据库的Session
	 */
	public Session getNewSession(String dbConnName) throws BugReportBaseException {
		try {
			// An unknown name fails here with its own message; the HibernateException catch only
			// covers openSession failures.
			if (!sessionFactoryMap.containsKey(dbConnName)) {
				throw new BugReportBaseException("数据库" + dbConnName + "未配置", null, dbConnName + "数据库连接错误!");
			}
			SessionFactory sessionFactory = sessionFactoryMap.get(dbConnName);
			// The caller owns the returned session and must close it.
			return sessionFactory.openSession();
		} catch (HibernateException e) {
			throw new BugReportBaseException("数据库连接错误，请重试，如果还有问题请联系管理员", e, dbConnName + "数据库连接错误!");
		}
	}

	/**
	 * 获取数据库连接的SessionFactory
	 * @param dbConnName 数据库连接
	 * @return SessionFactory
	 * @throws BugReportBaseException
	 */
	public SessionFactory getSessionFactory(String dbConnName) throws BugReportBaseException {
		try {
			// Same name check as getNewSession, but returns the shared factory itself rather than
			// opening a session.
			if (!sessionFactoryMap.containsKey(dbConnName)) {
				throw new BugReportBaseException("数据库" + dbConnName + "未配置", null, dbConnName + "数据库连接错误!");
			}
			return sessionFactoryMap.get(dbConnName);
		} catch (HibernateException e) {
			throw new BugReportBaseException("数据库连接错误，请重试，如果还有问题请联系管理员", e, dbConnName + "数据库连接错误!");
		}
	}
}
