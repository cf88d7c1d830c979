/*
 * Shows task history in a fragment built from p_frame_me2. It shows the empty layout and progress
 * bar, registers a RecordResult callback, then calls queryTaskHistory(3). When a result arrives,
 * showData hides the empty layout and binds a ThreeLineAdapter, and the load button takes the
 * place of the progress bar. The two scroll listener methods only print a console message.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.widget.ThreeLineAdapter;

import java.util.List;

public class PersonalTaskFragment extends Fragment implements AbsListView.OnScrollListener {

	private	LinearLayout LinearLayout_empty2;
	private	ListView ListView_RecordLitst;
	
	private Button bt; // 加载
	private ProgressBar pg;
	
	private AccountInfoBiz accountInfoBiz;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.p_frame_me2, null);

		LinearLayout_empty2 = (LinearLayout) view
				.findViewById(R.id.LinearLayout_empty2);
		ListView_RecordLitst = (ListView) view
				.findViewById(R.id.ListView_RecordLitst);
		
		bt = (Button) view.findViewById(R.id.bt_load);
		pg = (ProgressBar) view.findViewById(R.id.emptyProgress);
		// The button stays hidden and the progress bar visible while the first request is
		// outstanding.
		bt.setVisibility(View.GONE);
		pg.setVisibility(View.VISIBLE);
		
		accountInfoBiz = new AccountInfoBiz(getActivity());
		accountInfoBiz.setRecordResult(new AccountInfoBiz.RecordResult() {

			@Override
			public void onResult(List<String[]> data) {
				
				// Runs after every result, null or not, so the button replaces the progress bar
				// either way.
				showData(data);
				 bt.setVisibility(View.VISIBLE);
				 pg.setVisibility(View.GONE);			
			}
		});
		
		LinearLayout_empty2.setVisibility(View.VISIBLE);
		accountInfoBiz.queryTaskHistory(3);
		return view;
	}
	
	/**
	 * The empty layout is hidden in every case. A non-null list replaces the adapter each time,
	 * while null keeps the previous adapter in place.
	 */
	private void showData(List<String[]> data) {
		LinearLayout_empty2.setVisibility(View.GONE);
		if(data !=null){
			ThreeLineAdapter adapter = new ThreeLineAdapter(getActivity(),data);
			ListView_RecordLitst.setAdapter(adapter);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        // Prints the same message on every scroll event; the scroll positions are ignored.
        System.out.println("数据全部加载完成，没有更多数据！------------------------");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		System.out.println("数据全部加载完成，没有更多数据！------------------------");
	}

}
