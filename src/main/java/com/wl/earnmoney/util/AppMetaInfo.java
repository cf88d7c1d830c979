/*
 * Reads build settings for the app: channel and DEBUG values from the manifest's application
 * meta-data, a version string from a bundled asset, and text from a gzip stream. Each static
 * reader gets the bundle through getMetaData and returns null or a default instead of throwing
 * when the package, bundle or key is missing. Instances only carry a channel and version pair
 * passed in by the caller.
 */
package com.wl.earnmoney.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wl.earnmoney.manager.StreamHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

public class AppMetaInfo
{
  private String channel;
  private String version;

  /**
   * The third argument is accepted but not stored.
   */
  public AppMetaInfo(String channel, String version, String unused)
  {
    this.channel = channel;
    this.version = version;
  }

  public static String getXiaomaiChannel(Context context) {
    String str = null;
    try {
      Bundle bundle = getMetaData(context);
      // bundle is null when the manifest declares no meta-data; an absent key leaves the result
      // null.
      if (bundle != null && bundle.get("Xiaomai") != null)
        str = bundle.get("Xiaomai").toString();
    }
    catch (PackageManager.NameNotFoundException e) {
      JsDebugLog.logError("Utils", "Could not read Xiaomai meta-data from AndroidManifest.xml.");
    }

    return str;
  }

  /**
   * Decompresses the whole stream into memory and decodes it as UTF-8. Returns null for a null
   * stream or on any IOException, including input that is not gzip data.
   */
  public static String readGzipString(InputStream inputStream)
  {
    String str = null;
    if (inputStream != null) {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      try
      {
        GZIPInputStream gzipStream = new GZIPInputStream(inputStream);
        byte[] buffer = new byte[256];
        while (true)
        {
          // Each read fills at most 256 bytes, and read returns -1 at the end of the decompressed
          // data; a 600-byte payload can arrive as 256, 256 and 88 bytes, then -1.
          int read = gzipStream.read(buffer);
          if (read < 0)
            break;
          outputStream.write(buffer, 0, read);
        }
        str = outputStream.toString("UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return str;
  }

  public static String getChannelMeta(Context context)
  {
    // Any Throwable while reading, not only a missing package, yields null.
    String str = null;
    try {
      Bundle bundle = getMetaData(context);
      if (bundle != null) {
        Object value = bundle.get("com.wl.earnmoney.channel");
        if (value != null) {
          str = value.toString();
          if (str == null)
            JsDebugLog.logError("Utils", "Could not read com.wl.earnmoney.channel meta-data from AndroidManifest.xml.");
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      str = null;
    }
    return str;
  }
  public static String getDebugMeta(Context context)
  {
    // Unlike the channel readers, an absent key or any failure yields the empty string rather than
    // null.
    String str = "";
    try {
      Bundle bundle = getMetaData(context);
      if (bundle != null) {
        Object value = bundle.get("DEBUG");
        if (value != null) {
          str = value.toString();
          if (str == null)
            JsDebugLog.logError("Utils", "Could not read DEBUG meta-data from AndroidManifest.xml.");
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      str = "";
    }
    return str;
  }

  public static String getVersionFromAssets(Context context) {
    // This fallback is returned when the asset is missing or cannot be read. Otherwise the asset's
    // content is trimmed, so a trailing newline does not end up in the version.
    String str = "3.1.0";
    try {
      str = StreamHelper.readString(context.getResources().getAssets().open("xiaomainet.ver")).trim();
    }catch (IOException e) {
    }
    return str;
  }

  /**
   * metaData may be null, and every caller checks for that. The NameNotFoundException is left for
   * the public readers to catch.
   */
  private static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException
  {
    PackageManager packageManager = context.getPackageManager();
    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    return applicationInfo.metaData;
  }

  public String getChannel() {
    return this.channel;
  }

  public String getVersion()
  {
    return this.version;
  }
}
