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

/**
 * Shows the user's exchange history as a three-column list, with a "load more" footer under it.
 * onCreate registers a RecordResult callback and asks AccountInfoBiz for page 1. Each callback
 * appends rows through showData, which also sets pager and MaxDateNum from the fields of each row.
 * The footer's button appears only when MaxDateNum is above 20. Pressing it shows the spinner and,
 * after 2 s, loadMoreDate asks for page pager + 1. Four header tabs switch to sibling screens;
 * this screen's tab (index 2) is black and has no listener.
 */
public class PersonalExchangeActivity extends ActionBarActivity implements AbsListView.OnScrollListener {

    public static final String PARAM_PAGE = "param_page";

    // 初始化控件
    private ListView lv;
    /**
     * Tabs in order: my info, task record, exchange record, invite record.
     */
    private TextView[] titleTextViews = new TextView[4];

    // 定义ArrayList<HashMap<String,String>>来存数据  
    private ArrayList<HashMap<String, String>> list;

    private SimpleAdapter mSimpleAdapter;            // 适配器  
    private View moreView;                              // 加载更多页面  
    private Button bt;                                  // 加载按钮  
    private ProgressBar pg;                             // 进度条  
    private AccountInfoBiz accountInfoBiz;
    private Handler handler;
    private int lastVisibleIndex;
    /**
     * Total record count taken from the rows. It stays 20 until a result says otherwise, which
     * keeps the load button hidden.
     */
    private int MaxDateNum = 20;
    /**
     * Page number last reported by the rows. It starts at 1 for the first request.
     */
    private int pager = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper helper = new ActionBarHelper(this);
        helper.setTitle("我的兑换");
        setContentView(R.layout.p_frame_me3);
        SysApplication.getInstance().addActivity(this);
        lv = (ListView) findViewById(R.id.lv);
        accountInfoBiz = new AccountInfoBiz(this);

        // 加载底部的“加载更多”页面
        moreView = getLayoutInflater().inflate(R.layout.p_frame_me2, null);

        // 获取Button和progressBar 对象  
        bt = (Button) moreView.findViewById(R.id.bt_load);
        pg = (ProgressBar) moreView.findViewById(R.id.emptyProgress);
        // The spinner shows while the first page loads, and the button stays hidden until a result
        // arrives.
        bt.setVisibility(View.GONE);
        pg.setVisibility(View.VISIBLE);
        handler = new Handler();
        // 初始化控件 绑定控件
        titleTextViews[0] = (TextView) findViewById(R.id.TextView_Myinfo);
        titleTextViews[1] = (TextView) findViewById(R.id.TextView_TaskRecord);
        titleTextViews[2] = (TextView) findViewById(R.id.TextView_ExchangeRecord);
        titleTextViews[3] = (TextView) findViewById(R.id.TextView_InviteRecord);

        for (int i = 0; i < titleTextViews.length; i++) {
            if (i == 2) {   // 当前栏目“我的兑换”显示为黑色
                titleTextViews[i].setTextColor(Color.BLACK);
            } else {    // 其他栏目
                // Only the other tabs get color1 and the click listener.
                titleTextViews[i].setTextColor(getResources().getColor(R.color.color1));
                titleTextViews[i].setOnClickListener(clickListener);
            }
        }

        // 初始化列表
        list = new ArrayList<HashMap<String, String>>();
        // The callback is registered before the query so that the query's result reaches it.
        accountInfoBiz.setRecordResult(new AccountInfoBiz.RecordResult() {
            @Override
            public void onResult(List<String[]> data) {
                PersonalExchangeActivity.this.showData(data);
                // The button comes back only when the total is above 20. With MaxDateNum 35 it
                // shows; with 12 only the spinner is hidden.
                if (MaxDateNum > 20) {
                    bt.setVisibility(View.VISIBLE);
                }
                pg.setVisibility(View.GONE);
                mSimpleAdapter.notifyDataSetChanged();
            }
        });
        accountInfoBiz.queryExchangeHistory(pager);

