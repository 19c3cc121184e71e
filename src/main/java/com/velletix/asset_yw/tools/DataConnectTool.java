/*
 * Builds a JDBC URL and a driver class name from a database type, host and name, and loads that
 * driver. It then opens a connection on request into the public Conn field.
 */
package com.velletix.asset_yw.tools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DataConnectTool {
	private String DBName; // 数据库名称
	private String UserName; // 用户名
	private String PassWord; // 密码

	private String DBURI; // JDBC网址
	private String Type; // 数据库类型
	private String DBDriver; // 数据库驱动

	private String sql; // SQL语句

	public Connection Conn; // 连接

	public DataConnectTool(String name, String ip, String user, String pwd, String type) throws Exception {
		try {
			DBName = name;
			UserName = user;
			PassWord = pwd;
			Type = type;

			if (Type.equals("Oracle")) {
				DBURI = "jdbc:oracle:thin:@" + ip + ":1521:" + DBName; // Oracle
				DBDriver = "oracle.jdbc.driver.OracleDriver";
			}

			if (Type.equals("Sql Server")) {
				DBURI = "jdbc:jtds:sqlserver://" + ip + ":1433/" + DBName; // SqlServer
				DBDriver = "net.sourceforge.jtds.jdbc.Driver"; // net.sourceforge.jtds.jdbc.Driver
			}

			if (Type.equals("DB2")) {
				DBURI = "jdbc:db2://" + ip + ":50000/" + DBName; // DB2
				DBDriver = "com.ibm.db2.jcc.DB2Driver"; // com.ibm.db2.jcc.DB2Driver
			}

			Class.forName(DBDriver);
		} catch (Exception e) {
			System.out.println(e);

			throw e;
		}
	}

	/**
	 * Returns "ok" on success. On SQLException it returns a message text instead of throwing and
	 * leaves Conn as it was.
	 */
	public String getConnecttion() {
		String result = "ok";
		try {
			Conn = DriverManager.getConnection(DBURI, UserName, PassWord);
		} catch (SQLException e) {
			result = "数据库连接失败，请确认配置是否正确";
			System.out.println("连接错误");
		}
		return result;
	}
}
