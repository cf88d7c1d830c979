/*
 * A list adapter for downloadable apps, each row showing an icon, a name, a readable description,
 * a reward amount and a download button. getView caches the row views in a tag holder and loads
 * the icon from a URL built from CommonNet.rootUrl. It also stores the row's OfficialApp in the
 * button's tag. One shared click listener reads that tag and hands the app to the DownloadListener
 * supplied at construction.
 */
package com.wl.earnmoney.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wl.earnmoney.R;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.OfficialApp;
import com.wl.earnmoney.util.ImageUtil;

import java.util.List;

public class OfficialAppAdapter extends ArrayAdapter<OfficialApp>{
	
	public static interface DownloadListener{
		void onDownload(OfficialApp app);
	}
	
	public OfficialAppAdapter(Context context, List<OfficialApp> objects, DownloadListener downloadListener) {
		// The superclass writes each item's toString into lio_text2, which getView then overwrites
		// with the description.
		super(context, R.layout.item_app,R.id.lio_text2, objects);
		this.downloadListener = downloadListener;
	}
	
	/**
	 * It is only called on click, so a null listener would fail at the first download tap rather
	 * than at construction.
	 */
	private DownloadListener downloadListener;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = super.getView(position, convertView, parent);
		
		ViewHolder holder = (ViewHolder)result.getTag();
		if(holder== null){
			holder = new ViewHolder();
			result.setTag(holder);
			holder.imageView = (ImageView)result.findViewById(R.id.lio_image);
			holder.text1 = (TextView)result.findViewById(R.id.lio_text1);
			holder.text2 = (TextView)result.findViewById(R.id.lio_text2);
			holder.score = (TextView)result.findViewById(R.id.lio_score);
			holder.download = (Button)result.findViewById(R.id.lio_dwonload);
			// One listener serves every row; the app it acts on comes from the button tag, not
			// from the position.
			holder.download.setOnClickListener(clickListener);
		}
		OfficialApp oa = getItem(position);
		// The last character of rootUrl is dropped before the image path is appended; for example,
		// a root ending "api/" and path "/img/a.png" give "api/img/a.png".
		ImageUtil.showImage(holder.imageView, CommonNet.rootUrl.substring(0,CommonNet.rootUrl.length() - 1) + oa.getImageurl());
		holder.text1.setText(oa.getAppname());
		holder.text2.setText(oa.getDescriptionReadable());
		holder.score.setText("送" + oa.getIntegral() + "钱币");
		// The tag is rewritten on every bind, so a recycled button always refers to the app now
		// shown in its row.
		holder.download.setTag(oa);
		return result;
	}
	
	private class ViewHolder{
		private ImageView imageView;
		private TextView text1;
		private TextView text2;
		private TextView score;
		private Button download;
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			OfficialApp oa = (OfficialApp)v.getTag();
			downloadListener.onDownload(oa);
		}
	};

}
