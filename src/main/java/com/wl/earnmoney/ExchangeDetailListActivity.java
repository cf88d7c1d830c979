/*
 * Shows one category of exchange offers as a list and passes the chosen offer on to
 * ExchangeCommitActivity. The category index arrives as an int extra under PARAM_TYPE. onCreate
 * uses it to pick both the action bar title and the initN method that fills the list. Indices 0 to
 * 5 map to init0 to init5; any other value keeps the placeholder title and an empty list. Tapping
 * a row sends that row's ExchangeItem and a one-based type to the commit screen.
 */
package com.wl.earnmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;
import com.wl.earnmoney.widget.ExchangeItemAdapter;
import com.wl.earnmoney.widget.ExchangeItemAdapter.ExchangeItem;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDetailListActivity extends AbstractActionBarActivity {

    /**
     * Extra key read in onCreate; ExchangeFragment puts the category index under it.
     */
    public static final String PARAM_TYPE = "param_type";

    /**
     * Zero-based category index, read by the click listener to build the type it forwards.
     */
    private int type = 0;
    private ListView listView;
    /**
     * Backing list shared by the adapter and the click listener; positions match ListView rows
     * because the adapter gets this same list.
     */
    private List<ExchangeItem> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_simple);
        SysApplication.getInstance().addActivity(this);

        listView = (ListView) findViewById(R.id.listView);
        // Registered before type and data are assigned, but clicks can only arrive after onCreate
        // returns, so the listener sees the final values.
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExchangeDetailListActivity.this, ExchangeCommitActivity.class);
                // ExchangeItem must be Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("param_exchange_item", data.get(position));
                // Sent one-based, so an Alipay row with type 2 reaches the commit screen as 3.
                intent.putExtra("param_type", type + 1);
                startActivity(intent);
            }
        });

        // A missing extra defaults to 0, the Q coin list.
        type = getIntent().getIntExtra(PARAM_TYPE, 0);
        String title = "---";
        // Capacity 5 is only a starting size; init1, init2, init4 and init5 each add six items and
        // the list grows.
        data = new ArrayList<ExchangeItem>(5);
        switch (type) {
            case 0: // Q币
                title = "兑换Q币";
                init0(data);
                break;
            case 1: // QQ业务
                title = "兑换QQ业务";
                init1(data);
                break;
            case 2: // 支付宝
                title = "兑换支付宝";
                init2(data);
                break;
            case 3: // 话费
                title = "兑换话费";
                init3(data);
                break;
            case 4: // 财付通
                title = "兑换财付通";
                init4(data);
                break;
            case 5: // apple系列
                title = "兑换苹果系列";
                init5(data);
                break;
            // An unknown type leaves the title as "---" and data empty, so the screen shows an
            // empty list.
            default:
                break;
        }

        ExchangeItemAdapter adapter = new ExchangeItemAdapter(this, data);
        listView.setAdapter(adapter);
        ActionBarHelper ah = new ActionBarHelper(this);
        ah.setTitle(title);
    }

    private void init0(List<ExchangeItem> data) {
        // The third argument rises with the amount (10 for one coin, 98 for ten); the fourth
        // equals the quantity in the label.
        data.add(new ExchangeItem(R.drawable.qb, "Q币1个", 10, 1));
        data.add(new ExchangeItem(R.drawable.qb, "Q币10个", 98, 10));
        data.add(new ExchangeItem(R.drawable.qb, "Q币20个", 195, 20));
        data.add(new ExchangeItem(R.drawable.qb, "Q币30个", 290, 30));
        data.add(new ExchangeItem(R.drawable.qb, "Q币50个", 480, 50));
    }

    private void init1(List<ExchangeItem> data) {
        // Here the fourth argument is a running number from 1 to 6 rather than an amount, and all
        // six entries share the value 100.
        data.add(new ExchangeItem(R.drawable.qqvip, "QQ会员一个月", 100, 1));
        data.add(new ExchangeItem(R.drawable.qqhuang, "QQ黄钻一个月", 100, 2));
        data.add(new ExchangeItem(R.drawable.qqhong, "QQ红钻一个月", 100, 3));
        data.add(new ExchangeItem(R.drawable.qqlan, "QQ蓝钻一个月", 100, 4));
        data.add(new ExchangeItem(R.drawable.qqlv, "QQ绿钻一个月", 100, 5));
        data.add(new ExchangeItem(R.drawable.chaoqq, "超级QQ一个月", 100, 6));
    }

    private void init2(List<ExchangeItem> data) {
        data.add(new ExchangeItem(R.drawable.zfb, "支付宝充值10元", 105, 10));
        data.add(new ExchangeItem(R.drawable.zfb, "支付宝充值20元", 205, 20));
        data.add(new ExchangeItem(R.drawable.zfb, "支付宝充值30元", 305, 30));
        data.add(new ExchangeItem(R.drawable.zfb, "支付宝充值50元", 505, 50));
        // From this tier the value is a flat ten per unit (1000 for 100); the smaller tiers are
        // ten per unit plus 5, e.g. 205 for 20.
        data.add(new ExchangeItem(R.drawable.zfb, "支付宝充值100元", 1000, 100));
        data.add(new ExchangeItem(R.drawable.zfb, "支付宝充值500元", 5000, 500));
    }

    private void init3(List<ExchangeItem> data) {
        // 20 maps to 200, then the per-unit value drops for larger amounts, e.g. 960 for 100.
        data.add(new ExchangeItem(R.drawable.huafei, "充值20元", 200, 20));
        data.add(new ExchangeItem(R.drawable.huafei, "充值30元", 295, 30));
        data.add(new ExchangeItem(R.drawable.huafei, "充值50元", 490, 50));
        data.add(new ExchangeItem(R.drawable.huafei, "充值100元", 960, 100));
    }

    private void init4(List<ExchangeItem> data) {
        // A flat ten per unit at every tier, e.g. 500 for 50.
        data.add(new ExchangeItem(R.drawable.caifutong, "财付通充值10元", 100, 10));
        data.add(new ExchangeItem(R.drawable.caifutong, "财付通充值20元", 200, 20));
        data.add(new ExchangeItem(R.drawable.caifutong, "财付通充值30元", 300, 30));
        data.add(new ExchangeItem(R.drawable.caifutong, "财付通充值50元", 500, 50));
        data.add(new ExchangeItem(R.drawable.caifutong, "财付通充值100元", 1000, 100));
        data.add(new ExchangeItem(R.drawable.caifutong, "财付通充值500元", 5000, 500));
    }

    private void init5(List<ExchangeItem> data) {
        // The fourth argument is again a running number from 1 to 6, not a quantity.
        data.add(new ExchangeItem(R.drawable.icon_ipad, "ipad air(16G)", 33000, 1));
        data.add(new ExchangeItem(R.drawable.icon_iphone5c, "iphone 5C(16G)", 40000, 2));
        data.add(new ExchangeItem(R.drawable.icon_iphone5s, "iphone 5S(16G)", 50000, 3));
        data.add(new ExchangeItem(R.drawable.imac, "imac(27寸,3.4GHZ)", 145000, 4));
        data.add(new ExchangeItem(R.drawable.icon_mac_air, "mac air(13寸,256GB)", 89000, 5));
        data.add(new ExchangeItem(R.drawable.icon_mac_pro, "mac pro(15寸,2.3G)", 180000, 6));
    }

}
