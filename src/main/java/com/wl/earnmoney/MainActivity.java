/*
 * Hosts the main screen: an action-bar title with the stored user's name and coin balance, and
 * five tab buttons that swap fragments into one container. onCreate wires the tabs and opens the
 * task tab if the launching intent has a "param_tsk_center" extra, otherwise the home tab. It then
 * starts the ad, share and offer-wall SDKs and fires the startup queries. EventBus events either
 * re-query account info or redraw the title. Score reported by the two offer-wall listeners is
 * passed to AdsBiz and deducted from that SDK's own balance. Confirming the back-press dialog sets
 * logout, which onDestroy acts on.
 */
package com.wl.earnmoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.waps.AppConnect;
import cn.waps.AppListener;
import cn.waps.UpdatePointsNotifier;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.biz.AdsBiz;
import com.wl.earnmoney.biz.CheckBiz;
import com.wl.earnmoney.biz.OtherBiz;
import com.wl.earnmoney.biz.ShareBiz;
import com.wl.earnmoney.type.TaskDes;
import com.wl.earnmoney.type.User;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.SysApplication;
import com.wl.earnmoney.widget.NotifyDlg2;
import com.wl.yg.offers.AdManager;
import com.wl.yg.offers.AdScoreListener;
import com.wl.yg.offers.parameter.SpendScoreListener;

import de.greenrobot.event.EventBus;

public class MainActivity extends AbstractActionBarActivity{
	/**
	 * Starts true, is set true again in onResume, and is cleared whenever the home tab is shown.
	 * The finish-account check on a home switch runs only while it is false, so the first home
	 * switch after create or resume skips the check.
	 */
	private boolean isChecked=true;
	/**
	 * Set only by confirming the exit dialog and reset in onResume; onDestroy calls
	 * accountInfoBiz.logout() only when it is true.
	 */
	private boolean logout =false;
	private RadioButton btnHome, btnGift,btnMe,btnMore,btnTask;
	private TextView tvTitle;
	/**
	 * The tab whose fragment is showing; the listener compares against it so a repeated tap on the
	 * same tab keeps the existing fragment.
	 */
	private RadioButton btnCur;
	private AccountInfoBiz accountInfoBiz;
	private AdsBiz adsBiz;
	private OtherBiz otherBiz;
	private CheckBiz checkBiz;

	

	/**
	 * Each branch builds a new fragment only when the tapped tab differs from btnCur, then records
	 * that tab. Every non-home branch runs the finish-account check on each switch.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == btnHome){
				if(btnHome !=btnCur){
					getSupportFragmentManager().beginTransaction().
					replace(R.id.lyContainer, new MainFragment()).commit();
					if(!isChecked)OtherBiz.checkIsFinishAccount(MainActivity.this);
					isChecked=false;
				}
				btnCur = btnHome;
			}else if (v == btnMe){
				if(btnMe!=btnCur){
					getSupportFragmentManager().beginTransaction().
					replace(R.id.lyContainer, new MeFragment()).commit();
					OtherBiz.checkIsFinishAccount(MainActivity.this);
				}
					
				btnCur = btnMe;
			}else if (v == btnGift){
				if(btnGift!=btnCur){
					getSupportFragmentManager().beginTransaction().
					replace(R.id.lyContainer, new ExchangeFragment()).commit();
					OtherBiz.checkIsFinishAccount(MainActivity.this);
				}
				
				btnCur = btnGift;
			}else if (v == btnMore){
				if(btnMore!=btnCur){
					getSupportFragmentManager().beginTransaction().
					replace(R.id.lyContainer, new MoreFragment()).commit();
					OtherBiz.checkIsFinishAccount(MainActivity.this);
				}
					
				btnCur = btnMore;
			}else if(v==btnTask){
				if(btnTask != btnCur){
					getSupportFragmentManager().beginTransaction().
					replace(R.id.lyContainer, new TaskFragment()).commit();
					OtherBiz.checkIsFinishAccount(MainActivity.this);
				}
					
				btnCur=btnTask;
			}
		}
	};
    /**
     * Called when the activity is first created.
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("Mainactivity on create----");
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// The custom view must be set before findViewById can find tvTitle inside it.
		getSupportActionBar().setCustomView(R.layout.custon_actionbar);
		tvTitle=(TextView) getSupportActionBar().getCustomView().findViewById(R.id.tvTitle);
		User user=app.getStoredUser();
		// The same name-plus-readable-score title is rebuilt in onResume and in onEvent(User).
		tvTitle.setText(user.getName()+" 钱币:"+user.getUnchangedscoreReadable());
		// The tab buttons found below live in this layout, so it must be set first.
		setContentView(R.layout.activity_main);
		SysApplication.getInstance().addActivity(this);
		btnHome = (RadioButton) findViewById(R.id.btnHome);
		btnGift = (RadioButton) findViewById(R.id.btnGift);
		btnTask=(RadioButton) findViewById(R.id.btnTask);
		btnMe = (RadioButton) findViewById(R.id.btnMe);
		btnMore = (RadioButton) findViewById(R.id.btnMore);
		
		btnHome.setOnClickListener(clickListener);
		
		btnGift.setOnClickListener(clickListener);
		
		btnTask.setOnClickListener(clickListener);
		btnMe.setOnClickListener(clickListener);
		btnMore.setOnClickListener(clickListener);
		
		// performClick runs the tab listener at once, so the first fragment is committed before
		// the biz objects below exist. The task and home branches call only the static OtherBiz
		// method, and the home branch skips even that because isChecked is still true.
		TaskDes td=(TaskDes)(getIntent().getSerializableExtra("param_tsk_center"));
		if(td!=null ){
			btnTask.performClick();
		}else btnHome.performClick();
		
		
		accountInfoBiz=new AccountInfoBiz(this);
		adsBiz=new AdsBiz(this);
		otherBiz=new OtherBiz(this);
		checkBiz=new CheckBiz(this);
		
		AdManager.init(this);
		 //设置自定义积分单位
		AdManager.setPointUnit(this, "钱币");
				
		//注册监听获取积分
		AdManager.setAdScoreListener(new YingGaoListener());
				
		//去掉迎告默认的上方按钮
		AdManager.setButtonHide(this, true);
		
		
		
		ShareSDK.initSDK(this);
		//wap
		AppConnect.getInstance(this);
		// On offer-wall close, WAPListener asks for the current WAP points, and the reported score
		// flows into AdsBiz.
		AppConnect.getInstance(this).setOffersCloseListener(new WAPListener());
		// Registers the onEvent methods below; onDestroy unregisters them.
		EventBus.getDefault().register(this);
		showMsg(getIntent());
		ShareBiz shareBiz=new ShareBiz(this);
		shareBiz.checkShareCallback();
		otherBiz.queryShareDownloadUrl();
		accountInfoBiz.queryInfo(false);
		otherBiz.checkVersion();
		otherBiz.showAffich();
		checkBiz.queryCheckLv();
		
	}
    
	@Override
	protected void onNewIntent(Intent intent) {
		showMsg(intent);
		super.onNewIntent(intent);
	}

	private String setNullEmpty(String msg){
		return msg==null?"":msg;
	}
	
	private void showMsg(Intent intent){
		if(intent.getExtras() == null){
			return;
		}
	}
	

    @Override
    protected void onResume() {
        super.onResume();
        isChecked=true;
        logout=false;
        User user=app.getStoredUser();
		// Rebuilt from the stored user, so a balance changed while another activity was in front
		// shows on return.
		tvTitle.setText(user.getName()+" 钱币:"+user.getUnchangedscoreReadable());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	protected void onDestroy() {
		AppConnect.getInstance(this).close();
		ShareSDK.stopSDK(this);
		EventBus.getDefault().unregister(this);
		// mMessageReceiver is set only by registerMessageReceiver; without this check onDestroy
		// would unregister a receiver that was never registered, which Android rejects.
		if(mMessageReceiver!=null)unregisterReceiver(mMessageReceiver);
		if(logout)accountInfoBiz.logout();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Only the dialog's OK button acts; it marks logout and closes every activity registered
		// with SysApplication, including this one, added in onCreate.
		NotifyDlg2.showDialog(this, "确定退出?", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(NotifyDlg2.btnOk == v.getId()){
					logout = true;
					SysApplication.getInstance().exit();
				}
				
			}
		});
	}
	
	/**
	 * Posting RefreshAccountInfo on the default EventBus makes this activity re-query account
	 * info.
	 */
	public enum EventNotify{
		RefreshAccountInfo
	}
	
