/*
 * Reads and writes AssetEntbaseInfo enterprise records in the wy database through one
 * TopsNormalDAO held by a lazily built singleton. Criteria lookups clear the session after
 * listing, and HQL lookups are built by concatenation with single quotes doubled. Writes are
 * synchronized on the singleton. Two methods turn flat lists into trees by ent_id and parent_id,
 * changing the objects passed in.
 */
package com.velletix.asset_yw.EntInfoManage.model;

import cfg.DBName;

import com.talsabex.j2eebase.control.TopsJ2EEBaseControlV2;
import com.talsabex.j2eebase.exception.BugReportBaseException;
import com.talsabex.j2eebase.model.TopsNormalDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

public class AssetEntbaseInfoDAO extends TopsJ2EEBaseControlV2 {

	private static AssetEntbaseInfoDAO instance = null;

	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	public static synchronized AssetEntbaseInfoDAO getInstance() {
		if (instance == null) {
			instance = new AssetEntbaseInfoDAO();
		}
		return instance;
	}

	private TopsNormalDAO dao = null;

	/**
	 * BEAN的数据库操作对象DAO的构造函数，需要创建本DAO对象到哪个数据库，需要传入所在数据库的名称
	 *
	 */
	private AssetEntbaseInfoDAO() {
		// Every query and write of this class goes to the database named by DBName.
		dao = TopsNormalDAO.getNewInstance(DBName._DB_wy);
	}

