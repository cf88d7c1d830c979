/*
 * Loads pages of officially recommended apps and starts APK downloads through DownloadTask. The
 * list query echoes the requested page index into an OfficialAppResult for the QueryResult
 * callback. The share-APK download reuses a URL cached under shareurl and asks the server only
 * when that cache is empty, storing the answer for later calls.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.OfficialApp;
import com.wl.earnmoney.type.OfficialAppResult;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.widget.DownloadTask;

import java.util.List;

public class OfficialRecommendationBiz extends AbstractBiz{
	public  OfficialRecommendationBiz(Activity activity){
		super(activity);
	}
	public void queryOfficialAppList(final int pageIndex, int pageCount, final  QueryResult result){
		 showProDlg("正在获取数据");
		commonNet.getOfficialRecommendationAppList(pageIndex, pageCount, new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				dismissProDlg();
				if (resultSus(response)) {
					 try {
						List<OfficialApp> data = JSON.parseArray(response.getMsg(), OfficialApp.class);
						OfficialAppResult ar = new OfficialAppResult ();
						 
						// The page index is copied from the request, because the server message is
						// parsed only as a list of OfficialApp.
						ar.setPageIndex(pageIndex);
						ar.setData(data);
						result.onResult(ar);
						 
					} catch (Exception e) {
						 Logger.e(e);
					}
					
				}
			}
		}, defaultErrorListener);
	}
	
	public void download(OfficialApp oa){
		// Drops the first character of the app address, appends it to rootUrl, then adds appid and
		// userid query parameters; an address '/get?f=1' with id 7 becomes rootUrl +
		// 'get?f=1&appid=7&userid=' followed by the stored user id.
		String apkUrl = CommonNet.rootUrl+ oa.getAppAddress().substring(1) + "&appid=" + oa.getId()+ "&userid=" +app.getString("userid", "");
		DownloadTask downloadTask = new DownloadTask(activity);
		downloadTask.execute(new String[]{apkUrl});
	}
	private void dwonloadShareApk(String url){
		 DownloadTask downloadTask = new DownloadTask(activity);
		 downloadTask.execute(new String[]{url, "view"});
	}
	public void downloadShareApk(){
		String url = app.getString("shareurl", "");
		if (!"".equals(url)) {
			dwonloadShareApk(CommonNet.rootUrl+ url);
		}
		else {
			commonNet.queryDownloadShareApkUrl(new Response.Listener<Result>() {
				@Override
				public void onResponse(Result response) {
					dismissProDlg();
					try {
						if (response != null) {
							if (response.isSus()) {								
								 Logger.d("share apk：" + response.getMsg());
								 app.saveString("shareurl", response.getMsg());
								 dwonloadShareApk(CommonNet.rootUrl+ response.getMsg());								
							}
						}
						
					} catch (Exception e) {
						Logger.e(e);
					}
				}
			}, defaultErrorListener);
		}
	}
	public interface QueryResult{
		public void onResult(OfficialAppResult result);
	}
}
