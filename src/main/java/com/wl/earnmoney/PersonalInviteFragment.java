/*
 * Shows the first page of invite history in a fragment. onCreateView shows an empty-state layout,
 * registers a callback and requests page 1. The callback hides that layout and binds a
 * FourLineAdapter over the returned rows.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.widget.FourLineAdapter;

import java.util.List;

public class PersonalInviteFragment extends Fragment {

	private	LinearLayout LinearLayout_empty4;
	private	ListView ListView_InviteDoneList;
	
	private AccountInfoBiz accountInfoBiz;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.p_frame_me4, null);

		LinearLayout_empty4 = (LinearLayout) view.findViewById(R.id.LinearLayout_empty4);
		ListView_InviteDoneList = (ListView) view.findViewById(R.id.ListView_InviteDoneList);
		
		accountInfoBiz = new AccountInfoBiz(getActivity());
		accountInfoBiz.setRecordResult(new AccountInfoBiz.RecordResult() {

			@Override
			public void onResult(List<String[]> data) {
				
				showData(data);
			}
		});
		
		LinearLayout_empty4.setVisibility(View.VISIBLE);
		// Only page 1 is ever requested here; the fragment has no paging.
		accountInfoBiz.queryInviteHistory(1);
		return view;
	}
	
	/**
	 * The empty layout is hidden even when data is null, which leaves the list as it was. A
	 * non-null result replaces the adapter rather than appending to it.
	 */
	private void showData(List<String[]> data) {
		LinearLayout_empty4.setVisibility(View.GONE);
		if(data !=null){
			FourLineAdapter adapter = new FourLineAdapter(getActivity(),data);
			ListView_InviteDoneList.setAdapter(adapter);
		}
	}

}
