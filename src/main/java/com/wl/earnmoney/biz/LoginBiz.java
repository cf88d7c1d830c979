/*
 * Drives registration and login against the server for a LoginActivity. register hands the parsed
 * User back to that LoginActivity. login stores the credentials and moves on to MainActivity. Each
 * call shows a progress dialog that its response listener dismisses.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wl.earnmoney.LoginActivity;
import com.wl.earnmoney.MainActivity;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.type.User;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.NotificationsUtil;

public class LoginBiz extends AbstractBiz{
	 private LoginActivity loginActivity;
	 ProgressDialog dialog;
	 public LoginBiz(Activity activity){
		 super(activity);
		 // The cast requires the Activity to be a LoginActivity; any other Activity throws
		 // ClassCastException here.
		 loginActivity = (LoginActivity) activity;
	 }
	 public void register(String clientNO){
		 showProDlg();
		 commonNet.oneKeyRegister(clientNO, new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				dismissProDlg();
                 if(resultSus(response)){
					
                	 try {
						JSON.parseObject(response.getMsg());
						 User user = JSON.parseObject(response.getMsg(), User.class);
						 loginActivity.registerResponse(user);
						
					} catch (Exception e) {
						Logger.e(e);
					}
				}
			}
		}, defaultErrorListener);
	 }
	   public void login(final String userId, final String pwd){		   
		    showProDlg("登陆提示","正在登陆，请稍后...", false);
			commonNet.login(userId, pwd, new Response.Listener<Result>() {
				@Override
				public void onResponse(Result response) {
					dismissProDlg();
					if(resultSus(response)){
						try {
							String olduserId = app.getString("userid", "");
							// A user id that differs from the stored one clears the whole store
							// first, so the previous user's saved values don't carry over to the
							// new account.
							if (!userId.equals(olduserId)) {
								app.clearStore();
							}
							app.saveString("userid", userId);
							app.saveString("pwd", pwd);
								Intent intent = new Intent(activity, MainActivity.class);
								activity.startActivity(intent);
								activity.finish();
							
						} catch (Exception e) {
							Logger.e(e);
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dismissProDlg();
					Logger.e(error);
					NotificationsUtil.toastReasonForFailure(activity, error);
				}
			});
	}
}
