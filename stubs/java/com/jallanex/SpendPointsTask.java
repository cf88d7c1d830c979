/*
 * Stand-in for the Miji points SDK (com.jallanex) SpendPointsTask: posts the spend request
 * (a/v1.1/sp.json with "amount") and hands the answer to PointsManager2.handleSpendResponse.
 */
package com.jallanex;

import com.jallanex.util.Jni;

import org.json.JSONException;
import org.json.JSONObject;

class SpendPointsTask implements Runnable
{
    final PointsManager2 owner;

    SpendPointsTask(PointsManager2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        MijiLog.debug("MijiPoints", "starting a/v1.1/sp.json call...");

        JSONObject params = new JSONObject();
        PointsStore.fillRequestParams(params, owner.context);
        try
        {
            params.put("amount", owner.spendAmount);
        }
        catch (JSONException e)
        {
            MijiLog.error("MijiPoints", e.getMessage());
        }

        String response = Jni.getInstance().j7(MijiConstants.BASE_URL
                                   + "a/v1.1/sp.json"
                                   , params);
        if (response != null)
        {
            owner.handleSpendResponse(response);
        }
        else
        {
            PointsManager2.spendNotifier.getSpendPointsResponseFailed(
                    "Failed to spend points on server");
        }
    }
}
