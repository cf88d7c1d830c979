/*
 * Stand-in for the Daltalix ad SDK's DevConstants: the ad server's base URL (a setting; tests and
 * the launcher point it at the server stand-in) and the SDK's shared download state.
 */
package com.daltalix.ui.util;

import com.daltalix.ui.vo.DevAdsVo;

import java.util.ArrayList;
import java.util.HashMap;

public class DevConstants {

	public static String BASE_URL = "http://ads.example/";

	/** package name → ad being downloaded / installed */
	public static HashMap<String, DevAdsVo> SOFT_INSTALLING = null;
	public static HashMap<String, DevAdsVo> SOFT_CANT_GET_SCORE = null;
	public static HashMap<String, DevAdsVo> SOFT_INSTALLED_MAP = null;
	public static ArrayList<Integer> NOTIFY_ID_LIST = null;
}