	/**
	 * EventBus dispatches by parameter type, so this method gets EventNotify posts and the next
	 * one gets User posts.
	 */
	public void onEvent(EventNotify type){
		if(type == EventNotify.RefreshAccountInfo){
			accountInfoBiz.queryInfo(false);
		}
	}
	
	public void onEvent(User user){
		Logger.d("refresh user score---onEvent()");
		tvTitle.setText(user.getName()+" 钱币:"+user.getUnchangedscoreReadable());
	}

	public static final String MESSAGE_RECEIVED_ACTION = "com.wl.earnmoney.MESSAGE_RECEIVED_ACTION";
	private MessageReceiver mMessageReceiver;

	/**
	 * The filter matches the custom action only when the broadcast also carries this app's package
	 * name as a category.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		filter.addCategory(getPackageName());
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
			}
		}
	}
	
	//积分
	private class WAPListener extends AppListener implements UpdatePointsNotifier{

		@Override
		public void getUpdatePoints(String unit, int points) {
			try {
				adsBiz.updateScore(AdsBiz.TYPE_WAP, points,new AdsBiz.UpdateCallback() {
					
					@Override
					public void onSus(boolean sus,int score) {
						if(sus){
							Logger.d("wap spend:"+score);
							AppConnect.getInstance(MainActivity.this).spendPoints(score);
						}
						
					}
				});
				
			} catch (Exception e) {
				Logger.e("异常");
			}
		}

		@Override
		public void getUpdatePointsFailed(String msg) {
			Logger.e("getUpdatePointsFailed msg:"+msg);
			
		}

		@Override
		public void onOffersClose() {
			// Passing this listener as the notifier makes getUpdatePoints or getUpdatePointsFailed
			// run with the result.
			AppConnect.getInstance(MainActivity.this).getPoints(WAPListener.this);
			
		}
		
		
	}
	
	private class YingGaoListener implements AdScoreListener{

		@Override
		public void addScoreSucceed(final int score) {
			try {
				int total=AdManager.getPoints(MainActivity.this);
				Logger.d("yinggao add scroe:"+score+" total:"+total);
				if(score>0)AdManager.spendPoints(new SpendScoreListener() {
					
					@Override
					public void ConsumptionSuccess(int spent) {
						adsBiz.updateScore(AdsBiz.TYPE_YINGGAO, score,null);
						Logger.d("yinggao speend sus:"+score);
						
					}
					
					@Override
					public void ConsumptionLose(String reason) {
						Logger.d("yinggao speend lose:"+score);
						
					}
				}, MainActivity.this, score);
				
			} catch (Exception e) {
				Logger.e("异常");
			}
		}
		
	}
}
