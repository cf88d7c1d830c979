/*
 * Shows the home tab: a grid of image buttons that each open a screen or the offer wall, and an ad
 * carousel. onCreateView wires the buttons, creates the cycle handler and asks OtherBiz for ads,
 * which arrive in adsCallback. AdsAdapter builds one image page and one indicator dot per ad, and
 * it starts a self-repeating 4-second advance when there is more than one ad. Page-change
 * callbacks move the highlighted dot, and onDestroyView stops the cycle.
 */
package com.wl.earnmoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wl.earnmoney.biz.AbstractBiz;
import com.wl.earnmoney.biz.OtherBiz;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.TaskDes;
import com.wl.earnmoney.util.ImageUtil;
import com.wl.earnmoney.util.Logger;
import com.wl.yg.offers.AdManager;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {
	private LinearLayout lyPoint;
	private ViewPager pagerAds;
	private Handler mHandler;
	private AdsAdapter adapter;
	private OtherBiz otherBiz;
	
	private ImageButton iv_qiandao,iv_meiriyiyao,
			iv_renwujilu, iv_duihuanjilu, iv_laohuji,iv_jingcai,
			iv_tuijian,iv_guaguale,iv_official,iv_tuiguangyoujiang,iv_hudgongguangchang, iv_newusershowAnswer;

	/**
	 * Most buttons start an activity. iv_tuijian opens the YingGao offer wall, and the two web
	 * buttons pass their URL with the user id added.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			if (v == iv_qiandao) {
				intent=new Intent(getActivity(),QiandaoActivity.class);
				startActivity(intent);
			
			} else if (v == iv_meiriyiyao) {
				intent=new Intent(getActivity(),DayShakeActivity.class);
				startActivity(intent);
			} else if (v == iv_jingcai) {
				intent=new Intent(getActivity(),WebPage.class);
				intent.putExtra("param_url", AbstractBiz.addUserIdToUrl(CommonNet.getJingCaiUrl()));
				startActivity(intent);
			} else if (v == iv_guaguale) {			
				intent=new Intent(getActivity(),NewUserTaskActivity.class);
				intent.putExtra("param_tsk_center", TaskDes.getNewTaskCenter());
				startActivity(intent);
			} else if (v == iv_renwujilu) {
				intent=new Intent(getActivity(),PersonalInfoActivity.class);
				// Both record screens get a page index extra: 1 here for tasks, 2 for exchanges.
				intent.putExtra("param_page", 1);
				startActivity(intent);
			} else if (v == iv_hudgongguangchang) {
				intent=new Intent(getActivity(),WebPage.class);
				intent.putExtra("param_url", AbstractBiz.addUserIdToUrl(CommonNet.getHudongUrl()));
				startActivity(intent);
			} else if (v == iv_duihuanjilu) {
				intent=new Intent(getActivity(),PersonalExchangeActivity.class);
				intent.putExtra("param_page", 2);
				startActivity(intent);
			} else if (v == iv_laohuji) {
				intent=new Intent(getActivity(),SlotMachineActivity.class);
				startActivity(intent);
			} else if(v==iv_tuijian){
				AdManager.showAdOffers(getActivity());
			}else if(v==iv_newusershowAnswer){
				intent=new Intent(getActivity(),TaskActivity.class);
				intent.putExtra("param_tsk_des", TaskDes.getNewTask());
				startActivity(intent);
			}else if(v==iv_official){
				intent=new Intent(getActivity(),OfficialRecomendationActivity.class);
				startActivity(intent);
			}else if(v==iv_tuiguangyoujiang){
				intent=new Intent(getActivity(),TuiguangYoujiangActivity.class);
				startActivity(intent);
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout params are not applied until the
		// fragment is attached.
		View view=inflater.inflate(R.layout.fragment_main,null);

		iv_qiandao = (ImageButton) view.findViewById(R.id.iv_qiandao);
		iv_meiriyiyao = (ImageButton) view.findViewById(R.id.iv_meiriyiyao);
		iv_renwujilu = (ImageButton) view.findViewById(R.id.iv_renwujilu);
		iv_duihuanjilu = (ImageButton) view.findViewById(R.id.iv_duihuanjilu);
		iv_laohuji = (ImageButton) view.findViewById(R.id.iv_laohuji);
		iv_tuijian=(ImageButton)view.findViewById(R.id.iv_tuijian);
		iv_jingcai=(ImageButton)view.findViewById(R.id.iv_jingcai);
		iv_official=(ImageButton)view.findViewById(R.id.iv_official);
		iv_guaguale=(ImageButton)view.findViewById(R.id.iv_guaguale);
		iv_tuiguangyoujiang=(ImageButton)view.findViewById(R.id.iv_tuiguangyoujiang);
		iv_hudgongguangchang=(ImageButton)view.findViewById(R.id.iv_hudgongguangchang);
		iv_newusershowAnswer=(ImageButton)view.findViewById(R.id.iv_newusershowAnswer);		
		pagerAds=(ViewPager)view.findViewById(R.id.pagerAds);
		lyPoint=(LinearLayout)view.findViewById(R.id.lyPoint);
		
		iv_qiandao.setOnClickListener(clickListener);
		iv_meiriyiyao.setOnClickListener(clickListener);
		iv_renwujilu.setOnClickListener(clickListener);
		iv_duihuanjilu.setOnClickListener(clickListener);
		iv_laohuji.setOnClickListener(clickListener);
		iv_tuijian.setOnClickListener(clickListener);
		iv_jingcai.setOnClickListener(clickListener);
		iv_guaguale.setOnClickListener(clickListener);
		iv_official.setOnClickListener(clickListener);
		iv_tuiguangyoujiang.setOnClickListener(clickListener);
		iv_hudgongguangchang.setOnClickListener(clickListener);
		iv_newusershowAnswer.setOnClickListener(clickListener);
		
		// Both callbacks pass the position to the adapter. During a drag, onPageScrolled reports
		// the page left of the offset, so the highlighted dot changes only when that page changes.
		pagerAds.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if(adapter!=null)adapter.setSelectedPoint(position);
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if(adapter!=null)adapter.setSelectedPoint(position);
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		// Created before the ads are requested, because the AdsAdapter constructor posts the first
		// cycle message to it.
		mHandler = new CycleHandler();
		
		otherBiz=new OtherBiz(getActivity());
		otherBiz.setAdsCallback(adsCallback);
		otherBiz.getCustomMainPageAds();
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// The cycle stops with the view; a new view starts its own.
		mHandler.removeMessages(1);
		super.onDestroyView();
	}

	private OtherBiz.AdsCallback adsCallback=new OtherBiz.AdsCallback() {
		
		@Override
		public void onAds(List<OtherBiz.Ad> ads) {
			// A null or empty list leaves the pager without an adapter, so no dots show and no
			// cycling starts. The listeners above check for a null adapter.
			// Every ad page is built once and kept, so each ad has its dot from the start.
			if(ads  !=null && ads.size()>0){
				pagerAds.setOffscreenPageLimit(ads.size());
				// The constructor decides dot visibility and whether cycling starts.
				adapter=new AdsAdapter(ads);
				pagerAds.setAdapter(adapter);
			}
			
		}
	};
	
	// Advances the ad pager every 4 seconds, wrapping to the first page
	private class CycleHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The child count is the number of built pages, which reaches the ad count because
				// every page is kept. With 3 ads and the current item 2, target 3 is not below 3,
				// so it wraps to 0.
				int childCount=pagerAds.getChildCount();
				int target= pagerAds.getCurrentItem()+1;
				if(target>= childCount)target=0;
				pagerAds.setCurrentItem(target,true);
				// Reposting message 1 keeps the loop going until onDestroyView removes it.
				mHandler.sendEmptyMessageDelayed(1, 4000);
				break;

			default:
				break;
			}
		}
	}
	
	private class AdsAdapter extends PagerAdapter{
		private List<OtherBiz.Ad> ads;
		private List<ImageView> imageViewsList;
		private List<ImageView> pointList;
		
		private int count;

		/**
		 * With one ad the dots are hidden and no cycle starts. With two or more, the dots show and
		 * the first advance is queued 4 seconds out.
		 */
		private AdsAdapter(List<OtherBiz.Ad> ads) {
			super();
			if(ads !=null){
				count=ads.size();
				this.ads = ads;
				imageViewsList=new ArrayList<ImageView>(count);
				pointList=new ArrayList<ImageView>(count);
				Logger.d("count:"+count);
				if(count<=1){
					lyPoint.setVisibility(View.GONE);
				}else{
					lyPoint.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessageDelayed(1, 4000);
				}
					
			}
		}
		
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a full-stretch image that opens the ad's page, plus a matching dot.
			ImageView v=new ImageView(getActivity());
			v.setScaleType(ImageView.ScaleType.FIT_XY);
			v.setOnClickListener(onClickListener);
			// The page view and its dot are stored at the page's index. The click listener's
			// indexOf and setSelectedPoint rely on that to map back to the same ad and dot.
			imageViewsList.add(position, v);
			container.addView(v,position);
			ImageUtil.showImage(v,ads.get(position).imgUrl);
			
			ImageView iv=new ImageView(getActivity());
			iv.setImageResource(R.drawable.feature_point);
			pointList.add(position, iv);
			float dense=getResources().getDisplayMetrics().density;
			// The dot is 12 dp square in pixels; at density 2.0 that is 24 by 24 px.
			lyPoint.addView(iv, position,new LinearLayout.LayoutParams((int)(12*dense), (int)(12*dense)));
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page and its dot by index from both lists and from their parent views,
			// keeping the two lists aligned.
			container.removeView(imageViewsList.remove(position));
			lyPoint.removeView(pointList.remove(position));
		}
		
		private View.OnClickListener onClickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An ad opens in WebPage only if its pageUrl is non-null and non-empty; other taps
				// do nothing.
				int index=imageViewsList.indexOf(v);
				if(index>=0){
					OtherBiz.Ad ad=ads.get(index);
					if(ad!=null && ad.pageUrl!=null && !"".equals(ad.pageUrl)){
						Intent  intent=new Intent(getActivity(),WebPage.class);
						intent.putExtra("param_url", ad.pageUrl);
						startActivity(intent);
					}
				}
			}
		};
		
		public void setSelectedPoint(int pos){
			// pos indexes pointList directly. That dot gets the current-dot drawable, and every
			// other non-null dot is reset.
			ImageView selIV=pointList!=null?pointList.get(pos):null;
			if(pointList!=null)
				for( ImageView iv:pointList){
					if(null == iv)continue;
					if(iv == selIV)iv.setImageResource(R.drawable.feature_point_cur);
					else iv.setImageResource(R.drawable.feature_point);
				}
		}
		
	}
}
