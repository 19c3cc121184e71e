/*
 * Servlet context listener that, at startup, saves the web app's context path with its slashes
 * removed in a static field, then runs a license check and stops the JVM if the check fails or
 * throws.
 */
package com.velletix.asset_yw.tools;

import RSA.KeyVerify;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 此类<br/>
 * 1.用于取得web根目录<br/>
 * 2.启动时进行授权验证<br/>
 */
public class ServletContext implements ServletContextListener {

	/**
	 * Holds "abc" until contextInitialized runs; "/app" becomes "app", and the root context gives
	 * "".
	 */
	public static String context = "abc";// web根目录

	/**
	 * 取得web根目录
	 */
	public void contextInitialized(ServletContextEvent event) {
		context = event.getServletContext().getContextPath()
				.replaceAll("/", "");
		// 授权验证
		try {
			if (!new KeyVerify().verify()) {
				System.out.println("本地验证:未授权版本或授权已过期");
				// System.exit stops the whole JVM, including the container and every other app in
				// it, with status 0.
				System.exit(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("本地验证:未授权版本或授权已过期");
			System.exit(0);

		}

	}

	public void contextDestroyed(ServletContextEvent event) {
	}

}
