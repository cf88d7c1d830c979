/*
 * Runs on the UI thread and shows a StyledToast carrying the owning RewardTask's points as text.
 */
package com.wl.earnmoney.util;

import android.os.Handler;

import com.wl.earnmoney.ui.StyledToast;

final class RewardPoster
  implements Runnable
{
  private RewardTask owner;

  RewardPoster(RewardTask owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    StyledToast toast = new StyledToast(owner.context, "奖励积分",
    		Integer.toString(this.owner.points) , 30);
    // The Handler made here binds to the UI thread's looper, because runOnUiThread calls this run
    // on that thread.
    toast.showDelayed(new Handler());
  }
}