	/**
	 * 转义字符串中的单引号，防止SQL注入
	 */
	private static String escapeSql(String value) {
		// Doubling keeps a value inside its quoted literal: O'Brien becomes O''Brien; null is
		// returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 查询出所有数据
	 *
	 */
	public List<AssetEntbaseInfo> findAll() throws BugReportBaseException {

		// No filter, so rows of every dr value are returned.
		return dao.findByHQL("from AssetEntbaseInfo");
	}

	/**
	 * 查询出dr为0的所有数据
	 *
	 */
	public List<AssetEntbaseInfo> findInfoAll() throws BugReportBaseException {
		Session session = dao.getSession();
		// dr is compared as the Double 0.0; clear then detaches the returned objects from the
		// session.
		Criteria c = session.createCriteria(AssetEntbaseInfo.class).add(Restrictions.eq("dr", new Double(0.0)));
		c.setCacheable(true);
		List<AssetEntbaseInfo> datas = c.list();
		session.clear();
		return datas;
	}

	/**
	 * 通过企业ID查询指定的AssetEntbaseInfo
	 *
	 * @param id 要查询的企业ID
	 * @return 企业ID为id的所有AssetEntbaseInfo对象列表
	 */
	public List<AssetEntbaseInfo> findOneByEntId(String id) throws BugReportBaseException {
		Session session = dao.getSession();
		// Returns a list that is empty when no ent_id matches.
		Criteria c = session.createCriteria(AssetEntbaseInfo.class).add(Restrictions.eq("ent_id", id));
		c.setCacheable(true);
		List<AssetEntbaseInfo> datas = c.list();
		session.clear();
		return datas;
	}

	/**
	 * 通过def1查询指定的AssetEntbaseInfo
	 *
	 * @param def1 要查询的def1值
	 * @return def1等于该值的所有AssetEntbaseInfo对象列表
	 */
	public List<AssetEntbaseInfo> findOneByDef1(String def1) throws BugReportBaseException {
		Session session = dao.getSession();
		Criteria c = session.createCriteria(AssetEntbaseInfo.class).add(Restrictions.eq("def1", def1));
		c.setCacheable(true);
		List<AssetEntbaseInfo> datas = c.list();
		session.clear();
		return datas;
	}

	/**
	 * 通过名字模糊查询企业信息
	 */
	public List<AssetEntbaseInfo> findOneByName(String name) throws BugReportBaseException {
		Session session = dao.getSession();
		Criteria c = session.createCriteria(AssetEntbaseInfo.class).add(
				Restrictions.like("ent_name", name, MatchMode.ANYWHERE));
		c.setCacheable(true);
		List<AssetEntbaseInfo> datas = c.list();
		session.clear();
		return datas;
	}

	/**
	 * 通过父节点的ID查询所有的AssetEntbaseInfo
	 *
	 * @param PID 父节点ID
	 * @return 父节点为PID的所有AssetEntbaseInfo对象列表
	 */
	public List<AssetEntbaseInfo> findByPid(String PID) throws BugReportBaseException {
		Session session = dao.getSession();
		// Returns only the direct children of PID, not deeper descendants.
		Criteria c = session.createCriteria(AssetEntbaseInfo.class).add(Restrictions.eq("parent_id", PID));
		c.setCacheable(true);
		List<AssetEntbaseInfo> datas = c.list();
		session.clear();
		return datas;
	}

	/**
	 * 在当前数据库中创建一个AssetEntbaseInfo
	 *
	 * @param one 要创建的AssetEntbaseInfo对象
	 * @throws BugReportBaseException
	 */
	public synchronized void create(AssetEntbaseInfo one) throws BugReportBaseException {
		// Synchronized on the singleton, so writes through this class run one at a time.
		dao.create(one);
	}

	/**
	 * 在当前数据库中删除指定的数据
	 *
	 * @param one 要删除的数据对象
	 * @throws BugReportBaseException
	 */
	public synchronized void del(AssetEntbaseInfo one) throws BugReportBaseException {
		dao.remove(one);
	}

	/**
	 * 在当前数据库中更新指定的数据
	 *
	 * @param one 数据的对象
	 * @throws BugReportBaseException
	 */
	public synchronized void motify(AssetEntbaseInfo one) throws BugReportBaseException {
		dao.saveChange(one);
	}

	/**
	 * 将列表转换成树的结构
	 *
	 * @param list 需要转换成树结构的节点列表
	 * @return 转换后的数据列表
	 */
	public List<AssetEntbaseInfo> ListToTreeList(List<AssetEntbaseInfo> list) throws BugReportBaseException {
		// Maps each node by ent_id (a duplicate id keeps the last node) so the parent lookups
		// below can find it; each parent_id must be non-null.
		Map<String, AssetEntbaseInfo> tempMap = new HashMap<String, AssetEntbaseInfo>();
		for (int i = 0; i < list.size(); i++) {
			tempMap.put(list.get(i).getEnt_id(), list.get(i));

		}

		// Backwards iteration keeps remove(i) from shifting unvisited entries. For [A(parent "0"),
		// B(parent the fixed id), C(parent B)], A is dropped, C goes under B, and [B] is returned;
		// the input list itself is changed.
		for (int i = (list.size() - 1); i >= 0; i--) {
			AssetEntbaseInfo node = list.get(i);
			if (node.getParent_id().equals("0")) { // 父ID为0的为根节点
				list.remove(i);
			} else if (!node.getParent_id().equals("8ac29b354665ad3201466af81d310003")) {// 父ID为该值的节点保留为顶层节点，其余挂到父节点下

				list.remove(i);
				AssetEntbaseInfo p = tempMap.get(node.getParent_id());
				if (p != null) {
					p.getChildren().add(node);
					p.setIsfather("1");
				}
			}
		}
		return list;
	}

	/**
	 * 将列表转换成树的结构
	 *
	 * @param list 需要转换成树结构的节点列表
	 * @return 转换后的数据列表
	 */
	public List<AssetEntbaseInfo> ListToAllTreeList(List<AssetEntbaseInfo> list) throws BugReportBaseException {
		// Same as the Baserefdata ToTree but without renaming: a copy map serves parent lookups
		// while the iterator removes attached nodes, and the nodes whose parent is not in the
		// input come back as roots in HashMap order.
		Map<String, AssetEntbaseInfo> tempMap = new HashMap<String, AssetEntbaseInfo>();
		Map<String, AssetEntbaseInfo> tempMap2 = new HashMap<String, AssetEntbaseInfo>();
		for (int i = 0; i < list.size(); i++) {
			tempMap.put(list.get(i).getEnt_id(), list.get(i));
		}

		tempMap2.putAll(tempMap);

		Iterator<java.util.Map.Entry<String, AssetEntbaseInfo>> it = tempMap.entrySet().iterator();
		while (it.hasNext()) {

			java.util.Map.Entry<String, AssetEntbaseInfo> entry = it.next();
			AssetEntbaseInfo node = entry.getValue();

			if (tempMap2.containsKey(node.getParent_id())) {
				it.remove();
				AssetEntbaseInfo p = tempMap2.get(node.getParent_id());
				if (p != null) {
					p.getChildren().add(node);
					p.setIsfather("1");
				}
			}
		}

		List<AssetEntbaseInfo> reList = new ArrayList<AssetEntbaseInfo>();
		for (AssetEntbaseInfo node : tempMap.values()) {
			reList.add(node);
		}

		return reList;
	}

	/**
	 * 根据企业编码查询AssetEntbaseInfo，匹配前9位或“前8位-第9位”的形式
	 *
	 * @param code 企业编码
	 * @return 匹配的AssetEntbaseInfo对象列表
	 */
	public List<AssetEntbaseInfo> FindByCode(String code) throws BugReportBaseException {

		// code needs at least 9 characters or substring throws. For "123456789X", ent_code must
		// equal '123456789' or '12345678-9'; the query is printed before it runs.
		System.out.println("from AssetEntbaseInfo where ent_code in ('" + escapeSql(code.substring(0, 9)) + "','"
				+ escapeSql(code.substring(0, 8)) + "-" + escapeSql(code.substring(8, 9)) + "')");

		return dao.findByHQL("from AssetEntbaseInfo where ent_code in ('" + escapeSql(code.substring(0, 9)) + "','"
				+ escapeSql(code.substring(0, 8)) + "-" + escapeSql(code.substring(8, 9)) + "')");

	}

}
