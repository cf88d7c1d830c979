/*
 * Stand-in for ShareSDK's OnekeyShare panel: the setters the app calls, and show(context), which
 * shows plainly what would be shared (a dialog with the title, text, link and site). No network.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {
	private String title;
	private String titleUrl;
	private String text;
	private String address;
	private String url;
	private String site;
	private String siteUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/**
	 * Unlike ShareSDK's panel, no platform is offered or shared to here, and titleUrl and address
	 * are never shown.
	 */
	public void show(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(text + "\n" + url + "\n" + site + " " + siteUrl)
				.setPositiveButton("关闭", null)
				.show();
	}
}
