/*
 * Base activity that gives subclasses the shared AApplication instance in onCreate. On every
 * resume it runs OtherBiz.checkIsFinishAccount, except on the login, find-password and
 * account-setting screens.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.wl.earnmoney.biz.OtherBiz;

public class AbstractActionBarActivity extends  ActionBarActivity {

    protected   AApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = AApplication.getApplication();
    }


    @Override
    protected void onResume() {
        // Those three screens are excluded, so the check does not run on the screens that are
        // themselves used to finish the account.
        if(!(this instanceof LoginActivity) && !(this instanceof  FindPassActivity) && !(this instanceof  AccountSettingActivity))
            OtherBiz.checkIsFinishAccount(this);
        super.onResume();
    }
}
