/*
 * Debug-only logging to Logcat: each method does nothing unless DebugHelper.ifdebug is set, and
 * every method except logVerbose prefixes the tag with "JFQ_JS_".
 */
package com.wl.earnmoney.util;

import android.util.Log;

import java.util.Date;

public final class JsDebugLog {
    /**
     * Shared by all callers of logInterval, this holds the time of the previous call. It starts at
     * 0, so the first interval is counted from the epoch.
     */
    private static Long startTime=0L;
    private static Long endTime=0L;
    
    public static void logInfo(String tag, String message)
    {
        if (DebugHelper.ifdebug)
        {
            android.util.Log.i("JFQ_JS_" + tag, message);
        }
        
        return;
    }
    
    /**
     * Prints the milliseconds since the previous logInterval call. With dates at 1000 and 1250 ms,
     * the second line ends ",Interval time:250ms". Tag and method are joined into one tag.
     */
    public static void logInterval(String tag,String method,Date d,String message)
    {
        if (DebugHelper.ifdebug)
        {
        	endTime=d.getTime();
            android.util.Log.d("JFQ_JS_" + tag+method, message+",Interval time:"+(endTime-startTime)+"ms");
            startTime = endTime;
        }      
        return;
    }
    
    public static void logDebug(String tag, String message)
    {
        if (DebugHelper.ifdebug)
        {
            android.util.Log.d("JFQ_JS_" + tag, message);
        }
        
        return;
    }
    
    public static void logError(String tag, String message)
    {
        if (DebugHelper.ifdebug)
        {
            android.util.Log.e("JFQ_JS_" + tag, message);
        }
        
        return;
    }
   
    public static void logVerbose(String tag, String message)
    {
        if (DebugHelper.ifdebug)
        {
            // Unlike the other methods, the tag is used as given, without the prefix.
            Log.v(tag, message);
        }
        
        return;
    }
}
