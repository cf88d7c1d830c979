package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.net.request.PostStringRequest;
import com.wl.earnmoney.type.Result;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class RulesTest extends AppTest {

	/** Result.parse: plain and quoted answers, status -1, and text that is no answer. */
	@Test
	public void resultParse() {
		Result ok = Result.parse("{\"status\":1,\"msg\":\"好\",\"dayScore\":30,\"dayMakeNum\":2}");
		assertTrue(ok.isSus());
		assertEquals("好", ok.getMsg());
		assertEquals(30, ok.getDayScore());
		assertEquals(2, ok.getDayMakeNum());
		Result quoted = Result.parse("\"{\\\"status\\\":-1,\\\"msg\\\":\\\"请先登录\\\"}\"");
		assertTrue(quoted.isUnLogin());
		assertEquals("请先登录", quoted.getMsg());
		Result bad = Result.parse("<html>502</html>");
		assertFalse(bad.isSus() || bad.isUnLogin());
	}

	/** buildRequestSignData: the server accepts the app's sign and refuses it once a value is changed. */
	@Test
	public void tamperedSignRefused() throws Exception {
		CommonNet net = new CommonNet();
		Map<String, String> params = new HashMap<String, String>();
		params.put("qq", "1");
		params.put("phonenumber", "2");
		params.put("sign", net.buildRequestSignData(params));
		Answer signed = new Answer();
		net.findPassword("1", "2", signed, signed);
		assertEquals("没有找到QQ和手机号都匹配的账户", signed.await().getMsg());
		params.put("qq", "3");
		Answer tampered = new Answer();
		app.getRequestQueue().add(new PostStringRequest(app, CommonNet.rootUrl + "userController/findpassword", params, tampered, tampered));
		assertEquals("签名错误", tampered.await().getMsg());
	}
}
