/*
 * Handles a reward broadcast whose "content" extra holds JSON. It parses that text into a
 * GuoMengResponse with fastjson and takes the number of the first pay entry as the score. It then
 * shows the score in a toast and reports it through AdsBiz.updateScore under TYPE_GUOMENG.
 */
package com.wl.earnmoney;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.wl.earnmoney.biz.AdsBiz;
import com.wl.earnmoney.util.GuoMengResponse;
import com.wl.earnmoney.util.Logger;

public class ScoreReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle mBundle = intent.getExtras();
		 Activity mActivity =new Activity();
		 AdsBiz adsBiz = new AdsBiz(mActivity);
		 Logger.d(mBundle.getString("content"));
		 String content=mBundle.getString("content");
		 // Null or empty content is ignored. Any parse error, missing field or empty pay list
		 // throws inside the try and is only logged, so no score is reported.
		 if(content!=null&&!content.equals("")){
			 try{
				 GuoMengResponse mGuoMengResponse=JSON.parseObject(content,GuoMengResponse.class);
				 int score=mGuoMengResponse.getGUOMOB().getPay().get(0).getNumber();
				 Toast.makeText(context, "恭喜您得到奖励:"+score, Toast.LENGTH_SHORT).show();
				 adsBiz.updateScore(AdsBiz.TYPE_GUOMENG, score, null);
			 }catch(Exception ee){
				 Logger.e("解析失败");
				 System.out.println(""+ee);
			 }
		 }
	}
}
