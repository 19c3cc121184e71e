package com.velletix.asset_yw.backstageManage.control;

import cfg.DBName;

import com.talsabex.j2eebase.control.TopsJ2EEBaseControlV2;
import com.talsabex.j2eebase.exception.BugReportBaseException;
import com.talsabex.j2eebase.model.TopsNormalDAO;
import com.velletix.asset_yw.backstageManage.model.TbSystemMsg;

import java.util.List;

/**
 * TbSystemMsg DAO
 */
public class MsgDAO extends TopsJ2EEBaseControlV2 {
	private static MsgDAO instance = null;

	/**
	 * get the instance of MsgDAO
	 */
	public static synchronized MsgDAO getInstance() {
		// Same lazy, synchronized single instance as the other DAOs.
		if (instance == null)
			instance = new MsgDAO();
		return instance;
	}

	private TopsNormalDAO dao = null;

	private MsgDAO() {
		dao = TopsNormalDAO.getNewInstance(DBName._DB_wy);
	}


	  /**
	     * find TbSystemMsgs, optionally filtered by read state
	     * 
	     * @param state isread value
	     * @return TbSystemMsgs
	     */
	    public List<TbSystemMsg> findAll(String state)
	    throws BugReportBaseException {
	
	      
	      String hql="from TbSystemMsg";
	      // Null or empty state returns all messages. Quotes and backslashes are doubled as in
	      // escapeHql.
	      if (state != null && !state.equals(""))
	        hql +=" where isread='"+state.replace("\\", "\\\\").replace("'", "''")+"'";
	      // Groups messages by isread, newest first within each group.
	      hql += " order by isread,createTime desc";
	      return dao.findByHQL(hql);
	    }
	 

	/**
	 * create one message
	 * 
	 * @param one
	 */
	public synchronized void create(TbSystemMsg one)
			throws BugReportBaseException {
		dao.create(one);
	}

	/**
	 * delete one message
	 * 
	 * @param one
	 */
	public synchronized void del(TbSystemMsg one) throws BugReportBaseException {
		dao.remove(one);
	}
	  /**
	   * 根据id查找SystemMsg
	   * 
	   * @param id
	   * @return
	   * @throws BugReportBaseException
	   */
	  public TbSystemMsg load(String id) 
	    throws BugReportBaseException {
	    // Looks up the message by primary key.
	    return (TbSystemMsg) dao.findByPrimaryKey(TbSystemMsg.class,id);
	  }
	/**
	 * modify one message
	 * 
	 * @param one
	 */
	public synchronized void motify(TbSystemMsg one)
			throws BugReportBaseException {
		dao.saveChange(one);
	}
}
