/*
 * A title-less OK/cancel dialog that cannot be dismissed with the back key, and it reports the
 * user's choice through its own ClickListener interface. It reuses the notitledialog2 layout. A
 * shared internal listener dismisses the dialog and then calls onOk or onCancel, depending on
 * which button was pressed.
 */
package com.wl.earnmoney.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wl.earnmoney.R;

public class NotifyDlg3 extends Dialog {

	private TextView txt_dialogTitle;
	private TextView txt_Dialogmsg;
	private Button btnNoTitleDialogOk;
	private Button btnNoTitleDialogCencel;
	public static int btnOk = R.id.btnNoTitleDialogOk;
	public static int btnCancel = R.id.btnNoTitleDialogCencel;
	private ClickListener customClickListener;
	
	/**
	 * Unlike NotifyDlg2, both outcomes reach the caller, each through its own callback.
	 */
	public static interface ClickListener{
		void onOk();
		void onCancel();
	}
	
	public NotifyDlg3(Context context) {
		super(context, R.style.FullHeightDialog);
		setContentView(R.layout.notitledialog2);
		txt_dialogTitle = (TextView) findViewById(R.id.txt_dialogTitle);
		txt_Dialogmsg = (TextView) findViewById(R.id.txt_Dialogmsg);
		btnNoTitleDialogOk = (Button) findViewById(R.id.btnNoTitleDialogOk);
		btnNoTitleDialogCencel = (Button) findViewById(R.id.btnNoTitleDialogCencel);
		btnNoTitleDialogOk.setOnClickListener(clickListener);
		btnNoTitleDialogCencel.setOnClickListener(clickListener);
		// Back-key dismissal is disabled, so the dialog closes only through one of the two
		// buttons.
		setCancelable(false);
	}
	
	public NotifyDlg3(Context context, ClickListener clickListener) {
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
			// Any view other than OK is treated as cancel; only the two buttons have this handler.
			if(v == btnNoTitleDialogOk)
			{
				if (customClickListener != null)
					customClickListener.onOk();
			}else {
				if(customClickListener != null)
					customClickListener.onCancel();
			}
		}
	};
	
	/**
	 * This helper attaches no ClickListener; to receive callbacks, construct with one and call
	 * setTitle, setMsg and show directly.
	 */
	public static NotifyDlg3 showDialog(Context context, String title, String msg) {
		NotifyDlg3 dlg = new NotifyDlg3(context);
		dlg.setTitle(title);
		dlg.setMsg(msg);
		dlg.show();
		return dlg;
	}

}
