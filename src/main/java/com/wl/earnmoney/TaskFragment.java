/*
 * Lists the channels from TaskDes.getTasks through TaskAdapter. A tap starts TaskActivity with the
 * tapped TaskDes as the "param_tsk_des" extra, the key TaskActivity reads back.
 */
package com.wl.earnmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wl.earnmoney.type.TaskDes;
import com.wl.earnmoney.widget.TaskAdapter;

/**
 * 任务界面：赚钱渠道列表，点击进入渠道
 */
public class TaskFragment extends Fragment {
	private ListView listView;
	private TaskAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_simple, null);
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new TaskAdapter(getActivity(), TaskDes.getTasks());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), TaskActivity.class);
				// The item travels as a serializable extra, which matches TaskActivity's
				// getSerializableExtra and its cast to TaskDes.
				intent.putExtra("param_tsk_des", adapter.getItem(position));
				startActivity(intent);
			}
		});
		return view;
	}
}
