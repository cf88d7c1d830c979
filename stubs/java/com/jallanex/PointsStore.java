/*
 * Stand-in for the Miji points SDK (com.jallanex) PointsStore: the device's request parameters
 * ("uid", "pkg"), the last balance the server reported, and the registered offers view.
 */
package com.jallanex;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PointsStore
{
    private static final PointsStore instance = new PointsStore();

    static int points = 0;

    String registeredView = null;

    static PointsStore getInstance()
    {
        return instance;
    }

    /**
     * Puts "uid" (the android id, or an id kept in the preferences when there is none) and "pkg".
     */
    public static void fillRequestParams(JSONObject params, Context context)
    {
        String uid = Settings.Secure.getString(context.getContentResolver(),
                                               Settings.Secure.ANDROID_ID);
        if (uid == null || uid.length() == 0)
        {
            SharedPreferences sp = context.getSharedPreferences("miji_points", Context.MODE_PRIVATE);
            uid = sp.getString("uid", null);
            if (uid == null)
            {
                uid = UUID.randomUUID().toString();
                sp.edit().putString("uid", uid).commit();
            }
        }
        try
        {
            params.put("uid", uid);
            params.put("pkg", context.getPackageName());
        }
        catch (JSONException e)
        {
            MijiLog.error("MijiPoints", e.getMessage());
        }
    }

    static synchronized void savePoints(int ps)
    {
        points = ps;
    }

    String getRegisteredView()
    {
        return registeredView;
    }
}
