package com.talsabex.j2eebase;

/**
 * 系统配置：数据库主配置文件的位置
 */
public class Config {

	/**
	 * 配置文件目录；为空时从classpath的/cfg下读取
	 */
	public static String cfgpath = "";

	/**
	 * 数据库主配置文件名，位于hibernate目录下
	 */
	public static String hibernateCfgFileName = "database.properties";
}
