/*
 * Turns a page of records into grid data for display: an XML string of rows, row and cell
 * elements, or a PageJSON object holding Row entries. Most public methods walk the records and
 * read a key and a list of fields through reflective "get" + name getters. They turn each value
 * into text with Format, or swap stored codes for names through the lookup helpers: getRef for
 * reference data or a configurable entity, getEnt for enterprise names and getDept for department
 * names. The XML methods escape every value, and some first unwrap a ReportRowData to the object
 * in its first column. Nothing is kept between calls, so the methods can be called in any order.
 */
package com.velletix.asset_yw.tools;

import com.talsabex.j2eebase.exception.BugReportBaseException;
import com.talsabex.j2eebase.model.DataPage;
import com.talsabex.j2eebase.model.ReportRowData;
import com.velletix.asset_yw.EntInfoManage.model.AssetBaserefdata;
import com.velletix.asset_yw.EntInfoManage.model.AssetBaserefdataDAO;
import com.velletix.asset_yw.EntInfoManage.model.AssetEntbaseInfo;
import com.velletix.asset_yw.EntInfoManage.model.AssetEntbaseInfoDAO;
import com.velletix.asset_yw.backstageManage.control.AssetDepartmentDAO;
import com.velletix.asset_yw.backstageManage.model.AssetDepartment;
import com.velletix.asset_yw.itf.IPageData;
import com.velletix.asset_yw.itf.PageJSON;
import com.velletix.asset_yw.itf.PageSize;
import com.velletix.asset_yw.itf.Row;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * All members are static and the only field is a constant, so calls from different threads share
 * no mutable state here.
 */
public class PageKit implements IPageData {

	/**
	 * The prolog only declares UTF-8; the text matches that only if whoever writes the returned
	 * string out also encodes it as UTF-8.
	 */
	private static final String xmlHead = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * 
	 * @param dataPage
	 *            分页对象
	 * @param pk
	 *            主键属性名称
	 * @param field
	 *            需要显示的字段名称,按顺序排列
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("rawtypes")
	public static String PageData2PageXML(DataPage dataPage, String pk,
			String[] field, Class clazz) throws InstantiationException,
			IllegalAccessException, IntrospectionException,
			IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		// Emits one row per record and one cell per entry of field, in the order given. The id
		// comes from the getter named by pk. Names are used exactly as spelled, with no case
		// change: "Name" reads getName, while "name" looks for getname. A missing getter ends the
		// whole call with NoSuchMethodException.
		StringBuffer str = new StringBuffer();
		str.append(xmlHead);
		// The pos attribute is the zero-based offset of the first row and always assumes PageSize.SIZE
		// rows per page, whatever page size the DataPage holds. Page index 3 gives (3-1)*20 = 40, and
		// index 0 or 1 gives 0. Every XML overload repeats this formula.
		str.append(
				"<rows  pos=\""
						+ (dataPage.getPageIndex() - 1 < 0 ? 0 : dataPage.getPageIndex() - 1)
						* PageSize.SIZE + "\" total_count=\""
						+ dataPage.getTotalRecordCount() + "\">");
		Iterator itr = dataPage.getPageData().iterator();
		while (itr.hasNext()) {
			Object one = itr.next();

			// The exact class-name test unwraps ReportRowData itself but not its subclasses. The
			// object in column 0 then stands in for the record and must be an instance of clazz,
			// or cast throws ClassCastException.
			if (one.getClass().getName()
					.equals("com.talsabex.j2eebase.model.ReportRowData")) {
				try {
					one = Class.forName(clazz.getName()).cast(
							((ReportRowData) one).getRowData()[0]);
				} catch (ClassNotFoundException e) {
					// If clazz's name cannot be resolved, the trace is printed and the
					// ReportRowData itself goes on to the getter lookups below.
					e.printStackTrace();
				}
			}

			// The key getter's result is cast to String, so any other return type throws
			// ClassCastException. A null key passes through escapeXml and becomes the text "null"
			// in the id attribute.
			Method PkMethod = one.getClass()
					.getMethod("get" + pk);

			str.append(
					"<row id='"
							+ escapeXml((String) PkMethod
									.invoke(one)) + "'>");

			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				// Writing an empty cell for a null value keeps every row at field.length cells, so
				// the columns stay aligned.
				if (object == null) {
					str.append("<cell></cell>");
				} else
					str.append(
							"<cell>" + escapeXml(Format(method.invoke(one)))
									+ "</cell>");
			}
			str.append("</row>");

		}
		str.append("</rows>");
		return str.toString();

	}

