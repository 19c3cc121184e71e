/*
 * Reads, writes and clears rows of TB_SYSTEM_LOG through one shared TopsNormalDAO on
 * DBName._DB_wy. querylogs filters TbSystemLog entities with Hibernate Criteria, and create
 * persists one entity. Save writes a whole collection as a single multi-row SQL insert built by
 * hand. clean empties the table with TRUNCATE.
 */
package com.velletix.asset_yw.backstageManage.control;

import cfg.DBName;

import com.talsabex.j2eebase.control.TopsJ2EEBaseControlV2;
import com.talsabex.j2eebase.exception.BugReportBaseException;
import com.talsabex.j2eebase.model.TopsNormalDAO;
import com.velletix.asset_yw.backstageManage.model.TbSystemLog;
import com.velletix.asset_yw.tools.DateFormatConvsion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

public class LogDAO extends TopsJ2EEBaseControlV2 {
  private static LogDAO instance = null;

  /**
   * get the instance of LogDAO
   */
  public static synchronized LogDAO getInstance() {
    // Synchronized lazy creation gives one instance even under concurrent first calls.
    if (instance == null)
      instance = new LogDAO();
    return instance;
  }

  private TopsNormalDAO dao = null;

  private LogDAO() {
    dao = TopsNormalDAO.getNewInstance(DBName._DB_wy);
  }

  /**
   * find logs by condition
   * 
   * @param 条件参数
   * @return logs
   */
  public List<TbSystemLog> querylogs(String username, String module,String useract, Date date1,
      Date date2) throws BugReportBaseException {
    List<TbSystemLog> items = new ArrayList<TbSystemLog>();
    Session session = dao.getSession();
    Criteria c = session.createCriteria(TbSystemLog.class);
    // Each non-empty text argument becomes a substring match, so username "adm" finds "sysadmin".
    if (username != null && !username.equals(""))
      c = c.add(Restrictions.like("username", username, MatchMode.ANYWHERE));
    if (useract != null && !useract.equals(""))
      c =c.add(Restrictions.like("useract", useract, MatchMode.ANYWHERE));
    if (module != null && !module.equals(""))
      c =c.add(Restrictions.like("module", module, MatchMode.ANYWHERE));
    // Both dates give an inclusive range on actTime; a single date gives an open-ended bound; with
    // neither, time is not filtered.
    if (date1 != null && date2 != null)
      c.add(Restrictions.between("actTime", date1, date2));
    else if (date1 != null)
      c.add(Restrictions.ge("actTime", date1));
    else if (date2 != null)
      c.add(Restrictions.le("actTime", date2));
    c.setCacheable(true);
    items = c.list();
    // Clearing detaches the returned logs from the session after the cacheable query has run.
    session.clear();
    return items;
  }

  /**
   * 清空日志
   * 
   * @return
   * @throws BugReportBaseException
   */
  public synchronized boolean clean() throws BugReportBaseException {
    // Returns whatever executeSql reports; every row is removed in one statement.
    return dao.executeSql("TRUNCATE TABLE TB_SYSTEM_LOG");
  }

  /**
   * create one log
   * 
   * @param one
   */
  public synchronized void create(TbSystemLog one)
      throws BugReportBaseException {
    // The DAO's current session is passed explicitly to the create call.
    dao.create(one, dao.getSession());
  }

  /**
   * writes the logs with one batch insert statement and reports the elapsed time
   */
  public synchronized void Save(Collection<TbSystemLog> ones)
      throws BugReportBaseException {
    long t1 = System.currentTimeMillis();

    StringBuffer sql = new StringBuffer();

    // This column order must match the order in which each row's values are appended below.
    sql
        .append("insert into TB_SYSTEM_LOG (uuid, username, useract, module, ip, act_time) VALUES ");

    Iterator<TbSystemLog> it = ones.iterator();
    while (it.hasNext()) {
      TbSystemLog one = it.next();

      // Only the last row goes without a trailing comma, so two logs produce "(...),(...)".
      if (!it.hasNext())
        sql.append("('" + one.getUuid() + "'" + "," + "'"
            + one.getUsername() + "'" + "," + "'" + one.getUseract() + "'"
            + "," + "'" + one.getModule() + "'" +
            "," + "'" + one.getIp() + "'" + "," + "'"
            + DateFormatConvsion.dateToStrLong(one.getActTime()) + "'" + ")");
      else
        sql.append("('" + one.getUuid() + "'" + "," + "'"
            + one.getUsername() + "'" + "," + "'" + one.getUseract() + "'"
            + "," + "'" + one.getModule() + "'" +
            "," + "'" + one.getIp() + "'" + "," + "'"
            + DateFormatConvsion.dateToStrLong(one.getActTime()) + "'" + ")"
            + ",");
    }

    dao.executeSql(sql.toString());

    // Prints the count and the elapsed milliseconds. An empty collection leaves the statement
    // ending at VALUES, which the database rejects.
    System.out
        .println(ones.size() + "条日志入库累计耗时为：" + (System.currentTimeMillis() - t1) + "毫秒");
  }
}
