/*
 * Stand-in for the Miji points SDK (com.jallanex) MJCOffersWebView: the offers page, here a plain
 * activity with a text built in code.
 */
package com.jallanex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MJCOffersWebView extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("积分墙");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("积分墙");
        setContentView(text);
    }
}
