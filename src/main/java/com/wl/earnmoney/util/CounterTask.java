/*
 * Runs forever, adding one to the owning TimeIdGenerator's counter about once a second; an
 * interrupt is printed and the loop goes on.
 */
package com.wl.earnmoney.util;

final class CounterTask
  implements Runnable
{
  private TimeIdGenerator owner;

  CounterTask(TimeIdGenerator owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    while (true) {
      try {
        this.owner.counter.addAndGet(1);
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
