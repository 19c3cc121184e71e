/*
 * Static helpers that return the current time and format a date either as a day or as a day with
 * time.
 */
package com.velletix.asset_yw.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式转换
 */
public class DateFormatConvsion {

	/**
	 * 当前时间
	 */
	public static Date getNowDate1() {
		return new Date();
	}

	/**
	 * 日期转为yyyy-MM-dd
	 */
	public static String dateToStr(Date date) {
		// A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
		// is shared between threads; a null date throws.
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 日期转为yyyy-MM-dd HH:mm:ss
	 */
	public static String dateToStrLong(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
