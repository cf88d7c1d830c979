/*
 * Password recovery screen that prefills the QQ field from the stored "qq" value. When OK is
 * pressed it checks both fields before calling AccountInfoBiz.findPass with them.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.util.SysApplication;

public class FindPassActivity extends AbstractActionBarActivity {

	private EditText etUserId;
	private EditText etPhonenum;
	private Button btnOk;

	private AccountInfoBiz accountInfoBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces the standard action bar with the custon_actionbar layout; the home icon, logo
		// and default title are turned off so only the custom view shows.
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.custon_actionbar);
		TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tvTitle);
		title.setText("找回密码");
		setContentView(R.layout.findpass);
		SysApplication.getInstance().addActivity(this);

		etUserId = (EditText) findViewById(R.id.etUserId);
		etPhonenum = (EditText) findViewById(R.id.etPhonenum);
		btnOk = (Button) findViewById(R.id.btnOk);
		accountInfoBiz = new AccountInfoBiz(this);

		// Defaults to empty when nothing is stored, so the field then starts blank.
		String qqnum = app.getString("qq", "");
		if (qqnum != null && qqnum != "") {
			etUserId.setText(qqnum);
		} else {
			etUserId.setText("");
		}
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trimmed, so input made only of whitespace counts as empty.
				String phonenum = etPhonenum.getText().toString().trim();
				// The phone is checked first, so when both fields are empty only the phone tip
				// appears.
				if ("".equals(phonenum)) {
					accountInfoBiz.tipShort("请填写手机号码.");
				} else {
					String qqnum = etUserId.getText().toString().trim();
					if (qqnum == null || "".equals(qqnum)) {
						accountInfoBiz.tipShort("请填写qq号.");
					} else {
						// Reached only when both values are non-empty after trimming.
						accountInfoBiz.findPass(qqnum, phonenum);
					}
				}
			}
		});
	}
}
