/*
 * Tests ConnectionFactory against the test database wy, seeded before each test with two
 * reference-data rows. It covers a direct session, an unknown database name, and an HQL aggregate
 * run through TopsNormalDAO.
 */
package com.talsabex.j2eebase.model;

import static org.junit.Assert.*;

import com.talsabex.j2eebase.exception.BugReportBaseException;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.Test;

public class ConnectionFactoryTest {

	@Before
	public void setUp() throws Exception {
		TestDB.clean("TB_YW_BASEREFDATA");
		TestDB.sql("insert into TB_YW_BASEREFDATA (uuid, datacode, dataname) values (?, ?, ?)", "a1", "01", "泵");
		TestDB.sql("insert into TB_YW_BASEREFDATA (uuid, datacode, dataname) values (?, ?, ?)", "a2", "02", "阀");
	}

	@Test
	public void sessionReachesWy() throws Exception {
		Session session = ConnectionFactory.getInstance().getNewSession("wy");
		try {
			assertEquals(2, ((Number) session.createSQLQuery("select count(*) from TB_YW_BASEREFDATA").uniqueResult()).intValue());
		} finally {
			// This session comes straight from the factory rather than from the thread cache, so
			// the test closes it itself.
			session.close();
		}
	}

	@Test(expected = BugReportBaseException.class)
	public void unknownDatabaseThrows() throws Exception {
		// A connection name with no configuration must come back as BugReportBaseException.
		ConnectionFactory.getInstance().getNewSession("nosuchdb");
	}

	@Test
	public void groupConcatRunsInHql() throws Exception {
		Object names = TopsNormalDAO.getNewInstance("wy")
				.findByHQL("select group_concat(a.dataname) from AssetBaserefdata a").get(0);
		assertEquals("泵,阀", names);
	}
}
