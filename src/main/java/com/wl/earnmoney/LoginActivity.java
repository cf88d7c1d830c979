/*
 * Login screen that sets up a custom action bar, fills the account fields from stored preferences
 * and routes every button to LoginBiz or FindPassActivity. The device id is read and stored under
 * SP_IMIE on every creation, before any button can be pressed. Registration goes through
 * LoginBiz.register; when it succeeds, registerResponse fills in the returned account and logs in
 * with it at once.
 */
package com.wl.earnmoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wl.earnmoney.biz.LoginBiz;
import com.wl.earnmoney.type.User;
import com.wl.earnmoney.util.SysApplication;

/**
 * 登录界面：账号密码登录、一键注册、找回密码
 */
public class LoginActivity extends AbstractActionBarActivity {

	private EditText etUserId;
	private EditText etPwd;
	private Button btnLogin;
	private Button btnRegister;
	private TextView tvFindPass;

	private LoginBiz loginBiz;
	private TelephonyManager telephonyManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default title, home icon and logo are hidden so the inflated custom view is the
		// whole action bar; its tvTitle then shows the screen name.
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.custon_actionbar);
		TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tvTitle);
		title.setText("登录");
		setContentView(R.layout.activity_login);
		SysApplication.getInstance().addActivity(this);

		etUserId = (EditText) findViewById(R.id.etUserId);
		etPwd = (EditText) findViewById(R.id.etPwd);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		tvFindPass = (TextView) findViewById(R.id.tvFindPass);
		loginBiz = new LoginBiz(this);

		// 设备号，请求时作为 validate 发送
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Stored on every creation, so the saved value always follows the current device; app
		// comes from the base activity.
		app.saveString(AApplication.SP_IMIE, telephonyManager.getDeviceId());

		// The empty defaults mean a first launch shows blank fields, while later launches prefill
		// the last stored account and password.
		etUserId.setText(app.getString(AApplication.SP_USERID, ""));
		etPwd.setText(app.getString(AApplication.SP_PWD, ""));

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed before the checks, so input of only spaces counts as
				// empty; the account is checked first and only one tip shows per click.
				String userId = etUserId.getText().toString().trim();
				String pwd = etPwd.getText().toString().trim();
				if ("".equals(userId)) {
					loginBiz.tipShort("请填写账号.");
				} else if ("".equals(pwd)) {
					loginBiz.tipShort("请填写密码.");
				} else {
					loginBiz.login(userId, pwd);
				}
			}
		});
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 用SIM卡序列号注册，没有SIM卡时用设备号
				String serial = telephonyManager.getSimSerialNumber();
				if (serial == null || "".equals(serial)) {
					serial = telephonyManager.getDeviceId();
				}
				loginBiz.register(serial);
			}
		});
		tvFindPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens FindPassActivity on top without finishing this screen, so going back
				// returns here.
				Intent intent = new Intent(LoginActivity.this, FindPassActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 一键注册成功：填入新账号并登录
	 */
	public void registerResponse(User user) {
		// The new account is shown in the fields and then used directly, skipping the empty-field
		// checks of the login button.
		etUserId.setText(user.getUserid());
		etPwd.setText(user.getPwd());
		loginBiz.login(user.getUserid(), user.getPwd());
	}
}
