/*
 * Checks that DataConnectTool fails cleanly for each supported database type and rejects an
 * unknown one, and that SQLConSplit builds quoted IN lists.
 */
package com.velletix.asset_yw.tools;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void driversLoadAndClosedPortAnswersFailure() throws Exception {
		for (String type : new String[] { "Oracle", "Sql Server", "DB2" }) {
			DataConnectTool tool = new DataConnectTool("wy", "127.0.0.1", "u", "p", type);
			assertEquals(type, "数据库连接失败，请确认配置是否正确", tool.getConnecttion());
			assertNull(tool.Conn);
		}
	}

	@Test(expected = Exception.class)
	public void unknownTypeThrows() throws Exception {
		new DataConnectTool("wy", "127.0.0.1", "u", "p", "MySQL");
	}

	@Test
	public void sqlInList() {
		// Single quotes are doubled, and an empty list gives "()".
		assertEquals("('a''b','c')", SQLConSplit.SQLcon(Arrays.asList("a'b", "c")));
		assertEquals("()", SQLConSplit.SQLcon(new ArrayList<String>()));
	}
}
