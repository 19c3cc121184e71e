/*
 * Tests AssetBaserefdataDAO with two reference types, ZCLX and QT, and four records seeded before
 * each test. It covers paged search by type code and name, the finders, update and delete, and the
 * two ways of turning a flat list into a tree.
 */
package com.velletix.asset_yw.EntInfoManage.model;

import static org.junit.Assert.*;

import com.talsabex.j2eebase.model.DataPage;
import com.talsabex.j2eebase.model.ReportRowData;
import com.talsabex.j2eebase.model.TestDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class AssetBaserefdataDAOTest {
	private AssetBaserefdataDAO dao = AssetBaserefdataDAO.getInstance();

	static AssetBaserefdata data(String type, String code, String name, String parent) {
		AssetBaserefdata one = new AssetBaserefdata();
		one.setBasereftype_id(type);
		one.setDatacode(code);
		one.setDataname(name);
		one.setParent_id(parent);
		return one;
	}

	@Before
	public void setUp() throws Exception {
		// Types and data are cleared and seeded again, so every test starts from the same four
		// records: three under t1 (code ZCLX) and one under t2 (code QT).
		TestDB.clean("TB_YW_BASEREFTYPE", "TB_YW_BASEREFDATA");
		TestDB.sql("insert into TB_YW_BASEREFTYPE (uuid, basecode) values (?, ?)", "t1", "ZCLX");
		TestDB.sql("insert into TB_YW_BASEREFTYPE (uuid, basecode) values (?, ?)", "t2", "QT");
		dao.create(data("t1", "03", "水泵", "-1"));
		dao.create(data("t1", "01", "阀门", "-1"));
		// A name that contains a single quote checks that quoting in search values does not break
		// the queries.
		dao.create(data("t1", "02", "O'Neil", "-1"));
		dao.create(data("t2", "ZSLX01", "水泵", "-1"));
	}

	/**
	 * Column 1 of a search row holds the name and column 0 holds the id.
	 */
	private String name(DataPage page, int row) {
		return (String) ((ReportRowData) page.getPageData().get(row)).getRowData()[1];
	}

	@Test
	public void searchPagesOneTypeByCode() throws Exception {
		// Page 1 of size 2 for ZCLX: the total is three, and rows are sorted by code, so 01 阀门 and
		// then 02 O'Neil; page 2 holds only 03 水泵.
		DataPage page = dao.search("ZCLX", "", 1, 2);
		assertEquals(3, page.getTotalRecordCount());
		assertEquals(2, page.getPageData().size());
		Object[] first = ((ReportRowData) page.getPageData().get(0)).getRowData();
		// The id generated on create is 32 characters long.
		assertEquals(32, ((String) first[0]).length());
		assertEquals("阀门", first[1]);
		assertEquals("O'Neil", name(page, 1));
		// A null name filter behaves the same as an empty one.
		DataPage second = dao.search("ZCLX", null, 2, 2);
		assertEquals(1, second.getPageData().size());
		assertEquals("水泵", name(second, 0));
	}

	@Test
	public void searchFiltersByNameAndQuotes() throws Exception {
		DataPage page = dao.search("ZCLX", "泵", 1, 20);
		assertEquals(1, page.getTotalRecordCount());
		assertEquals("水泵", name(page, 0));
		// A quote in the name filter, and in loadByName, still matches the record.
		assertEquals("O'Neil", name(dao.search("ZCLX", "O'N", 1, 20), 0));
		assertEquals(1, dao.loadByName("O'Neil", "t1").size());
		// A quote in the type code gives no rows rather than an error.
		assertEquals(0, dao.search("Z'", null, 1, 20).getTotalRecordCount());
	}

	@Test
	public void finders() throws Exception {
		// findAll counts all four records across both types.
		assertEquals(4, dao.findAll().size());
		assertEquals(3, dao.findAllByTypeID("t1").size());
		assertEquals(2, dao.findByName("泵").size());
		assertEquals("阀门", dao.findDataByTypeCode("01").get(0).getDataname());
		// Here findProp returns one record, the one with code ZSLX01 under type QT.
		assertEquals(1, dao.findProp().size());
		// 同一类型中名称相同或编码相同
		assertEquals(2, dao.findForDouble("t1", "水泵", "01").size());
		// Type t2 has neither the name 阀门 nor the code 01, so nothing clashes.
		assertEquals(0, dao.findForDouble("t2", "阀门", "01").size());
		String id = dao.findProp().get(0).getBaserefdata_id();
		// load and loadByCode both find the record when given its id.
		assertEquals("ZSLX01", dao.load(id).get(0).getDatacode());
		assertEquals("ZSLX01", dao.loadByCode(id).get(0).getDatacode());
	}

	@Test
	public void motifyAndDel() throws Exception {
		AssetBaserefdata one = dao.findDataByTypeCode("01").get(0);
		one.setDataname("球阀");
		dao.motify(one);
		assertEquals("球阀", dao.load(one.getBaserefdata_id()).get(0).getDataname());
		dao.del(one);
		assertTrue(dao.load(one.getBaserefdata_id()).isEmpty());
		assertEquals(3, dao.findAll().size());
	}

	/**
	 * Builds an unsaved list with the child placed before its parent and one node whose parent id
	 * matches no node.
	 */
	private List<AssetBaserefdata> tree() {
		AssetBaserefdata root = data("t", "1", "根", "-1");
		root.setBaserefdata_id("r");
		AssetBaserefdata child = data("t", "11", "子", "r");
		child.setBaserefdata_id("c");
		AssetBaserefdata orphan = data("t", "21", "孤", "gone");
		orphan.setBaserefdata_id("o");
		return new ArrayList<AssetBaserefdata>(Arrays.asList(child, root, orphan));
	}

	@Test
	public void toTreeHangsChildrenAndKeepsOrphansAsRoots() throws Exception {
		// ToTree hangs c under r and keeps the orphan o as a second root; it also puts the code in
		// front of each name, so 根 becomes "1 根".
		List<AssetBaserefdata> roots = dao.ToTree(tree());
		assertEquals(2, roots.size());
		for (AssetBaserefdata node : roots) {
			if (node.getBaserefdata_id().equals("r")) {
				assertEquals("1 根", node.getDataname());
				assertEquals("1", node.getIsfather());
				assertEquals("11 子", node.getChildren().get(0).getDataname());
			} else {
				assertEquals("o", node.getBaserefdata_id());
				assertTrue(node.getChildren().isEmpty());
			}
		}
	}

	@Test
	public void listToTreeListDropsOrphans() throws Exception {
		// ListToTreeList returns only r as a root, with c under it, and drops the orphan o.
		List<AssetBaserefdata> roots = dao.ListToTreeList(tree());
		assertEquals(1, roots.size());
		assertEquals("r", roots.get(0).getBaserefdata_id());
		assertEquals("c", roots.get(0).getChildren().get(0).getBaserefdata_id());
	}
}
