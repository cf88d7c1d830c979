/*
 * Can run on any thread and hands the reward toast to the UI thread through RewardPoster.
 */
package com.wl.earnmoney.util;

import android.app.Activity;
import android.content.Context;

public final class RewardTask
  implements Runnable
{
  Context context;
  private Activity activity;
  int points;
  
  
  /**
   * context must be an Activity, or the cast throws ClassCastException. The second argument is
   * ignored.
   */
  public RewardTask(Context context, int unused, int points)
  {
    this.context = context;
    this.activity = ((Activity) context);
    this.points = points;
  }

  public final void run()
  {
    this.activity.runOnUiThread(new RewardPoster(this));
  }
}
