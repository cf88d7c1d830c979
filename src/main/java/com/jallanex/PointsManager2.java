/*
 * Client for a server-side points balance. queryPoints and spendPoints each store their notifier
 * in a static field and start a new thread (PointsFetchTask or SpendPointsTask). That thread calls
 * back into handleUpdateResponse or handleSpendResponse, which parse the reply, save the balance
 * through PointsStore and notify the matching notifier. Because the notifiers are static, a later
 * call replaces the notifier for every request still running. openOffersPage separately picks and
 * launches the offers activity.
 */
package com.jallanex;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PointsManager2
{
    /**
     * Holds the amount as text and is written before the spend thread starts.
     */
    String spendAmount = null;
    int pendingCount = 0;
    /* package */
    Context context = null;

    /**
     *  Class that implements the notifier interface for points update.
     */
    static MijiNotifier pointsNotifier = null;

    /**
     * Class that implement the notifier interface for spend points.
     */
    static MijiSpendPointsNotifier spendNotifier = null;
    
    public PointsManager2(Context context)
    {
        this.context = context;
    }

    /*
     * Parses the server response of a points query and notifies the
     * registered points notifier.
     */
    synchronized void handleUpdateResponse(String response)
    {
        ResponseParser rp = new ResponseParser(response);

        // obtain server response
        if (rp.isSuccess())
        {
            try
            {
                JSONObject conObj =
                    (JSONObject) new JSONTokener(rp.getContent()).nextValue();
                int points = conObj.getInt("ps");
                String unit = conObj.optString("unit", null);

                // only store if unit is not null
                if (unit != null)
                {
                    PointsStore.savePoints(points);
                    pointsNotifier.getUpdatePoints(unit, points);
                }
            }
            catch (JSONException e)
            {
                // wrong format
                MijiLog.error("MijiPoints", e.getMessage());
                pointsNotifier.getUpdatePointsFailed("wrong format: " + e.getMessage());
            }
        } 
        else
        {
            pointsNotifier.getUpdatePointsFailed (
                    "err:" + rp.getErrorCode()
                    + ", etype:" + rp.getErrorType()
                    + ", msg:" + rp.getErrorMessage());
        }
    }

    /* package */
    final void handleSpendResponse(String response)
    {
        ResponseParser rp = new ResponseParser(response);

        // obtain server response

        if (rp.isSuccess())
        {
            try
            {
                JSONObject conObj =
                    (JSONObject) new JSONTokener(rp.getContent()).nextValue();
                int points = conObj.getInt("ps");
                String unit = conObj.optString("unit", null);

                // only store if unit is not null
                if (unit != null)
                {
                    PointsStore.savePoints(points);
    	            PointsManager2.spendNotifier.getSpendPointsResponse(unit,points);
                }
            }
            catch (JSONException e)
            {
                // wrong format
                MijiLog.error("MijiPoints", e.getMessage());
                PointsManager2.spendNotifier.getSpendPointsResponseFailed("wrong format: " + e.getMessage());
            }
        }
        else
        {
    	    PointsManager2.spendNotifier.getSpendPointsResponseFailed (
    	            "err:" + rp.getErrorCode()
    	    	    + ", etype:" + rp.getErrorType()
    	    	    + ", msg:" + rp.getErrorMessage());
        }
    }

    /**
     * Opens the offer page. A view configured under "JI_VIEW" is used first,
     * then a saved registered view, otherwise {@link MJCOffersWebView}.
     */
    public void openOffersPage() {
        // Check for alternate view
        Intent intent;   
        // The order of choice is the class named by "JI_VIEW", then the saved registered view,
        // then MJCOffersWebView. A name that ActivityResolver cannot resolve falls back to
        // MJCOffersWebView.
        String custom = ActivityResolver.getString(context, "JI_VIEW",null);
        String savedRegisteredView = PointsStore.getInstance().getRegisteredView();
    	if (custom != null) {
        	
        	Class<?> clazz = ActivityResolver.findClass(custom);
        	
        	if (clazz != null) {
        		intent = new Intent(context, clazz);
        		
        	} else  {            	
        		intent = new Intent(context, MJCOffersWebView.class);
        	}        	
        } else {        	
    		if (savedRegisteredView != null) {
    			
    			Class<?> clazz = ActivityResolver.findClass(savedRegisteredView);
    			
    			intent = new Intent(context, clazz != null ? clazz : MJCOffersWebView.class);
    		} 
    		else {
        		intent = new Intent(context, MJCOffersWebView.class);
    		}	
        }
        
        // NEW_TASK lets startActivity work when the stored context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
        context.startActivity(intent);
    }



    /**
     * Spends the given amount of points in a background thread.
     * 
     *  @param amount The amount of virtual currency to be deducted.
     *  @param notifier Receives the result of the request.
     */

    public void spendPoints(int amount, MijiSpendPointsNotifier notifier)
    {
        // Negative amounts are only logged: no thread starts and the notifier is never called.
        // Zero passes this check. For example, 50 is stored as "50".
        if (amount < 0)
        {
            MijiLog.error("MijiPoints", "spendPoints error: amount must be a positive number");
        }
        else
        {
            spendAmount = "" + amount;
            spendNotifier = notifier;
            
            Thread spendPointsThread = new Thread(new SpendPointsTask(this));
            spendPointsThread.start();

        }	
    }   


    /**
     * Queries the user's points from the server in a background thread.
     * 
     * @param notifier Receives the result of the query.
     */

    public void queryPoints(MijiNotifier notifier) {
        // The notifier must be in place before the thread starts, because PointsFetchTask reads
        // the static field.
        pointsNotifier = notifier;		
        Thread updateThread = new Thread(new PointsFetchTask(this));
        updateThread.start();
    }	


}
