/*
 * Reads and writes AssetBaserefdata records in the wy database through one TopsNormalDAO held by a
 * lazily built singleton, and reshapes result lists into parent/child trees. Lookups either run
 * Hibernate Criteria on the DAO's session and clear that session after listing, or pass the DAO an
 * HQL or SQL string built by concatenation, with single quotes doubled by escapeSql. Create,
 * delete and update are synchronized on the singleton and delegate to the DAO. ToTree and
 * ListToTreeList change the objects passed in by attaching children, and ToTree also renames them.
 */
package com.velletix.asset_yw.EntInfoManage.model;

import cfg.DBName;

import com.talsabex.j2eebase.control.TopsJ2EEBaseControlV2;
import com.talsabex.j2eebase.exception.BugReportBaseException;
import com.talsabex.j2eebase.model.DataPage;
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

public class AssetBaserefdataDAO extends TopsJ2EEBaseControlV2 {

	/**
	 * Built on the first getInstance call; synchronization keeps concurrent first calls from
	 * making two.
	 */
	private static AssetBaserefdataDAO instance = null;

	public static synchronized AssetBaserefdataDAO getInstance() {
		if (instance == null) {
			instance = new AssetBaserefdataDAO();
		}
		return instance;
	}

	private TopsNormalDAO dao = null;

	/**
	 * BEAN的数据库操作对象DAO的构造函数，需要创建本DAO对象到哪个数据库，需要传入所在数据库的名称
	 */
	private AssetBaserefdataDAO() {
		// Binds every query and write of this class to the database named by DBName.
		dao = TopsNormalDAO.getNewInstance(DBName._DB_wy);
	}

