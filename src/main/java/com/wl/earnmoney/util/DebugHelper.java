/*
 * Chooses between test and release server addresses at startup. Until init runs, proxy and htmlurl
 * hold the release values copied from Constant.
 */
package com.wl.earnmoney.util;

import android.content.Context;

import com.wl.earnmoney.manager.DisplayUtil;

import java.io.InputStream;

public class DebugHelper {
	public static boolean ifdebug = false;
	public static String proxy = Constant.PROXY_URL_HTTPS;
	public static String htmlurl = 	Constant.HTML_URL;
	
	public static String getHtmlUrl(Context context){
		try{
			// In test mode the page address can come from the first line of the asset a.txt. Any
			// failure, such as a missing asset, returns null.
			InputStream input = context.getResources().getAssets().open("a.txt");
			String htmls = DisplayUtil.readStreamToString(input);
			if(htmls.contains("\n"))
				htmls = htmls.substring(0,htmls.indexOf("\n")).trim();
			if(htmls.startsWith("http"))
				return htmls;
			
			return null;
		}catch(Exception e){
		}
		return null;
	}
	
	public static void init(Context context) {
		// Test mode applies only when the app's debug metadata equals "TEST".
		ifdebug = AppMetaInfo.getDebugMeta(context).equals(Constant.TEST_ENV);
		proxy = ifdebug ? Constant.PROXY_URL_HTTPS_BATES
				: Constant.PROXY_URL_HTTPS;
		if(ifdebug){
			String configHtmlurl = getHtmlUrl(context);
			if(configHtmlurl!=null)
				htmlurl = configHtmlurl;
			else
				htmlurl = 	Constant.HTML_URL;
		
		}else
			htmlurl = 	Constant.HTML_URL;
	}
	
}
