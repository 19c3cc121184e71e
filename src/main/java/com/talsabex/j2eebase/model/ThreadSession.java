/*
 * Keeps a per-thread cache of Hibernate sessions keyed by connection name. A session is opened
 * through ConnectionFactory on first use, or when the cached one has been closed, and is then
 * reused by every later call on that thread.
 */
package com.talsabex.j2eebase.model;

import com.talsabex.j2eebase.exception.BugReportBaseException;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.Session;

/**
 * 当前线程使用的Session，每个数据库一个，打开后一直保留
 */
public class ThreadSession {

	/**
	 * 主配置文件中isdebug=true时为true，打印Session的打开
	 */
	public static boolean isDebugDBConnection = false;

	/**
	 * Each thread gets its own empty map, so one thread never receives another thread's session.
	 */
	private static final ThreadLocal<Map<String, Session>> sessions = new ThreadLocal<Map<String, Session>>() {
		@Override
		protected Map<String, Session> initialValue() {
			return new HashMap<String, Session>();
		}
	};

	/**
	 * 取得当前线程连接到该数据库的Session，没有或已关闭时新打开一个
	 */
	public static Session getSession(String dbConnName) throws BugReportBaseException {
		Session session = sessions.get().get(dbConnName);
		// A closed session is not reopened; a new one takes its place in the map.
		if (session == null || !session.isOpen()) {
			session = ConnectionFactory.getInstance().getNewSession(dbConnName);
			sessions.get().put(dbConnName, session);
			if (isDebugDBConnection) {
				System.out.println(Thread.currentThread().getName() + " 打开数据库" + dbConnName + "的Session");
			}
		}
		return session;
	}
}