        // The adapter reads the live list, mapping keys text1 to text3 onto the three text views,
        // so rows appended later appear after notifyDataSetChanged.
        mSimpleAdapter = new SimpleAdapter(PersonalExchangeActivity.this,
                list, R.layout.item_three_text, new String[]{"text1", "text2", "text3"}, new int[]{
                R.id.text1, R.id.text2, R.id.text3});

        // 添加底部View  注意 addFooterView必须在setAdapter前面  
        lv.addFooterView(moreView);
        lv.setAdapter(mSimpleAdapter);

        // 设置OnScrollListener  
        lv.setOnScrollListener(this);

        // 为加载按钮添加监听器  
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Swaps the button for the spinner, then waits 2000 ms before fetching.
                pg.setVisibility(View.VISIBLE);
                bt.setVisibility(View.GONE);
                //设置延迟更新Listview
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreDate();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Each row array needs at least six entries: content, time, status, page, total, end marker. A
     * non-numeric page or total makes parseInt throw NumberFormatException. The last row's page
     * and total are the ones kept.
     */
    private void showData(List<String[]> data) {
        if (data != null) {
            for (String[] tt : data) {
                HashMap<String, String> map = new HashMap<String, String>();
                String exchangecontent = tt[0];
                String displaytime = tt[1];
                String status = tt[2];
                pager = Integer.parseInt(tt[3]);
                MaxDateNum = Integer.parseInt(tt[4]);
                String endPageDate = tt[5];
                map.put("text1", exchangecontent);
                map.put("text2", displaytime);
                map.put("text3", status);
                list.add(map);
            }
        }
    }

    private void loadMoreDate() {
        // Counts the rows in the list only, without the footer.
        int count = mSimpleAdapter.getCount();
        if (count + 20 < MaxDateNum) {
            accountInfoBiz.setRecordResult(new AccountInfoBiz.RecordResult() {
                @Override
                public void onResult(List<String[]> data) {
                    PersonalExchangeActivity.this.showData(data);
                    if (MaxDateNum > 20) {
                        bt.setVisibility(View.VISIBLE);
                    }
                    pg.setVisibility(View.GONE);
                    mSimpleAdapter.notifyDataSetChanged();
                }
            });
            // In both branches the callback appends the next page, pager + 1, to the rows already
            // shown.
            accountInfoBiz.queryExchangeHistory(pager + 1);
        } else {
            accountInfoBiz.setRecordResult(new AccountInfoBiz.RecordResult() {
                @Override
                public void onResult(List<String[]> data) {
                    PersonalExchangeActivity.this.showData(data);
                    if (MaxDateNum > 20) {
                        bt.setVisibility(View.VISIBLE);
                    }
                    pg.setVisibility(View.GONE);
                    mSimpleAdapter.notifyDataSetChanged();
                }
            });
            accountInfoBiz.queryExchangeHistory(pager + 1);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 3 with 8 visible gives index 10.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

        // totalItemCount includes the footer, so 20 rows with a total of 20 gives 21. At that
        // point the footer is removed and the user is told everything is loaded.
        if (totalItemCount == MaxDateNum + 1) {
            lv.removeFooterView(moreView);
            Toast.makeText(PersonalExchangeActivity.this, "数据已全部加载完成！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时  
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mSimpleAdapter.getCount();
        }
    }

    // 监听响应方法
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the screen for the tapped tab and finishes this one, stopping at the first
            // match.
            for (int i = 0; i < titleTextViews.length; i++) {
                TextView textView = titleTextViews[0];
                TextView textView1 = titleTextViews[1];
                TextView textView2 = titleTextViews[2];
                TextView textView3 = titleTextViews[3];
                if (textView == v) {
                    Intent intent = new Intent(PersonalExchangeActivity.this, PersonalInfosActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                } else if (textView1 == v) {
                    Intent intent = new Intent(PersonalExchangeActivity.this, PersonalInfoActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                } else if (textView2 == v) {
                    Intent intent = new Intent(PersonalExchangeActivity.this, PersonalExchangeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                } else if (textView3 == v) {
                    Intent intent = new Intent(PersonalExchangeActivity.this, PersonalInviteActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
            }

        }
    };
}
