/*
 * Reads every sheet of a spreadsheet file into one list of rows, each row a list of cell texts.
 * Both readExcel overloads open the file the same way and walk each sheet's rows and cells from a
 * start position. They skip missing rows, missing cells and cells in hidden columns, and convert
 * each kept cell through getValue. Rows from all sheets go into the same list in sheet order, with
 * no marker where one sheet ends. The workbook is closed in finally, whether reading succeeds or
 * fails.
 */
package com.velletix.asset_yw.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class AssetTestMain {
	/**
	 * Starts at row index 1 and column 0, so the first row of each sheet is dropped. Skipped cells
	 * leave no gap, so later values shift left: cells A, B, C with column B hidden give [A, C].
	 */
	public ArrayList<ArrayList<String>> readExcel(String fileName, String path) throws IOException {
		ArrayList<ArrayList<String>> rows = new ArrayList();
		Workbook workBook = null;
		try {
			try {
				// Tries the .xlsx reader first, read-only so that closing does not write the file
				// back; if it throws for any reason, the file is reopened as a legacy .xls workbook.
				workBook = new XSSFWorkbook(OPCPackage.open(path + File.separator + fileName, PackageAccess.READ));
			} catch (Exception ex) {
				// If this open also fails, its IOException is printed and rethrown below; workBook
				// stays null, so finally skips close.
				workBook = new HSSFWorkbook(new FileInputStream(path + File.separator + fileName)); // poi导入excel03
			}
			for (int numSheet = 0; numSheet < workBook.getNumberOfSheets(); numSheet++) {
				Sheet sheet = workBook.getSheetAt(numSheet);
				if (sheet == null) {
					continue;
				}
				// getLastRowNum is a zero-based inclusive index, so the <= bound reaches the last
				// row.
				for (int rowNum = 1; rowNum <= sheet.getLastRowNum(); rowNum++) {
					Row row = sheet.getRow(rowNum);
					if (row == null) {
						continue;
					}
					ArrayList<String> arrCell = new ArrayList();
					// getLastCellNum is one past the last cell index, so the final pass asks for a
					// cell that does not exist and the null check skips it. For a row with no
					// cells it is -1 and the loop does not run.
					for (int cellNum = 0; cellNum <= row.getLastCellNum(); cellNum++) {
						Cell cell = row.getCell(cellNum);
						if ((cell == null) || (cell.getRow().getSheet().isColumnHidden(cell.getColumnIndex()))) {
							continue;
						}
						arrCell.add(getValue(cell));
					}
					// A row whose cells are all missing or hidden is still added, as an empty
					// list.
					rows.add(arrCell);
				}
			}
		} catch (IOException e) {
			System.out.println("e:" + e);
			throw e;
		} finally {
			// Runs on both the normal path and the rethrow path, releasing the file whichever
			// reader opened it.
			if (workBook != null)
				workBook.close();
		}
		return rows;
	}

	/**
	 * Works like the two-argument overload but starts at row rowpos and column colpos instead of 1
	 * and 0. With rowpos 0 the first row is kept, and colpos applies to every row of every sheet.
	 */
	public ArrayList<ArrayList<String>> readExcel(String fileName, String path, int rowpos, int colpos) throws IOException {
		ArrayList<ArrayList<String>> rows = new ArrayList();
		Workbook workBook = null;
		try {
			try {
				workBook = new XSSFWorkbook(OPCPackage.open(path + File.separator + fileName, PackageAccess.READ));
			} catch (Exception ex) {
				workBook = new HSSFWorkbook(new FileInputStream(path + File.separator + fileName)); // poi导入excel03
			}
			for (int numSheet = 0; numSheet < workBook.getNumberOfSheets(); numSheet++) {
				Sheet sheet = workBook.getSheetAt(numSheet);
				if (sheet == null) {
					continue;
				}
				for (int rowNum = rowpos; rowNum <= sheet.getLastRowNum(); rowNum++) {
					Row row = sheet.getRow(rowNum);
					if (row == null) {
						continue;
					}
					ArrayList<String> arrCell = new ArrayList();
					for (int cellNum = colpos; cellNum <= row.getLastCellNum(); cellNum++) {
						Cell cell = row.getCell(cellNum);
						if ((cell == null) || (cell.getRow().getSheet().isColumnHidden(cell.getColumnIndex()))) {
							continue;
						}
						arrCell.add(getValue(cell));
					}
					rows.add(arrCell);
				}
			}
		} catch (IOException e) {
			System.out.println("e:" + e);
			throw e;
		} finally {
			if (workBook != null)
				workBook.close();
		}
		return rows;
	}

	private String getValue(Cell cell) {
		// Boolean, numeric and string cells are read. Any other type, such as formula, blank or
		// error, yields "".
		if (cell.getCellType() == Cell.CELL_TYPE_BOOLEAN) {
			return String.valueOf(cell.getBooleanCellValue());
		}
		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			// Date-formatted numbers are rendered as year/month/day text and the time of day is
			// dropped.
			if (HSSFDateUtil.isCellDateFormatted(cell)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				double value = cell.getNumericCellValue();
				Date date = DateUtil.getJavaDate(value);
				// 未取到日期时改用'-'分隔的格式重新读取
				if (date == null) {
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					value = cell.getNumericCellValue();
					date = DateUtil.getJavaDate(value);
				}
				return sdf.format(date);
			}
			// Other numbers use Java's double text, so a cell holding 42 becomes "42.0".
			return String.valueOf(cell.getNumericCellValue());
		}
		if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
			return String.valueOf(cell.getStringCellValue());
		}
		return "";
	}

	public static void main(String[] args) {
	}
}
