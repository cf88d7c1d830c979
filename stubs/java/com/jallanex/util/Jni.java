/*
 * Stand-in for the Miji points SDK (com.jallanex) util.Jni: j7 POSTs the JSON parameters as the
 * request body and returns the answer's body, or null when the call fails.
 */
package com.jallanex.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Jni
{
    private static final Jni instance = new Jni();

    public static Jni getInstance()
    {
        return instance;
    }

    public String j7(String url, JSONObject params)
    {
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1)
            {
                body.write(buf, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), "UTF-8");
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }
}