//	对于"参数"字段数据进行转换参数
	public static String PageData2PageXML(DataPage dataPage, String pk,
			String[] field, String[] refs, Class clazz)
			throws InstantiationException, IllegalAccessException,
			IntrospectionException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException {
		// Works like the basic field overload, except that fields named in refs have their stored
		// code replaced by its reference-data name through getRef. A comma-separated list of codes
		// becomes a comma-separated list of names.
		StringBuffer str = new StringBuffer();
		str.append(xmlHead);
		str.append(
				"<rows  pos=\""
						+ (dataPage.getPageIndex() - 1 < 0 ? 0 : dataPage.getPageIndex() - 1)
						* PageSize.SIZE + "\" total_count=\""
						+ dataPage.getTotalRecordCount() + "\">");
		Iterator itr = dataPage.getPageData().iterator();
		while (itr.hasNext()) {
			Object one = itr.next();

			if (one.getClass().getName()
					.equals("com.talsabex.j2eebase.model.ReportRowData")) {
				try {
					one = Class.forName(clazz.getName()).cast(
							((ReportRowData) one).getRowData()[0]);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

			Method PkMethod = one.getClass()
					.getMethod("get" + pk);

			str.append(
					"<row id='"
							+ escapeXml((String) PkMethod
									.invoke(one)) + "'>");

			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				if (object == null) {
					str.append("<cell></cell>");
				} else if (contains(refs, att)) {

					// The null test comes first, so getRef receives the value's toString and never
					// a null code.
					str.append(
							"<cell>"
									+ escapeXml(getRef(method
											.invoke(one)
											.toString())) + "</cell>");
				} else
					str.append(
							"<cell>"
									+ escapeXml(Format(method
											.invoke(one)))
									+ "</cell>");
			}
			str.append("</row>");

		}
		str.append("</rows>");
		return str.toString();

	}

//	分页显示，参数显示，企业ID显示
	public static String PageData2PageXML(DataPage dataPage, String pk,
			String[] field, String[] refs, String[] ents, Class clazz)
			throws InstantiationException, IllegalAccessException,
			IntrospectionException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException {
		// Adds a third treatment: fields named in ents show the enterprise name instead of the
		// stored id. The branches are tried in order, so a field listed in both refs and ents is
		// treated as a reference.
		StringBuffer str = new StringBuffer();
		str.append(xmlHead);
		str.append(
				"<rows  pos=\""
						+ (dataPage.getPageIndex() - 1 < 0 ? 0 : dataPage.getPageIndex() - 1)
						* PageSize.SIZE + "\" total_count=\""
						+ dataPage.getTotalRecordCount() + "\">");
		Iterator itr = dataPage.getPageData().iterator();
		while (itr.hasNext()) {
			Object one = itr.next();

			if (one.getClass().getName()
					.equals("com.talsabex.j2eebase.model.ReportRowData")) {
				try {
					one = Class.forName(clazz.getName()).cast(
							((ReportRowData) one).getRowData()[0]);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

			Method PkMethod = one.getClass()
					.getMethod("get" + pk);

			str.append(
					"<row id='"
							+ escapeXml((String) PkMethod
									.invoke(one)) + "'>");

			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				if (object == null) {
					str.append("<cell></cell>");
				} else if (contains(refs, att)) {

					str.append(
							"<cell>"
									+ escapeXml(getRef(method
											.invoke(one)
											.toString())) + "</cell>");
				} else if (contains(ents, att)) {

					// When no enterprise matches, getEnt hands back the id itself, so the cell
					// shows the raw value rather than going empty.
					str.append(
							"<cell>"
									+ escapeXml(getEnt(method
											.invoke(one)
											.toString())) + "</cell>");
				} else
					str.append(
							"<cell>"
									+ escapeXml(Format(method
											.invoke(one)))
									+ "</cell>");
			}
			str.append("</row>");

		}
		str.append("</rows>");
		return str.toString();

	}

//	分页显示，参数显示
	public static String PageData2PageXML(DataPage dataPage, String pk,
			String[] field, String[][] refs) throws InstantiationException,
			IllegalAccessException, IntrospectionException,
			IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException, ClassNotFoundException,
			BugReportBaseException {
		// This overload does not unwrap ReportRowData, so every record must expose the pk and
		// field getters directly. Each refs row names the field, the entity class to load, and the
		// property to show.
		StringBuffer str = new StringBuffer();
		str.append(xmlHead);
		str.append(
				"<rows  pos=\""
						+ (dataPage.getPageIndex() - 1 < 0 ? 0 : dataPage.getPageIndex() - 1)
						* PageSize.SIZE + "\" total_count=\""
						+ dataPage.getTotalRecordCount() + "\">");
		Iterator itr = dataPage.getPageData().iterator();
		while (itr.hasNext()) {
			Object one = itr.next();

			// The key getter is found on the record's runtime class, so records of different
			// classes in one page each resolve their own getter.
			Method PkMethod = one.getClass()
					.getMethod("get" + pk);

			str.append(
					"<row id='"
							+ escapeXml((String) PkMethod
									.invoke(one)) + "'>");

			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				if (object == null) {
					str.append("<cell></cell>");
				} else if (contains(refs, att)) {
					// contains has just matched on refs[i][0], so getPos finds the same row and
					// pos is never -1 here. Each refs row is {field, entity class name, name
					// property} and needs at least three entries.
					int pos = getPos(refs, att);
					System.out.println(pos);
					if (pos > -1)
						str.append(
								"<cell>"
										+ escapeXml(getRef(method.invoke(one)
												.toString(), refs[pos][1],
												refs[pos][2])) + "</cell>");
				} else
					str.append(
							"<cell>"
									+ escapeXml(Format(method
											.invoke(one)))
									+ "</cell>");
			}
			str.append("</row>");

		}
		str.append("</rows>");
		return str.toString();

	}
	
	
	//	分页显示，参数显示,部门ID显示
		public static String PageData2PageXML(DataPage dataPage, String pk,
				String[] field, String[] refs, String[] ents,String[] depts, Class clazz)
				throws InstantiationException, IllegalAccessException,
				IntrospectionException, IllegalArgumentException,
				InvocationTargetException, NoSuchMethodException, SecurityException {
			// Fields are checked against refs, then ents, then depts. The first list that names
			// the field decides how its value is shown, and unlisted fields go through Format.
			StringBuffer str = new StringBuffer();
			str.append(xmlHead);
			str.append(
					"<rows  pos=\""
							+ (dataPage.getPageIndex() - 1 < 0 ? 0 : dataPage.getPageIndex() - 1)
							* PageSize.SIZE + "\" total_count=\""
							+ dataPage.getTotalRecordCount() + "\">");
			Iterator itr = dataPage.getPageData().iterator();
			while (itr.hasNext()) {
				Object one = itr.next();
				if (one.getClass().getName()
						.equals("com.talsabex.j2eebase.model.ReportRowData")) {
					try {
						one = Class.forName(clazz.getName()).cast(
								((ReportRowData) one).getRowData()[0]);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				Method PkMethod = one.getClass()
						.getMethod("get" + pk);

				str.append(
						"<row id='"
								+ escapeXml((String) PkMethod
										.invoke(one)) + "'>");

				for (int j = 0; j < field.length; j++) {
					String att = field[j];
					Method method = one.getClass().getMethod(
							"get" + att);
					Object object = method.invoke(one);
					if (object == null) {
						str.append("<cell></cell>");
					} else if (contains(refs, att)) {

						str.append(
								"<cell>"
										+ escapeXml(getRef(method
												.invoke(one)
												.toString())) + "</cell>");
					} else if (contains(ents, att)) {

						str.append(
								"<cell>"
										+ escapeXml(getEnt(method
												.invoke(one)
												.toString())) + "</cell>");
					}else if (contains(depts, att)) {

						// Department ids are shown as the department's name, and the id itself is
						// kept when getDept finds no match.
						str.append(
								"<cell>"
										+ escapeXml(getDept(method
												.invoke(one)
												.toString())) + "</cell>");
					}else	
					str.append(
							"<cell>"
									+ escapeXml(Format(method
											.invoke(one)))
									+ "</cell>");
				}
				str.append("</row>");

			}
			str.append("</rows>");
			return str.toString();

		}

		
//		分页显示和参数转换
	public static String PageData2PageXML(DataPage dataPage, String pk,
			String[] field, String[] ref, String[][] refs)
			throws InstantiationException, IllegalAccessException,
			IntrospectionException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException,
			ClassNotFoundException, BugReportBaseException {
		// The one-dimensional ref list is tested before the two-dimensional refs table. A field
		// named in both is therefore looked up in base reference data, not through the configured
		// entity.
		StringBuffer str = new StringBuffer();
		str.append(xmlHead);
		str.append(
				"<rows  pos=\""
						+ (dataPage.getPageIndex() - 1 < 0 ? 0 : dataPage.getPageIndex() - 1)
						* PageSize.SIZE + "\" total_count=\""
						+ dataPage.getTotalRecordCount() + "\">");
		Iterator itr = dataPage.getPageData().iterator();
		while (itr.hasNext()) {
			Object one = itr.next();

			Method PkMethod = one.getClass()
					.getMethod("get" + pk);

			str.append(
					"<row id='"
							+ escapeXml((String) PkMethod
									.invoke(one)) + "'>");

			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				if (object == null) {
					str.append("<cell></cell>");
				} else if (contains(ref, att)) {

					str.append(
							"<cell>"
									+ escapeXml(getRef(method
											.invoke(one)
											.toString())) + "</cell>");
				} else if (contains(refs, att)) {
					// getRef with three arguments loads the entity of class refs[pos][1] whose key
					// is the cell value, and returns its refs[pos][2] property.
					int pos = getPos(refs, att);
					if (pos > -1)
						str.append(
								"<cell>"
										+ escapeXml(getRef(method.invoke(one)
												.toString(), refs[pos][1],
												refs[pos][2])) + "</cell>");
				} else
					str.append(
							"<cell>"
									+ escapeXml(Format(method
											.invoke(one)))
									+ "</cell>");
			}
			str.append("</row>");

		}
		str.append("</rows>");
		return str.toString();

	}

	
	
	public static String PageData2PageXML(DataPage dataPage, String pk,
			String[] field, String[] ref, String[][] refs,Class clazz)
			throws InstantiationException, IllegalAccessException,
			IntrospectionException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException,
			ClassNotFoundException, BugReportBaseException {
		// Same lookups and order as the ref/refs overload, but ReportRowData records are first
		// unwrapped to the clazz instance in their first column.
		StringBuffer str = new StringBuffer();
		str.append(xmlHead);
		str.append(
				"<rows  pos=\""
						+ (dataPage.getPageIndex() - 1 < 0 ? 0 : dataPage.getPageIndex() - 1)
						* PageSize.SIZE + "\" total_count=\""
						+ dataPage.getTotalRecordCount() + "\">");
		Iterator itr = dataPage.getPageData().iterator();
		while (itr.hasNext()) {
			Object one = itr.next();
			if(one.getClass().getName().equals("com.talsabex.j2eebase.model.ReportRowData")){
				try {
					one=Class.forName(clazz.getName()).cast(((ReportRowData)one).getRowData()[0]);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			Method PkMethod = one.getClass()
					.getMethod("get" + pk);

			str.append(
					"<row id='"
							+ escapeXml((String) PkMethod
									.invoke(one)) + "'>");

			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				if (object == null) {
					str.append("<cell></cell>");
				} else if (contains(ref, att)) {

					str.append(
							"<cell>"
									+ escapeXml(getRef(method
											.invoke(one)
											.toString())) + "</cell>");
				} else if (contains(refs, att)) {
					int pos = getPos(refs, att);
					if (pos > -1)
						str.append(
								"<cell>"
										+ escapeXml(getRef(method.invoke(one)
												.toString(), refs[pos][1],
												refs[pos][2])) + "</cell>");
				} else
					str.append(
							"<cell>"
									+ escapeXml(Format(method
											.invoke(one)))
									+ "</cell>");
			}
			str.append("</row>");

		}
		str.append("</rows>");
		return str.toString();

	}

	
	
	@SuppressWarnings("rawtypes")
	public static String PageData2PageXML(DataPage dataPage)
			throws InstantiationException, IllegalAccessException,
			IntrospectionException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException {
		// Needs no getters: every record must be a ReportRowData, and its columns become the cells
		// in order. Column 0 serves both as the row id and as the first cell, and a null column 0
		// throws NullPointerException.
		StringBuffer str = new StringBuffer();
		str.append(xmlHead);
		str.append(
				"<rows  pos=\""
						+ (dataPage.getPageIndex() - 1 < 0 ? 0 : dataPage.getPageIndex() - 1)
						* PageSize.SIZE + "\" total_count=\""
						+ dataPage.getTotalRecordCount() + "\">");
		Iterator itr = dataPage.getPageData().iterator();
		while (itr.hasNext()) {
			Object one = itr.next();
			// The cast throws ClassCastException for any record of another type, so this overload
			// suits only report-style pages.
			ReportRowData reportRowData = (ReportRowData) one;
			str.append(
					"<row id='"
							+ escapeXml(reportRowData.getRowData()[0].toString()) + "'>");
			for (Object obj : reportRowData.getRowData()) {
				if (obj == null) {
					str.append("<cell></cell>");
				} else if(obj instanceof java.util.Date){
					str.append("<cell>" + escapeXml(Format(obj)) + "</cell>");
				}else {
					str.append("<cell>" + escapeXml(obj.toString()) + "</cell>");
				}

			}
			str.append("</row>");
		}
		str.append("</rows>");
		return str.toString();
	}

	/**
	 * Callers must pass a non-null value, because a null reaches one.toString and throws; every
	 * caller here tests for null first. A Date at 14:30 has HOUR_OF_DAY 14 and takes
	 * dateToStrLong, while one at 00:00 takes dateToStr.
	 */
	static String Format(Object one) {
		if (one instanceof Date) {
			Date date = (Date) one;
			// Calendar.getInstance uses the JVM's default time zone, so the hour test, and with it
			// the chosen format, depends on where the code runs.
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// dates with a time part get the long format
			if (c.get(Calendar.HOUR_OF_DAY) != 0)

				return DateFormatConvsion.dateToStrLong(date);
			return DateFormatConvsion.dateToStr(date);
		}
		// Non-date values, numbers included, are shown through their own toString.
		return one.toString();
	}

	/**
	 * String.valueOf turns null into the text "null", so escaping never sees null. The escaping
	 * covers &, <, >, the double quote and the apostrophe, which lets values sit in the
	 * single-quoted id attribute and in cell text.
	 */
	private static String escapeXml(String value) {
		return StringEscapeUtils.escapeXml(String.valueOf(value));
	}

	/**
	 * Returns the index of the first row whose column 0 equals att, or -1 when none does. Every
	 * row must have a non-null column 0, because equals is called on it.
	 */
	private static int getPos(String[][] refs, String att) {
		for (int i = 0; i < refs.length; i++) {
			if (refs[i][0].equals(att))
				return i;
		}
		return -1;
	}

	/**
	 * 
	 * @param pk
	 *            主键
	 * @param clazz
	 *            参数实体对象类
	 * @param name
	 *            参数名称字段
	 * @return 参数名称
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws BugReportBaseException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws ClassNotFoundException
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("rawtypes")
	public static String getRef(String pk, String clazz, String name)
			throws ClassNotFoundException, NoSuchMethodException,
			SecurityException, BugReportBaseException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException,
			InstantiationException {
		
		// isEmpty is true for null as well as "", so a missing code, class name or property yields
		// an empty string before any class is loaded.
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(pk)
				|| StringUtils.isEmpty(clazz))
			return "";
		CommonDAO em = CommonDAO.getInstance();
		// newInstance needs an accessible no-argument constructor, and the instance is made only
		// to take its class. Any failure while loading or building the class propagates to the
		// caller.
		Class c = Class.forName(clazz).newInstance().getClass();
		Method method = c.getMethod("get" + name);
		// When no entity exists for the key, the code itself is returned, so the cell shows the
		// raw value.
		Object object = em.load(c, pk);
		if (object == null)
			return pk;
		String result = "";
		// The property getter's value is converted with toString, and a null property leaves the
		// result as "".
		object = method.invoke(object);
		if (object != null)
			result = object.toString();
		return result;

	}

	private static String getRef(String string) {
		// Codes may come as one value or as a comma-separated list, and each part is looked up on
		// its own.
		String[] refStrings=string.split(",");
		AssetBaserefdataDAO dao=AssetBaserefdataDAO.getInstance();
		List<AssetBaserefdata> assetBaserefdatas=new ArrayList<AssetBaserefdata>();
		// For a single code, a failed load is printed and leaves the empty list in place, so the
		// method returns the code unchanged.
		if(refStrings.length==1){
			try {
				assetBaserefdatas=dao.load(string);
			} catch (BugReportBaseException e) {
				e.printStackTrace();
			}
			// If several records share the key, the first one's name is used.
			return assetBaserefdatas==null||assetBaserefdatas.size()==0?string:assetBaserefdatas.get(0).getDataname();
		}
		// comma-separated keys: join the names that were found
		String names="";
		// Codes with no record are dropped rather than shown. For "A,B,C" where only B is unknown
		// the result is "nameA,nameC", and if none is found the result is "".
		for(String key:refStrings){
			assetBaserefdatas=null;
			try {
				assetBaserefdatas=dao.load(key);
			} catch (BugReportBaseException e) {
				e.printStackTrace();
			}
			if(names.equals("")){
				if(assetBaserefdatas!=null&&assetBaserefdatas.size()>0)
					names=assetBaserefdatas.get(0).getDataname();
			}else {
				if(assetBaserefdatas!=null&&assetBaserefdatas.size()>0)
					names=names+","+assetBaserefdatas.get(0).getDataname();
			}
			
		}
		return names;
	}

	@SuppressWarnings("rawtypes")
	public static boolean contains(String[] strs, String str) {
		// Arrays.asList needs a non-null array, while an empty array matches nothing. Matching
		// uses String.equals and is case-sensitive.
		return Arrays.asList(strs).contains(str);
	}

	public static boolean contains(String[][] strs, String str) {
		// Only column 0 of each row is compared and the first hit returns true. Each row and its
		// column 0 must be non-null.
		for (String[] strings : strs) {
			if (strings[0].equals(str))
				return true;
		}
		return false;
	}

	private static String getEnt(String string) {
		AssetEntbaseInfoDAO dao=AssetEntbaseInfoDAO.getInstance();
		List<AssetEntbaseInfo> assetEntbaseInfos=null;
		try {
			// A failed lookup is printed and leaves the list null, which the return below treats
			// the same as no match.
			assetEntbaseInfos=dao.findOneByEntId(string);
		} catch (BugReportBaseException e) {
			e.printStackTrace();
		}
		// The name comes from the first matching enterprise record, and the id is returned when
		// there is none.
		return assetEntbaseInfos==null||assetEntbaseInfos.size()==0?string:assetEntbaseInfos.get(0).getEnt_name();
		
	}
	
	
	private static String getDept(String string) {
		AssetDepartmentDAO dao=AssetDepartmentDAO.getInstance();
		List<AssetDepartment> assetDepartments=null;
		try {
			// Same pattern as getEnt: a failure is printed, and the department id is returned when
			// nothing is found.
			assetDepartments=dao.load(string);
		} catch (BugReportBaseException e) {
			e.printStackTrace();
		}
		// The shown text is the first department record's getEntName value.
		return assetDepartments==null||assetDepartments.size()==0?string:assetDepartments.get(0).getEntName();
		
	}

	@SuppressWarnings("rawtypes")
	public static PageJSON PageData2PageJSON(DataPage dataPage, String pk,
			String[] field, Class clazz) throws InstantiationException,
			IllegalAccessException, IntrospectionException,
			IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		PageJSON pageJSON=new PageJSON();
		// Here pos is the page index minus one, floored at 0, and is not multiplied by a page
		// size: page 3 gives 2, where the XML form gives 40.
		pageJSON.setPos(dataPage.getPageIndex() - 1 < 0 ? 0 : dataPage.getPageIndex() - 1);
		pageJSON.setTotal_count(dataPage.getTotalRecordCount());
		// The page size only presizes the list; the page may hold fewer or more records.
		List<Row> rows=new ArrayList<Row>(dataPage.getPagesize());
		Iterator itr = dataPage.getPageData().iterator();
		while(itr.hasNext()){
			Object one = itr.next();
			Row row=new Row();
			List<String> data=new ArrayList<String>(field.length);
			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				if (object == null) {
					data.add("");
				} else
					data.add(Format(method
							.invoke(one)));
			}
			// The key is read after the cells and cast to String, so a non-String key throws
			// ClassCastException after the cells are built.
			Method method = one.getClass().getMethod(
					"get" + pk);
			row.setId((String)method.invoke(one));
			row.setData(data);
			rows.add(row);
		}
		pageJSON.setRows(rows);
		return pageJSON;
	}

	@SuppressWarnings("rawtypes")
	public static PageJSON PageData2PageJSON(List dataPage)
			throws InstantiationException, IllegalAccessException,
			IntrospectionException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException {
		// The whole list is treated as one page: pos is 0 and total_count is the list size, so an
		// empty list yields an empty row list with a count of 0.
		PageJSON pageJSON=new PageJSON();
		pageJSON.setPos(0);
		pageJSON.setTotal_count(dataPage.size());
		List<Row> rows=new ArrayList<Row>(dataPage.size());
		Iterator itr = dataPage.iterator();
		while(itr.hasNext()){
			Object one =  itr.next();
			ReportRowData reportRowData=(ReportRowData)one;
			Row row=new Row();
			// Column 0 gives the id and is also kept as the first data entry, so it must be
			// non-null.
			row.setId(reportRowData.getRowData()[0].toString());
			List<String> data=new ArrayList<String>(reportRowData.getRowData().length);
			for (Object str : reportRowData.getRowData()) {
				if(str == null){
					data.add("");
				}else if(str instanceof java.util.Date){
					// Dates here always take the short form through dateToStr, whatever their
					// hour, unlike Format.
					data.add(DateFormatConvsion.dateToStr((Date)str));
				}else{
					data.add(str.toString());
				}
			}
			row.setData(data);
			rows.add(row);
		}
		pageJSON.setRows(rows);
		return pageJSON;
	}

	@SuppressWarnings("rawtypes")
	public static PageJSON PageData2PageJSON(List dataPage, String pk,
			String[] field, String[] refs, String[] ents, Class clazz)
			throws InstantiationException, IllegalAccessException,
			IntrospectionException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException {
		// Records are read through getters, with no ReportRowData unwrapping. Fields named in refs
		// are checked before those named in ents, and other non-null values go through Format.
		PageJSON pageJSON=new PageJSON();
		pageJSON.setPos(0);
		pageJSON.setTotal_count(dataPage.size());
		List<Row> rows=new ArrayList<Row>(dataPage.size());
		Iterator itr = dataPage.iterator();
		while(itr.hasNext()){
			Object one =  itr.next();
			Row row=new Row();
			List<String> data=new ArrayList<String>(field.length);
			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				if (object == null) {
					data.add("");
				} else if (contains(refs, att)) {
					// As in the XML overloads, a stored comma list of codes becomes a comma list
					// of reference names.
					data.add(getRef(method.invoke(one)
							.toString()));
				} else if (contains(ents, att)) {
					data.add(getEnt(method.invoke(one)
							.toString()));
				}else
				data.add(Format(method
						.invoke(one)));
			}
			Method method = one.getClass().getMethod(
					"get" + pk);
			row.setId((String)method.invoke(one));
			row.setData(data);
			rows.add(row);
		}
		pageJSON.setRows(rows);
		return pageJSON;
	}

	@SuppressWarnings("rawtypes")
	public static PageJSON PageData2PageJSON(List dataPage, String pk,
			String[] field, String[] refs, String[] ents, String[][] ref)
			throws InstantiationException, IllegalAccessException,
			IntrospectionException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException,
			ClassNotFoundException, BugReportBaseException {
		// The order of checks is refs (base reference data), then the ref table (configured
		// entity), then ents. The first list that names a field decides its lookup.
		PageJSON pageJSON=new PageJSON();
		pageJSON.setPos(0);
		pageJSON.setTotal_count(dataPage.size());
		List<Row> rows=new ArrayList<Row>(dataPage.size());
		Iterator itr = dataPage.iterator();
		while(itr.hasNext()){
			Object one =  itr.next();
			Row row=new Row();
			List<String> data=new ArrayList<String>(field.length);
			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				if (object == null) {
					data.add("");
				} else if (contains(refs, att)) {
					data.add(getRef(method.invoke(one)
							.toString()));
				} else if (contains(ref, att)) {
					// Each ref row must hold at least three entries: the field, the entity class
					// name, and the property to read.
					int pos = getPos(ref, att);
					if(pos>-1)
					data.add(getRef(method.invoke(one)
							.toString(),ref[pos][1],ref[pos][2]));
				}else if (contains(ents, att)) {
					data.add(getEnt(method.invoke(one)
							.toString()));
				}
				else
				data.add(Format(method
						.invoke(one)));
			}
			Method method = one.getClass().getMethod(
					"get" + pk);
			row.setId((String)method.invoke(one));
			row.setData(data);
			rows.add(row);
		}
		pageJSON.setRows(rows);
		return pageJSON;
	}

	@SuppressWarnings("rawtypes")
	public static PageJSON PageData2PageJSON(List dataPage, String pk,
			String[] field, String[] refs, String[] ents, String[] depts, Class clazz)
			throws InstantiationException, IllegalAccessException,
			IntrospectionException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException {
		// Same as the refs/ents list overload, with a final department lookup: the order is refs,
		// then ents, then depts, then Format.
		PageJSON pageJSON=new PageJSON();
		pageJSON.setPos(0);
		pageJSON.setTotal_count(dataPage.size());
		List<Row> rows=new ArrayList<Row>(dataPage.size());
		Iterator itr = dataPage.iterator();
		while(itr.hasNext()){
			Object one =  itr.next();
			Row row=new Row();
			List<String> data=new ArrayList<String>(field.length);
			for (int j = 0; j < field.length; j++) {
				String att = field[j];
				Method method = one.getClass().getMethod(
						"get" + att);
				Object object = method.invoke(one);
				if (object == null) {
					data.add("");
				} else if (contains(refs, att)) {
					data.add(getRef(method.invoke(one)
							.toString()));
				} else if (contains(ents, att)) {
					data.add(getEnt(method.invoke(one)
							.toString()));
				}else if (contains(depts, att)) {
					data.add(getDept(method.invoke(one)
							.toString()));
				}
				else
				data.add(Format(method
						.invoke(one)));
			}
			Method method = one.getClass().getMethod(
					"get" + pk);
			row.setId((String)method.invoke(one));
			row.setData(data);
			rows.add(row);
		}
		pageJSON.setRows(rows);
		return pageJSON;
	}

}
