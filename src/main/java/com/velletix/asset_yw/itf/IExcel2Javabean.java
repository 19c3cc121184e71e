package com.velletix.asset_yw.itf;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现该接口，为导入Excel提供接口
 */

public interface IExcel2Javabean {
	/**
	 * Excel中获得的二维表格--对应相应的javabean
	 * 
	 * @param arrayList
	 *            二维表格数据
	 * @param nameCell
	 *            每一列的名字
	 * @param propertyName
	 *            每一列对应的bean成员名
	 * @param nameType
	 *            每一列对应成员的类型
	 * @param ModelName
	 *            bean 类名
	 * @return java.util.List bean类的表格。
	 * @throws InstantiationException
	 *             实例化异常
	 * @throws IllegalAccessException
	 *             无权访问异常
	 */
	public List<Object> Arrays2Javabean(ArrayList<ArrayList<String>> arrayList, String[] nameCell, String[] propertyName,
			String[] nameType, Class ModelName) throws InstantiationException, IllegalAccessException;
}
