/*
 * A list adapter for task entries showing an icon, a name, a description and a money value.
 * ArrayAdapter inflates or reuses the row layout. getView caches the four child views in a tag
 * holder on first use, then copies the TaskDes fields into them.
 */
package com.wl.earnmoney.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wl.earnmoney.R;
import com.wl.earnmoney.type.TaskDes;

import java.util.List;

public class TaskAdapter extends ArrayAdapter<TaskDes> {

	/**
	 * The given layout must contain ImageViewIcon, TextViewName, TextViewDesc and tvMoney, or the
	 * holder fields end up null.
	 */
	public TaskAdapter(Context context, int resource, int textViewResourceId, List<TaskDes> objects) {
		super(context, resource, textViewResourceId, objects);
	}
	
	public TaskAdapter(Context context, List<TaskDes> objects){
		super(context, R.layout.task_item_new , R.id.TextViewName, objects);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass first fills TextViewName with the item's toString; it is overwritten
		// below.
		View result = super.getView(position, convertView, parent);
		ViewHolder holder = (ViewHolder) result.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			result.setTag(holder);
			holder.ImageViewIcon = (ImageView) result.findViewById(R.id.ImageViewIcon);
			holder.TextViewName = (TextView) result.findViewById(R.id.TextViewName);
			holder.TextViewDesc = (TextView) result.findViewById(R.id.TextViewDesc);
			holder.tvMoney = (TextView) result.findViewById(R.id.tvMoney);
		}
		TaskDes item = getItem(position);
		// iconRes is passed as a drawable resource id.
		holder.ImageViewIcon.setImageResource(item.iconRes);
		holder.TextViewName.setText(item.name);
		holder.TextViewDesc.setText(item.des);
		holder.tvMoney.setText(item.money);
		return result;
	}

	private class ViewHolder {

		public ImageView ImageViewIcon;
		public TextView TextViewName;
		public TextView TextViewDesc;
		public TextView tvMoney;

	}
}
