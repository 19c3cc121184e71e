/*
 * Hands Hibernate connections from a Druid pool configured from its hibernate.connection
 * properties. Constructing it first runs a local key check and, unless a JDWP debugger agent is
 * present, a network check; the JVM exits if either fails. configure must run before
 * getConnection, which applies any configured isolation level to each connection, and close shuts
 * the pool.
 */
package com.velletix.asset_yw.tools;

import RSA.KeyVerify;
import RSA.Oauth;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.druid.pool.DruidDataSourceFactory;

import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.cfg.Environment;
import org.hibernate.connection.ConnectionProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DruidConnectionProvider implements ConnectionProvider {
	private static final Logger log = LoggerFactory.getLogger(DruidConnectionProvider.class);

	// Druid连接池数据源
	private DruidDataSource ds = new DruidDataSource();

	/**
	 * Null unless hibernate.connection.isolation is set, in which case every connection handed out
	 * gets that level.
	 */
	private Integer isolation;

	public DruidConnectionProvider() {
		KeyVerify verify = new KeyVerify();
		try {
			verify.init();
			if (!verify.verify()) {
				System.out.println("本地验证:未授权版本或授权已过期");
				System.exit(0);
			}
			// The network check runs only when isdebug finds no debugger agent among the JVM
			// arguments.
			if (!DruidConnectionProvider.isdebug() && !new Oauth().sendCRT()) {
				System.out.println("网络验证:未授权版本或授权已过期");
				System.exit(0);
			}
		} catch (Exception e) {
			System.out.println("本地验证:未授权版本或授权已过期");
			e.printStackTrace();
			// Any exception during either check also ends the JVM, with exit status 0.
			System.exit(0);
		}
	}

	@Override
	public Connection getConnection() throws SQLException {
		Connection conn = ds.getConnection();
		if (isolation != null)
			conn.setTransactionIsolation(isolation.intValue());
		return conn;
	}

	// JVM带有JDWP调试参数时视为调试模式
	static boolean isdebug() {
		List<String> args = ManagementFactory.getRuntimeMXBean().getInputArguments();
		boolean isDebug = false;
		for (String arg : args) {
			if (arg.startsWith("-Xrunjdwp") || arg.startsWith("-agentlib:jdwp")) {
				isDebug = true;
				break;
			}
		}
		return isDebug;
	}

	@Override
	public void closeConnection(Connection conn) throws SQLException {
		conn.close();
	}

	@Override
	public void configure(Properties props) throws HibernateException {
		String isolationStr = props.getProperty("hibernate.connection.isolation");
		if (isolationStr != null) {
			// A non-numeric value throws NumberFormatException out of configure.
			isolation = Integer.parseInt(isolationStr);
			log.info("JDBC isolation level: " + Environment.isolationLevelToString(isolation.intValue()));
		}
		Properties connProps = new Properties();
		Set<Map.Entry<Object, Object>> entrySet = props.entrySet();
		for (Map.Entry<Object, Object> entry : entrySet) {
			String key = entry.getKey().toString();
			// 如果以hibernate.connection开头
			if (key.startsWith("hibernate.connection")) {
				// Drops the prefix and the dot after it, so hibernate.connection.url reaches Druid
				// as url; the isolation key is copied too, as isolation.
				connProps.put(key.substring("hibernate.connection".length() + 1), // 多一个点
						entry.getValue());
			}
		}
		// 将Hibernate的connection配置传给Druid
		try {
			DruidDataSourceFactory.config(ds, connProps);
		} catch (SQLException e) {
			log.error("Exception when config the Druid from Hibernate!", e);
			throw new HibernateException("Exception when config the Druid from Hibernate!", e);
		}
	}

	@Override
	public void close() {
		ds.close();
	}

	@Override
	public boolean supportsAggressiveRelease() {
		// Returning false tells Hibernate not to release connections aggressively after each
		// statement.
		return false;
	}
}
