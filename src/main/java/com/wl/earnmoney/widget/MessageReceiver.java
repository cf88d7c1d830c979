/*
 * Receives broadcasts but takes no action on them, since both methods have empty bodies.
 */
package com.wl.earnmoney.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MessageReceiver  extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	private void processCustomMessage(Context context, Bundle extras){
	}

}
