/*
 * Shows the stored user's account details in editable fields and, on confirm, checks them and
 * passes them to EditAccountBiz.fillAccount. The fields are filled once from AApplication's stored
 * user when the view is created. Edits made elsewhere therefore appear only after the view is
 * rebuilt.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wl.earnmoney.biz.EditAccountBiz;
import com.wl.earnmoney.type.User;

/**
 * 账号设置:可进行个人账号信息的填写
* @ClassName: AccountSettingFragment 
*
 */
public class AccountSettingFragment extends Fragment {

	private Button btnOk;
	private TextView etUserId;
	private EditText etPhonenum;
	private EditText etNick;
	private EditText etQQ;
	private EditText etAlipay;
	private AApplication app;
	private EditAccountBiz editAccountBiz;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
	    View view = inflater.inflate(R.layout.accountsetting_more, null);
	    
	    editAccountBiz = new EditAccountBiz(getActivity());
	    btnOk = (Button) view.findViewById(R.id.btnOk);
		etUserId = (TextView) view.findViewById(R.id.etUserId);
		etPhonenum= (EditText) view.findViewById(R.id.etPhonenum);
		etNick= (EditText) view.findViewById(R.id.etNick);
		etQQ= (EditText) view.findViewById(R.id.etQQ);
		etAlipay= (EditText) view.findViewById(R.id.etAlipay);
		
		app = AApplication.getApplication();
		User user = app.getStoredUser();
		// The user id sits in a plain TextView, so it is shown but read back only for the blank
		// check below.
		etUserId.setText(user.getUserid());
		etPhonenum.setText(user.getPhonenumber());
		etNick.setText(user.getName());
		etQQ.setText(user.getQq());
		etAlipay.setText(user.getAlipay());
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userId = etUserId.getText().toString().trim();
				String Phonenum= etPhonenum.getText().toString().trim();
				String nick= etNick.getText().toString().trim();
				String qq= etQQ.getText().toString().trim();
				String alipay= etAlipay.getText().toString().trim();
				// Checks run in order and stop at the first blank field with one short tip. Values
				// are trimmed first, so a field holding only spaces counts as blank. Alipay is not
				// checked and may be sent empty.
				if("".equals(userId))
				{
					editAccountBiz.tipShort("userid不能为空");
				}else if("".equals(Phonenum))
				{
					editAccountBiz.tipShort("电话号码不能为空");
				}else if("".equals(nick))
				{
					editAccountBiz.tipShort("昵称不能为空");
				}else if("".equals(qq))
				{
					editAccountBiz.tipShort("qq不能为空");
				}else
				{
					// userId is not passed on; only the four editable values go to fillAccount.
					editAccountBiz.fillAccount(Phonenum, nick, qq, alipay);
				}
			}
		});
	    return view;
	}

}
