/*
 * Tests AssetEntbaseInfoDAO with three seeded enterprises, one of them marked dr 1. It covers the
 * finders, update and delete, lookup by code, the two tree builders, and the level statistics kept
 * in AssetEntLevel's static lists.
 */
package com.velletix.asset_yw.EntInfoManage.model;

import static org.junit.Assert.*;

import com.talsabex.j2eebase.model.TestDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class AssetEntbaseInfoDAOTest {
	private AssetEntbaseInfoDAO dao = AssetEntbaseInfoDAO.getInstance();

	static AssetEntbaseInfo ent(String id, String code, String name, String parent, double dr) {
		AssetEntbaseInfo one = new AssetEntbaseInfo();
		one.setEnt_id(id);
		one.setEnt_code(code);
		one.setEnt_name(name);
		one.setParent_id(parent);
		// def1 is "D" plus the code, which gives findOneByDef1 a distinct value to look up.
		one.setDef1("D" + code);
		one.setDr(dr);
		return one;
	}

	@Before
	public void setUp() throws Exception {
		TestDB.clean("TB_YW_ENTBASEINFO");
		// Ids are left null so the DAO assigns them; a later check expects them to be 32
		// characters.
		dao.create(ent(null, "123456789", "甲公司", "0", 0));
		dao.create(ent(null, "12345678-9", "乙公司", "p1", 0));
		dao.create(ent(null, "987654321", "丙工厂", "p1", 1));
	}

	@Test
	public void createAndFind() throws Exception {
		assertEquals(3, dao.findAll().size());
		// findInfoAll leaves out the dr 1 record, so it returns two of the three.
		assertEquals(2, dao.findInfoAll().size());
		assertEquals(2, dao.findOneByName("公司").size());
		assertEquals(2, dao.findByPid("p1").size());
		AssetEntbaseInfo one = dao.findOneByDef1("D987654321").get(0);
		assertEquals("丙工厂", one.getEnt_name());
		assertEquals(32, one.getEnt_id().length());
		assertEquals(1, dao.findOneByEntId(one.getEnt_id()).size());
	}

	@Test
	public void motifyAndDel() throws Exception {
		AssetEntbaseInfo one = dao.findOneByName("丙").get(0);
		one.setDr(0.0);
		dao.motify(one);
		assertEquals(3, dao.findInfoAll().size());
		dao.del(one);
		assertTrue(dao.findOneByEntId(one.getEnt_id()).isEmpty());
	}

	@Test
	public void findByCodeMatchesBothForms() throws Exception {
		// 123456789X matches both the plain form 123456789 and the hyphenated form 12345678-9.
		assertEquals(2, dao.FindByCode("123456789X").size());
		// A quote in the code finds nothing and does not fail.
		assertEquals(0, dao.FindByCode("98765432'").size());
	}

	private List<AssetEntbaseInfo> tree() {
		// In ListToTreeList only top, whose parent is the fixed id given here, becomes a root; a
		// and o have no matching parent and are dropped.
		return new ArrayList<AssetEntbaseInfo>(Arrays.asList(ent("a", "1", "根", "0", 0),
				ent("top", "2", "顶层", "8ac29b354665ad3201466af81d310003", 0), ent("c", "3", "子", "top", 0),
				ent("o", "4", "孤", "gone", 0)));
	}

	@Test
	public void listToTreeList() throws Exception {
		List<AssetEntbaseInfo> roots = dao.ListToTreeList(tree());
		assertEquals(1, roots.size());
		assertEquals("top", roots.get(0).getEnt_id());
		assertEquals("c", roots.get(0).getChildren().get(0).getEnt_id());
		assertEquals("1", roots.get(0).getIsfather());
	}

	@Test
	public void listToAllTreeListKeepsParentlessNodes() throws Exception {
		// ListToAllTreeList keeps a, top and o as roots, and only top gets a child.
		List<AssetEntbaseInfo> roots = dao.ListToAllTreeList(tree());
		assertEquals(3, roots.size());
		for (AssetEntbaseInfo node : roots) {
			assertEquals(node.getEnt_id().equals("top") ? 1 : 0, node.getChildren().size());
		}
	}

	@Test
	public void levelStatistics() throws Exception {
		// The statistics read static lists, so they are reset first and the totals reflect only
		// what this test adds.
		AssetEntLevel.SetZerolist();
		AssetEntLevel.LevelToList(AssetEntLevel.EntLevelAll).addAll(tree());
		AssetEntLevel.LevelToList(AssetEntLevel.EntLevel1).add(tree().get(0));
		AssetEntLevel.LevelToList(AssetEntLevel.EntLevelOther).addAll(tree().subList(0, 2));
		// Adding a node under level "9" changes none of the five totals checked below.
		AssetEntLevel.LevelToList("9").add(tree().get(0));
		AssetEntLevel.SetNumb();
		List<AssetEntLevelStatistics> rows = AssetEntLevelStatistics.Statistics();
		assertEquals(5, rows.size());
		// The expected totals are 4 for all, 1 for level one, none for levels two and three, and 2
		// for level four and below.
		int[] totals = { 4, 1, 0, 0, 2 };
		for (int i = 0; i < 5; i++) {
			assertEquals(String.valueOf(i + 1), rows.get(i).getId());
			assertEquals(totals[i], rows.get(i).getTotal());
		}
		assertEquals("四级及以下企业", rows.get(4).getEntLevel());
		// A second Statistics call reports 0 for all, so the counts do not carry over into the
		// next call.
		assertEquals(0, AssetEntLevelStatistics.Statistics().get(0).getTotal());
	}
}
