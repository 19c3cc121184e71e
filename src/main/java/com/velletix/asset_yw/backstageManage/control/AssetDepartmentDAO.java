/*
 * Serves AssetDepartment records from the DBName._DB_wy database through one lazily created shared
 * instance and its TopsNormalDAO. Every read except load keeps only rows with dr = 0. The Criteria
 * queries clear the session after listing. ToTree and ToTree2 turn a flat list from these queries
 * into a forest by linking each node under the list member its parentId names. create, del and
 * motify pass entities straight to the TopsNormalDAO and are synchronized on the shared instance.
 */
package com.velletix.asset_yw.backstageManage.control;

import cfg.DBName;

import com.talsabex.j2eebase.control.TopsJ2EEBaseControlV2;
import com.talsabex.j2eebase.exception.BugReportBaseException;
import com.talsabex.j2eebase.model.TopsNormalDAO;
import com.velletix.asset_yw.backstageManage.model.AssetDepartment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * AssetDepartment DAO
 */
public class AssetDepartmentDAO extends TopsJ2EEBaseControlV2{
	private static AssetDepartmentDAO instance = null;
	/**
	 * get the instance of AssetDepartmentDAO
	 */
	public static synchronized AssetDepartmentDAO getInstance() {
		// The synchronized check means concurrent first calls still create the instance at most
		// once.
		if (instance == null)
			instance = new AssetDepartmentDAO();
		return instance;
	}

	private TopsNormalDAO dao = null;
	private AssetDepartmentDAO() {
		// Every query and write of this class goes through this one helper.
		dao = TopsNormalDAO.getNewInstance(DBName._DB_wy);
	}

	/**
	 * escape a value for use inside a quoted HQL literal
	 */
	private static String escapeHql(String value) {
		if (value == null)
			return null;
		// For example "O'Neil" becomes "O''Neil"; a null input returns null, which string
		// concatenation then writes as the text null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

    /**
     * find all undeleted AssetDepartments ordered by entCode
     * @return AssetDepartment
     */
	public List<AssetDepartment> findALL() throws BugReportBaseException {
        Session session = dao.getSession();
        // The query is marked cacheable and ordered by entCode ascending.
        Criteria c = session.createCriteria(AssetDepartment.class).add(Restrictions.eq("dr", 0)).addOrder(Order.asc("entCode"));
        c.setCacheable(true);
        List<AssetDepartment> departments = c.list();
        // Clearing detaches the loaded departments, so later changes to them are not tracked by
        // this session.
        session.clear();
        return departments;
	}
	
	public List<AssetDepartment> findAllCom() throws BugReportBaseException {
	  Session session = dao.getSession();
	  // Adds def10 compared with the string "0"; unlike findALL() the result has no ordering.
	  Criteria c = session.createCriteria(AssetDepartment.class).add(Restrictions.eq("dr", 0))
	  
	          .add(Restrictions.eq("def10", "0"));
	  c.setCacheable(true);
	  List<AssetDepartment> departments = c.list();
	  session.clear();
	  return departments;
	}
	
	public List<AssetDepartment> findAllCom2() throws BugReportBaseException {
	  Session session = dao.getSession();
	  // Keeps only the dr filter and applies no ordering.
	  Criteria c = session.createCriteria(AssetDepartment.class).add(Restrictions.eq("dr", 0));
	  c.setCacheable(true);
	  List<AssetDepartment> departments = c.list();
	  session.clear();
	  return departments;
	}
	
	public List<AssetDepartment> findALL(String fatherID) throws BugReportBaseException {
		String hql="from AssetDepartment where dr=0";
		// A null or empty fatherID skips the parent filter, so every undeleted department is
		// returned.
		if(fatherID!= null&&!fatherID.equals("")){
			hql+="and parentId='"+escapeHql(fatherID)+"'";
		}
		return dao.findByHQL(hql+" order by entCode");
	}
	
	/**
     * find AssetDepartments by parent id and type
     * @param fatherID parent id
     * @param type def10 value
     * @return AssetDepartment
     */
	public List<AssetDepartment> findALL(String fatherID,String type) throws BugReportBaseException {
		String hql="from AssetDepartment where dr=0";
		if(fatherID!= null&&!fatherID.equals("")){
			hql+="and parentId='"+escapeHql(fatherID)+"'";
		}
		// Each filter applies only when its argument is non-empty; with both empty the query is
		// the same as in findALL(String).
		if(type!= null&&!type.equals("")){
			hql+="and def10='"+escapeHql(type)+"'";
		}
		return dao.findByHQL(hql+" order by entCode");
	}
	
	
	public AssetDepartment findNameById(String id) throws BugReportBaseException{
		// Returns the first match, or null when no undeleted department has that uuid.
		List<AssetDepartment> ones = dao.findByHQL("from AssetDepartment where dr=0 and uuid='" + escapeHql(id) + "'");
		if (ones.size() > 0) {
			return ones.get(0);
		}
		else
			return null;
	}
	
	/**
	 * Indexes nodes by uuid and moves every node whose parentId is another node's uuid into that
	 * node's children. Example: A(uuid a, parent x) and B(uuid b, parent a) give [A] with B as its
	 * child and isfather "1", since x is not in the list.
	 */
	public List<AssetDepartment> ToTree(List<AssetDepartment> result)throws BugReportBaseException {
		Map<String, AssetDepartment> tempMap = new HashMap<String, AssetDepartment>();
		Map<String, AssetDepartment> tempMap2 = new HashMap<String, AssetDepartment>();
		for (int i = 0; i < result.size(); i++) {
			tempMap.put(result.get(i).getUuid(), result.get(i));
		}
		// The copy keeps every node findable as a parent even after it is removed from tempMap as
		// someone's child.
		tempMap2.putAll(tempMap);
		Iterator<Map.Entry<String, AssetDepartment>> it = tempMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, AssetDepartment> entry = it.next();
			AssetDepartment node = entry.getValue();
			if (tempMap2.containsKey(node.getParentId())) {
				// Removing through the iterator drops the entry during the loop without a
				// ConcurrentModificationException.
				it.remove();
				AssetDepartment p = tempMap2.get(node.getParentId());

				if (p != null) {
					// Children are appended to whatever list the parent already holds.
					p.getChildren().add(node);
					p.setIsfather("1");
				}
			}
		}
		List<AssetDepartment> reList = new ArrayList<AssetDepartment>();
		// What remains has no parent in the list; the order follows HashMap iteration, not input
		// or entCode order.
		for (AssetDepartment node : tempMap.values()) {
			reList.add(node);
		}
		return reList;
	}
	
