/*
 * Plain JUnit checks, without the AppTest base, of VersionUtils.compare and
 * User.convertToReadable.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wl.earnmoney.type.User;
import com.wl.earnmoney.util.VersionUtils;

import org.junit.Test;

/** Rules the screens rest on: version comparison and readable coin amounts. */
public class RulesUtilTest {

	/** VersionUtils: numbers compared as numbers; a prefix is lower; a word piece above any number; nulls lowest. */
	@Test
	public void versionsCompare() {
		VersionUtils v = new VersionUtils();
		assertEquals(0, v.compare("2.3", "2.3"));
		// A shorter version that is a prefix of the other compares lower, with exactly -1.
		assertEquals(-1, v.compare("2.8", "2.8.1"));
		assertEquals(1, v.compare("2.8.1", "2.8"));
		assertTrue(v.compare("2.10", "2.9") > 0);
		assertTrue(v.compare("2.beta", "2.9") > 0);
		// "01" sorts below "1" although both are numerically 1, so leading zeros change the order.
		assertTrue(v.compare("2.01", "2.1") < 0);
		assertEquals(-1, v.compare(null, "1.0"));
		assertEquals(1, v.compare("1.0", null));
		assertEquals(0, v.compare(null, null));
	}

	/** User.convertToReadable: below 1000 as is, else in 万 with up to two decimals. */
	@Test
	public void coinsReadable() {
		User u = new User();
		assertEquals("999", u.convertToReadable(999));
		// 2258840 / 10000 = 225.884, shown as "225.88万" with two decimals.
		assertEquals("225.88万", u.convertToReadable(2258840));
	}
}