	/**
	 * 转义字符串中的单引号，防止SQL注入
	 */
	private static String escapeSql(String value) {
		// Doubling keeps a value inside its quoted literal: O'Brien becomes O''Brien. Null is
		// returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 通过SQL语句按类型编码查询BASEREFDATA得到分页数据。
	 * @param type_id 类型编码
	 * @param type_name 数据名称（模糊匹配，为空时不过滤）
	 * @param ipage 请求页码
	 * @param pagesize 每页数据量
	 * @return 返回一个DataPage类型表示的分页数据
	 */
	public DataPage search(String type_id, String type_name, int ipage, int pagesize) throws BugReportBaseException {
		// Joins data rows to their type by basereftype_uuid and selects only rows whose type
		// basecode equals type_id; just uuid and dataname are returned.
		String sql = "select a.uuid,a.dataname from TB_YW_BASEREFTYPE t,TB_YW_BASEREFDATA a where "
				+ " a.basereftype_uuid=t.uuid and t.basecode='" + escapeSql(type_id) + "'";
		// The name filter is added only for non-empty input; the surrounding % signs match the
		// text anywhere in dataname.
		if (type_name != null && !"".equals(type_name)) {
			sql = sql + " and dataname like '%" + escapeSql(type_name) + "%'";
		}
		sql += " order by datacode";
		// Paging by ipage and pagesize is done entirely by the DAO's findPageBySQL.
		return dao.findPageBySQL(sql, "", ipage, pagesize);
	}

	/**
	 * 查询出所有数据
	 * @return BASEREFDATA对象列表
	 * @throws BugReportBaseException
	 */
	public List<AssetBaserefdata> findAll() throws BugReportBaseException {
		Session session = dao.getSession();
		Criteria c = session.createCriteria(AssetBaserefdata.class);
		c.setCacheable(true);
		List<AssetBaserefdata> datas = c.list();
		// Clearing evicts every loaded object from the session, so the returned objects are
		// detached and later changes to them are not flushed automatically.
		session.clear();
		return datas;
	}

	/**
	 * 通过类型ID查询BASEREFDATA
	 * @param typeID 要查询的类型ID
	 * @return 该类型的所有BASEREFDATA对象列表
	 */
	public List<AssetBaserefdata> findAllByTypeID(String typeID) throws BugReportBaseException {
		Session session = dao.getSession();
		// Exact match on basereftype_id; cacheable and clear work as in findAll.
		Criteria c = session.createCriteria(AssetBaserefdata.class).add(Restrictions.eq("basereftype_id", typeID));
		c.setCacheable(true);
		List<AssetBaserefdata> datas = c.list();
		session.clear();
		return datas;
	}

	/**
	 * 通过编码得到数据字典
	 */
	public List<AssetBaserefdata> findDataByTypeCode(String code) throws BugReportBaseException {
		// Matches datacode exactly; the order by is over rows that share that one code.
		return dao.findByHQL("from AssetBaserefdata where datacode='" + escapeSql(code) + "' order by datacode");
	}

	/**
	 * 通过名字查询BASEREFDATA
	 * @param dataname 名称
	 * @return 名称包含dataname的所有BASEREFDATA对象列表
	 */
	public List<AssetBaserefdata> findByName(String dataname) throws BugReportBaseException {
		Session session = dao.getSession();
		Criteria c = session.createCriteria(AssetBaserefdata.class).add(
				Restrictions.like("dataname", dataname, MatchMode.ANYWHERE));
		c.setCacheable(true);
		List<AssetBaserefdata> datas = c.list();
		session.clear();
		return datas;
	}

	/**
	 * 在当前数据库中创建一个AssetBaserefdata
	 * @param one 要创建的AssetBaserefdata对象
	 * @throws BugReportBaseException
	 */
	public synchronized void create(AssetBaserefdata one) throws BugReportBaseException {
		// Synchronized on the singleton, so writes through this class run one at a time.
		dao.create(one);
	}

	/**
	 * 在当前数据库中删除指定的数据
	 * @param one 要删除的数据对象
	 * @throws BugReportBaseException
	 */
	public synchronized void del(AssetBaserefdata one) throws BugReportBaseException {
		dao.remove(one);
	}

	/**
	 * 通过主键ID加载AssetBaserefdata数据。
	 * @param id 主键
	 * @return 该AssetBaserefdata的List类型
	 */
	public List<AssetBaserefdata> load(String id) throws BugReportBaseException {
		Session session = dao.getSession();
		// Returns a list rather than one object; it is empty when no baserefdata_id matches.
		Criteria c = session.createCriteria(AssetBaserefdata.class).add(Restrictions.eq("baserefdata_id", id));
		c.setCacheable(true);
		List<AssetBaserefdata> datas = c.list();
		session.clear();
		return datas;
	}

	/**
	 * 通过名称以及类型加载AssetBaserefdata数据。
	 * @param name,type
	 * @return 该AssetBaserefdata的List类型
	 */
	public List<AssetBaserefdata> loadByName(String name, String type) throws BugReportBaseException {
		// Both dataname and basereftype_id must match exactly.
		return dao.findByHQL("from AssetBaserefdata where dataname='" + escapeSql(name) + "' and basereftype_id='"
				+ escapeSql(type) + "'");
	}

	/**
	 * 通过编码加载AssetBaserefdata数据。
	 * @param code 编码
	 * @return 该AssetBaserefdata的List类型
	 */
	public List<AssetBaserefdata> loadByCode(String code) throws BugReportBaseException {
		// Despite the parameter name, compares against baserefdata_id, the same field load uses.
		return dao.findByHQL("from AssetBaserefdata where baserefdata_id='" + escapeSql(code) + "'");
	}

	/**
	 * 在当前数据库中更新指定的数据
	 * @param one 数据的对象
	 * @throws BugReportBaseException
	 */
	public synchronized void motify(AssetBaserefdata one) throws BugReportBaseException {
		dao.saveChange(one);
	}

	/**
	 * 将列表转换成树的结构
	 * @param result 需要转换成树结构的节点列表
	 * @return 转换后的数据列表
	 */
	public List<AssetBaserefdata> ToTree(List<AssetBaserefdata> result) throws BugReportBaseException {
		// First pass prefixes each name with its code, e.g. code "01", name "Cash" gives "01
		// Cash"; the input objects are changed, so a second call prefixes again. Duplicate ids
		// keep the last node.
		Map<String, AssetBaserefdata> tempMap = new HashMap<String, AssetBaserefdata>();
		Map<String, AssetBaserefdata> tempMap2 = new HashMap<String, AssetBaserefdata>();
		for (int i = 0; i < result.size(); i++) {
			result.get(i).setDataname(result.get(i).getDatacode() + " " + result.get(i).getDataname());
			tempMap.put(result.get(i).getBaserefdata_id(), result.get(i));
		}
		// tempMap2 stays complete for parent lookups while entries are removed from tempMap
		// through the iterator, so only nodes whose parent is absent from the input remain as
		// roots.
		tempMap2.putAll(tempMap);
		Iterator<java.util.Map.Entry<String, AssetBaserefdata>> it = tempMap.entrySet().iterator();
		while (it.hasNext()) {
			java.util.Map.Entry<String, AssetBaserefdata> entry = it.next();
			AssetBaserefdata node = entry.getValue();
			if (tempMap2.containsKey(node.getParent_id())) {
				it.remove();
				AssetBaserefdata p = tempMap2.get(node.getParent_id());
				if (p != null) {
					// A node whose parent is in the input is attached there and the parent is
					// flagged "1"; children follow HashMap iteration order, not input order.
					p.getChildren().add(node);
					p.setIsfather("1");
				}
			}
		}
		List<AssetBaserefdata> reList = new ArrayList<AssetBaserefdata>();
		// The roots come back in HashMap order.
		for (AssetBaserefdata node : tempMap.values()) {
			reList.add(node);
		}
		return reList;
	}

	/**
	 * Only nodes with parent_id "-1" stay in the list; every other node is removed and attached to
	 * its parent, or dropped when that parent is not in the list. The input list itself is
	 * modified and returned, and each parent_id must be non-null.
	 */
	public List<AssetBaserefdata> ListToTreeList(List<AssetBaserefdata> list) throws BugReportBaseException {
		Map<String, AssetBaserefdata> tempMap = new HashMap<String, AssetBaserefdata>();
		for (int i = 0; i < list.size(); i++) {
			tempMap.put(list.get(i).getBaserefdata_id(), list.get(i));
		}
		// Walking backwards lets remove(i) run without shifting unvisited indices; children
		// therefore attach in reverse input order, e.g. [root, a, b] gives root children [b, a].
		for (int i = (list.size() - 1); i >= 0; i--) {
			AssetBaserefdata node = list.get(i);
			if (!node.getParent_id().equals("-1")) {
				list.remove(i);
				AssetBaserefdata p = tempMap.get(node.getParent_id());
				if (p != null) {
					p.getChildren().add(node);
				}
			}
		}
		return list;
	}

	public List<AssetBaserefdata> findForDouble(String typeID, String dataname, String code)
			throws BugReportBaseException {
		Session session = dao.getSession();
		Criteria c = session.createCriteria(AssetBaserefdata.class).add(Restrictions.eq("basereftype_id", typeID));
		// Within the given type, returns rows whose dataname equals dataname or whose datacode
		// equals code.
		c = c.add(Restrictions.or(Restrictions.eq("dataname", dataname), Restrictions.eq("datacode", code)));
		c.setCacheable(true);
		List<AssetBaserefdata> datas = c.list();
		session.clear();
		return datas;
	}

	/* 查询编码以ZSLX开头的数据 */
	public List<AssetBaserefdata> findProp() throws BugReportBaseException {
		// Prefix match on datacode using the fully qualified entity name.
		return dao
				.findByHQL("from com.velletix.asset_yw.EntInfoManage.model.AssetBaserefdata where datacode like 'ZSLX%'");
	}

}
