/*
 * Lists the user's invite records page by page, with a load-more footer under the list. onCreate
 * registers a RecordResult callback and requests the first page. It builds a SimpleAdapter over a
 * shared list and adds a footer holding a button and a progress bar. Each result goes through
 * showData, which appends rows and copies the page number and total record count from the records
 * into pager and MaxDateNum. The button then requests page pager+1, and onScroll removes the
 * footer once the list holds MaxDateNum rows plus the footer.
 */
package com.wl.earnmoney;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalInviteActivity extends ActionBarActivity implements
		AbsListView.OnScrollListener {
	private TextView[] titleTextViews = new TextView[4];
	private ListView lv;
	private SimpleAdapter mSimpleAdapter;
	private ArrayList<HashMap<String, String>> list; // 列表数据
	private View moreView;
	private Button bt; // 加载
	/**
	 * Position of the last visible row, set in onScroll as first visible position plus visible
	 * count minus one.
	 */
	private int lastVisibleIndex; // 最后显示的item的位置
	/**
	 * Total number of invite records, overwritten by showData from column 5 of each record. It
	 * starts at 20, so the footer button stays hidden until a reply reports more than 20.
	 */
	private int MaxDateNum = 20; // 最大数据数量
	/**
	 * Last page number reported in column 4 of the records; load-more asks for pager+1.
	 */
	private int pager = 1;
	private Handler handler;
	private ProgressBar pg;
	private AccountInfoBiz accountInfoBiz;
	public static final String PARAM_PAGE = "param_page";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActionBarHelper(this).setTitle("我的邀请");
		setContentView(R.layout.p_frame_me4);
		SysApplication.getInstance().addActivity(this);
		lv = (ListView) findViewById(R.id.lv);
		accountInfoBiz = new AccountInfoBiz(this);
		// Footer view reusing the p_frame_me2 layout; only its load button and progress bar are
		// used. The progress bar shows first while the initial page loads.
		moreView = getLayoutInflater().inflate(R.layout.p_frame_me2, null);
		bt = (Button) moreView.findViewById(R.id.bt_load);
		pg = (ProgressBar) moreView.findViewById(R.id.emptyProgress);
		bt.setVisibility(View.GONE);
		pg.setVisibility(View.VISIBLE);
		handler = new Handler();

		titleTextViews[0] = (TextView) findViewById(R.id.TextView_Myinfo);
		titleTextViews[1] = (TextView) findViewById(R.id.TextView_TaskRecord);
		titleTextViews[2] = (TextView) findViewById(R.id.TextView_ExchangeRecord);
		titleTextViews[3] = (TextView) findViewById(R.id.TextView_InviteRecord);

		for (int i = 0; i < 4; i++) {
			// Index 3 is this screen's own tab: it is drawn black and gets no listener, while the
			// other tabs become clickable.
			if (i == 3) {
				titleTextViews[i].setTextColor(Color.BLACK);
			} else {
				titleTextViews[i].setTextColor(getResources().getColor(
						R.color.color1));
				titleTextViews[i].setOnClickListener(clickListener);
			}
		}

		// Backing list shared with the adapter; showData appends to it, and notifyDataSetChanged
		// makes the ListView show the new rows.
		list = new ArrayList<HashMap<String, String>>();
		accountInfoBiz.setRecordResult(new AccountInfoBiz.RecordResult() {

			@Override
			public void onResult(List<String[]> data) {
				showData(data);

				// The button is revealed only when the total exceeds 20. For example, a total of
				// 35 shows it after the first page, while a total of 12 keeps it hidden and only
				// clears the progress bar.
				if (MaxDateNum > 20) {
					bt.setVisibility(View.VISIBLE);
				}
				pg.setVisibility(View.GONE);
				mSimpleAdapter.notifyDataSetChanged(); // 数据集变化后,通知adapter

			}
		});		
		// Requests page 1, since pager still holds its initial value.
		accountInfoBiz.queryInviteHistory(pager);
		mSimpleAdapter = new SimpleAdapter(this, list, R.layout.item_four_text,
				new String[] {"text1", "text2", "text3","text4"}, new int[] {
						R.id.text1, R.id.text2, R.id.text3,R.id.text4});
		// The footer is added before setAdapter, since older platform versions reject footers
		// added after an adapter is set.
		lv.addFooterView(moreView); // 设置列表底部视图
		lv.setAdapter(mSimpleAdapter); // 添加并且显示
		lv.setOnScrollListener(this);
		// 添加点击
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pg.setVisibility(View.VISIBLE);
				bt.setVisibility(View.GONE);	
				// Waits 2000 ms with the progress bar showing before the next page is requested.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreDate(); // 加载更多数据
					}
				}, 2000);
			}
		});

	}

	/**
	 * 显示数据
	 * 
	 * @param data
	 */
	private void showData(List<String[]> data) {
		// Each record is a string array read by position: 0 inviteuserid, 1 registerTime, 2 score,
		// 3 realscore, 4 page, 5 total count. Each array needs at least seven entries, and columns
		// 4 and 5 must parse as integers or Integer.parseInt throws NumberFormatException. Null
		// data adds no rows.
		if (data != null) {
			for (String[] tt : data) {
				HashMap<String, String> map = new HashMap<String, String>();
				String inviteuserid = tt[0];
				String registerTime = tt[1];
				String score = tt[2];
				String realscore = tt[3];
				// pager and MaxDateNum end up with the values from the last record in the batch.
				pager = Integer.parseInt(tt[4]);
				MaxDateNum = Integer.parseInt(tt[5]);	
				String s = tt[6];	
				map.put("text1", inviteuserid);
				map.put("text2", registerTime);
				map.put("text3", score);
				map.put("text4", realscore);
				list.add(map);
			}
		}
	}

	/**
	 * 加载更多数据
	 */
	private void loadMoreDate() {

		// Counts only loaded rows, because mSimpleAdapter is the raw adapter and the footer lives
		// outside it.
		int count = mSimpleAdapter.getCount();

		// Both branches register the same callback and request pager+1. For example, with 20 rows
		// and a total of 35, 20+20<35 is false, and page pager+1 is still requested through the
		// else branch.
		if (count + 20 < MaxDateNum) {
			accountInfoBiz.setRecordResult(new AccountInfoBiz.RecordResult() {

				@Override
				public void onResult(List<String[]> data) {
					showData(data);

					if (MaxDateNum > 20) {
						bt.setVisibility(View.VISIBLE);
					}
					pg.setVisibility(View.GONE);
					mSimpleAdapter.notifyDataSetChanged(); // 数据集变化后,通知adapter

				}
			});
			accountInfoBiz.queryInviteHistory(pager+1);

		} else {
			accountInfoBiz.setRecordResult(new AccountInfoBiz.RecordResult() {

				@Override
				public void onResult(List<String[]> data) {
					showData(data);
					if (MaxDateNum > 20) {
						bt.setVisibility(View.VISIBLE);
					}
					pg.setVisibility(View.GONE);
					mSimpleAdapter.notifyDataSetChanged(); // 数据集变化后,通知adapter
				}
			});
			accountInfoBiz.queryInviteHistory(pager+1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with first visible position 3 and 5 rows on screen, the last visible index
		// is 7.
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		// totalItemCount includes the footer, so a total of 35 matches when 36 items are present.
		// The footer is then removed and the toast is shown.
		if (totalItemCount == MaxDateNum + 1) {
			lv.removeFooterView(moreView);
			Toast.makeText(this, "数据已全部加载完成！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			mSimpleAdapter.getCount();
		}
	}

	/**
	 * Same tab routing as PersonalInfosActivity: index 0 opens PersonalInfosActivity, 1
	 * PersonalInfoActivity and 2 PersonalExchangeActivity. Index 3, this screen, gets no listener.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < 4; i++) {
				TextView tv1 = titleTextViews[0];
				TextView tv2 = titleTextViews[1];
				TextView tv3 = titleTextViews[2];
				TextView tv4 = titleTextViews[3];

				if (tv1 == v) {
					Intent intent = new Intent(PersonalInviteActivity.this,
							PersonalInfosActivity.class);
					PersonalInviteActivity.this.startActivity(intent);
					PersonalInviteActivity.this.finish();
					break;
				} else if (tv2 == v) {
					Intent intent = new Intent(PersonalInviteActivity.this,
							PersonalInfoActivity.class);
					PersonalInviteActivity.this.startActivity(intent);
					PersonalInviteActivity.this.finish();
					break;
				} else if (tv3 == v) {
					Intent intent = new Intent(PersonalInviteActivity.this,
							PersonalExchangeActivity.class);
					PersonalInviteActivity.this.startActivity(intent);
					PersonalInviteActivity.this.finish();
					break;
				} else if (tv4 == v) {
					Intent intent = new Intent(PersonalInviteActivity.this,
							PersonalInviteActivity.class);
					PersonalInviteActivity.this.startActivity(intent);
					PersonalInviteActivity.this.finish();
					break;
				}
			}

		}
	};
}
