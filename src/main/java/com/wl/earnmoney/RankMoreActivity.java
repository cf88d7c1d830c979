/*
 * Shows four ranking lists in a ViewPager, one RankFrame fragment per page, with four title tabs
 * above it. Tapping a tab or swiping highlights the matching title and sets the header column
 * label. Each fragment starts one RankBiz request chosen by its type. A shared counter,
 * requestCount, keeps the loading layout LinearLayout_empty2 visible while requests are
 * outstanding and hides it when the count returns to zero.
 */
package com.wl.earnmoney;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wl.earnmoney.biz.RankBiz;
import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;
import com.wl.earnmoney.widget.ThreeLineAdapter;

import java.util.List;

public class RankMoreActivity extends ActionBarActivity {

	private ViewPager DarenRankPager;
	/**
	 * Index i matches pager position i and the case numbers in setSelectedColor and RankFrame, so
	 * the four must stay in the same order.
	 */
	private TextView[] titleTextViews = new TextView[4];
	private TextView text_myRank;
	private TextView TextView_recordMoney;
	private int curPosition;
	
	private LinearLayout LinearLayout_empty2;

	/**
	 * Raised once each time a fragment creates its view and lowered once per result delivered to
	 * showData.
	 */
	private int requestCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new ActionBarHelper(this).setTitle("达人榜单");

		setContentView(R.layout.rank_more);
		SysApplication.getInstance().addActivity(this);

		titleTextViews[0] = ((TextView) findViewById(R.id.TextView_SevenDayHero));
		titleTextViews[1] = ((TextView) findViewById(R.id.TextView_TaskHero));
		titleTextViews[2] = ((TextView) findViewById(R.id.TextView_EngageHero));
		titleTextViews[3] = ((TextView) findViewById(R.id.TextView_Dashen));
		text_myRank = (TextView) findViewById(R.id.text_myRank);
		TextView_recordMoney = (TextView) findViewById(R.id.TextView_recordMoney);
		DarenRankPager = (ViewPager) findViewById(R.id.DarenRankPager);
		LinearLayout_empty2 = (LinearLayout) findViewById(R.id.LinearLayout_empty2);
		
		DarenRankPager.setAdapter(adapter);
		// onPageScrolled also updates the highlight; its first argument is the left page of the
		// ongoing scroll, so the highlighted title follows the drag.
		DarenRankPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setSelectedColor(titleTextViews[arg0]);
				curPosition = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				setSelectedColor(titleTextViews[arg0]);
				curPosition = arg0;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		for (int i = 0; i < 4; i++) {
			titleTextViews[i].setOnClickListener(clickListener);
		}
	}

	/**
	 * Colours the tapped title black and the others color1, then smoothly scrolls the pager; the
	 * resulting page change calls setSelectedColor, which also updates the header label.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = 0;
			for (int i = 0; i < 4; i++) {
				TextView tv = titleTextViews[i];
				if (tv == v) {
					index = i;
					tv.setTextColor(Color.BLACK);

					DarenRankPager.setCurrentItem(index, true);
				} else
					tv.setTextColor(RankMoreActivity.this
							.getResources().getColor(R.color.color1));
			}
		}
	};

	/**
	 * Highlights the chosen title and sets the column label for that tab, for example index 2
	 * gives "推广人数".
	 */
	private void setSelectedColor(TextView selectedText) {

		for (int i = 0; i < 4; i++) {
			TextView tv = titleTextViews[i];
			if (tv == selectedText) {
				tv.setTextColor(Color.BLACK);
				
				switch (i) {
				case 0:
					TextView_recordMoney.setText("等级");
					break;
				case 1:
					TextView_recordMoney.setText("可用钱币");
					break;
				case 2:
					TextView_recordMoney.setText("推广人数");
					break;
				case 3:
					TextView_recordMoney.setText("钱币总数");
					break;
				default:
					break;
				}
			}
			else {
				tv.setTextColor(RankMoreActivity.this
						.getResources().getColor(R.color.color1));
			}
		}
	}

	/**
	 * Always reports four pages; getItem is only asked for a position that has no fragment yet,
	 * and a new RankFrame is built for it.
	 */
	private FragmentPagerAdapter adapter = new FragmentPagerAdapter(
			getSupportFragmentManager()) {

		@Override
		public Fragment getItem(int arg0) {
			return new RankFrame(arg0);
		}

		@Override
		public int getCount() {
			return 4;
		}
	};

	public static class RankFrame extends Fragment implements RankBiz.ResultInterface {

		private int type = 0;
		private ListView listView;
		private RankBiz rankBiz;

		/**
		 * The framework needs this public no-argument constructor to recreate the fragment; the
		 * type then comes back from the saved arguments.
		 */
		public RankFrame() {
		}

		private RankFrame(int type) {
			Bundle args = new Bundle();
			args.putInt("type", type);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Reading the type from the arguments, not a field, keeps it correct after recreation
			// through the no-argument constructor.
			type = getArguments().getInt("type");
			rankBiz = new RankBiz(RankFrame.this.getActivity(), this);
			View view = inflater.inflate(R.layout.list_simple, null);
			listView = (ListView) view.findViewById(R.id.listView);
			// Starts exactly one request per type, 0 to 3; the result comes back through one of
			// the ResultInterface methods below, and an unknown type starts none.
			switch (type) {
			case 0:
				rankBiz.fealtyrank(); // 显示忠诚英雄
				break;
			case 1:
				rankBiz.regalrank();
				break;
			case 2:
				rankBiz.outstandrank();// 显示推荐英雄
				break;
			case 3:
				rankBiz.weekrank();
				break;
			default:
				break;
			}

			((RankMoreActivity) getActivity()).requestCount++;
			((RankMoreActivity) getActivity()).LinearLayout_empty2.setVisibility(View.VISIBLE);
			// The list is still empty here; showData fills it once RankBiz delivers rows.
			return view;
		}

		@Override
		public void onDestroy() {
			// Cancels the outstanding request so no result is delivered after the fragment is
			// gone.
			rankBiz.cancelNet();
			super.onDestroy();
		}

		/**
		 * All four result callbacks share showData, because each fragment only ever starts one
		 * kind of request.
		 */
		@Override
		public void onSevenDayHero(List<String[]> data) {
			showData(data);
		}

		@Override
		public void onTaskHero(List<String[]> data) {
			showData(data);
		}

		@Override
		public void onEngageHero(List<String[]> data) {
			showData(data);
		}

		@Override
		public void onDashen(List<String[]> data) {
			showData(data);
		}

		/**
		 * With two pages created, requestCount is 2: the first result lowers it to 1 and the
		 * loading layout stays, and the second lowers it to 0 and hides it. Each call then
		 * replaces the list adapter with the given rows.
		 */
		private void showData(List<String[]> data) {

			((RankMoreActivity) getActivity()).requestCount--;
			if (((RankMoreActivity) getActivity()).requestCount == 0) {
				((RankMoreActivity) getActivity()).LinearLayout_empty2.setVisibility(View.GONE);
			}

			ThreeLineAdapter adapter = new ThreeLineAdapter(this.getActivity(),
					R.layout.item_rank, R.id.text1, data);
			listView.setAdapter(adapter);

		}
	}
}
