/*
 * Edits profile fields and changes the password. On success it updates the locally stored user or
 * password to match.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;

import com.android.volley.Response;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.type.User;

public class EditAccountBiz extends AbstractBiz {
	public EditAccountBiz(Activity activity) {
		super(activity);
	}

	public void fillAccount(final String phonenumber, final String nickName, final String qq, final String alipay) {
		showProDlg();
		commonNet.editAccount(phonenumber, nickName, qq, alipay, 
		new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				if (resultSus(response)) {
					tipShort("修改信息成功");
					User user = app.getStoredUser();
					user.setPhonenumber(phonenumber);
					user.setName(nickName);
					user.setQq(qq);
					user.setAlipay(alipay);
					// The stored "qq" is read before saveUser is called, so an empty value marks a
					// first fill-in. Only then is a daily task counted and the account refreshed.
					String oldQQ = app.getString("qq", "");
					if("".equals(oldQQ)){
						app.addTodayTaskNum();
						new AccountInfoBiz(activity).queryInfo(false);
					}
					app.saveUser(user);
				}
			}
		}, defaultErrorListener);
	}

	public void changePwd(String oldPwd,String newPwd) {
		showProDlg();
		commonNet.changePwd(oldPwd, newPwd, new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				if (resultSus(response)) {
					// 修改密码成功所以密码也变了
					tipShort("修改密码成功");
					// The server's msg, not the newPwd argument, is stored under "pwd".
					app.saveString("pwd", response.getMsg());
				}
			}
		}, defaultErrorListener);
	}
}