	 public synchronized void create(AssetDepartment one)
	      throws BugReportBaseException {
	    dao.create(one);
	  }
	 /**
	     * delete one department
	     * @param one
	     */
	  public synchronized void del(AssetDepartment one) throws BugReportBaseException {
	    dao.remove(one);
	  }
	  
	  /**
	   * Unlike findNameById there is no dr filter, so deleted rows match too; the list is empty
	   * when nothing matches.
	   */
	  public List<AssetDepartment> load(String id) throws BugReportBaseException{
		    return dao.findByHQL("from AssetDepartment where uuid='"+ escapeHql(id)+"'");	    
		  }
	  
	  public synchronized void motify(AssetDepartment one)
		      throws BugReportBaseException {
		    dao.saveChange(one);
		  }
	  
	  /**
	   * Works like ToTree but indexes nodes by def1, so a node's parentId must hold its parent's
	   * def1 value to be linked.
	   */
	  public List<AssetDepartment> ToTree2(List<AssetDepartment> result)throws BugReportBaseException {
	    Map<String, AssetDepartment> tempMap = new HashMap<String, AssetDepartment>();
	    Map<String, AssetDepartment> tempMap2 = new HashMap<String, AssetDepartment>();
	    for (int i = 0; i < result.size(); i++) {
	      tempMap.put(result.get(i).getDef1(), result.get(i));
	    }
	    tempMap2.putAll(tempMap);
	    Iterator<Map.Entry<String, AssetDepartment>> it = tempMap.entrySet().iterator();
	    while (it.hasNext()) {
	      Map.Entry<String, AssetDepartment> entry = it.next();
	      AssetDepartment node = entry.getValue();
	      if (tempMap2.containsKey(node.getParentId())) {
	        it.remove();
	        AssetDepartment p = tempMap2.get(node.getParentId());

	        if (p != null) {
	          p.getChildren().add(node);
	          p.setIsfather("1");
	        }
	      }
	    }
	    List<AssetDepartment> reList = new ArrayList<AssetDepartment>();
	    for (AssetDepartment node : tempMap.values()) {
	      reList.add(node);
	    }
	    return reList;
	  }
	  
}
