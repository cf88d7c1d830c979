/*
 * Stand-in for the Miji points SDK (com.jallanex) ResponseParser: reads a points server answer,
 * {"s":1,"c":"<content>"} or {"s":0,"ec":<code>,"et":"<type>","em":"<message>"}.
 */
package com.jallanex;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseParser
{
    private JSONObject obj;

    ResponseParser(String response)
    {
        try
        {
            obj = new JSONObject(response);
        }
        catch (JSONException e)
        {
            MijiLog.error("MijiPoints", e.getMessage());
            obj = new JSONObject();
        }
    }

    boolean isSuccess()
    {
        return obj.optInt("s", 0) == 1;
    }

    String getContent()
    {
        return obj.optString("c", null);
    }

    int getErrorCode()
    {
        return obj.optInt("ec");
    }

    String getErrorType()
    {
        return obj.optString("et");
    }

    String getErrorMessage()
    {
        return obj.optString("em");
    }
}
