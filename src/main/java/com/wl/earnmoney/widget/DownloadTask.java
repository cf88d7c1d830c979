/*
 * Downloads a URL into a randomly named .apk file under the external storage Download folder while
 * a horizontal progress dialog is shown, then either opens the file with the package installer or
 * reports its path in a dialog. onPreExecute runs on the UI thread, shows the dialog and picks the
 * target path. doInBackground then streams bytes to that path and publishes the running total.
 * onProgressUpdate turns the total into a percentage, and onPostExecute dismisses the dialog and
 * acts on the 1 or -1 result. The fields carry state between these phases, so the path must be
 * chosen before the background step writes to it.
 */
package com.wl.earnmoney.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.wl.earnmoney.util.CommonUtils;
import com.wl.earnmoney.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {

	private Activity activity;
	private ProgressDialog progressDialog;
	/**
	 * Total length reported by the server; it stays -1 or 0 when no content length is sent.
	 */
	private int fileSize;
	/**
	 * Running byte count written so far; it is reset in onPreExecute and grows by each chunk read.
	 */
	private int downLoadFileSize;
	private String downloadFilePath;
	/**
	 * Non-null only when a second argument is passed to execute; it switches the success action
	 * from installing to showing the path.
	 */
	private String viewFile = null;

	public DownloadTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		// 　实例化
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 　　设置进度条风格，风格为长形
		progressDialog.setTitle("提示");
		// 　　设置ProgressDialog 标题
		progressDialog.setMessage("正在下载");
		// 　　设置ProgressDialog 提示信息
		progressDialog.setProgress(100);
		progressDialog.setIndeterminate(false);
		// 　　设置ProgressDialog 的进度条是否不明确
		progressDialog.setCancelable(false);
		// 　　设置ProgressDialog 是否可以按退回按键取消
		progressDialog.show();

		downLoadFileSize = 0;
		// Fallback path, kept only if creating the random file below throws.
		downloadFilePath = "sdcard/Download/temp.apk";
		try {
			// Ten random characters keep repeated downloads from overwriting each other.
			File file = new File(Environment.getExternalStorageDirectory(),
					"Download/" + CommonUtils.randomString(10) + ".apk");
			if (!file.exists()) {
				file.createNewFile();
			}
			downloadFilePath = file.getAbsolutePath();
			Logger.d("下载路径:" + downloadFilePath);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	@Override
	protected Integer doInBackground(String... strings) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {

			// The first argument is always the URL; an optional second one only needs to be
			// non-null to change onPostExecute.
			if (strings.length > 1) {
				viewFile = strings[1];
			}
			URL myURL = new URL(strings[0]);
			Logger.d("dwonload:" + myURL);
			URLConnection conn = myURL.openConnection();
			conn.connect();
			is = conn.getInputStream();
			fileSize = conn.getContentLength();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			fos = new FileOutputStream(downloadFilePath);
			// Each read fills up to 1024 bytes, and every chunk triggers one progress update on
			// the UI thread.
			byte buf[] = new byte[1024];
			int numread = 0;
			while ((numread = is.read(buf)) != -1) {
				fos.write(buf, 0, numread);
				downLoadFileSize += numread;
				// 更新进度
				publishProgress(downLoadFileSize);
			}
			// The finally block still closes both streams before this value reaches onPostExecute.
			return 1;
		} catch (Exception e) {
			Logger.e(e);
		} finally {
			try {
				if (is != null) {
					is.close(); //关闭输入流
				}
			} catch (IOException e) {
				Logger.e(e);
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				Logger.e(e);
			}
		}
		return -1;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Float division keeps the fraction; for example 512 of 2048 bytes gives 512f / 2048 * 100
		// = 25.
		int per = (int) (new Float(values[0]) / fileSize * 100);
		// Without a content length the size is unknown, so the bar only shows activity.
		progressDialog.setIndeterminate(fileSize <= 0);
		progressDialog.setProgress(per);
	}

	@Override
	protected void onPostExecute(Integer result) {
		progressDialog.dismiss();
		if (result == 1) {
			// With no second argument, the system package installer is opened on the downloaded
			// file.
			if (viewFile == null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Uri.parse("file://" + downloadFilePath),
						"application/vnd.android.package-archive");
				activity.startActivity(intent);
			} else {
				NotifyDlg1.showDialog(activity,"提示", "下载成功，路径:"+downloadFilePath).setBtnText("知道了");
			}
		} else {
			Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
		}
	}

}
