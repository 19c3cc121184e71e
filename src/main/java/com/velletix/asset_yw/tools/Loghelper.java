/*
 * Records user-action log rows by buffering them in a Guava cache under random UUID keys and
 * writing them to LogDAO in one batch once ten have built up. save is synchronized, so the put,
 * size check, flush and clear run as one step across threads.
 */
package com.velletix.asset_yw.tools;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.velletix.asset_yw.backstageManage.control.LogDAO;
import com.velletix.asset_yw.backstageManage.model.TbSystemLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 功能日志
 */
public class Loghelper {
	/**
	 * The cache holds up to 100 entries, well above this threshold, so it is flushed before it
	 * reaches that limit.
	 */
	static final int MAX_LOG = 10;// 日志存10条自动刷新到库
	private static final LogDAO log = LogDAO.getInstance();
	private static Map<String, TbSystemLog> logs = new HashMap<String, TbSystemLog>();

	private static LoadingCache<String, TbSystemLog> logCache = CacheBuilder
			.newBuilder().maximumSize(100)
			.build(new CacheLoader<String, TbSystemLog>() {

				@Override
				public TbSystemLog load(String key) throws Exception {
					return new TbSystemLog();
				}
			});

	/**
	 * 保存日志
	 * 
	 * @param username
	 * @param useract
	 * @param module
	 * @param ip
	 * @return
	 */
	public static synchronized boolean save(String username, String useract, String module,
			String ip) {
		boolean batch = true;// 批量
		boolean is = true;
		TbSystemLog one = new TbSystemLog();
		one.setUsername(username);
		one.setUseract(useract);
		one.setIp(ip);
		one.setModule(module);
		one.setActTime(DateFormatConvsion.getNowDate1());

		try {
			if (batch) {
				// A random UUID with its dashes removed gives a 32-character key.
				one.setUuid(UUID.randomUUID().toString().replaceAll("-", ""));
				logCache.put(one.getUuid(), one);
				if (logCache.size() >= MAX_LOG) {
					// If Save throws, invalidateAll is skipped and false is returned, so the whole
					// buffer is sent again with the next entry. Up to nine entries stay unsaved
					// until the threshold is reached.
					log.Save(logCache.asMap().values());
					logCache.invalidateAll();// 清空
				}
			} else {
				log.create(one);
			}
		} catch (Exception e) {
			e.printStackTrace();
			is = false;
		}
		return is;
	}
}
