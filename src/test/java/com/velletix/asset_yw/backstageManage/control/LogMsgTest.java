/*
 * Tests the log and message helpers and DAOs. Logs reach the table only in batches of ten, and
 * concurrent saves are all written; logs are queried by user, module, action and time range;
 * messages are sent, ordered, marked read and deleted.
 */
package com.velletix.asset_yw.backstageManage.control;

import static org.junit.Assert.*;

import com.talsabex.j2eebase.model.TestDB;
import com.velletix.asset_yw.backstageManage.model.TbSystemLog;
import com.velletix.asset_yw.backstageManage.model.TbSystemMsg;
import com.velletix.asset_yw.tools.Loghelper;
import com.velletix.asset_yw.tools.Msghelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;

public class LogMsgTest {
	private LogDAO logs = LogDAO.getInstance();
	private MsgDAO msgs = MsgDAO.getInstance();

	private static Date date(String s) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
	}

	@Before
	public void setUp() throws Exception {
		TestDB.clean("TB_SYSTEM_LOG", "TB_SYSTEM_MSG");
	}

	@Test
	public void tenSavesReachTheTable() throws Exception {
		for (int i = 0; i < 9; i++) {
			assertTrue(Loghelper.save("张三", "新增资产" + i, "资产管理", "127.0.0.1"));
		}
		// After nine saves the table is still empty; the tenth save writes all ten.
		assertTrue(logs.querylogs(null, null, null, null, null).isEmpty());
		assertTrue(Loghelper.save("李四", "删除资产", "资产管理", "127.0.0.1"));
		// The arguments are user, module, action, start and end, matched by substring; null or
		// empty ones apply no filter.
		assertEquals(10, logs.querylogs("", "资产", "资产", null, null).size());
		assertEquals(1, logs.querylogs("李", null, "删除", null, null).size());
	}

	@Test
	public void concurrentSavesAreAllWrittenOnce() throws Exception {
		// Four threads save 50 entries each, and all 200 must reach the table with none lost or
		// doubled.
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
		for (int t = 0; t < 4; t++) {
			results.add(pool.submit(new Callable<Boolean>() {
				public Boolean call() {
					boolean saved = true;
					for (int i = 0; i < 50; i++) {
						saved &= Loghelper.save("王五", "查看资产", "资产管理", "127.0.0.1");
					}
					return saved;
				}
			}));
		}
		for (Future<Boolean> result : results) {
			assertTrue(result.get());
		}
		pool.shutdown();
		assertEquals(200, logs.querylogs(null, null, null, null, null).size());
	}

	@Test
	public void querylogsByDates() throws Exception {
		String[] times = { "2020-01-01 08:00", "2020-02-01 08:00", "2020-03-01 08:00" };
		for (String time : times) {
			TbSystemLog one = new TbSystemLog();
			one.setUsername("admin");
			one.setUseract("登录");
			one.setModule("系统");
			one.setActTime(date(time));
			logs.create(one);
		}
		// Both bounds are inclusive, so the entries of January 1 and February 1 match.
		assertEquals(2, logs.querylogs(null, null, null, date("2020-01-01 08:00"), date("2020-02-01 08:00")).size());
		assertEquals(2, logs.querylogs(null, null, null, date("2020-01-15 00:00"), null).size());
		// With only an end bound, just the January entry comes before it.
		assertEquals(1, logs.querylogs(null, "系统", null, null, date("2020-01-15 00:00")).size());
		// clean empties the log table.
		assertTrue(logs.clean());
		assertTrue(logs.querylogs(null, null, null, null, null).isEmpty());
	}

	@Test
	public void sendReadAndOrder() throws Exception {
		assertTrue(Msghelper.send("旧消息", "1", "/a", "admin", "F01", "E01"));
		assertTrue(Msghelper.send("已读消息", "1", "/b", "admin", "F01", "E01"));
		TbSystemMsg newest = new TbSystemMsg();
		newest.setMsgTitle("新消息");
		newest.setIsread("-1");
		// Created one hour in the future so that it sorts first in findAll.
		newest.setCreateTime(new Date(System.currentTimeMillis() + 3600000L));
		msgs.create(newest);
		List<TbSystemMsg> all = msgs.findAll(null);
		// findAll lists the newest first, so index 2 is the oldest message, 旧消息, which is the one
		// marked read.
		String read = all.get(2).getUuid();
		assertTrue(Msghelper.read(read));
		// Null and empty filters both list every message.
		all = msgs.findAll("");
		assertEquals("新消息", all.get(0).getMsgTitle());
		assertEquals("-1", all.get(1).getIsread());
		assertEquals("1", msgs.load(read).getIsread());
		assertEquals(1, msgs.findAll("1").size());
		assertEquals(2, msgs.findAll("-1").size());
		msgs.del(msgs.load(read));
		assertNull(msgs.load(read));
	}

	@Test
	public void readUnknownIdFails() throws Exception {
		// An unknown id makes read return false instead of throwing.
		assertFalse(Msghelper.read("nosuchid"));
	}
}
