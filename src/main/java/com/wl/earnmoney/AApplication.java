/*
 * Application singleton that sets up logging, a crash logging hook and the version name at start,
 * and exposes itself through getApplication. It keeps one lazily created Volley queue. It stores
 * and replays the JSESSIONID session cookie and maps the User fields to and from default
 * SharedPreferences keys. It also keeps a per-day task counter. Other classes such as
 * AbstractActionBarActivity reach prefs and users through the static instance, which is only set
 * once onCreate has run.
 */
package com.wl.earnmoney;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.wl.earnmoney.type.User;
import com.wl.earnmoney.util.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class AApplication extends Application {

    private RequestQueue mRequestQueue;

    private static final String SESSION_COOKIE = "JSESSIONID";
    private static final String COOKIE_KEY = "Cookie";
    private static final String SET_COOKIE_KEY = "Set-Cookie";

    protected SharedPreferences mSharedPreferences;
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

    private static AApplication aApplication;

    public static final String SP_USERID="userid";
    public static final String SP_NICKNAME ="nickname";
    public static final String SP_PWD="pwd";
    public static final String SP_PHONE="phone";
    public static final String SP_QQ="qq";
    public static final String SP_ALIPAY="alipay";
    public static final String SP_TOTALSCORE="totalscore";
    public static final String SP_CHANGEDSCORE="changedscore";
    public static final String SP_UNCHANGEDSCORE="unchangedscore";
    public static final String SP_TASKCOUNT="taskcount";
    public static final String SP_CHANGEDCOUNT="changedcount";
    public static final String SP_INVITECOUNT="invitecount";
    public static final String SP_SCOREFROMINVITE="scorefrominvite";
    public static final String SP_LV = "lv";

    public static final String SP_SHARE_URL = "shareurl";
    public static final String SP_SEND_SHARE_CALLBACK="send_share_callback";
    public static final String SP_IMIE="validateimie";
    public static final String SP_TODAY_EARN = "today_earn";    //今日赚取的

    public static final String SP_TODAY_TASK_NUM="today_task_num";
    public static final String SP_TODAY_TASK_NUM_TIME="today_task_num_time";
    public static final String SP_TODAY_NUM_TIME="today_num_time";


    public static final String SP_CHECKDAYS="checkdays";

    public static final String SP_REGISTER_TIMES="registerTimes";
    public final static String SP_USERKEY="1az2wsx3edc4rf";

    /**
     * The fallback is replaced by the package's versionName in onCreate. It stays unchanged only
     * if that lookup throws.
     */
    public static String versionName = "2.311111";

    @Override
    public void onCreate() {
        super.onCreate();
        // The previous handler is captured before the new one is installed. Crashes are therefore
        // logged first and then still passed to the platform's normal handling.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Logger.e("Application crash.", ex);
                mDefaultExceptionHandler.uncaughtException(thread, ex);
            }
        });
        Logger.init("earnm", 1024);
        Logger.setLogLevel(Logger.DEBUG);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // getApplication returns null until this line has run.
        aApplication = this;
        
        //获取版本号

        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packInfo.versionName;


        } catch (Exception e) {
            Logger.e(e);
        }


    }

    public static AApplication getApplication(){
        return aApplication;
    }

    /**
     * Created on first use and reused afterwards, so all callers share a single queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
            mRequestQueue.start();
        }

        return mRequestQueue;
    }


    /**
     * Only a Set-Cookie value starting with JSESSIONID is stored. For example, "JSESSIONID=abc123;
     * Path=/" is split on ";" and then on "=". That leaves "abc123", which is committed under the
     * key JSESSIONID.
     */
    public final void checkSessionCookie(Map<String, String> responseHeaders) {
        if (responseHeaders.containsKey(SET_COOKIE_KEY)
                && responseHeaders.get(SET_COOKIE_KEY).startsWith(SESSION_COOKIE)) {
            String cookie = responseHeaders.get(SET_COOKIE_KEY);
            if (cookie.length() > 0) {
                String[] splitCookie = cookie.split(";");
                String[] splitSessionId = splitCookie[0].split("=");
                cookie = splitSessionId[1];
                SharedPreferences.Editor prefEditor = mSharedPreferences.edit();
                prefEditor.putString(SESSION_COOKIE, cookie);
                prefEditor.commit();
            }
        }
    }

    /**
     * With "abc123" stored and an existing Cookie "a=b", the header becomes "JSESSIONID=abc123;
     * a=b". An empty stored id leaves the headers untouched.
     */
    public final void addSessionCookie(Map<String, String> headers) {
        String sessionId = mSharedPreferences.getString(SESSION_COOKIE, "");
        if (sessionId.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(SESSION_COOKIE);
            builder.append("=");
            builder.append(sessionId);
            if (headers.containsKey(COOKIE_KEY)) {
                builder.append("; ");
                builder.append(headers.get(COOKIE_KEY));
            }
            headers.put(COOKIE_KEY, builder.toString());
        }
    }
    
    public SharedPreferences getmSharedPreferences(){
    	return this.mSharedPreferences;
    }
    
    /**
     * All fields are written in one editor and committed together. Null strings are skipped, so
     * the stored value for that key stays as it was. The password key is not written here.
     */
    public void saveUser(User user){
    	   SharedPreferences.Editor editor = mSharedPreferences.edit();
    	   
    	   saveString(editor, SP_USERID, user.getUserid());
    	   saveString(editor, SP_NICKNAME, user.getName());
    	   saveString(editor, SP_PHONE, user.getPhonenumber());
    	   saveString(editor, SP_QQ, user.getQq());
    	   saveString(editor, SP_ALIPAY, user.getAlipay());
    	   saveInt(editor, SP_TOTALSCORE, user.getTotalscore());
    	   saveInt(editor, SP_CHANGEDSCORE, user.getChangedscore());
    	   saveInt(editor, SP_UNCHANGEDSCORE, user.getUnchangedscore());
    	   saveInt(editor, SP_TASKCOUNT, user.getTaskcount());
    	   saveInt(editor, SP_CHANGEDCOUNT, user.getChangedcount());
    	   saveInt(editor, SP_INVITECOUNT, user.getInvitecount());
    	   saveInt(editor, SP_SCOREFROMINVITE, user.getScorefrominvite());
    	   saveInt(editor, SP_LV, user.getLevl());
    	   saveInt(editor, SP_CHECKDAYS, user.getCheckDays());
    	   editor.commit();
    	   
    }

    private  void saveString(SharedPreferences.Editor editor , String key, String value){
        if (value != null)
            editor.putString(key, value);
    }

    private  void saveInt(SharedPreferences.Editor editor , String key, int value){
        editor.putInt(key, value);
    }

    public int getInt(String key,int defaultval){
        return mSharedPreferences.getInt(key, defaultval);
    }

    public void saveString(String key ,String val){
        SharedPreferences.Editor editor =  mSharedPreferences.edit();
        editor.putString(key, val);
        editor.commit();

    }

    /**
     * Returns the editor without committing, so the caller must commit or apply it for the value
     * to persist.
     */
    public SharedPreferences.Editor saveInt(String key,  int val){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key,val);
        return editor;

    }

    public String getString(String key,String defaultval){
        return mSharedPreferences.getString(key,defaultval);
    }
    
    /**
     * Missing string keys read as empty text and missing int keys read as 0. Only the password has
     * its own default.
     */
    public User getStoredUser(){
    	  User user = new User();
    	  
    	  user.setUserid(this.mSharedPreferences.getString(SP_USERID, ""));
    	  user.setPwd(this.mSharedPreferences.getString(SP_PWD, "123456"));
    	  user.setName(this.mSharedPreferences.getString(SP_NICKNAME, ""));
    	  user.setPhonenumber(this.mSharedPreferences.getString(SP_PHONE, ""));
    	  user.setQq(this.mSharedPreferences.getString(SP_QQ, ""));
    	  user.setAlipay(this.mSharedPreferences.getString(SP_ALIPAY, ""));
    	  user.setTotalscore(this.mSharedPreferences.getInt(SP_TOTALSCORE, 0));
    	  user.setChangedscore(this.mSharedPreferences.getInt(SP_CHANGEDSCORE, 0));
    	  user.setUnchangedscore(this.mSharedPreferences.getInt(SP_UNCHANGEDSCORE, 0));
    	  user.setTaskcount(this.mSharedPreferences.getInt(SP_TASKCOUNT, 0));
    	  user.setChangedcount(this.mSharedPreferences.getInt(SP_CHANGEDCOUNT, 0));
    	  user.setInvitecount(this.mSharedPreferences.getInt(SP_INVITECOUNT, 0));
    	  user.setScorefrominvite(this.mSharedPreferences.getInt(SP_SCOREFROMINVITE, 0));
    	  user.setLevl(this.mSharedPreferences.getInt(SP_LV, 0));
    	  user.setCheckDays(this.mSharedPreferences.getInt(SP_CHECKDAYS, 0));
    	  return user;
    }


    /**
     * 记录 今日完成的任务数
     */
    public void addTodayTaskNum(){
        // A stored time of 0 means no task was recorded yet, so no reset check runs and the
        // counter starts from the stored value.
        long num_time = mSharedPreferences.getLong(SP_TODAY_TASK_NUM_TIME,0);
        int num = mSharedPreferences.getInt(SP_TODAY_TASK_NUM, 0);

        if(num_time>0){
            // The cutoff is today with hour and minute set to 0. A count last stamped before it is
            // reset. For example, a count of 7 stamped yesterday at 23:50 becomes 0, then 1 after
            // the increment below.
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(new java.util.Date());
            todayCal.set(Calendar.HOUR_OF_DAY, 0);
            todayCal.set(Calendar.MINUTE, 0);
            Calendar num_timeCal = Calendar.getInstance();
            num_timeCal.setTime(new Date(num_time));
            if (num_timeCal.before(todayCal)){
                num =0 ;
            }
        }
        num++;
        // The count and the current time are committed together, so the next call compares against
        // this moment.
        mSharedPreferences.edit().putInt(SP_TODAY_TASK_NUM,num).putLong(SP_TODAY_TASK_NUM_TIME,new Date().getTime()).commit();
    }


    /**
     * 清除一些数据,保留用户名
     */
    public void clearStore(){
        // A new User is written through saveUser. Its int fields overwrite the stored ones, while
        // null strings leave stored strings as they were. Today's earnings and task count are then
        // set to 0.
        User user = new User();
        saveUser(user);
        mSharedPreferences.edit().putInt(SP_TODAY_EARN,0).putInt(SP_TODAY_TASK_NUM,0).commit();
    }



}
