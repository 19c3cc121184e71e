/*
 * Turns rows of spreadsheet cell strings into instances of a given bean class by reflection.
 * Arrays2Javabean walks the rows and hands each usable row to getone, which introspects the class,
 * finds each property's name in the fields array to get its column index, and sets the property
 * from that cell. Properties named in refs or ents are set to a key looked up by cell text through
 * the reference-data or enterprise DAO. The overload taking refss can also load a record of a
 * named class and copy one of its getters. Any other cell is converted by the property's declared
 * type, falling back to defaults or null on bad input.
 */
package com.velletix.asset_yw.tools;

import com.talsabex.j2eebase.exception.BugReportBaseException;
import com.velletix.asset_yw.EntInfoManage.model.AssetBaserefdata;
import com.velletix.asset_yw.EntInfoManage.model.AssetBaserefdataDAO;
import com.velletix.asset_yw.EntInfoManage.model.AssetEntbaseInfo;
import com.velletix.asset_yw.EntInfoManage.model.AssetEntbaseInfoDAO;
import com.velletix.asset_yw.itf.IExcel2Javabean;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 需要导入的excel数据转javabean。
 */
public class ImpExcel2Javabean implements IExcel2Javabean {
	/**
	 * 将行对象转为封装javabean的集合
	 * 
	 * @param arrays
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	public List<Object> Arrays2Javabean(ArrayList<ArrayList<String>> arrays,
			String[] fields, String[] refs, String[] ents, Class clazz)
			throws InstantiationException, IllegalAccessException {
		List<Object> Objs = new ArrayList<Object>();

		// Only rows with more than 10 cells and a non-empty first cell become beans, so a row of 8
		// filled cells is dropped.
		for (int i = 0; i < arrays.size(); i++) {
			try {
				if (arrays.get(i).size() > 10) {
					if (!arrays.get(i).get(0).equals("")) {// 为空的不导入
						Objs.add(getone(arrays.get(i), fields, refs, ents,
								clazz));
					}
				}
			} catch (IllegalArgumentException e) {
				// A row whose reflective set fails is logged and left out, so the returned list
				// can be shorter than the input with nothing telling the caller which rows were
				// lost.
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IntrospectionException e) {
				e.printStackTrace();
			}
		}

		return Objs;
	}

	/**
	 * 将行对象转为封装javabean的集合
	 * 
	 * 
	 * @param arrays
	 * @param fields
	 *            excel导入字段 要和属性名一致
	 * @param refs
	 *            基础数据引用字段，程序会根据元素值从基础数据表获取对应主键
	 * @param ents
	 *            企业引用字段，程序会根据元素值从企业表获取对应主键
	 * @param clazz
	 *            要转成的类型
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws BugReportBaseException
	 */

