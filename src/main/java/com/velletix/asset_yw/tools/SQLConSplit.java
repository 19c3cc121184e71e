/*
 * Builds a SQL IN-list literal from a collection of strings, quoting each value and doubling any
 * single quote inside it.
 */
package com.velletix.asset_yw.tools;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/*
 * 封装sql in 的条件 Set<String> c={"123","456"} ==> ('123','456')
 * 
 */
public class SQLConSplit {
	/*
	 * 条件的set 转 sql字符串，值中的单引号会被转义
	 * 
	 * 
	 * @param c
	 * 
	 * @return
	 */
	public static String SQLcon(Collection<String> c) {
		StringBuffer result = new StringBuffer();
		Iterator<String> it = c.iterator();
		// An empty collection gives "()".
		result.append("(");
		while (it.hasNext()) {
			// String.valueOf turns a null element into 'null'; "a'b" becomes 'a''b'.
			String one = String.valueOf(it.next()).replace("'", "''");
			if (!it.hasNext()) {// 最后一个
				result.append("'" + one + "'");
			} else {
				result.append("'" + one + "',");
			}
		}
		result.append(")");
		return result.toString();

	}

	public static void main(String[] args) {
		// HashSet iteration order is not fixed, so the printed list order may vary.
		Set c = new HashSet();
		c.add("123");
		c.add("unqjedqsu");
		System.out.println(SQLcon(c));
	}
}
