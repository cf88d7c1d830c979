/*
 * Builds the exchange home tab: six category icons that open ExchangeDetailListActivity, and a
 * list of recent exchanges filled through ExchangeBiz. An icon's position in exchangeIcons becomes
 * the PARAM_TYPE value, so the add order must match the switch in ExchangeDetailListActivity. A
 * placeholder is shown at first and hidden once the callback delivers history.
 */
package com.wl.earnmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wl.earnmoney.biz.ExchangeBiz;
import com.wl.earnmoney.widget.ThreeLineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换界面
 */
public class ExchangeFragment extends Fragment {
    /**
     * Order matters: index 0 is Q coins, on through index 5 for the Apple series.
     */
    private List<ImageView> exchangeIcons;
    private ListView ListView_Exchange;
    private LinearLayout LinearLayout_emptyHome;
    private ExchangeBiz exchangeBiz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_frame_exchange, null);

        exchangeIcons = new ArrayList<ImageView>(6);
        exchangeIcons.add((ImageView) view.findViewById(R.id.iv_duihuanQB));
        exchangeIcons.add((ImageView) view.findViewById(R.id.iv_duihuanQYewu));
        exchangeIcons.add((ImageView) view.findViewById(R.id.iv_duihuanZFB));
        exchangeIcons.add((ImageView) view.findViewById(R.id.iv_duihuanHF));
        exchangeIcons.add((ImageView) view.findViewById(R.id.iv_duihuanCFT));
        exchangeIcons.add((ImageView) view.findViewById(R.id.iv_duihuanApple));

        ListView_Exchange = (ListView) view.findViewById(R.id.ListView_Exchange);
        LinearLayout_emptyHome = (LinearLayout) view.findViewById(R.id.LinearLayout_emptyHome);

        // All six icons share one listener, which tells them apart by their list position.
        for (ImageView iv : exchangeIcons) {
            iv.setOnClickListener(clickListener);
        }

        exchangeBiz = new ExchangeBiz(getActivity());
        exchangeBiz.queryLatestExchangeList(); // 查询最近的兑换
        // Every result the callback delivers, as String[] rows, goes straight to showHistory.
        exchangeBiz.setExchangeCallback(new ExchangeBiz.ExchangeCallback() {
            @Override
            public void onQuery(List<String[]> exchanged) {
                showHistory(exchanged);
            }
        });

        LinearLayout_emptyHome.setVisibility(View.VISIBLE);

        return view;
    }

    private android.view.View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // indexOf compares with equals, which for views is identity, so the clicked icon maps
            // to its add position; only views in this list carry the listener.
            int type = exchangeIcons.indexOf(v);
            Intent intent = new Intent(getActivity(), ExchangeDetailListActivity.class);
            intent.putExtra(ExchangeDetailListActivity.PARAM_TYPE, type);
            startActivity(intent);
        }
    };

    /**
     * Hides the placeholder on every call; a null list leaves the ListView without a new adapter.
     */
    public void showHistory(List<String[]> data) {
        LinearLayout_emptyHome.setVisibility(View.GONE);
        if (data != null) {
            // ThreeLineAdapter gets the item_duihuan row layout and the text1 id along with the
            // rows.
            ThreeLineAdapter mthreeLineAdapter = new ThreeLineAdapter(getActivity(), R.layout.item_duihuan, R.id.text1, data);
            ListView_Exchange.setAdapter(mthreeLineAdapter);
        }
    }
}
