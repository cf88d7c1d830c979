/*
 * Groups assorted account-side actions for an Activity: main-page ads, the shake and laohuji
 * scoring requests, announcements, share-link caching, version checks and removal of downloaded
 * APK files. Network calls go through commonNet with Volley listeners. Ad parsing and share-link
 * caching run off the UI thread via runInThread, and ad results return to the UI thread before
 * reaching the AdsCallback. Successful scoring calls bump today's task count and refresh account
 * info through AccountInfoBiz.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wl.earnmoney.AApplication;
import com.wl.earnmoney.AccountSettingActivity;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.VersionUtils;
import com.wl.earnmoney.widget.DownloadTask;
import com.wl.earnmoney.widget.NotifyDlg1;
import com.wl.earnmoney.widget.NotifyDlg3;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class OtherBiz extends AbstractBiz {

	/**
	 * Holds one ad's absolute image URL and optional click-through URL; pageUrl stays null when
	 * the server gives no link.
	 */
	public static class Ad {
		public String imgUrl;
		public String pageUrl;

		public Ad(String imgUrl, String pageUrl) {
			this.imgUrl = imgUrl;
			this.pageUrl = pageUrl;
		}
		public Ad(){}
	}

	public interface AdsCallback {
		public void onAds(List<Ad> ads);
	}

	private AdsCallback adsCallback;

	/**
	 * Deletes every file ending in .apk directly inside the external storage Download directory,
	 * showing the progress dialog around the work and a toast with the count afterwards.
	 */
	private class DelCacheTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			showProDlg();
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String[] objects) {
			
			try {
			Logger.d("start del apk cache!");
			File downloadDir = new File(Environment
					.getExternalStorageDirectory(), "Download");
			Logger.d("download dir:" + downloadDir.getAbsolutePath());
			String[] apkList = downloadDir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return filename.endsWith(".apk");
				}
			});
			// list returns null when the directory is missing or unreadable; that case, like any
			// exception, reports 0. Otherwise the count is the number of .apk names listed.
			if (apkList != null) {
				for (int i=0; i<apkList.length; i++) {
					String fileName = apkList[i];
					Logger.d("del file:" + fileName);
					File file = new File(downloadDir, fileName);
					file.delete();
				}
				return apkList.length;
			}
		    }catch (Exception e) {
		    	Logger.e(e);
			}
			return 0;
		}
		@Override
		protected void onPostExecute(Integer num) {
			dismissProDlg();
			tipShort("清楚成功，共删除" + num + "个apk文件。");
		}
	}

	public OtherBiz(Activity activity) {
		super(activity);
	}

	public void setAdsCallback(AdsCallback adsCallback) {
		this.adsCallback = adsCallback;
	}

	public void getCustomMainPageAds() {
		commonNet.getCustomMainPageAds(new Response.Listener<Result>() {

			@Override
			public void onResponse(final Result response) {
				// Parsing runs on a worker thread, and the finished list is posted back with
				// runInUIThread so the callback runs on the UI thread.
				runInThread(new Runnable() {
					@Override
					public void run() {

						boolean resultSus = resultSus(response);
						try {
							if (resultSus) {
								JSONArray arr = JSON.parseArray(response
										.getMsg());
								final List<Ad> adsList = new ArrayList<Ad>();

								app.getString("userid", "");
								for (int i = 0; i < arr.size(); i++) {
									JSONObject jsonObject = arr.getJSONObject(i);
									Ad ad = new Ad();
									// A missing imagePath makes getString return null and
									// substring throw, so one bad entry discards the whole list
									// and leaves only a log line.
									ad.imgUrl = CommonNet.rootUrl
											+ jsonObject.getString(
													"imagePath")
													.substring(1);
									if (jsonObject.getString("linkAddress") != null) {
										// The link first goes through addUserIdToUrl, then its
										// first character is dropped before rootUrl is prefixed,
										// the same way as the image path.
										ad.pageUrl = CommonNet.rootUrl
												+ (addUserIdToUrl(jsonObject
														.getString("linkAddress"))
														.substring(1));
									}
									adsList.add(ad);
								}
								runInUIThread(new Runnable() {
									@Override
									public void run() {

										if (adsCallback != null) {
											adsCallback.onAds(adsList);
										}
									}
								});

							}
						} catch (Exception e) {
							Logger.e(e);
						}

					}
				});
			}

		}, defaultErrorListener);
	}

	public void showVersion() {

	}

	public void shakeGetScore() {
		showProDlg("系统正在抽奖，请稍候...");
		commonNet.shakeGetScore(new Response.Listener<Result>() {

			@Override
			public void onResponse(final Result response) {
				dismissProDlg();
				if (response != null) {
					if (response.isSus()) {
						NotifyDlg1.showDialog(activity, "今日摇一摇获得钱币："
								+ response.getMsg());
						// Only a successful draw counts toward today's task total and triggers an
						// account refresh.
						app.addTodayTaskNum();
						new AccountInfoBiz(activity).queryInfo(false);
					} else {
						NotifyDlg1.showDialog(activity, response.getMsg());
					}
				}
			}
		}, defaultErrorListener);
	}

	/**
	 * isShowPro gates both the progress dialog and the result dialogs. The progress dialog is
	 * dismissed on every response regardless, and when isShowPro is false a success still counts
	 * the task and refreshes the account.
	 */
	public void laohuji(int bet, int score, final boolean isShowPro) {
		if (isShowPro) {
			showProDlg("正在兑奖");	
		}
		commonNet.laohujiBet(bet, score, new Response.Listener<Result>() {

			@Override
			public void onResponse(final Result response) {
				dismissProDlg();
				if (response != null) {
					if (response.isSus()) {
						if (isShowPro) {
							NotifyDlg1.showDialog(activity, "成功兑奖" + response.getMsg() + "钱币");	
						}
						app.addTodayTaskNum();
						new AccountInfoBiz(activity).queryInfo(false);
					} else {
						if (isShowPro) {
							NotifyDlg1.showDialog(activity, response.getMsg());
						}
						
					}
				}
			}
		}, defaultErrorListener);
	}

	
	/**
	 * Static so that any Context can call it. An empty stored qq value is taken as an incomplete
	 * account, and the dialog's button opens AccountSettingActivity.
	 */
	public static void checkIsFinishAccount(final Context ctx) {
		String qq = AApplication.getApplication().getString("qq", "");
		if ("".equals(qq)) {
			View.OnClickListener onCompleteClick = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ctx, AccountSettingActivity.class);
					ctx.startActivity(intent);
				}
			};
			NotifyDlg1.showDialog(ctx, "请完善账户信息，并修改密码。", onCompleteClick).setBtnText(
					"去完善");
		}
		
	}
	public void showAffich() {
		commonNet.queryGongGao(new Response.Listener<Result>() {
			@Override
			public void onResponse(Result result) {
				// Any exception here, including a null result or a message that isn't a JSON
				// object, shows the fixed offline notice instead of the announcement.
				try {
					if (result.isSus()) {
						JSONObject jsonObject = JSON.parseObject(result
								.getMsg());
						String title = jsonObject.getString("title");
						String msg = jsonObject.getString("content");
						NotifyDlg1.showDialog(activity, title, msg).setBtnText(
								"我知道了");
					}
				} catch (Exception e) {
					NotifyDlg1.showDialog(activity, "温馨提示", "网络掉线啦，请稍后再试").setBtnText(
							"我知道了");
				}

			}
		}, defaultErrorListener);
	}

	public void queryShareDownloadUrl() {
		commonNet.queryDownloadShareApkUrl(new Response.Listener<Result>() {
			@Override
			public void onResponse(final Result result) {
				runInThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (result != null) {
								if (result.isSus()) {
									Logger.d("share apk：" + result.getMsg());
									// Caches the link under the same shareurl key that
									// OfficialRecommendationBiz.downloadShareApk reads, so a later
									// share download skips the query.
									app.saveString("shareurl", result.getMsg());
								}
							}

						} catch (Exception e) {
							Logger.e(e);
						}
					}
				});

			}
		}, defaultErrorListener);
	}
	public void delCache(){
		// doInBackground ignores the empty string argument.
		new DelCacheTask().execute("");
	}
	public void checkVersion(){
		commonNet.getVersionInfo(new Response.Listener<Result>(){

			@Override
			public void onResponse(Result response) {
				if (response !=null)
				if (response.isSus()) {
						try {
							final JSONObject obj = JSON.parseObject(response.getMsg());
		                    String serverVersion = obj.getString("ver");
		                    String bugcontent = obj.getString("bugcontent");
		                    PackageManager pm = activity.getPackageManager();
		                    PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
		                    String currentVersion = pi.versionName;	
		                    VersionUtils versionUtils = new VersionUtils();
							// A negative result from VersionUtils.compare opens the download
							// prompt; Cancel finishes the Activity and OK starts DownloadTask.
							int resultFlag = versionUtils.compare(currentVersion, serverVersion);
		                    if(resultFlag < 0){
		                    	NotifyDlg3 dialog = new  NotifyDlg3  (activity, new NotifyDlg3.ClickListener() {							
							        @Override
							        public void onOk() {
							        	DownloadTask downloadTask = new DownloadTask(activity);
										// rootUrl loses its last character before the server path
										// is appended, so a root ending in '/' joins a path
										// starting with '/' without doubling it.
										downloadTask.execute(new String[]{CommonNet.rootUrl.substring(0, CommonNet.rootUrl.length()-1) + obj.getString("path")});
							        }
									@Override
									public void onCancel() {
										activity.finish();										
									}
						 });
						 dialog.setTitle("提示");
						 dialog.setMsg("发现新版本: " + bugcontent + "。是否下载？");
						 dialog.setOkText("下载");
						 dialog.show();	
		                    }
		                    else if(resultFlag == 73){
		                    	NotifyDlg3 dialog = new  NotifyDlg3  (activity,  new NotifyDlg3.ClickListener() {							
							        @Override
							        public void onOk() {
							        	DownloadTask downloadTask = new DownloadTask(activity);
										downloadTask.execute(new String[]{CommonNet.rootUrl.substring(0, CommonNet.rootUrl.length()-1) + obj.getString("path")});
							        }
									@Override
									public void onCancel() {
										activity.finish();									
									}
						 });
						 dialog.setTitle("提示");
						 dialog.setMsg("发现新版本: " + bugcontent + "。是否下载？");
						 dialog.setOkText("下载");
						 dialog.show();
		                    }		                   
						} catch (Exception e) {
							Logger.e(e);
						}
					}
				
			}}, new Response.ErrorListener(){

				@Override
				public void onErrorResponse(VolleyError error) {
			    	Logger.e(error);
				}
				
			});
	}
}
