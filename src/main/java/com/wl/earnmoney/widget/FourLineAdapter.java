/*
 * Shows each String[] item as a row of four white-backed text cells. ArrayAdapter inflates or
 * reuses item_four_text, and a tag holder caches the four TextViews. Each row then copies array
 * entries 0 to 3 into those cells.
 */
package com.wl.earnmoney.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wl.earnmoney.R;

import java.util.List;

public class FourLineAdapter  extends ArrayAdapter<String[]> {
	
	public FourLineAdapter(Context context, List<String[]> objects) {
		super(context, R.layout.item_four_text, R.id.text1, objects);
	}

	@Override
	public View getView(int position, View convertView, android.view.ViewGroup parent) {
		// The superclass first writes the array's toString into text1; setText below replaces it.
		View result = super.getView(position, convertView, parent);
		ViewHolder holder = (ViewHolder) result.getTag();
		if(holder == null){
			holder = new ViewHolder();
			holder.t1 = (TextView)result.findViewById(R.id.text1);
			holder.t2 = (TextView)result.findViewById(R.id.text2);
			holder.t3 = (TextView)result.findViewById(R.id.text3);
			holder.t4 = (TextView)result.findViewById(R.id.text4);
			result.setTag(holder);
		}
		// The array needs at least four entries, or indexing data[3] throws.
		String[] data = getItem(position);
		// resolve the color resource to an actual color value
		int white = getContext().getResources().getColor(android.R.color.white);
		holder.t1.setText(data[0]);
		// The background is reset on every bind, so a recycled row never keeps a color set on it
		// elsewhere.
		holder.t1.setBackgroundColor(white);
		holder.t2.setText(data[1]);
		holder.t2.setBackgroundColor(white);
		holder.t3.setText(data[2]);
		holder.t3.setBackgroundColor(white);
		holder.t4.setText(data[3]);
		holder.t4.setBackgroundColor(white);
		return result;
	};
	
	private class ViewHolder {
		private TextView t1;
		private TextView t2;
		private TextView t3;
		private TextView t4;
	}
}
