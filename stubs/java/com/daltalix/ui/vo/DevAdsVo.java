/*
 * Stand-in for the Daltalix ad SDK's DevAdsVo: one advertised app, with the members AdDownloader
 * reads and sets (plus setters for the app's fields, which the ad list would fill).
 */
package com.daltalix.ui.vo;

import android.graphics.Bitmap;

public class DevAdsVo {

	private int softID;
	private String softName;
	private String softPack;
	private String softDown;
	private String softComm;
	private Bitmap softIcon;
	private int signType;
	private int signmark;
	private int installed;
	private int softScoreState;
	private boolean canGetScore;

	public int getSoftID() {
		return softID;
	}

	public void setSoftID(int softID) {
		this.softID = softID;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getSoftPack() {
		return softPack;
	}

	public void setSoftPack(String softPack) {
		this.softPack = softPack;
	}

	public String getSoftDown() {
		return softDown;
	}

	public void setSoftDown(String softDown) {
		this.softDown = softDown;
	}

	public String getSoftComm() {
		return softComm;
	}

	public Bitmap getSoftIcon() {
		return softIcon;
	}

	public int getSignType() {
		return signType;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public int getSignmark() {
		return signmark;
	}

	public void setSignmark(int signmark) {
		this.signmark = signmark;
	}

	public void setInstalled(int installed) {
		this.installed = installed;
	}

	public void setSoftScoreState(int softScoreState) {
		this.softScoreState = softScoreState;
	}

	public boolean isCanGetScore() {
		return canGetScore;
	}

	public void setCanGetScore(boolean canGetScore) {
		this.canGetScore = canGetScore;
	}
}
