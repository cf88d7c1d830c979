/*
 * Collects app-wide constants: request parameter and response field keys, broadcast extras,
 * storage paths, server addresses, database names and timing values. Most are final. HTML_URL,
 * PROXY_URL_HTTPS and ICON_PATH are plain static fields that code can reassign, and DebugHelper's
 * static fields take their starting values from the first two.
 */
package com.wl.earnmoney.util;

import android.os.Environment;

/**
 * 常量类
 *
 */
public class Constant {
	public final static int SYSTEM_TYPE = 3; // 系统：Android
	public final static String CODE_TYPE = "UTF-8"; // 字符编码

	/**
	 * Key names for a points broadcast and its extras; the POINT_TYPE extra carries
	 * POINT_TYPE_NONE or POINT_TYPE_ENCR.
	 */
	public final static String POINT_RECEIVE = "pointReceive";//积分领取广播标识
	public final static String POINT_OFFER_ID = "offer_id";//积分对应的offer id
	public final static String POINT_VALUE = "pointvalue";//积分数据
	public final static String REWARD_POINT = "奖励积分";
	public final static int POINT_TYPE_NONE = 0; // 奖励方余额类型
	public final static int POINT_TYPE_ENCR = 1; // 奖励方加密后余额类型
	public final static String POINT_TYPE = "type";
	
	public final static String CONFIG_COULD_READ_MAX = "can_read_max";
	public final static String CONFIG_POINT_NAME = "point_name";
	public final static String CONFIG_POINTS_VALUE = "points_value";
	
	public final static int	 APP_LIST_PAGE_SIZE = 50;
	/**
	 * These paths are built once, when the class loads, from the external storage directory at
	 * that moment. Each ends with a slash so that file names can be appended directly.
	 */
	public static final String StorageLocation = Environment.getExternalStorageDirectory()+ "/.com.example/JFQ/apk/";
	public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory()+ "/zm/";
	public static String ICON_PATH = Environment.getExternalStorageDirectory() + "/zm/icon/";
	
	/**
	 * HTML_URL_BATES holds the same address as HTML_URL.
	 */
	public static String HTML_URL = "http://static.example/jfq_html/jfq_html/index.html";
	public static final String HTML_URL_BATES = "http://static.example/jfq_html/jfq_html/index.html";
	
	/**
	 * DebugHelper.init selects PROXY_URL_HTTPS_BATES in test mode and PROXY_URL_HTTPS otherwise.
	 */
	public static String	PROXY_URL_HTTPS = "https://proxy.example/jfq2/";
	public static final String  PROXY_URL_HTTPS_BATES = "https://proxy-beta.example/jfq2/";
	public static final String  PROXY_HTTP_P_DATA = "data";
	public static final String  PROXY_HTTP_P_TOKEN = "t";
	
	public final static String 		DB_NAME					= "jfq.db";
	public final static String 		DB_TABLE				= "sst_local";
	
	public final static String 		DB_TABLE_1				= "sst_more1";
	public final static String 		DB_TABLE_2              = "sst_more2";
	public final static String 		DB_TABLE_3              = "sst_more3";
	public final static String 		DB_TABLE_4              = "sst_more4";
	public final static int 		DB_VERSION		 		= 3;
	
	//jfq请求字段数据 operate(compainid=XXXX&...)
	public final static String     HTTP_P_APPID     		= "app_id";
	public final static String     HTTP_API_TYPE     		= "action";
	
	public final static String     HTTP_P_MAC_ADDRESS      = "mac";
	public final static String     HTTP_P_DEVICE_ID        = "device_id";
	public final static String     HTTP_P_SERVER_SHOW_ALL  = "sao";
	public final static String     HTTP_P_TOKEN            = "token";
	public final static String     HTTP_P_LIMIT            = "limit";
	public final static String     HTTP_P_START            = "start";
	public final static String     HTTP_P_CHANNELID        = "channelid";
	public final static String     HTTP_P_OFFER_ID         = "offer_id";
	public final static String 	   HTTP_P_SERVER_TIME	   = "server_time";
	
	/** jfq返回状态字段常量  **/
	
