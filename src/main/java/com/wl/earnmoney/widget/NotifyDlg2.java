/*
 * A title-less confirm dialog with OK and cancel buttons. Both buttons share one internal
 * listener, which always dismisses the dialog but forwards only OK clicks to the optional caller
 * listener. The static showDialog helpers create, fill and show the dialog in one call.
 */
package com.wl.earnmoney.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wl.earnmoney.R;

public class NotifyDlg2 extends Dialog {

	private TextView txt_dialogTitle;
	private TextView txt_Dialogmsg;
	private Button btnNoTitleDialogOk;
	private Button btnNoTitleDialogCencel;
	/**
	 * These expose the button ids, so a caller's listener can compare v.getId() against them.
	 */
	public static int btnOk = R.id.btnNoTitleDialogOk;
	public static int btnCancel = R.id.btnNoTitleDialogCencel;
	private View.OnClickListener customClickListener;
	
	public NotifyDlg2(Context context) {
		super(context, R.style.FullHeightDialog);
		setContentView(R.layout.notitledialog2);
		txt_dialogTitle = (TextView) findViewById(R.id.txt_dialogTitle);
		txt_Dialogmsg = (TextView) findViewById(R.id.txt_Dialogmsg);
		btnNoTitleDialogOk = (Button) findViewById(R.id.btnNoTitleDialogOk);
		btnNoTitleDialogCencel = (Button) findViewById(R.id.btnNoTitleDialogCencel);
		// Both buttons get the same handler, which tells them apart by comparing view identity.
		btnNoTitleDialogOk.setOnClickListener(clickListener);
		btnNoTitleDialogCencel.setOnClickListener(clickListener);
	}
	
	public NotifyDlg2(Context context, View.OnClickListener clickListener) {
		this(context);
		customClickListener = clickListener;
	}

	public void setTitle(String title) {
		txt_dialogTitle.setText(title);
	}

	public void setMsg(String msg) {
		txt_Dialogmsg.setText(msg);
	}
	
	public void setOkText(String text){
		btnNoTitleDialogOk.setText(text);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
			// A cancel click only dismisses the dialog; the caller's listener never hears about
			// it.
			if(v == btnNoTitleDialogOk)
			{
				if (customClickListener != null)
					customClickListener.onClick(v);
			}
		}
	};
	
	public static NotifyDlg2 showDialog(Context context, String title, String msg) {
		NotifyDlg2 dlg = new NotifyDlg2(context);
		dlg.setTitle(title);
		dlg.setMsg(msg);
		dlg.show();
		return dlg;
	}

	public static NotifyDlg2 showDialog(Context context, String msg) {
		NotifyDlg2 dlg = new NotifyDlg2(context);
		dlg.setMsg(msg);
		dlg.show();
		return dlg;
	}

	/**
	 * This is the only helper that attaches a listener, so use it when the OK action must run
	 * code.
	 */
	public static NotifyDlg2 showDialog(Context context, String msg, View.OnClickListener listener) {
		NotifyDlg2 dlg = new NotifyDlg2(context, listener);
		dlg.setMsg(msg);
		dlg.show();
		return dlg;
	}
}
