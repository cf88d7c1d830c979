/*
 * A title-less notice dialog with a title text, a message and a single acknowledge button. The
 * constructor inflates notitledialog and wires the button area to an internal listener. That
 * listener dismisses the dialog and then forwards the click to an optional caller listener. The
 * static showDialog helpers build, fill and show the dialog, and they return it so callers can
 * still adjust it, for example its button text.
 */
package com.wl.earnmoney.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wl.earnmoney.R;

public class NotifyDlg1 extends Dialog {

	private TextView txt_dialogTitle;
	private TextView txt_Dialogmsg;
	private LinearLayout ll_dialogKnow;
	private TextView txt_iKnow;
	private View.OnClickListener customClickListener;
	
	public NotifyDlg1(Context context) {
		// FullHeightDialog is the theme resource for this dialog.
		super(context, R.style.FullHeightDialog);
		setContentView(R.layout.notitledialog);
		txt_dialogTitle = (TextView) findViewById(R.id.txt_dialogTitle);
		txt_Dialogmsg = (TextView) findViewById(R.id.txt_Dialogmsg);
		ll_dialogKnow = (LinearLayout) findViewById(R.id.ll_dialogKnow);
		// clickListener is a field initializer, so it has already run and is non-null when the
		// constructor body gets here.
		ll_dialogKnow.setOnClickListener(clickListener);
		txt_iKnow = (TextView)findViewById(R.id.txt_iKnow);
	}
	
	public NotifyDlg1(Context context, View.OnClickListener clickListener) {
		this(context);
		// It is assigned after this(context) has wired the click handler; this works because the
		// handler reads the field only at click time.
		customClickListener = clickListener;
	}

	public void setTitle(String title) {
		txt_dialogTitle.setText(title);
	}

	public void setMsg(String msg) {
		txt_Dialogmsg.setText(msg);
	}
	
	public void setBtnText(String btnText){
		txt_iKnow.setText(btnText);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog closes before the caller's listener runs, so the listener sees it already
			// dismissed.
			dismiss();
			if (customClickListener != null)
				customClickListener.onClick(v);
		}
	};
	
	/**
	 * It returns after show(), as DownloadTask relies on when it calls setBtnText on the result.
	 */
	public static NotifyDlg1 showDialog(Context context, String title, String msg) {
		NotifyDlg1 dlg = new NotifyDlg1(context);
		dlg.setTitle(title);
		dlg.setMsg(msg);
		dlg.show();
		return dlg;
	}

	public static NotifyDlg1 showDialog(Context context, String msg) {
		NotifyDlg1 dlg = new NotifyDlg1(context);
		dlg.setMsg(msg);
		dlg.show();
		return dlg;
	}

	public static NotifyDlg1 showDialog(Context context, String msg, View.OnClickListener listener) {
		NotifyDlg1 dlg = new NotifyDlg1(context, listener);
		dlg.setMsg(msg);
		dlg.show();
		return dlg;
	}
}
