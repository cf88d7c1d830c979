/*
 * A list adapter for exchange options; each row shows an icon, a name and an amount. ArrayAdapter
 * inflates or reuses the row layout, and getView caches the row's child views in a tag holder so
 * findViewById runs once per view. It then fills those views from the item at that position.
 */
package com.wl.earnmoney.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wl.earnmoney.R;

import java.io.Serializable;
import java.util.List;

public class ExchangeItemAdapter extends ArrayAdapter<ExchangeItemAdapter.ExchangeItem> {
	
	public ExchangeItemAdapter(Context context, int resource,
			int textViewResourceId, List<ExchangeItem> objects) {
		super(context, resource, textViewResourceId, objects);
	}
	
	public ExchangeItemAdapter(Context context,
			List<ExchangeItem> objects){
		super(context, R.layout.exchange_item_new , R.id.TextViewName, objects);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates exchange_item_new or reuses convertView, and writes the item's
		// toString into TextViewName, which is overwritten below.
		View result = super.getView(position, convertView, parent);
		// A reused row already carries its holder, so the lookups below happen only for a freshly
		// inflated view.
		ViewHolder holder = (ViewHolder) result.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			result.setTag(holder);
			holder.ImageViewIcon = (ImageView) result.findViewById(R.id.ImageViewIcon);
			holder.TextViewName = (TextView) result.findViewById(R.id.TextViewName);
			holder.tvMoney = (TextView) result.findViewById(R.id.tvMoney);
		}
		ExchangeItem item = getItem(position);
		// iconRes must be a drawable resource id.
		holder.ImageViewIcon.setImageResource(item.iconRes);
		holder.TextViewName.setText(item.name);
		// For example, money 5 is displayed as "(5万)".
		holder.tvMoney.setText("(" + item.money +"万)");
		return result;
	}

	private class ViewHolder {

		public ImageView ImageViewIcon;
		private TextView TextViewName;
		private TextView tvMoney;

	}
	
	/**
	 * Serializable, so items can travel in an Intent or Bundle.
	 */
	public static class ExchangeItem implements Serializable {

		public ExchangeItem(int iconRes, String name, int money, int num) {
			super();
			this.iconRes = iconRes;
			this.name = name;
			this.money = money;
			this.num = num;
		}

		public int iconRes;
		
		public String name;
		
		public int money;
		
		public int num;
	}

}
