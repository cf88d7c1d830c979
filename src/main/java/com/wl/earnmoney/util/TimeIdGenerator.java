/*
 * Formats dates as 12-digit yyMMddHHmmss strings through one shared formatter. Loading the class
 * also builds an instance that is never stored, and its constructor starts the CounterTask thread.
 */
package com.wl.earnmoney.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class TimeIdGenerator
{
  private static SimpleDateFormat formatter;

  AtomicInteger counter = new AtomicInteger(0);

  static {
    new TimeIdGenerator();
    formatter = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA);
  }

  private TimeIdGenerator() {
    new Thread(new CounterTask(this)).start();
  }

  public static String formatDate(Date date)
  {
    // The output has two digits each for year, month, day, hour, minute and second.
    return formatter.format(date);
  }
}
