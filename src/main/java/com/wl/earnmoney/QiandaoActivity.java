/*
 * Runs the daily check-in screen with its fixed header text, a level-gift list, and a check-in
 * button that calls CheckBiz.check(). The days and level line is first filled from the values the
 * app holds under "checkdays" and "lv". It is then rewritten whenever CheckBiz reports through
 * onQueryCheckLv. Each gift row's button compares the stored "lv" with the row's level. It either
 * shows a "level too low" dialog or asks CheckBiz to grant that row's score.
 */
package com.wl.earnmoney;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.wl.earnmoney.biz.CheckBiz;
import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.SysApplication;
import com.wl.earnmoney.widget.NotifyDlg1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QiandaoActivity extends AbstractActionBarActivity {

	private ImageView ivIcon;
	private TextView tvTitle;
	private TextView tvPoint;
	private TextView tvRule;
	private Button btnAction;
	private ListView list_qiandao;
	private TextView text_qiandaoinfo;
	private View moreView;
	
	private SimpleAdapter mSimpleAdapter;
	private ArrayList<HashMap<String, String>> list;
	
	private CheckBiz checkBiz;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		new ActionBarHelper(this).setTitle("每日签到");
		
		setContentView(R.layout.task_qiandao);	
		SysApplication.getInstance().addActivity(this);
		
		ivIcon		  = (ImageView)findViewById(R.id.ivIcon);
		tvTitle		  = (TextView)findViewById(R.id.tvTitle);
		tvPoint		  = (TextView)findViewById(R.id.tvPoint);
		tvRule		  = (TextView)findViewById(R.id.tvRule);
		text_qiandaoinfo = (TextView)findViewById(R.id.text_qiandaoinfo);
		btnAction	  = (Button)findViewById(R.id.btnAction);
		list_qiandao = (ListView)findViewById(R.id.list_qiandao);
		
		ivIcon.setImageResource(R.drawable.icon_qiandao);
		tvTitle.setText("每日签到升级送礼包");
		tvPoint.setText("50万+");
		tvRule.setText("每日签到，可立即奖励2000钱币。同时签到可以提升等级，等级=签到天数/3+1，升级后可以领取对应等级礼包奖励哦！");
		
		moreView = getLayoutInflater().inflate(R.layout.item_qiandao, null);
		
		showGiftList();
		
		checkBiz = new CheckBiz(this);
		checkBiz.queryCheckLv();
		checkBiz.setCheckCallback(new CheckBiz.CheckCallback() {
			
			@Override
			public void onQueryCheckLv(int checkDays, int lv) {
				// Replaces the text shown from stored values with the days and level that CheckBiz
				// reports.
				text_qiandaoinfo.setText(String.format("您的签到天数:%d, 等级:%d", checkDays, lv));
			}
		});
		
		// Shows stored values straight away, with defaults of 0 days and level 1 when nothing is
		// stored yet, until the query result arrives.
		int checkDays = app.getInt("checkdays", 0);
		int lv = app.getInt("lv", 1);
		text_qiandaoinfo.setText(String.format("您的签到天数:%d, 等级:%d", checkDays, lv));
		
		btnAction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every press starts a check-in through CheckBiz; this screen does not disable the
				// button or track whether today's check-in already happened.
				checkBiz.check();
			}
		});
	}
	
	
	/**
	 * Builds the fixed reward table, eleven tiers pairing a level with a coin score, for example
	 * level 5 grants 50000; the list order is the display order.
	 */
	private void showGiftList() {
		List<GiftItem> items = new ArrayList<GiftItem>();
		items.add(new GiftItem(2, 5000));
		items.add(new GiftItem(5, 50000));
		items.add(new GiftItem(10, 100000));
		items.add(new GiftItem(15, 100000));
		items.add(new GiftItem(20, 100000));
		items.add(new GiftItem(25, 100000));
		items.add(new GiftItem(30, 150000));
		items.add(new GiftItem(35, 150000));
		items.add(new GiftItem(40, 150000));
		items.add(new GiftItem(45, 150000));
		items.add(new GiftItem(50, 200000));
		
		GiftAdapter adapter = new GiftAdapter(this, items);
		list_qiandao.setAdapter(adapter);
	}
	
	
	/**
	 * Holds one reward tier, used as the row data for GiftAdapter.
	 */
	private static class GiftItem {
		public int lev;
		public int score;
		private GiftItem(int lev, int score) {
			this.lev = lev;
			this.score = score;
		}
	}
	
	private class GiftAdapter extends ArrayAdapter<GiftItem>{

		public GiftAdapter(Context context, List<GiftItem> objects) {
			// Passing the item layout and text1 lets super.getView inflate or recycle rows and put
			// the item's toString into text1; getView then overwrites that text with the level.
			super(context, R.layout.item_qiandao, R.id.text1, objects);
			
		}

		private class ViewHolder {
			private TextView text1;
			private TextView text2;
			private Button btnGet;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// The holder is null only on a freshly inflated row, so the lookups and the click
			// listener are attached once per row view, not on every recycle.
			ViewHolder vh = (ViewHolder) view.getTag();
			if(vh == null){
				vh = new ViewHolder();

				vh.text1 = (TextView) view.findViewById(R.id.text1);
				vh.text2 = (TextView) view.findViewById(R.id.text2);
				vh.btnGet = (Button) view.findViewById(R.id.btnGet);
				vh.btnGet.setOnClickListener(clickListener);

				view.setTag(vh);
			}
			GiftItem item = getItem(position);
			vh.text1.setText(item.lev + "");
			vh.text2.setText(item.score + "");
			
			// The level is tagged as a String and the score as a boxed Integer; the click handler
			// parses and casts them back with exactly these types, so both sides must change
			// together.
			vh.btnGet.setTag(R.id.key_lev, item.lev + "");
			vh.btnGet.setTag(R.id.key_score, item.score);
			return view;
		}
		
		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the level from the pressed button's tag. For example, with stored lv 3,
				// pressing the level-5 row opens the dialog, while the level-2 row calls
				// getGifts(2, 5000).
				String lev = (String)v.getTag(R.id.key_lev);
				Logger.d("领取奖励包等级：" + lev);
				int curLv = app.getInt("lv", 1);
				int wantLv = Integer.parseInt(lev);
				if(curLv < wantLv) {
					//提示等级不够,加油升级吧
					NotifyDlg1 dlg = new NotifyDlg1(QiandaoActivity.this);
					dlg.setTitle("提示");
					dlg.setBtnText("好的");
					dlg.setMsg("您的等级还不够，加油升级吧!");
					dlg.show();
				}
				else {
					//领取奖包
					checkBiz.getGifts(Integer.parseInt(lev), (Integer)v.getTag(R.id.key_score));
				}
			}
		};
	}
	
}
