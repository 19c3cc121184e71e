/*
 * Builds small .xlsx and .xls workbooks in a temporary folder, reads them back with
 * AssetTestMain.readExcel, and feeds the rows to ImpExcel2Javabean to check column mapping,
 * name-to-uuid lookups and row skipping. setUp runs before each test, resetting three tables and
 * seeding the reference, enterprise and department rows that the lookups resolve against. write
 * and row shape every sheet the same way, so the sizes and values in the assertions depend on
 * them. The last test calls the static date parser from four threads at once.
 */
package com.velletix.asset_yw.tools;

import static org.junit.Assert.*;

import com.talsabex.j2eebase.model.TestDB;
import com.velletix.asset_yw.backstageManage.model.AssetDepartment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelImportTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Property names for the visible columns in order; the hidden column is dropped before
	 * mapping, so the sheet column at index 3 feeds parentId.
	 */
	private static final String[] FIELDS = { "entCode", "entName", "parentId", "def1", "def10" };

	@Before
	public void setUp() throws Exception {
		TestDB.clean("TB_YW_BASEREFDATA", "TB_YW_ENTBASEINFO", "TB_YW_DEPARTMENT");
		TestDB.sql("insert into TB_YW_BASEREFDATA (uuid, dataname) values (?, ?)", "r1", "泵");
		TestDB.sql("insert into TB_YW_BASEREFDATA (uuid, dataname) values (?, ?)", "r2", "阀");
		TestDB.sql("insert into TB_YW_ENTBASEINFO (uuid, ent_name) values (?, ?)", "e1", "甲公司");
		// d1 is the only department, so a def10 lookup of K1 finds d1 and a lookup of K9 finds
		// nothing.
		TestDB.sql("insert into TB_YW_DEPARTMENT (uuid, def10) values (?, ?)", "d1", "K1");
	}

	/** 第二列隐藏；第一行为标题 */
	private void write(Workbook book, String name, String[]... rows) throws Exception {
		Sheet sheet = book.createSheet();
		sheet.setColumnHidden(1, true);
		sheet.createRow(0).createCell(0).setCellValue("标题");
		for (int i = 0; i < rows.length; i++) {
			Row row = sheet.createRow(i + 1);
			for (int j = 0; j < rows[i].length; j++) {
				row.createCell(j).setCellValue(rows[i][j]);
			}
		}
		// Puts a numeric cell on the first data row just past its last cell: with 12-cell rows it
		// lands at index 12, and once the hidden column is removed it reads back as "3.0" at index
		// 11.
		sheet.getRow(1).createCell(rows[0].length).setCellValue(3);
		FileOutputStream out = new FileOutputStream(new File(dir.getRoot(), name));
		book.write(out);
		out.close();
	}

	/**
	 * Pads the given cells with empty strings to 12 columns; passing more than 12 cells makes
	 * arraycopy throw.
	 */
	private static String[] row(String... cells) {
		String[] all = new String[12];
		Arrays.fill(all, "");
		System.arraycopy(cells, 0, all, 0, cells.length);
		return all;
	}

	private ArrayList<ArrayList<String>> sheet(String name) throws Exception {
		// A name ending in "x" selects XSSF, anything else HSSF; the four rows are fully
		// resolvable, unmatched names, a blank code, and a row cut to 11 cells.
		write(name.endsWith("x") ? new XSSFWorkbook() : new HSSFWorkbook(), name,
				row("05", "隐藏", "泵/阀", "甲公司", "x", "K1"), row("06", "隐藏", "无此", "无此企业", "y", "K9"),
				row("", "隐藏", "泵"), Arrays.copyOf(row("07", "隐藏", "泵"), 11));
		return new AssetTestMain().readExcel(name, dir.getRoot().getPath());
	}

	@Test
	public void readsXlsxAndXlsDroppingHiddenColumn() throws Exception {
		ArrayList<ArrayList<String>> rows = sheet("a.xlsx");
		assertEquals(4, rows.size());
		assertEquals(12, rows.get(0).size());
		assertEquals(Arrays.asList("05", "泵/阀", "甲公司", "x", "K1"), rows.get(0).subList(0, 5));
		assertEquals("3.0", rows.get(0).get(11));
		// Both formats must yield identical lists.
		assertEquals(rows, sheet("b.xls"));
		// With the extra arguments 0 and 2, the test expects an empty first row and "泵/阀" as the
		// first cell of the second row.
		ArrayList<ArrayList<String>> from = new AssetTestMain().readExcel("b.xls", dir.getRoot().getPath(), 0, 2);
		assertTrue(from.get(0).isEmpty());
		assertEquals("泵/阀", from.get(1).get(0));
	}

	@Test
	public void importResolvesNamesAndSkipsShortOrBlankRows() throws Exception {
		List<Object> beans = new ImpExcel2Javabean().Arrays2Javabean(sheet("a.xlsx"), FIELDS,
				new String[] { "entName" }, new String[] { "parentId" }, AssetDepartment.class);
		// Only two beans come back, because the blank-code row and the 11-cell row are skipped.
		assertEquals(2, beans.size());
		AssetDepartment first = (AssetDepartment) beans.get(0);
		assertEquals("05", first.getEntCode());
		// "泵/阀" is split on the slash, each name is matched to its reference uuid, and the uuids
		// are joined with a comma.
		assertEquals("r1,r2", first.getEntName());
		assertEquals("e1", first.getParentId());
		assertEquals("K1", first.getDef10());
		AssetDepartment unmatched = (AssetDepartment) beans.get(1);
		// Names with no match leave the property null.
		assertNull(unmatched.getEntName());
		assertNull(unmatched.getParentId());
	}

	@Test
	public void importResolvesRowsThroughCommonDAO() throws Exception {
		// Each triple gives a field, the class to search and the property to copy back: def10
		// values are matched against AssetDepartment.def10 and replaced by the match's Uuid.
		String[][] refss = { { "def10", AssetDepartment.class.getName(), "Uuid" } };
		List<Object> beans = new ImpExcel2Javabean().Arrays2Javabean(sheet("a.xlsx"), FIELDS,
				new String[] { "entName" }, new String[0], AssetDepartment.class, refss);
		assertEquals("d1", ((AssetDepartment) beans.get(0)).getDef10());
		// Unlike the name lookups, an unmatched refss value keeps the raw cell text.
		assertEquals("K9", ((AssetDepartment) beans.get(1)).getDef10());
		// ents is empty, so parentId is not resolved.
		assertEquals("甲公司", ((AssetDepartment) beans.get(0)).getParentId());
		assertEquals("d1", ((AssetDepartment) CommonDAO.getInstance().load(AssetDepartment.class, "def10", "K1")).getUuid());
		assertNull(CommonDAO.getInstance().load(AssetDepartment.class, "def10", "K9"));
	}

	public static class Flagged {
		private boolean active;

		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}
	}

	@Test
	public void importReadsBooleanCells() throws Exception {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		for (String cell : new String[] { "true", "false", "no" }) {
			// These rows are built directly, with no hidden column; Flagged has no code property,
			// so only the second column reaches a setter.
			rows.add(new ArrayList<String>(Arrays.asList(row("a", cell))));
		}
		List<Object> beans = new ImpExcel2Javabean().Arrays2Javabean(rows, new String[] { "code", "active" },
				new String[0], new String[0], Flagged.class);
		assertTrue(((Flagged) beans.get(0)).isActive());
		assertFalse(((Flagged) beans.get(1)).isActive());
		// Any text other than "true" gives false.
		assertFalse(((Flagged) beans.get(2)).isActive());
	}

	@Test
	public void concurrentImportsParseTheirOwnDates() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
		for (int t = 1; t <= 4; t++) {
			// Each thread gets its own date, 2011/01/11 through 2014/04/14, and parses it 5000
			// times; the test fails if any call returns a date other than the thread's own.
			final ArrayList<String> cells = new ArrayList<String>(Arrays.asList("201" + t + "/0" + t + "/1" + t));
			final Date expected = new SimpleDateFormat("yyyy/MM/dd").parse(cells.get(0));
			results.add(pool.submit(new Callable<Boolean>() {
				public Boolean call() {
					boolean same = true;
					for (int i = 0; i < 5000; i++) {
						same &= expected.equals(ImpExcel2Javabean.getDate(cells, 0, "yyyy/MM/dd"));
					}
					return same;
				}
			}));
		}
		for (Future<Boolean> result : results) {
			// get rethrows an exception from a worker, so a parse error also fails the test.
			assertTrue(result.get());
		}
		pool.shutdown();
	}
}
