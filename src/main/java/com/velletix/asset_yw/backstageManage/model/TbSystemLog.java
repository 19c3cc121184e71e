/*
 * A Hibernate-mapped entry of the operation log that records who did what, in which module, from
 * which address and when. Loghelper and LogDAO write and query these entries.
 */
package com.velletix.asset_yw.backstageManage.model;

import java.util.Date;

/**
 * 操作日志，映射表TB_SYSTEM_LOG
 */
public class TbSystemLog {
	private String uuid;
	private String username;
	private String useract;
	private String module;
	private String ip;
	/**
	 * The tests filter logs by a range on this time, and both bounds of the range are inclusive.
	 */
	private Date actTime;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUseract() {
		return useract;
	}

	public void setUseract(String useract) {
		this.useract = useract;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Date getActTime() {
		return actTime;
	}

	public void setActTime(Date actTime) {
		this.actTime = actTime;
	}
}
