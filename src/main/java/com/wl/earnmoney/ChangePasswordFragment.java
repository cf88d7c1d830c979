/*
 * Collects a new password twice and, when both entries match and are not blank, passes the saved
 * current password and the new one to EditAccountBiz.changePwd.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.wl.earnmoney.biz.EditAccountBiz;

/**修改密码fragment**/
public class ChangePasswordFragment extends Fragment {

	private EditText etNewPass;
	private EditText etNewPassAgain;
	private Button btnChangePass;
	private EditAccountBiz biz;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.accountchangepass_more, null);
		etNewPass = (EditText) view.findViewById(R.id.etNewPass);
		etNewPassAgain = (EditText) view.findViewById(R.id.etNewPassAgain);
		btnChangePass = (Button) view.findViewById(R.id.btnChangePass);
		
		biz = new EditAccountBiz(getActivity());
		
		etNewPass.setFocusable(true);
		
		btnChangePass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newPass = etNewPass.getText().toString().trim();
				String newPassAgain = etNewPassAgain.getText().toString().trim();
				// Both inputs are trimmed, so "abc " and "abc" count as the same password and
				// input of only spaces counts as empty.
				if("".equals(newPass)){
					biz.tipShort("请填写新密码");
				}else if(!newPass.equals(newPassAgain)){
					biz.tipShort("两次填写的新密码不一致.");
				}else 
				{
					AApplication app = AApplication.getApplication();
					// The current password comes from the app's stored "pwd" value, not from user
					// input; if none is stored, an empty string is sent.
					String orign = app.getString("pwd", "");
					biz.changePwd(orign,newPass);
				}
			}
		});
		
		return view;
	}
}
