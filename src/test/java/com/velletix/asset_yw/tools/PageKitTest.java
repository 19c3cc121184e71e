/*
 * Renders DataPage contents and plain lists to the XML grid format and to PageJSON through the
 * PageKit overloads, checking ids, cell order, escaping, date formatting and lookups. setUp seeds
 * one reference type with two entries, one enterprise and one department. It also builds the bean
 * one, whose fields hold ids or codes pointing at those rows. page wraps beans as page 3 of size
 * 20 out of 42 rows, which fixes the pos and total_count values the assertions expect. Lookup
 * arrays name the fields to replace with names from reference data, enterprises, departments or a
 * given class.
 */
package com.velletix.asset_yw.tools;

import static org.junit.Assert.*;

import com.talsabex.j2eebase.model.DataPage;
import com.talsabex.j2eebase.model.ReportRowData;
import com.talsabex.j2eebase.model.TestDB;
import com.velletix.asset_yw.EntInfoManage.model.AssetBaserefdataDAO;
import com.velletix.asset_yw.EntInfoManage.model.AssetEntbaseInfoDAO;
import com.velletix.asset_yw.backstageManage.control.AssetDepartmentDAO;
import com.velletix.asset_yw.backstageManage.model.AssetDepartment;
import com.velletix.asset_yw.backstageManage.model.TbSystemLog;
import com.velletix.asset_yw.itf.PageJSON;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class PageKitTest {
	private static final String DEPT = AssetDepartment.class.getName();
	private static final String[] NONE = {};
	private AssetDepartment one;

	@Before
	public void setUp() throws Exception {
		TestDB.clean("TB_YW_BASEREFTYPE", "TB_YW_BASEREFDATA", "TB_YW_ENTBASEINFO", "TB_YW_DEPARTMENT");
		TestDB.sql("insert into TB_YW_BASEREFTYPE (uuid, basecode) values (?, ?)", "t1", "ZCLX");
		TestDB.sql("insert into TB_YW_BASEREFDATA values (?, ?, ?, ?, ?)", "r1", "t1", "01", "Pump", "-1");
		// The name contains &, < and >, so each output shows whether escaping is applied: escaped
		// in XML, literal in JSON.
		TestDB.sql("insert into TB_YW_BASEREFDATA values (?, ?, ?, ?, ?)", "r2", "t1", "02", "A&B<V>", "-1");
		TestDB.sql("insert into TB_YW_ENTBASEINFO values (?, ?, ?, ?, ?, ?)", "e1", "001", "EntA", "0", "", 0);
		TestDB.sql("insert into TB_YW_DEPARTMENT values (?, ?, ?, ?, ?, ?, ?)", "d1", "-1", "01", "HQ", null, null, 0);
		one = new AssetDepartment();
		one.setUuid("x1");
		one.setEntCode("02");
		one.setParentId("d1");
		one.setEntName("r1,r2");
		one.setDef1("e1");
		// def10 matches nothing, which shows that unmatched lookups keep the raw value.
		one.setDef10("nosuch");
	}

	private DataPage page(Object... rows) {
		// For page 3 of 20 rows with 42 in total, XML reports pos 40, which is (3 − 1) × 20, while
		// PageData2PageJSON reports pos 2.
		return new DataPage(3, 20, 42, Arrays.asList(rows));
	}

	@Test
	public void searchPageToXml() throws Exception {
		// Page 1 gives pos 0; each row carries the uuid both as its id and as its first cell,
		// followed by the name.
		String xml = PageKit.PageData2PageXML(AssetBaserefdataDAO.getInstance().search("ZCLX", "", 1, 20));
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rows  pos=\"0\" total_count=\"2\">"
				+ "<row id='r1'><cell>r1</cell><cell>Pump</cell></row>"
				+ "<row id='r2'><cell>r2</cell><cell>A&amp;B&lt;V&gt;</cell></row></rows>", xml);
	}

	@Test
	public void entityPageToXml() throws Exception {
		// Dr is never set on one, so its cell is empty.
		String xml = PageKit.PageData2PageXML(page(one), "Uuid", new String[] { "EntCode", "Dr" }, AssetDepartment.class);
		assertTrue(xml.contains("<rows  pos=\"40\" total_count=\"42\"><row id='x1'><cell>02</cell><cell></cell></row>"));
		// ReportRowData行取第一列的实体
		xml = PageKit.PageData2PageXML(page(new ReportRowData(new Object[] { one })), "Uuid",
				new String[] { "EntCode" }, AssetDepartment.class);
		assertTrue(xml.contains("<row id='x1'><cell>02</cell></row>"));
	}

	@Test
	public void lookupsInXml() throws Exception {
		String[] field = { "EntName", "Def1", "Def10", "ParentId" };
		String[] refs = { "EntName", "Def10" };
		// The arrays come in this order: displayed fields, reference-data fields, enterprise
		// fields, department fields.
		String xml = PageKit.PageData2PageXML(page(one), "Uuid", field, refs, new String[] { "Def1" },
				new String[] { "ParentId" }, AssetDepartment.class);
		// The ids r1,r2 become names joined by a comma, e1 becomes EntA, nosuch has no match and
		// stays as is, and d1 becomes HQ.
		assertTrue(xml, xml.contains("<cell>Pump,A&amp;B&lt;V&gt;</cell><cell>EntA</cell><cell>nosuch</cell><cell>HQ</cell>"));
		// Each triple gives a field, a class name and the property to show; both triples show an
		// AssetDepartment's EntName, so d1 gives HQ while nosuch is left unchanged.
		String[][] byClass = { { "ParentId", DEPT, "EntName" }, { "Def10", DEPT, "EntName" } };
		xml = PageKit.PageData2PageXML(page(one), "Uuid", new String[] { "ParentId", "Def10" }, byClass);
		assertTrue(xml, xml.contains("<cell>HQ</cell><cell>nosuch</cell>"));
		xml = PageKit.PageData2PageXML(page(one), "Uuid", new String[] { "EntName", "ParentId" },
				new String[] { "EntName" }, byClass, AssetDepartment.class);
		assertTrue(xml, xml.contains("<cell>Pump,A&amp;B&lt;V&gt;</cell><cell>HQ</cell>"));
		one.setEntName("r1");
		// Without enterprise and department arrays, Def1 and ParentId print their raw ids.
		xml = PageKit.PageData2PageXML(page(one), "Uuid", field, refs, AssetDepartment.class);
		assertTrue(xml, xml.contains("<cell>Pump</cell><cell>e1</cell><cell>nosuch</cell><cell>d1</cell>"));
	}

	@Test
	public void datesShortOrLong() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		TbSystemLog log = new TbSystemLog();
		log.setUuid("l1");
		log.setActTime(f.parse("2020-05-06 00:00:00"));
		// A time at midnight prints as the date alone.
		assertTrue(PageKit.PageData2PageXML(page(log), "Uuid", new String[] { "ActTime" }, TbSystemLog.class)
				.contains("<cell>2020-05-06</cell>"));
		// With a time of day, the full timestamp is kept.
		log.setActTime(f.parse("2020-05-06 13:14:15"));
		assertEquals("2020-05-06 13:14:15", PageKit.PageData2PageJSON(page(log), "Uuid", new String[] { "ActTime" },
				TbSystemLog.class).getRows().get(0).getData().get(0));
		// In ReportRowData rows a date prints as the date alone even when it has a time of day,
		// and null becomes an empty string.
		PageJSON json = PageKit.PageData2PageJSON(Arrays.asList(new ReportRowData(new Object[] { "k", log.getActTime(), null })));
		assertEquals(Arrays.asList("k", "2020-05-06", ""), json.getRows().get(0).getData());
	}

	@Test
	public void pagesToJson() throws Exception {
		PageJSON json = PageKit.PageData2PageJSON(page(one), "Uuid", new String[] { "EntCode", "Dr" }, AssetDepartment.class);
		assertEquals(2, json.getPos());
		assertEquals(42, json.getTotal_count());
		assertEquals("x1", json.getRows().get(0).getId());
		assertEquals(Arrays.asList("02", ""), json.getRows().get(0).getData());

		// A plain list carries no page data, so total_count is the list size, 1 here.
		List list = Arrays.asList(one);
		String[] field = { "EntName", "Def1", "ParentId" };
		String[] refs = { "EntName" };
		String[] ents = { "Def1" };
		json = PageKit.PageData2PageJSON(list, "Uuid", field, refs, ents, AssetDepartment.class);
		// JSON leaves & and < unescaped; ParentId is in no lookup array, so it stays d1.
		assertEquals(Arrays.asList("Pump,A&B<V>", "EntA", "d1"), json.getRows().get(0).getData());
		json = PageKit.PageData2PageJSON(list, "Uuid", field, refs, ents, new String[] { "ParentId" }, AssetDepartment.class);
		assertEquals("HQ", json.getRows().get(0).getData().get(2));
		// NONE turns off reference lookups, so EntName stays r1,r2 while the class triple turns d1
		// into HQ.
		json = PageKit.PageData2PageJSON(list, "Uuid", field, NONE, ents, new String[][] { { "ParentId", DEPT, "EntName" } });
		assertEquals(Arrays.asList("r1,r2", "EntA", "HQ"), json.getRows().get(0).getData());
		assertEquals(1, json.getTotal_count());
	}
}
