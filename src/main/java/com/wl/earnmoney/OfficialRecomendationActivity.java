/*
 * Shows a paged list of recommended apps, ten per page, fetched through OfficialRecommendationBiz.
 * onCreate asks for page 0, and every later page request goes through the same queryResult
 * callback. That callback keeps a result only when it holds at least one app, then hands it to
 * showData. showData builds the prev/next footer once and after that only refills the same list
 * and adapter. Tapping a row opens WebPage on the app's detail URL, and the adapter's download
 * callback passes the chosen app to biz.download.
 */
package com.wl.earnmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wl.earnmoney.biz.OfficialRecommendationBiz;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.OfficialApp;
import com.wl.earnmoney.type.OfficialAppResult;
import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.SysApplication;
import com.wl.earnmoney.widget.OfficialAppAdapter;

import java.util.List;

public class OfficialRecomendationActivity extends AbstractActionBarActivity {

    private ListView listView;
    private List<OfficialApp> mData;
    private Button btnPrePage;
    private Button btnNextPage;
    /**
     * Last page that had data; the prev/next buttons step from its page index.
     */
    private OfficialAppResult mOfficialAppResult;
    private RelativeLayout lyFooter;
    private TextView tvSep;
    private OfficialAppAdapter mAdapter;
    private OfficialRecommendationBiz biz;

    /**
     * The buttons get this listener inside showData, which runs only after mOfficialAppResult is
     * set, so a click always has a page to step from.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == btnNextPage.getId()) {
                biz.queryOfficialAppList(mOfficialAppResult.getPageIndex() + 1, 10, queryResult);
            } else if (v.getId() == btnPrePage.getId()) {
                // The prev button is shown only when the page index is above 0, so a click here
                // asks for an index of 0 or more.
                biz.queryOfficialAppList(mOfficialAppResult.getPageIndex() - 1, 10, queryResult);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper helper = new ActionBarHelper(this);
        helper.setTitle("官方推荐");
        setContentView(R.layout.list_simple);
        SysApplication.getInstance().addActivity(this);
        listView = (ListView) findViewById(R.id.listView);
        biz = new OfficialRecommendationBiz(this);
        // First request: page index 0, ten items per page.
        biz.queryOfficialAppList(0, 10, queryResult);
    }

    private OfficialAppAdapter.DownloadListener downloadListener = new OfficialAppAdapter.DownloadListener() {
        @Override
        public void onDownload(OfficialApp oa) {
            biz.download(oa);
        }
    };

    private OfficialRecommendationBiz.QueryResult queryResult = new OfficialRecommendationBiz.QueryResult() {
        @Override
        public void onResult(OfficialAppResult result) {
            if (result != null) {
                // A null result or an empty page is dropped, so the old page and
                // mOfficialAppResult stay as they were. For example, asking for the page after a
                // full last page shows no change.
                if (result.getData() != null && result.getData().size() > 0) {
                    mOfficialAppResult = result;
                    showData(result);
                }
            }
        }
    };

    private void showData(OfficialAppResult officialAppResult) {

        float density = this.getResources().getDisplayMetrics().density;
        int distance = (int) (16 * density);

        // The footer is made on the first call only. At that point mData is still null, so the
        // footer is added before setAdapter below.
        if (lyFooter == null) {
            lyFooter = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_page, null);
            tvSep = (TextView) lyFooter.findViewById(R.id.tvSep);
            btnPrePage = (Button) lyFooter.findViewById(R.id.btnPrePage);
            btnNextPage = (Button) lyFooter.findViewById(R.id.btnNextPage);

            btnPrePage.setOnClickListener(clickListener);
            btnNextPage.setOnClickListener(clickListener);
            listView.addFooterView(lyFooter);
        }


        if (mData == null) {
            // The first page's list becomes the adapter's backing list. Later pages clear and
            // refill that same list, so notifyDataSetChanged is enough to redraw.
            mData = officialAppResult.getData();
            mAdapter = new OfficialAppAdapter(this, mData, downloadListener);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(mItemClick);
        } else {
            mData.clear();
            mData.addAll(officialAppResult.getData());
            mAdapter.notifyDataSetChanged();

        }

        // All three footer controls are hidden first. Bit 1 of show marks prev and bit 2 marks
        // next.
        tvSep.setVisibility(View.INVISIBLE);
        btnPrePage.setVisibility(View.INVISIBLE);
        btnNextPage.setVisibility(View.INVISIBLE);
        int show = 0;
        if (officialAppResult.getPageIndex() > 0) {
            btnPrePage.setVisibility(View.VISIBLE);
            show |= 1;
        }

        // A full page of ten is taken to mean more may follow. Page 0 with 10 items gives show = 2
        // (next only), page 2 with 4 items gives show = 1 (prev only), and page 1 with 10 items
        // gives 3.
        if (mData.size() == 10) {
            btnNextPage.setVisibility(View.VISIBLE);
            show |= 2;
        }

        // The separator appears only when both buttons are visible.
        if (show == 3) {
            tvSep.setVisibility(View.VISIBLE);
        }

    }

    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null) {
                OfficialApp oa = mAdapter.getItem(position);
                if (oa != null) {
                    Logger.d("url:" + oa.getDetailaddress());
                    // Drops the last character of rootUrl, then appends the item's detail address
                    // to form the page URL.
                    String url = CommonNet.rootUrl.substring(0, CommonNet.rootUrl.length() - 1) + oa.getDetailaddress();
                    Intent intent = new Intent(OfficialRecomendationActivity.this, WebPage.class);
                    // WebPage reads the URL and title from these extras.
                    intent.putExtra("param_url", url);
                    intent.putExtra("param_title", oa.getAppname());
                    startActivity(intent);
                }
            }
        }
    };
}
