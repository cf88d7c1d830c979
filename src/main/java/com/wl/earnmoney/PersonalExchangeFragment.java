package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.widget.ThreeLineAdapter;

import java.util.List;

/**
 * Loads page 1 of the exchange history into a ListView through AccountInfoBiz, showing a
 * placeholder view while waiting. The callback is registered before the query is made. When the
 * result arrives, showData hides the placeholder even for null data, and fills the list through a
 * new ThreeLineAdapter only when the data is not null.
 */
public class PersonalExchangeFragment extends Fragment {

	private ListView ListView_ExchangeDoneList;
	private AccountInfoBiz accountInfoBiz;
	private View LinearLayout_empty3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the returned view is not attached to container here.
		View view = inflater.inflate(R.layout.p_frame_me3, null);

		// 初始化控件 绑定控件
		ListView_ExchangeDoneList = (ListView) view
				.findViewById(R.id.ListView_ExchangeDoneList);
		LinearLayout_empty3 = view.findViewById(R.id.LinearLayout_empty3);

		accountInfoBiz = new AccountInfoBiz(getActivity());
		accountInfoBiz.setRecordResult(new AccountInfoBiz.RecordResult() {
			@Override
			public void onResult(List<String[]> data) {
				PersonalExchangeFragment.this.showData(data);
			}
		});

		LinearLayout_empty3.setVisibility(View.VISIBLE);
		accountInfoBiz.queryExchangeHistory(1);

		return view;
	}

	private void showData(List<String[]> data) {

		// The placeholder is hidden whether or not data arrived, so a null result leaves an empty
		// list.
		LinearLayout_empty3.setVisibility(View.GONE);

		if (data != null) {
			ThreeLineAdapter adapter = new ThreeLineAdapter(getActivity(), data);
			ListView_ExchangeDoneList.setAdapter(adapter);
		}
	}
}