	public List<Object> Arrays2Javabean(ArrayList<ArrayList<String>> arrays,
			String[] fields, String[] refs, String[] ents, Class clazz,String[][] refss)
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException, NoSuchMethodException, SecurityException, BugReportBaseException {
		// Same row filter as the other overload. Only the three reflection exceptions caught below
		// are swallowed per row; a bad class name in refss or a DAO BugReportBaseException escapes
		// and aborts the whole import.
		List<Object> Objs = new ArrayList<Object>();

		for (int i = 0; i < arrays.size(); i++) {
			try {
				if (arrays.get(i).size() > 10) {
					if (!arrays.get(i).get(0).equals("")) {// 为空的不导入
						Objs.add(getone(arrays.get(i), fields, refs, ents,
								clazz,refss));
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IntrospectionException e) {
				e.printStackTrace();
			}
		}
		return Objs;
	}

	/**
	 * 得到一个封装对象
	 * 
	 * 
	 * @param arrays
	 * @param fields
	 *            excel导入字段 要和属性名一致
	 * @param refs
	 *            基础数据引用字段，程序会根据元素值从基础数据表获取对应主键
	 * @param ents
	 *            企业引用字段，程序会根据元素值从企业表获取对应主键
	 * @param clazz
	 *            要转成的类
	 * @return
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws InstantiationException
	 * @throws IntrospectionException
	 */
	private Object getone(ArrayList<String> arrays, String[] fields,
			String[] refs, String[] ents, Class clazz)
			throws IllegalAccessException, IllegalArgumentException,
			InvocationTargetException, InstantiationException,
			IntrospectionException {
		// newInstance needs a public no-argument constructor on clazz; every property not matched
		// below keeps the value that constructor gives it.
		Object bean = clazz.newInstance();

		BeanInfo info = Introspector.getBeanInfo(clazz);
		PropertyDescriptor[] pds = info.getPropertyDescriptors();

		for (PropertyDescriptor pd : pds) {
			String name = pd.getName();
			Class<?> type = pd.getPropertyType();

			Method setMethod = pd.getWriteMethod();
			// fields is positional: entry i names the property filled from cell i. With fields
			// {"name","amount"}, property amount gets index 1 and reads the second cell.
			int index = Find(fields, fields.length, name);

			if (index >= 0 && index < arrays.size()) {
				System.out.println("第" + index + ":" + name + arrays.get(index));
			}

			// The index must also fall inside the row, so when a row has fewer cells than fields,
			// the trailing properties are left unset.
			if (index >= 0 && index < arrays.size()) {

				// The checks run in order: refs first, then ents, then declared type. A property
				// listed in refs or ents is given a String key or null whatever its declared type.
				if (Find(refs, refs.length, name) >= 0) {// 引用基础数据类型
																	// ref
																	// 此处全是一对多m2o
					setMethod.invoke(bean, getRef(arrays.get(index)));
				} else if (Find(ents, ents.length, name) >= 0) {// 引用企业类型
																			// ent
					setMethod.invoke(bean, getEnt(arrays.get(index)));
				} else if (type == String.class) {
					setMethod.invoke(bean, arrays.get(index));
				} else if (type == boolean.class) {
					// A boolean property is true when its cell says true, yes, y or on, in any case,
					// and false otherwise.
					setMethod.invoke(bean, BooleanUtils.toBoolean(arrays.get(index)));
				} else if (type == double.class) {
					// Empty or unparsable numbers become 0.0 or 0. Types other than those listed
					// here, such as Integer or Long, are never set.
					setMethod.invoke(bean, getDouble(arrays, index, 0.0));
				} else if (type == int.class) {
					setMethod.invoke(bean, getInt(arrays, index, 0));
				} else if (type == Date.class) {
					// Cells must match yyyy/MM/dd; anything else leaves the property null.
					setMethod.invoke(bean, getDate(arrays, index, "yyyy/MM/dd"));
				} else if (type == BigDecimal.class) {
					// The BigDecimal is built from the parsed double, so an empty cell gives 0.0.
					setMethod.invoke(bean, BigDecimal.valueOf(getDouble(arrays,
							index, 0.0)));
				}
			}
		}

		return bean;
	}
	/**
	 * Differs from the five-argument getone only by the refss branch, checked after refs and ents
	 * and before the type checks.
	 */
	private Object getone(ArrayList<String> arrays, String[] fields,
			String[] refs, String[] ents, Class clazz,String[][] refss)
			throws IllegalAccessException, IllegalArgumentException,
			InvocationTargetException, InstantiationException,
			IntrospectionException, ClassNotFoundException, NoSuchMethodException, SecurityException, BugReportBaseException {
		Object bean = clazz.newInstance();

		BeanInfo info = Introspector.getBeanInfo(clazz);
		PropertyDescriptor[] pds = info.getPropertyDescriptors();

		for (PropertyDescriptor pd : pds) {
			String name = pd.getName();
			Class<?> type = pd.getPropertyType();

			Method setMethod = pd.getWriteMethod();
			int index = Find(fields, fields.length, name);

			if (index >= 0 && index < arrays.size()) {
				System.out.println("第" + index + ":" + name + arrays.get(index));
			}

			if (index >= 0 && index < arrays.size()) {

				if (Find(refs, refs.length, name) >= 0) {// 引用基础数据类型
																	// ref
																	// 此处全是一对多m2o
					setMethod.invoke(bean, getRef(arrays.get(index)));
				} else if (Find(ents, ents.length, name) >= 0) {// 引用企业类型
																			// ent
					setMethod.invoke(bean, getEnt(arrays.get(index)));
				} else if (Find(refss, refss.length, name) >= 0) {// 其它引用
					// Each refss row is {propertyName, className, getterSuffix}; the cell text is
					// used to load a record of that class and the named getter's value becomes the
					// property.
					int n=Find(refss, refss.length, name);
					setMethod.invoke(bean, getRef(arrays.get(index),name,refss[n][1],refss[n][2]));
				}
				else if (type == String.class) {
					setMethod.invoke(bean, arrays.get(index));
				} else if (type == boolean.class) {
					setMethod.invoke(bean, BooleanUtils.toBoolean(arrays.get(index)));
				} else if (type == double.class) {
					setMethod.invoke(bean, getDouble(arrays, index, 0.0));
				} else if (type == int.class) {
					setMethod.invoke(bean, getInt(arrays, index, 0));
				} else if (type == Date.class) {
					setMethod.invoke(bean, getDate(arrays, index, "yyyy/MM/dd"));
				} else if (type == BigDecimal.class) {
					setMethod.invoke(bean, BigDecimal.valueOf(getDouble(arrays,
							index, 0.0)));
				}
			}
		}

		return bean;
	}
	/**
	 * Holds one shared formatter per pattern so the same pattern is not built again for every
	 * cell. getDate uses it under the class lock, as the map and the formatters are not
	 * thread-safe.
	 */
	private static Map<String, SimpleDateFormat> sdfMap = new HashMap<String, SimpleDateFormat>();
	/**
	 * 用value自定义字段获得对应主键
	 * @param value
	 * @param name 字段名
	 * @param clazz 类
	 * @param field 字段
	 * @return
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws BugReportBaseException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws InstantiationException
	 */
	private String getRef(String value,String name,String clazz,String field) throws ClassNotFoundException, NoSuchMethodException, SecurityException, BugReportBaseException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, InstantiationException{
		// A blank property name, cell or class name skips the lookup and keeps the raw cell text.
		if(StringUtils.isEmpty(name) || StringUtils.isEmpty(value) || StringUtils.isEmpty(clazz))
			return value;//如果属性为空，则直接使不查询，返回原始值
		
		CommonDAO em = CommonDAO.getInstance();
		// Instantiating the class only to get its Class object means it must have a no-argument
		// constructor.
		Class c=Class.forName(clazz).newInstance().getClass();
		// The getter is "get" plus field exactly as given, so field must carry the getter's
		// capitalisation, e.g. "Name" for getName.
		Method method = c.getMethod("get"+field);
		// No matching record returns the raw cell text. A match whose getter returns null gives
		// "".
		Object object=em.load(c, name, value);
		if(object==null)
			return value;
		String result="";
		object=method.invoke(object);
		if(object!=null)
			result=object.toString();
		return result;
	}
	
	/**
	 * Matches on the first column of each refss row only; rows whose first entry is null are
	 * skipped.
	 */
	private int Find(String[][] refss, int n, String x){
		for(int i=0; i < n; i++){
			if(refss[i][0]!=null && refss[i][0].equals(x)) return i;
		}
		return -1;
	}
	
	/**
	 * 根据名称得到ref主键，多个值用"/"分隔时返回逗号连接的主键
	 * 
	 * @param value
	 * @return
	 */
	private String getRef(String value) {
		// A cell with no "/" splits into one piece and takes the single-value branch.
		String[] refStrings = value.split("/");
		AssetBaserefdataDAO dao = AssetBaserefdataDAO.getInstance();
		List<AssetBaserefdata> datas = null;
		
		if (refStrings.length == 1) {// 只有一个
			try {
				// A lookup error is logged and treated like no match, giving null.
				datas = dao.findByName(value);
			} catch (BugReportBaseException e) {
				e.printStackTrace();
			}
			if (datas == null || datas.size() == 0) {
				return null;
			} else {
				return datas.get(0).getBaserefdata_id();
			}
		} else {// 联合字段，指定多个值
			// The ids of the names that are found are joined with commas and unknown names are
			// dropped. For "A/B/C" with B unknown the result is "idA,idC"; if none match it is ""
			// rather than null.
			String refIds = "";

			for (String key : refStrings) {
				datas = null;
				try {
					datas = dao.findByName(key);
				} catch (BugReportBaseException e) {
					e.printStackTrace();
				}
				if (refIds.equals("")) {
					if (datas != null && datas.size() > 0) {
						refIds = datas.get(0).getBaserefdata_id();
					}
				} else {
					if (datas != null && datas.size() > 0) {
						refIds = refIds + "," + datas.get(0).getBaserefdata_id();
					}
				}
			}
			return refIds;
		}
	}

	/**
	 * Returns the id of the first enterprise found for the name, or null if none is found or the
	 * lookup fails.
	 */
	private String getEnt(String name) {
		AssetEntbaseInfoDAO dao = AssetEntbaseInfoDAO.getInstance();
		List<AssetEntbaseInfo> datas = null;
		try {
			datas = dao.findOneByName(name);
		} catch (BugReportBaseException e) {
			e.printStackTrace();
		}
		if (datas == null || datas.size() == 0) {
			return null;
		} else {
			return datas.get(0).getEnt_id();
		}
	}

	/**
	 * 工具方法，将字符串转为Double数值 空串或null返回defaultValue
	 * 
	 * @param arrays
	 * @param index
	 * @param defaultValue
	 * @return
	 */
	private double getDouble(ArrayList<String> arrays, int index,
			double defaultValue) {
		// The caller has already checked that index is inside the row. "3.5" gives 3.5; text that
		// does not parse gives defaultValue.
		String x = arrays.get(index);
		if (x == null || "".equals(x)) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(x);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 工具方法，将字符串转为int数值 空串或null返回defaultValue
	 * 
	 * @param arrays
	 * @param index
	 * @param defaultValue
	 * @return
	 */
	public static int getInt(ArrayList<String> arrays, int index,
			int defaultValue) {
		// Integer.parseInt rejects decimals, so a cell reading "12.0" yields defaultValue, not 12.
		String x = arrays.get(index);
		if (x == null || "".equals(x)) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(x);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 工具方法，将字符串转为Date型
	 * 
	 * @param arrays
	 * @param index
	 * @param format
	 * @return
	 */
	public static synchronized Date getDate(ArrayList<String> arrays, int index,
			String format) {
		// synchronized on the class guards both sdfMap and the shared formatter, because parse
		// mutates SimpleDateFormat state.
		String x = arrays.get(index);
		if (x == null || "".equals(x)) {
			return null;
		}
		SimpleDateFormat sdf = sdfMap.get(format);
		if (sdf == null) {
			try {
				// An invalid pattern returns null and is not cached, so it fails the same way on
				// every call.
				sdf = new SimpleDateFormat(format);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
			sdfMap.put(format, sdf);
		}
		try {
			// The default formatter is lenient and parse reads only a leading match, so
			// out-of-range days roll into the next month and trailing text is ignored.
			return sdf.parse(x);
		} catch (ParseException e) {
			// 日期格式不正确
			return null;
		}
	}

	/**
	 * 返回string在strings中的下标
	 * 
	 * @param strings
	 * @param n
	 * @param x
	 * @return
	 */
	int Find(String[] strings, int n, String x) {
		// Linear scan of the first n entries returning the first match; null entries are skipped,
		// and -1 means not found.
		for (int i = 0; i < n; i++) {
			if (strings[i] != null && strings[i].equals(x))
				return i;
		}
		return -1;
	}
}