	public final static String 	STATUS = "s";
	/**
	 * Short keys read from server replies, alongside STATUS.
	 */
	public final static String  WEB   = "w";
	public final static String  TOKEN ="t";
	/** 解析字段  **/
	public final static String DATA = "data";
	/**
	 * Prefix for a URL that runs script instead of loading a page.
	 */
	public final static String JAVASCRIPT = "javascript:";
	
	/** 加载等待 **/
	public final static String LOADING_WAIT_TEXT = "加载中...";	
	/**
	 * 10 * 1000 = 10000, on the same scale as the millisecond request timeout below.
	 */
	public final static int    LOADING_WAIT_TIME = 10 * 1000; 
	
	public final static int serverTime = 1; // log时间戳间隔
	public static final int SST_TIME = 5 ; // 禁止上传
	public static final int SST_AMOUNT = 10; // 每页提交数据量
	public static final int maxTimeGap = 1; // 与服务器允许的最大时间差
	/**
	 * Placeholder tokens that wrap the sendtime key "sn" and the actiontime key "at" in braces.
	 */
	public static final String TIMESTAMPSEND="{sn}"; // http sendtime对应加密后密钥key
	public static final String TIMESTAMPSAVE="{at}";// http actiontime对应加密后密钥key
	/**
	 * Short keys for device and event fields; the trailing comments show the form of each value.
	 */
	public static final String versioncode="ve"; // 2.3.x->24 2.2.x->22
	public static final String networktype="ne";// 0-2G 1-3G 2-wifi
	public static final String deviceid="de";// desEnc(Imei)
	public static final String app_key = "ap";// appkey
	public static final String sdk_version="sv";// SMSDK.version=3.0.0 eg: 300
	public static final String osVer="os";// devicesoftwarever eg: 2.3 2.2.2 
	public static final String chanelid="ch";//渠道id
	public static final String testmode="te";//1 -debug 0-release
	public static final String latlng="la";// mobileService cell get,WifiList
	public static final String typeDev="ty";//0-pth 1-bts 2-ssts
	public static final String manufacturer="mfr";//手机厂商
	public static final String phonetype="ph";//手机类型
	public static final String phonenumber="po";//手机号码 有不需要
	public static final String position="po";//手机运行状态用户是否在应用界面使用该应用
	public static final String countrycode="co";//国家代码
	public static final String simOper="si";//运营商  eg: 51501(cmcc:移动测试卡 ),51511(cmcc:联通测试卡)
	public static final String devicesoftwarever="dv";//devicesoftwarever=2.3 
	public static final String resolution="re";//resolution=480*320
	public static final String phonemac="pac";//手机mac地址
	public static final String bssid="bsd";//wifi bssid(路由器mac地址)
	public static final String direction="di";//手机方向
	public static final String systemtype="sy";//desEnc(systemType=3) 
	public static final String adtype="ad";//广告类型 eg:wappush:65537\trueaddwall:100\sst:20
	public static final String aduser_id="aid";//广告发布者id
	public static final String developer_id="did";//开发者id
	public static final String affiliateid="af";//appinfos['aId']
	public static final String	offer_id="fi";;//广告id
	public static final String sessionid="se";//当次SMSDK.init对应的sessionId
	public static final String actiontime="at";//客户端行为事件发生时间戳 actiontime=12145698102  每个message都独立加密
	public static final String actiontype="ac";//actiontype=101 客户端行为 如:安装广告..
	public static final String sendtime="sn";//sendtime序列化时间戳(离actiontime越近越好) sendtime=146958201  每个message都独立加密
	public static final String appinfo="appinfo";//组包后密钥key用于加密
	public static final String appkeyvalue="appkeyvalue";
	public static final String cid="cid";
	public static final String lac="lac";
	
	public static final String NEIWORKID="0";
	public static final String LOG_TAG = "JFQ_JS_"; // 日志TAG
	public static final String TEST_ENV = "TEST"; // 测试环境
	public static final String SDK_VERSION = "3.1.0"; // SDK版本号
	/**
	 * 15 * 1000 = 15000 milliseconds.
	 */
	public static final int HTTP_REQUEST_TIMEOUT_MS =  15 * 1000 ; // http请求超时时间
}
