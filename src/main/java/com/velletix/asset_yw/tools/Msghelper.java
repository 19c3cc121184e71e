/*
 * Creates system messages and marks them read through MsgDAO. Both methods catch any failure, log
 * it and return false instead of throwing.
 */
package com.velletix.asset_yw.tools;

import com.velletix.asset_yw.backstageManage.control.MsgDAO;
import com.velletix.asset_yw.backstageManage.model.TbSystemMsg;

/**
 * 消息提醒
 */
public class Msghelper {

	private static final MsgDAO msg = MsgDAO.getInstance();

	/**
	 * 发送消息
	 * 
	 * @param title
	 * @param type
	 * @param url
	 * @param username
	 * @param functioncode
	 * @param entcode
	 * @return
	 */
	public static boolean send(String title, String type, String url,
			String username, String functioncode, String entcode) {
		boolean is = true;
		TbSystemMsg one = new TbSystemMsg();
		one.setMsgTitle(title);
		one.setMsgType(type);
		one.setUrl(url);
		one.setCreator(username);
		one.setFunctionCode(functioncode);
		one.setEntCode(entcode);
		one.setCreateTime(DateFormatConvsion.getNowDate1());
		// "-1" marks a new message as unread; read changes it to "1".
		one.setIsread("-1");

		try {
			msg.create(one);
		} catch (Exception e) {
			e.printStackTrace();
			is = false;
		}
		return is;
	}

	/**
	 * 阅读消息
	 * 
	 * @param id
	 * @return
	 */
	public static boolean read(String id) {
		boolean is = true;
		try {
			// If load returns null, the following setter throws, and that is caught and reported
			// as false.
			TbSystemMsg one = msg.load(id);
			one.setIsread("1");
			msg.motify(one);
		} catch (Exception e) {
			e.printStackTrace();
			is = false;
		}
		return is;
	}
}
