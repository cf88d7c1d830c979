/*
 * Logs to Logcat and appends the same lines to rotating files under <external storage>/<TAG>/logs.
 * Static state holds the tag, the minimum level, the size limit and the current file name; init
 * and setLogLevel change it. Every file write goes through log, which picks or creates the current
 * file, starts a new one once it passes the limit, and prunes old ones. Nothing reaches a file
 * unless external storage is mounted.
 */
package com.wl.earnmoney.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Logger {
	/**
	 * %1$S prints the level uppercased, and the date and the time both come from argument 2.
	 * Argument 1 is reused as the label before the message, and each line ends with CRLF.
	 */
	private static final String MSG_FORMAT = "[level =  %1$S][time = %2$tF/%2$tT][%1$s = %3$s]\r\n";

	public static final int DEBUG = 3;

	public static final int INFO = 4;

	public static final int WARN = 5;

	public static final int ERROR = 6;

	private static String TAG = Logger.class.getSimpleName();

	private static int logLevel = INFO;

	/**
	 * Size limit in bytes past which the current file is rotated; the default is 1 MiB.
	 */
	private static int mSize = 1048576;

	/**
	 * Name of the file being appended to; it stays null until the first write picks one.
	 */
	private static String mCurLogFileName = null;

	private static int[] levelArr = { DEBUG, INFO, WARN, ERROR };

	private static class LogFileNameFilter implements FilenameFilter {

		@Override
		public boolean accept(File dir, String filename) {
			return filename.startsWith("log_") && filename.endsWith(".log");
		}

	}

	/**
	 * size is in KiB: 512 gives a limit of 524288 bytes. Zero or a negative value keeps the
	 * current limit.
	 */
	public static void init(String tag, int size) {

		TAG = tag;

		if (size > 0)
			mSize = size * 1024;

	}

	/**
	 * Any value other than the four level constants is ignored.
	 */
	public static void setLogLevel(int level) {
		for (int l : levelArr) {
			if (level == l) {
				logLevel = level;
			}
		}
	}

	/**
	 * Logcat always gets the message; only the file copy is filtered by level.
	 */
	public static void d(String msg) {
		Log.d(TAG, msg);
		if (DEBUG >= logLevel) {
			log("DEBUG", msg, null);
		}
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
		if (INFO >= logLevel) {
			log("INFO", msg, null);
		}
	}

	/**
	 * Unlike d and i, the Logcat output is filtered by level too.
	 */
	public static void w(String msg) {
		if (WARN >= logLevel) {
			Log.w(TAG, msg);
			log("WARN", msg, null);
		}
	}

	/**
	 * Errors are written to file whatever the level.
	 */
	public static void e(String msg) {
		Log.e(TAG, msg);
		log("ERROR", msg, null);
	}

	public static void e(String msg, Throwable e) {
		Log.e(TAG, msg, e);
		log("ERROR", msg, e);
	}

	public static void e(Throwable e) {
		Log.e(TAG, "", e);
		log("ERROR", "", e);
	}

	private static void log(String level, String msg, Throwable ex) {

		String state = Environment.getExternalStorageState();

		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}

		PrintWriter printer = null;
		Writer writer = null;

		String logPath = Environment.getExternalStorageDirectory().getPath()
				+ "/" + TAG + "/" + "logs";

		try {

			// On the first write, resume the newest existing log file or create one.
			if (mCurLogFileName == null) {
				initCurLogPath(false, logPath);
			}

			File curLogFile = new File(logPath, mCurLogFileName);

			// The remembered file may have been deleted since, so a fresh one is started.
			if (!curLogFile.exists()) {
				initCurLogPath(true, logPath);
				curLogFile = new File(logPath, mCurLogFileName);
			}

			// Names embed a fixed-width millisecond timestamp, so string order matches creation
			// order; initCurLogPath and delFileLeftLittle rely on this. The new file itself is
			// created by the FileWriter below.
			if (curLogFile.length() > mSize) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddHHmmssSSS");
				curLogFile = new File(logPath, "log_"
						+ formatter.format(new Date()) + ".log");
				mCurLogFileName = curLogFile.getName();

				delFileLeftLittle(logPath);
			}

			// The file is opened in append mode and closed after each message, so each call
			// reopens it.
			writer = new FileWriter(curLogFile, true);
			printer = new PrintWriter(writer);

			printer.append(String.format(Locale.US, Logger.MSG_FORMAT, level,
					new Date(), msg));

			if (ex != null) {
				ex.printStackTrace(printer);
			}
		} catch (Exception e) {
			// Failures are logged under their own tag and swallowed here rather than passed to the
			// caller.
			android.util.Log.e("LibLog", "error in log.", e);
		} finally {
			try {
				if (printer != null) {
					printer.close();
				}
				if (writer != null) {
					writer.close();
				}

			} catch (IOException e) {
				Log.e(TAG, "", e);
			}
		}

	}

	/**
	 * With isCreate false, adopts the lexicographically last log_*.log file, which is the newest.
	 * If there is none, or isCreate is true, creates a new timestamped file along with its
	 * directories.
	 */
	private static void initCurLogPath(boolean isCreate, String logPath)
			throws IOException {

		boolean flag = isCreate;

		if (!flag) {
			File dir = new File(logPath);

			String[] files = dir.list(new LogFileNameFilter());
			if (files == null || files.length == 0) {
				flag = true;
			} else {
				List<String> list = Arrays.asList(files);
				Collections.sort(list);

				mCurLogFileName = list.get(list.size() - 1);
			}
		}
		if (flag) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			File curLogFile = new File(logPath, "log_"
					+ formatter.format(new Date()) + ".log");
			if (curLogFile.getParentFile() != null
					&& !curLogFile.getParentFile().exists()) {
				curLogFile.getParentFile().mkdirs();
			}
			curLogFile.createNewFile();
			mCurLogFileName = curLogFile.getName();
		}

	}

	/**
	 * Keeps the five files with the greatest names and deletes the rest; with 8 files, indices 0
	 * to 2 are deleted. It runs before the new file exists on disk, so up to six can remain
	 * afterwards.
	 */
	private static void delFileLeftLittle(String logPath) {
		File dir = new File(logPath);

		String[] files = dir.list(new LogFileNameFilter());

		List<String> list = Arrays.asList(files);
		Collections.sort(list);

		if (list.size() > 5) {
			for (int i = 0; i < list.size() - 5; i++) {
				String f = list.get(i);

				File file = new File(logPath, f);

				file.delete();
			}
		}
	}

}
