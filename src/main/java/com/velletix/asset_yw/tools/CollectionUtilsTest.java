/*
 * Prints the results of Commons Collections set operations on two fixed three-element lists that
 * share only "aaa". Each result is sorted before printing, so the output order is stable.
 */
package com.velletix.asset_yw.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

public class CollectionUtilsTest {
	public static void main(String[] args) {
		List<String> aList = new ArrayList();
		aList.add("aaa");
		aList.add("bbb");
		aList.add("ccc");

		List<String> bList = new ArrayList();
		bList.add("aaa");
		bList.add("ddd");
		bList.add("eee");
 
		// With A = aaa, bbb, ccc and B = aaa, ddd, eee: union gives five elements, intersection
		// only aaa, disjunction the four unshared ones, and subtract bbb and ccc.
		Collection<String> unionList = CollectionUtils.union(aList, bList);
		Collection<String> intersectionList = CollectionUtils.intersection(aList, bList);
		boolean isContained = CollectionUtils.containsAny(aList, bList);
		Collection<String> disjunctionList = CollectionUtils.disjunction(aList, bList);
		Collection<String> subtractList = CollectionUtils.subtract(aList, bList);

		// The casts depend on these CollectionUtils results being List instances; any other
		// collection type would throw ClassCastException here.
		Collections.sort((List) unionList);
		Collections.sort((List) intersectionList);
		Collections.sort((List) disjunctionList);
		Collections.sort((List) subtractList);
 
		System.out.println("A: " + ArrayUtils.toString(aList.toArray()));
		System.out.println("B: " + ArrayUtils.toString(bList.toArray()));
		System.out.println("A has one of B? : " + isContained);
		System.out.println("并集 Union(A, B): " + ArrayUtils.toString(unionList.toArray()));
		System.out.println("交集 Intersection(A, B): " + ArrayUtils.toString(intersectionList.toArray()));
		System.out.println("交集的补集 Disjunction(A, B): " + ArrayUtils.toString(disjunctionList.toArray()));
		System.out.println("集合相减 Subtract(A, B): " + ArrayUtils.toString(subtractList.toArray()));
	}
}
