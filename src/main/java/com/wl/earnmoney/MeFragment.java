/*
 * Builds the personal-account tab. It inflates the layout and binds four link rows and five text
 * fields. It then starts a check-level query through CheckBiz and fills the fields from the user
 * stored in AApplication and from the saved "checkdays" count. One shared click listener matches
 * the clicked view by reference against the four rows and opens the matching activity. The three
 * record pages receive a "param_page" extra of 1, 2 or 3.
 */
package com.wl.earnmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wl.earnmoney.biz.CheckBiz;
import com.wl.earnmoney.type.User;

public class MeFragment extends Fragment {

    private LinearLayout ll_userInfoLink;
    private LinearLayout ll_userTaskRecordLink;
    private LinearLayout ll_userExchangeRecordLink;
    private LinearLayout ll_userInviteRecordLink;

    private TextView txt_userExchangePoint;
    private TextView txt_userTotalPoint;
    private TextView txt_userAvailableUsePoint;
    private TextView txt_userLevel;
    private TextView txt_userSignDaysCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params on the root of p_me are not resolved
        // against the container; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.p_me, null);

        ll_userInfoLink = (LinearLayout) view.findViewById(R.id.ll_userInfoLink);
        ll_userTaskRecordLink = (LinearLayout) view.findViewById(R.id.ll_userTaskRecordLink);
        ll_userExchangeRecordLink = (LinearLayout) view.findViewById(R.id.ll_userExchangeRecordLink);
        ll_userInviteRecordLink = (LinearLayout) view.findViewById(R.id.ll_userInviteRecordLink);

        txt_userExchangePoint = (TextView) view.findViewById(R.id.txt_userExchangePoint);
        txt_userLevel = (TextView) view.findViewById(R.id.txt_userLevel);
        txt_userSignDaysCount = (TextView) view.findViewById(R.id.txt_userSignDaysCount);
        txt_userTotalPoint = (TextView) view.findViewById(R.id.txt_userTotalPoint);
        txt_userAvailableUsePoint = (TextView) view.findViewById(R.id.txt_userAvailableUsePoint);

        // One listener serves all four rows and tells them apart by comparing the clicked view
        // with each field, so the fields must be bound before any click.
        ll_userInfoLink.setOnClickListener(clickListener);
        ll_userTaskRecordLink.setOnClickListener(clickListener);
        ll_userExchangeRecordLink.setOnClickListener(clickListener);
        ll_userInviteRecordLink.setOnClickListener(clickListener);

        // initView runs straight after this call and reads whatever AApplication already holds;
        // this method does nothing with any result of the query.
        new CheckBiz(getActivity()).queryCheckLv();
        initView();
        return view;
    }

    /**
     * getStoredUser() is used without a null check, so a user must be stored before this fragment is
     * shown.
     */
    private void initView() {
        AApplication app = AApplication.getApplication();
        User user = app.getStoredUser();
        txt_userExchangePoint.setText(user.getChangedscoreReadable());
        // Appending "" turns the number into text; passing the int alone would select
        // setText(int), which treats it as a string resource id.
        txt_userLevel.setText(user.getLevl() + "");
        // The sign-in day count defaults to 0 when "checkdays" was never saved; 5 is shown as "5".
        int days = app.getInt("checkdays", 0);
        txt_userSignDaysCount.setText(days + "");
        txt_userTotalPoint.setText(user.getTotalscoreReadable());
        txt_userAvailableUsePoint.setText(user.getUnchangedscoreReadable());

    }

    /**
     * Field initialisers run when the fragment is constructed, so the listener already exists when
     * onCreateView binds the rows.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ll_userInfoLink == v) {
                Intent intent = new Intent(getActivity(), PersonalInfosActivity.class);
                startActivity(intent);
            } else if (ll_userTaskRecordLink == v) {
                // Task records open PersonalInfoActivity with page 1, while exchange and invite
                // records open their own activities with pages 2 and 3.
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                intent.putExtra("param_page", 1);
                startActivity(intent);
            } else if (v == ll_userExchangeRecordLink) {
                Intent intent = new Intent(getActivity(), PersonalExchangeActivity.class);
                intent.putExtra("param_page", 2);
                startActivity(intent);
            } else if (v == ll_userInviteRecordLink) {
                Intent intent = new Intent(getActivity(), PersonalInviteActivity.class);
                intent.putExtra("param_page", 3);
                startActivity(intent);
            }
        }
    };

}
