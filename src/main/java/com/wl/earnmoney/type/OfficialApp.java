/*
 * Plain data holder for one recommended app. The raw description has a setter but no plain getter;
 * it is read only through getDescriptionReadable, which strips HTML and gives "" for null.
 */
package com.wl.earnmoney.type;

import android.text.Html;

/**
 * 官方推荐应用
 */
public class OfficialApp {

	/** 应用ID */
	private int id;
	/** 应用名 */
	private String appname;
	/** 图标地址（相对服务器根路径） */
	private String imageurl;
	/** 描述，可能带有HTML标签 */
	private String description;
	/** 下载后奖励的钱币 */
	private int integral;
	/** 下载地址（相对服务器根路径） */
	private String appAddress;
	/** 详情页地址（相对服务器根路径） */
	private String detailaddress;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 去掉HTML标签后的描述
	 */
	public String getDescriptionReadable() {
		if (description == null) {
			return "";
		}
		// E.g. "<p> Free <b>app</b></p>" becomes "Free app"; trim removes the spaces and line
		// breaks that fromHtml leaves around block tags.
		return Html.fromHtml(description).toString().trim();
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getAppAddress() {
		return appAddress;
	}

	public void setAppAddress(String appAddress) {
		this.appAddress = appAddress;
	}

	public String getDetailaddress() {
		return detailaddress;
	}

	public void setDetailaddress(String detailaddress) {
		this.detailaddress = detailaddress;
	}
}
