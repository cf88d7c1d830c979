/*
 * Hosts a two-page ViewPager whose first page is AccountSettingFragment (profile fields) and whose
 * second is ChangePasswordFragment, with two tab labels above it. A tap on a label and a swipe of
 * the pager both end in setSelectedColor, so the highlighted label follows the visible page. The
 * labels and pager are looked up only after setContentView, because they come from that layout.
 */
package com.wl.earnmoney;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;

/**
 * 设置个人信息---包括修改密码 
* @ClassName: AccountSettingActivity 
*
 */
public class AccountSettingActivity extends AbstractActionBarActivity {

	private TextView TextView_ChangeMyinfo;
	private TextView TextView_ChangePass;
	private ViewPager viewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper bar = new ActionBarHelper(this);
        bar.setTitle("账户设置");
        
		setContentView(R.layout.accountoption_more);
		SysApplication.getInstance().addActivity(this);
		
		TextView_ChangeMyinfo = (TextView) findViewById(R.id.TextView_ChangeMyinfo);
		TextView_ChangePass = (TextView) findViewById(R.id.TextView_ChangePass);
		TextView_ChangeMyinfo.setOnClickListener(clickListener);
		TextView_ChangePass.setOnClickListener(clickListener);
		
		viewPager = (ViewPager)findViewById(R.id.MoreAccountPager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
			public void onPageScrollStateChanged(int state) {
            }
            @Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            	// Position here is the page at the left edge. While dragging from page 0 toward 1
            	// it stays 0 until page 1 fully covers the screen, so the highlight switches only
            	// then.
            	setSelectedColor(position);
            }
            @Override
			public void onPageSelected(int position) {
            	setSelectedColor(position);
            }
        });
		
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			// Views are compared by identity with the two label fields, so one listener serves
			// both labels and any other view does nothing.
			if (v == TextView_ChangeMyinfo) {
				setSelectedColor(0);
				viewPager.setCurrentItem(0);
			} else if (v == TextView_ChangePass) {
				setSelectedColor(1);
				viewPager.setCurrentItem(1);
			}
		}
	};
	
	private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
        	// Any position other than 0 yields the password page; getCount limits positions to 0
        	// and 1.
        	if(position==0)
        	{
        		return new AccountSettingFragment();
        	}else
        	{
        		return new ChangePasswordFragment();
        	}
        }
        @Override
        public int getCount() {
            return 2;
        }
    };
    
    /**
     * Position 0 highlights the profile label in color1 and any other value highlights the
     * password label; each call resets the other label to black, so only one label is ever
     * highlighted.
     */
    private void setSelectedColor(int pos){
    	if(pos==0)
    	{
    		TextView_ChangeMyinfo.setTextColor(getResources().getColor(R.color.color1));
    		TextView_ChangePass.setTextColor(Color.BLACK);
    	}
    	else
    	{
    		TextView_ChangePass.setTextColor(getResources().getColor(R.color.color1));
    		TextView_ChangeMyinfo.setTextColor(Color.BLACK);
    	}
    }

}
