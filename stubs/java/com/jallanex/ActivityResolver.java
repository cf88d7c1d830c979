/*
 * Stand-in for the Miji points SDK (com.jallanex) ActivityResolver: reads the application's
 * manifest meta-data and resolves class names.
 */
package com.jallanex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

class ActivityResolver
{
    static String getString(Context context, String key, String defValue)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null)
            {
                return metaData.get(key).toString();
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            MijiLog.error("MijiPoints", e.getMessage());
        }
        return defValue;
    }

    static Class<?> findClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            MijiLog.error("MijiPoints", "class not found: " + name);
            return null;
        }
    }
}
