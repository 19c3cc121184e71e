/*
 * Tests AssetDepartmentDAO with four departments, one marked dr 1. It covers the finders by parent
 * and type, update, load and delete, and the two tree builders.
 */
package com.velletix.asset_yw.backstageManage.control;

import static org.junit.Assert.*;

import com.talsabex.j2eebase.model.TestDB;
import com.velletix.asset_yw.backstageManage.model.AssetDepartment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class AssetDepartmentDAOTest {
	private AssetDepartmentDAO dao = AssetDepartmentDAO.getInstance();

	static AssetDepartment dept(String parent, String code, String name, String def1, String type, int dr) {
		AssetDepartment one = new AssetDepartment();
		one.setParentId(parent);
		one.setEntCode(code);
		one.setEntName(name);
		one.setDef1(def1);
		one.setDef10(type);
		one.setDr(dr);
		return one;
	}

	private String codes(List<AssetDepartment> list) {
		String s = "";
		for (AssetDepartment one : list) {
			s += one.getEntCode() + " ";
		}
		// Joins the codes with spaces so the order of the results can be asserted as one string.
		return s.trim();
	}

	@Before
	public void setUp() throws Exception {
		TestDB.clean("TB_YW_DEPARTMENT");
		dao.create(dept("-1", "03", "总部", "H", "0", 0));
		dao.create(dept("p", "02", "财务部", "F", "1", 0));
		dao.create(dept("p", "01", "工程部", "E", "0", 0));
		dao.create(dept("q", "04", "已删除", "X", "0", 1));
	}

	@Test
	public void findUndeleted() throws Exception {
		// The finders leave out the dr 1 record and sort by code, giving 01 02 03.
		assertEquals("01 02 03", codes(dao.findALL()));
		assertEquals(3, dao.findAllCom2().size());
		assertEquals(2, dao.findAllCom().size());
		assertEquals("01 02", codes(dao.findALL("p")));
		// An empty parent id applies no parent filter.
		assertEquals("01 02 03", codes(dao.findALL("")));
	}

	@Test
	public void findByParentAndType() throws Exception {
		assertEquals("01", codes(dao.findALL("p", "0")));
		// A null type applies no type filter.
		assertEquals("01 02", codes(dao.findALL("p", null)));
		assertEquals("01 03", codes(dao.findALL("", "0")));
		// A parent id that contains a quote returns nothing rather than failing.
		assertEquals("", codes(dao.findALL("p'", "0")));
	}

	@Test
	public void createMotifyLoadDel() throws Exception {
		AssetDepartment one = dao.findALL("p", "1").get(0);
		assertEquals("财务部", dao.findNameById(one.getUuid()).getEntName());
		one.setDr(1);
		dao.motify(one);
		// Once dr is set to 1, findNameById returns null while load still finds the record.
		assertNull(dao.findNameById(one.getUuid()));
		assertEquals(1, dao.load(one.getUuid()).size());
		dao.del(one);
		assertTrue(dao.load(one.getUuid()).isEmpty());
	}

	@Test
	public void toTreeByUuidAndByDef1() throws Exception {
		List<AssetDepartment> all = dao.findALL();
		AssetDepartment head = all.get(2);
		// all is sorted by code, so index 2 is 03 总部; making it the parent of 01 leaves two roots,
		// 总部 (with 01 under it) and 02.
		all.get(0).setParentId(head.getUuid());
		List<AssetDepartment> roots = dao.ToTree(all);
		assertEquals(2, roots.size());
		assertEquals("01", head.getChildren().get(0).getEntCode());
		assertEquals("1", head.getIsfather());

		List<AssetDepartment> again = dao.findALL();
		// ToTree2 links by def1: 02 now names H as its parent, so it hangs under 总部 at index 2.
		again.get(1).setParentId("H");
		roots = dao.ToTree2(again);
		assertEquals(2, roots.size());
		assertEquals("02", again.get(2).getChildren().get(0).getEntCode());
	}
}
