/*
 * A Hibernate-mapped system message with a title, type, link, sender, function and enterprise
 * codes, a creation time and a read flag. Msghelper and MsgDAO create, list, mark read and delete
 * these messages.
 */
package com.velletix.asset_yw.backstageManage.model;

import java.util.Date;

/**
 * 系统消息，映射表TB_SYSTEM_MSG
 */
public class TbSystemMsg {
	private String uuid;
	private String msgTitle;
	private String msgType;
	private String url;
	private String creator;
	private String functionCode;
	private String entCode;
	/**
	 * As the message tests check, MsgDAO.findAll lists messages with the newest creation time
	 * first.
	 */
	private Date createTime;
	/**
	 * The tests use "-1" for unread and "1" for read; messages sent through Msghelper start as
	 * "-1", and Msghelper.read sets "1".
	 */
	private String isread;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getEntCode() {
		return entCode;
	}

	public void setEntCode(String entCode) {
		this.entCode = entCode;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}
}
