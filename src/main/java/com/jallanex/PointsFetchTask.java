/*
 * Background task that posts the device's request parameters to the points endpoint through
 * Jni.j7. It passes a non-null reply to PointsManager2.handleUpdateResponse and otherwise reports
 * failure to the static points notifier.
 */
package com.jallanex;

import com.jallanex.util.Jni;

import org.json.JSONObject;

class PointsFetchTask implements Runnable
{
    final PointsManager2 owner;
    
    PointsFetchTask(PointsManager2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        MijiLog.debug("MijiPoints", "starting a/v1.1/gp.json call...");

        JSONObject params = new JSONObject();
        PointsStore.fillRequestParams(params, owner.context);

        // A null return from j7 is treated as a failed request.
        String response = Jni.getInstance().j7(MijiConstants.BASE_URL
                                   + "a/v1.1/gp.json"
                                   , params);
        if (response != null)
        {
            owner.handleUpdateResponse(response);
        }
        else
        {
            // Reports through the static notifier, which is the one set by the latest queryPoints
            // call.
            PointsManager2.pointsNotifier.getUpdatePointsFailed(
                    "Failed to retrieve points from server");
        }
    }
    
}
