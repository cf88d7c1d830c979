/*
 * Stand-in for the Miji points SDK (com.jallanex) MijiLog: writes to android.util.Log.
 */
package com.jallanex;

import android.util.Log;

class MijiLog
{
    static void debug(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    static void error(String tag, String msg)
    {
        Log.e(tag, msg);
    }
}
