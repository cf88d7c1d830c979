/*
 * Checks Result.parse against three kinds of server reply without any network: a plain JSON
 * object, the same kind of object wrapped as a quoted JSON string, and text that is not JSON.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wl.earnmoney.type.Result;

import org.junit.Test;

public class RulesTest extends AppTest {

	/** Result.parse: plain and quoted answers, status -1, and text that is no answer. */
	@Test
	public void resultParse() {
		Result ok = Result.parse("{\"status\":1,\"msg\":\"好\",\"dayScore\":30,\"dayMakeNum\":2}");
		assertTrue(ok.isSus());
		assertEquals("好", ok.getMsg());
		assertEquals(30, ok.getDayScore());
		assertEquals(2, ok.getDayMakeNum());
		// The reply is a JSON string whose content is the escaped object, and its status -1 is
		// what isUnLogin reports.
		Result quoted = Result.parse("\"{\\\"status\\\":-1,\\\"msg\\\":\\\"请先登录\\\"}\"");
		assertTrue(quoted.isUnLogin());
		assertEquals("请先登录", quoted.getMsg());
		Result bad = Result.parse("<html>502</html>");
		// Unparseable text gives a Result that is neither success nor logged out, not an
		// exception.
		assertFalse(bad.isSus() || bad.isUnLogin());
	}
}
