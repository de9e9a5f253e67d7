/*
 * Runs a home tab with two lists: a paged match list inside a pull-down view and a recommendation
 * list with a footer, switched by two title buttons. The `click` field ("left" or "right") picks
 * which list, adapter and request the shared methods use. Requests go through VoNetCenter with
 * this fragment as listener, and onRequestFinished branches on the response type to fill the
 * lists, unread counts, stored profile values, location and a batch-hello dialog. The flag
 * homeRqInProcess lets only one list request run at a time across both tabs, and page with
 * requestedPage tracks the match-list paging. A login broadcast, heard only between onResume and
 * onPause, and the BlackUtils check result start further requests.
 */
package com.elvavik.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.DetailWebViewActivity;
import com.elvavik.H5SelectActivity;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.R;
import com.elvavik.adapter.BatchHelloGridAdapter;
import com.elvavik.adapter.FateListAdapter;
import com.elvavik.adapter.FateRecommendListAdapter;
import com.elvavik.callback.ClickCallBack;
import com.elvavik.common.CommonUtils;
import com.elvavik.common.VipUtils;
import com.elvavik.dao.SayHiMemberDao;
import com.elvavik.http.GetMemberInfoRequset;
import com.elvavik.http.GetMemberInfoResponse;
import com.elvavik.http.HomeRecommandationRequest;
import com.elvavik.http.HomeRecommandationResponse;
import com.elvavik.http.HomeRequest;
import com.elvavik.http.HomeResponse;
import com.elvavik.http.MemberUpdateRequest;
import com.elvavik.http.MemberUpdateResponse;
import com.elvavik.http.MsgUnReadCountResponse;
import com.elvavik.http.RecommandVipsRequest;
import com.elvavik.http.RecommandVipsResponse;
import com.elvavik.http.SayHelloRequest;
import com.elvavik.http.SayHelloResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.model.HomeData;
import com.elvavik.model.Member;
import com.elvavik.model.Option;
import com.elvavik.model.Select;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.BlackUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each listener interface maps to one entry point: VoListener to onRequestFinished, the pull-down
 * listener to onRefresh and onMore, ClickCallBack to onHelloClick and onDetail,
 * View.OnClickListener to the two title buttons, and BlackListener to afterCheckMember.
 */
public class TabFateFragment extends BaseFragment implements VoListener,PullDownView.OnPullDownListener,ClickCallBack,View.OnClickListener,BlackUtils.BlackListener {

	private static final String TAG = TabFateFragment.class.getSimpleName();

    /**
     * Next page to request for the match list. It goes back to 1 on refresh and goes up by one
     * after each successful HomeResponse, so page == 2 means the first page has just loaded.
     */
    private int page = 1;
    /**
     * The page that the home request in flight asked for. A refresh while it loads sets page back
     * to 1, so its answer no longer belongs to the list.
     */
    private int requestedPage = 1;
    protected TextView mNaviTitleTextView;
    private TextView mNaviTitleBtnLeft, mNaviTitleBtnRight;
    private PullDownView mPullDownView;//相思匹配列表
    private ListView miListView;//推荐列表
    private FateListAdapter mFateListAdapter;
    private RelativeLayout mEmptyLayour,mDataLoadingView;
    private RelativeLayout mRecomLoading;//推荐列表底部 loading
    private LinearLayout mVipLayout;
    /**
     * Set when a list request is skipped because no user id is stored and the registration page is
     * shown instead. The login receiver then runs one refresh and clears it.
     */
    private boolean isRefresh = false;
    private List<HomeData> mHomeDatas = new ArrayList<>();//普通列表
    /**
     * Shared by both list requests. It is set after a home or recommendation request is sent and
     * cleared when either list response arrives. While it is true, apiGetHomeData and
     * apiGetRecommendationData send nothing.
     */
    private boolean homeRqInProcess = false;
    private List<Member> mHomeRecomList = new ArrayList<>();//推荐列表

    private Button mEmptyBtn;
    private AfterLoginReceiver mAfterLoginReceiver;
    public RelativeLayout mSayHelloSuccessLayout;
    private BlackUtils mBlackUtils;
    /**
     * Footer of the recommendation list, holding the loading row, the VIP entry and the more
     * button. It is inflated and added only once.
     */
    private View more;
    private FateRecommendListAdapter mFateRecomListAdapter;
    private LinearLayout mNaviTitleLayout;
    /**
     * Root view kept across onCreateView calls, so the lists, adapters and loaded data survive
     * when the fragment's view is requested again.
     */
    private View view;
    /**
     * Set by a successful location update while the right tab is shown. The right list is reloaded
     * at once, so this flag marks the left list as stale. Pressing the left button reloads it and
     * clears the flag. leftLocationChange is the mirror case.
     */
    private boolean rightLocationChange = false;
    private boolean leftLocationChange = false;
    /**
     * Holds "left" or "right" and is written only by setBackground. Every check compares against
     * "right", so any other value, null included, means the match list.
     */
    private String click;
    private LocationConfirmDialog mLocationConfirmDialog;
    private boolean canDoNextMemberInfoRequest = true;
    private ImageView mBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mBlackUtils = new BlackUtils(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView :: inflater = " + inflater + " ,container = " + container + " ,savedInstanceState = " + savedInstanceState);
        // The layout is inflated and initView runs only on the first call. Later calls reuse the
        // same view and its state.
        if(view == null){
            view = inflater.inflate(R.layout.mi_fragment_tab_fate, container, false);
            initView(view);
        }
        // A view can have only one parent. Adding the kept view to a new container while it is
        // still attached to the old one throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent != null){
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        Logger.i(TAG,"onResume ::");
        super.onResume();
        // Banner visibility and the location label are worked out again on each resume, because a
        // login or a location update may have changed the stored values. The receiver is
        // registered here and unregistered in onPause.
        initBanner(view);
        registerAfterLoginReceiver();
        mNaviLeftTextView.setText(PrefUtils.getString(context,"user_location","所在地"));
        apiDataStat(context,"tab_home_page");
        apiGetMgsUnRead();
        // Redraws the visible tab's list from the data it already holds. No request is made.
        if("right".equals(click)){
            mFateRecomListAdapter.notifyDataSetChanged();
        } else {
            mFateListAdapter.notifyDataSetChanged();
        }

        // The check starts only for a logged-in user and only while BlackUtils reports that it has
        // not checked yet. Its result comes back through afterCheckMember.
        if(!TextUtils.isEmpty(PrefUtils.getMyUserId(getActivity())) && !mBlackUtils.isChecked()){
            mBlackUtils.startCheck(context,this);
        }
    }

    @Override
    public void onStart() {
        Logger.i(TAG, "onStart ::");
        super.onStart();
        // Runs on every start. showDialog limits the dialog to once a day.
        showBatchHello();
    }

    /**
     * Only for a stored sex of "1". The flag is saved before the dialog is shown, so the avatar
     * dialog appears at most once per install of these prefs. It is called after the member info
     * response has stored the sex.
     */
    private void showUploadDialog() {
        if(PrefUtils.getString(context,"user_sex","0").equals("1")){
            boolean shown = PrefUtils.getBoolean(context,"show_women_dialog",false);
            if(!shown){
                PrefUtils.putBoolean(context,"show_women_dialog",true);
                VipUtils.showUploadAvatarDialog(context);
            }

        }
    }

    @Override
    public void onPause() {
        Logger.i(TAG,"onPause ::");
        super.onPause();
        unregisterAfterLoginReceiver();
    }

    private void unregisterAfterLoginReceiver() {
        Logger.i(TAG,"unregisterAfterLoginReceiver ::");
        // Guards against onPause running before any registration created the receiver.
        if(mAfterLoginReceiver != null){
            getActivity().unregisterReceiver(mAfterLoginReceiver);
        }
    }

    private void registerAfterLoginReceiver() {
        Logger.i(TAG,"registerAfterLoginReceiver ::");
        if(mAfterLoginReceiver == null){
            mAfterLoginReceiver = new AfterLoginReceiver();
        }
        // A new registration is made on every resume, matched by the unregister call in onPause.
        getActivity().registerReceiver(mAfterLoginReceiver, new IntentFilter("after_login"));
    }

    @Override
    protected void initView(View view) {
        Logger.i(TAG, "initView ::");
        initNaviBar(view);
        initShowFloatView(view);
        initUnreadMsg(view);
        if("right".equals(click)){
            initFatesRecomList(view);
            apiGetRecommendationData();
        } else {
            initFatesList(view);
            apiGetHomeData();
        }
    }

    /**
     * The danger check runs only while the banner is not visible, so a visible banner stays
     * visible here. A stored sex of "1" then hides it in every case. The click listener is set
     * again on each call, replacing the previous one.
     */
    private void initBanner(View view) {
        if(mBanner == null){
            mBanner = (ImageView)view.findViewById(R.id.mi_fate_banner);
        }
        if(mBanner.getVisibility() != View.VISIBLE){
            mBanner.setVisibility(mBlackUtils.isDanger(true)?View.GONE:View.VISIBLE);
        }
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiDataStat(context,"click_banner@tab_home_page");
                Intent intent = new Intent(context,DetailWebViewActivity.class);
                // The banner opens a web page in DetailWebViewActivity and logs a stat first.
                intent.putExtra("url","http://m.matchmaker.example/products/private_msgs?tlai=true");
                context.startActivity(intent);
            }
        });
        if("1".equals(PrefUtils.getUserSex(context))){
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Used when the recommendation tab is shown. It finds the banner lazily, because this can run
     * before initBanner.
     */
    private void goneBanner(View view) {
        if(mBanner == null){
            mBanner = (ImageView)view.findViewById(R.id.mi_fate_banner);
        }
        if(mBanner.getVisibility() == View.VISIBLE){
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 匹配列表
     * */
 	private void initFatesList(View view) {
        // A new adapter is created on each call, over the same mHomeDatas list, so switching tabs
        // keeps the pages already loaded. The recommendation list is hidden so only one list
        // shows.
        mFateListAdapter = new FateListAdapter(mHomeDatas,context,this);
        if(miListView != null){
            miListView.setVisibility(View.GONE);
        }
        if(mPullDownView == null){
            mPullDownView = (PullDownView) view.findViewById(R.id.mi_pullDownView);
        }
        mPullDownView.setVisibility(View.VISIBLE);
        mPullDownView.getListView().setAdapter(mFateListAdapter);
        if(mEmptyLayour == null){
            mEmptyLayour = (RelativeLayout)view.findViewById(R.id.mi_null_fate_layout);
        }
        if(mEmptyBtn == null){
            mEmptyBtn = (Button)view.findViewById(R.id.mi_null_btn);
        }
        // The empty-state button is shared by both tabs. Its listener is set again here so it
        // refreshes whichever tab is current.
        mEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
        mPullDownView.getListView().setSelector(R.drawable.mi_shape_transparent_bg);
        // Pulling down calls onRefresh, and reaching the end calls onMore.
        mPullDownView.setOnPullDownListener(this);
        mPullDownView.enableAutoFetchMore(true, 2);
    }

    /**
     * 推荐列表
     * */
    private void initFatesRecomList(View view) {
        // Like initFatesList, a new adapter wraps the kept mHomeRecomList, and the match list is
        // hidden.
        mFateRecomListAdapter = new FateRecommendListAdapter(mHomeRecomList,context,this);
        if(mPullDownView != null){
            mPullDownView.setVisibility(View.GONE);
        }
        if(miListView == null){
            miListView = (ListView)view.findViewById(R.id.mi_list_view);
        }
        miListView.setVisibility(View.VISIBLE);
        // The footer is created and added only on the first call, so repeated tab switches don't
        // stack footers.
        if(more == null){
            more = LayoutInflater.from(context).inflate(R.layout.mi_item_fate_recom_more,null);
            initItemView(more);
            miListView.addFooterView(more);
        }
        miListView.setAdapter(mFateRecomListAdapter);
        if(mEmptyLayour == null){
            mEmptyLayour = (RelativeLayout)view.findViewById(R.id.mi_null_fate_layout);
        }
        if(mEmptyBtn == null){
            mEmptyBtn = (Button)view.findViewById(R.id.mi_null_btn);
        }
        mEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    /**
     * The footer starts with its loading row shown and the VIP row hidden. The first
     * recommendation response swaps them. The more row is hidden for paying users (male_pay) and
     * for a danger result.
     */
    private void initItemView(View more) {
        mRecomLoading = (RelativeLayout)more.findViewById(R.id.fate_recom_loading);
        mVipLayout = (LinearLayout)more.findViewById(R.id.fate_recom_vip_layout);
        final TextView mMoreButton = (TextView)more.findViewById(R.id.fate_recom_btn_more);
        final LinearLayout mMoreLayout = (LinearLayout)more.findViewById(R.id.fate_recom_more_layout);
        final TextView mVipButton = (TextView)more.findViewById(R.id.fate_recom_vip);
        mVipLayout.setVisibility(View.GONE);
        mRecomLoading.setVisibility(View.VISIBLE);
        if(PrefUtils.getBoolean(context,"male_pay")){
            mMoreLayout.setVisibility(View.GONE);
        } else {
            mMoreLayout.setVisibility(View.VISIBLE);
        }
        mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paying or danger users get a plain refresh. Others see a toast, and the VIP
                // button plays an animation to point at the purchase entry.
                if(PrefUtils.getBoolean(context,"male_pay") || mBlackUtils.isDanger(false)){
                    refresh();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.mi_fate_recom_item_vip), Toast.LENGTH_SHORT).show();
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.mi_view_set);
                    mVipButton.startAnimation(anim);
                }
            }
        });

        if(mBlackUtils.isDanger(false)){
            mMoreLayout.setVisibility(View.GONE);
        }

        mVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoBuyPrivateMsg();
                apiDataStat(context,"click_buy_vips@tab_home_recommend_page");
            }
        });
    }

    /**
     * Opens the purchase web page in DetailWebViewActivity.
     */
    private void gotoBuyPrivateMsg() {
        Intent intent = new Intent();
        intent.putExtra("url","http://m.matchmaker.example/products/private_msgs");
        intent.setClass(context,DetailWebViewActivity.class);
        startActivity(intent);
    }

    /**
     * The right tab refetches the whole recommendation set. The left tab restarts paging from page
     * 1.
     */
    private void refresh() {
        if("right".equals(click)){
            apiGetRecommendationData();
        } else {
            // If a later page is still loading, apiGetHomeData returns without sending. The
            // response then finds page != requestedPage and asks for page 1. Example: page 3 is in
            // flight (requestedPage 3) and a refresh sets page to 1. The answer arrives, 1 != 3,
            // so it is dropped and page 1 is requested.
            page = 1;
            apiGetHomeData();
            // Offline or without a user id no request goes out, and no response will end the pull.
            if(!homeRqInProcess){
                mPullDownView.RefreshComplete();
            }
        }
        // The loading overlay is shown while a list request is in flight, also when apiGet*
        // returns early because one is already running. It is hidden when a list or member-update
        // response arrives.
        mDataLoadingView.setVisibility(homeRqInProcess ? View.VISIBLE : View.GONE);
    }

    @Override
	protected void initNaviBar(View view) {
        mNaviRightImgBtn = (ImageButton)view.findViewById(R.id.mi_navi_right_img);
        mNaviTitleTextView = (TextView)view.findViewById(R.id.mi_navi_title);
        mNaviTitleLayout = (LinearLayout)view.findViewById(R.id.mi_navi_title_layout);
        mNaviTitleBtnLeft = (TextView)view.findViewById(R.id.mi_navi_title_btn_left);
        mNaviTitleBtnRight = (TextView)view.findViewById(R.id.mi_navi_title_btn_right);
        mNaviRightTextView = (TextView)view.findViewById(R.id.mi_navi_right);
        mNaviLeftTextView = (TextView)view.findViewById(R.id.mi_navi_left);
	    mNaviLeftTextView.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mi_selector_navi_local);
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to 34 by
        // 34 pixels first.
        drawable.setBounds(0, 0, 34, 34);
        mNaviLeftTextView.setCompoundDrawables(drawable,null,null,null);

        mNaviLeftTextView.setText(PrefUtils.getString(context,"user_location","所在地"));
        mNaviLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiDataStat(context,"change_location@tab_home_page");
                startH5SelectActivity();
            }
        });

        // Shows a toast with the danger result and a stored pref value. Returning false leaves the
        // long press unconsumed, so the click listener can also run when the finger lifts.
        mNaviLeftTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(context,mBlackUtils.isDanger(false) + ":" + PrefUtils.getString(context,"cellinfo_bs_address"),Toast.LENGTH_LONG).show();

                return false;
            }
        });

        mNaviTitleTextView.setVisibility(View.GONE);
        mNaviTitleLayout.setVisibility(View.VISIBLE);

        // Paying users start on the recommendation tab and others on the match list. setBackground
        // also sets `click`.
        if(PrefUtils.getBoolean(context,"male_pay")){
            setBackground("right");
        } else {
            setBackground("left");
        }

        mNaviTitleBtnLeft.setOnClickListener(this);
        mNaviTitleBtnRight.setOnClickListener(this);

        mNaviRightImgBtn.setVisibility(View.VISIBLE);
        mNaviRightTextView.setVisibility(View.INVISIBLE);
        mNaviRightImgBtn.setImageResource(R.drawable.mi_selector_navi_refresh);
        // Paying users, or anyone on the left tab, get a refresh. An unpaid user on the right tab
        // is scrolled to the last row instead, which is the footer with the purchase entry. The
        // scroll is posted so it runs after the list has laid out its rows.
        mNaviRightImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.getBoolean(context, "male_pay") || !"right".equals(click)) {
                    apiDataStat(context,"refresh@tab_home_page");
                    refresh();
                } else {
                    // 未付费时在推荐列表中滚动到底部的开通入口
                    if(miListView != null){
                        miListView.post(new Runnable() {
                            @Override
                            public void run() {
                                miListView.setSelection(miListView.getCount() - 1);
                            }
                        });
                    }
                }
            }
        });
        // The banner shows only with the match list.
        if("right".equals(click)){
            goneBanner(view);
        } else {
            initBanner(view);
        }
	}

    /**
     * Highlights the chosen half of the title switch and stores the flag in `click`. Any value
     * other than "left" is drawn as the right tab.
     */
    private void setBackground(String flag) {
        if("left".equals(flag)){
            mNaviTitleBtnLeft.setBackgroundResource(R.drawable.mi_shape_btn_red_left);
            mNaviTitleBtnLeft.setTextColor(getResources().getColor(R.color.mi_msg_white));
            mNaviTitleBtnRight.setBackgroundResource(R.drawable.mi_shape_btn_white_right);
            mNaviTitleBtnRight.setTextColor(getResources().getColor(R.color.mi_main_color));
        } else {
            mNaviTitleBtnLeft.setBackgroundResource(R.drawable.mi_shape_btn_white_left);
            mNaviTitleBtnLeft.setTextColor(getResources().getColor(R.color.mi_main_color));
            mNaviTitleBtnRight.setBackgroundResource(R.drawable.mi_shape_btn_red_right);
            mNaviTitleBtnRight.setTextColor(getResources().getColor(R.color.mi_msg_white));
        }
        click = flag;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mi_navi_title_btn_left:
                setBackground("left");
                initFatesList(TabFateFragment.this.view);
                initBanner(TabFateFragment.this.view);
                if(mHomeDatas == null || mHomeDatas.size() == 0 || rightLocationChange){
                    refresh();
                    rightLocationChange = false;
                }
                break;
            case R.id.mi_navi_title_btn_right:
                setBackground("right");
                initFatesRecomList(TabFateFragment.this.view);
                goneBanner(TabFateFragment.this.view);
                if(mHomeRecomList == null || mHomeRecomList.size() == 0 || leftLocationChange){
                    refresh();
                    leftLocationChange = false;
                }
                break;
        }
    }

    /**
     * Fetches six recommended members only when showDialog allows it. The dialog opens from the
     * response.
     */
    private void showBatchHello(){
        Logger.i(TAG,"showBatchHello :: ");
        if(showDialog()){
            apiGetRecommandMembers();
        }
    }

    /**
     * Returns true only when the stored sex is "1" and the stored shown date is not today
     * according to DateUtils. The default sex "0" always gives false.
     */
    private boolean showDialog() {
        boolean notToday = false;
        if(PrefUtils.getString(context,"user_sex","0").equals("1")){
            String last_show_date = PrefUtils.getString(context,"batch_dialog_shown_date","");
            Logger.i(TAG,"showDialog :: last_show_date = " + last_show_date + ", istoday = " + DateUtils.isToday(last_show_date));
            if(!DateUtils.isToday(last_show_date)){//今天已显示过则不再显示
                notToday = true;
            }
        }
        return notToday;
    }

    private void apiGetRecommandMembers() {
        if(MiscUtils.isNetworkConnected(context)){
            RecommandVipsRequest request = new RecommandVipsRequest();
            request.getParams().put("id",getMyUserId());
            // Asks for 6 members, the same count showBatchHelloDialog requires before it shows
            // anything.
            request.getParams().put("count",6);
            VoNetCenter.doRequest(context,request,this);
        }
    }

    /**
     * Reset to false whenever the batch dialog is shown, and set to true by its hello button
     * before it dismisses. onDismiss then logs a close stat only when no batch hello was sent.
     */
    boolean click_batch_hello = false;

    /**
     * With fewer than six members, or null, nothing is shown and no date is stored, so the next
     * onStart may try again the same day. The date is stored only after the dialog is shown.
     */
    private void showBatchHelloDialog(List<Member> members) {
        Logger.i(TAG,"showBatchHelloDialog :: members = " + members);
        if(members == null || members.size() < 6){
            return;
        }
        apiDataStat(context,"view_batch_sayhi@tab_home_page");
        BatchHelloDialog batchHelloDialog = new BatchHelloDialog(context,members);
        batchHelloDialog.show();
        click_batch_hello = false;
        batchHelloDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Logger.i(TAG,"onDismiss :: click_batch_hello = " + click_batch_hello);
                if(!click_batch_hello){
                    apiDataStat(context,"close_batch_sayhi@tab_home_page");
                }
            }
        });
        PrefUtils.putString(context,"batch_dialog_shown_date", DateUtils.today());
    }

    /**
     * Skipped without a stored user id, and the visitor id is the user's own. The response stores
     * sex, bucket, dates, location and the male_pay flag in prefs.
     */
    private void apiGetMemberInfo() {
        if(TextUtils.isEmpty(getMyUserId())){
            return;
        }
        Logger.i(TAG,"apiGetMemberInfo ::");
        GetMemberInfoRequset requset = new GetMemberInfoRequset();
        requset.setId(getMyUserId());
        requset.getParams().put("visitor_id",getMyUserId());
        VoNetCenter.doRequest(context, requset, this);
        canDoNextMemberInfoRequest = false;
    }

    /**
     * Request code 1 is the one onActivityResult handles for the chosen province.
     */
    private void startH5SelectActivity() {
        Intent intent = new Intent();
        Select select = new Select(Select.SelectType.SELECT_TYPE_HOME_PROVINCE,"");
        intent.putExtra("select", select);
        intent.setClass(context,H5SelectActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * The loading overlay stays up until MemberUpdateResponse arrives. A location id of 0 or less
     * is sent as 1, and the city is sent only when it is 0 or more. Example: afterCheckMember(0,
     * 5) sends location 1 with city 5, while the province picker passes -1 and sends no city.
     */
    private void apiUpdateMemberLocation(int locationId, int cityId) {
        Logger.i(TAG,"apiUpdateMemberLocation :: user_id = " + getMyUserId());
        mDataLoadingView.setVisibility(View.VISIBLE);
        MemberUpdateRequest request = new MemberUpdateRequest(getMyUserId(),getMyToken());
        request.setLocation_id(locationId <= 0 ? 1:locationId);
        if(cityId >= 0){
            request.setCity_id(cityId);
        }

        VoNetCenter.doRequest(context,request,this);
        Log.i(TAG,"apiUpdateMemberLocation :: location_id = " + locationId + ", city_id = " + cityId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG,"onActivityResult ::  requestCode = " + requestCode + " ,resultCode = " + resultCode + " ,data = " + data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                    if(data != null){
                        Select select = (Select)data.getSerializableExtra("select");
                        Logger.i(TAG,"onActivityResult :: province  = " + select.getSelected().getText());
                        if(select != null && select.getType() == Select.SelectType.SELECT_TYPE_HOME_PROVINCE){
                            Option province = select.getSelected();
                            mNaviLeftTextView.setText(province.getText());
                            apiUpdateMemberLocation(province.getValue(),-1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void initUnreadMsg(View view) {
        mUnreadMsgLayout = (RelativeLayout)view.findViewById(R.id.mi_tab_fate_unread);
        mUnreadMsgCount = (TextView)view.findViewById(R.id.mi_text_unread_msg_count);
        super.initUnreadMsg(view);
    }

    /**
     * The loading overlay is shown during list loads and location updates. The hello-success
     * layout starts invisible and is flashed by SayHelloResponse.
     */
    private void initShowFloatView(View view) {
        mDataLoadingView = (RelativeLayout)view.findViewById(R.id.mi_fate_data_loading);
        mSayHelloSuccessLayout = (RelativeLayout)view.findViewById(R.id.mi_say_hello_success);
        mSayHelloSuccessLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing when offline or while either list request is running. Without a user id it asks
     * the hosting activity to show the registration page and sets isRefresh, so the login
     * broadcast retries.
     */
    private void apiGetHomeData() {
        Logger.i(TAG, "apiGetHomeData :: context = "+context);
        if(MiscUtils.isNetworkConnected(context) && !homeRqInProcess) {
            String user_id = getMyUserId();
            Logger.i(TAG, "apiGetHomeData :: user_id = "+user_id);
            if(TextUtils.isEmpty(user_id)){
                if(mListener == null){
                    mListener = (OnFragmentInteractionListener)getActivity();
                }
                isRefresh = true;
                mListener.onShowWebview("https://m.matchmaker.example/members/register");
                return;
            }
            HomeRequest request = new HomeRequest();
            request.setUser_id(user_id);
            request.getParams().put("page",page);
            // Remembers which page this request is for, so onRequestFinished can tell whether a
            // refresh has made the answer stale.
            requestedPage = page;
            // Caching is off, so each page is fetched fresh rather than served from an earlier
            // answer.
            request.setShouldCache(false);
            VoNetCenter.doRequest(context, request, this);
            homeRqInProcess = true;
            apiDataStat(context,"view_next_page@tab_home_page");
            // Each list request also refreshes the unread message count.
            apiGetMgsUnRead();
            Logger.i(TAG, "apiGetHomeData :: request = "+request);
        }
    }

    /**
     * Recommendations are not paged: each call asks for 15 members and the response replaces the
     * list. The same homeRqInProcess flag as the match list is used, so a home request in flight
     * blocks this one too.
     */
    private void apiGetRecommendationData() {
        if(MiscUtils.isNetworkConnected(context) && !homeRqInProcess) {
            String user_id = getMyUserId();
            if(TextUtils.isEmpty(user_id)){
                if(mListener == null){
                    mListener = (OnFragmentInteractionListener)getActivity();
                }
                isRefresh = true;
                mListener.onShowWebview("https://m.matchmaker.example/members/register");
                return;
            }
            HomeRecommandationRequest request = new HomeRecommandationRequest();
            request.getParams().put("id",user_id);
            request.getParams().put("count",15);
            VoNetCenter.doRequest(context, request, this);
            homeRqInProcess = true;
            apiGetMgsUnRead();
        }
    }

    @Override
    public void onRequestFinished(FreshResponse response) {
        if(!"right".equals(click)){
            mPullDownView.RefreshComplete();
        }
        if(response != null && (response instanceof HomeResponse)){
            mDataLoadingView.setVisibility(View.GONE);
            homeRqInProcess = false;
            // A refresh came while a later page was loading: that page is dropped and page 1 is
            // asked for.
            if(page != requestedPage){
                apiGetHomeData();
                return;
            }
            // A failed request leaves the list and the page as they are.
            if(response.getResultType() != ResultType.SUCCESS){
                mPullDownView.notifyDidMore();
                updateStatus();
                return;
            }
            HomeResponse homeResponse = (HomeResponse)response;
            // Page 1 replaces the list and later pages append to it. Example: a successful page 1
            // sets the list and makes page 2, so updateListStatus scrolls to the top. A later page
            // 2 response appends and makes page 3.
            if(page == 1){
                mHomeDatas.clear();
                mHomeDatas = homeResponse.getHomedates();
            } else {
                mHomeDatas.addAll(homeResponse.getHomedates());
            }
            page++;
            // The adapter is handed the list again because the page-1 branch points mHomeDatas at
            // a new list object.
            mFateListAdapter.setFates(mHomeDatas);
            mFateListAdapter.notifyDataSetChanged();
            updateListStatus();
            updateStatus();
        } else if(response != null && (response instanceof HomeRecommandationResponse)) {
            // The first answer, success or failure, swaps the footer's loading row for the VIP
            // row.
            mDataLoadingView.setVisibility(View.GONE);
            if (mVipLayout != null) {
                mVipLayout.setVisibility(View.VISIBLE);
            }
            if (mRecomLoading != null) {
                mRecomLoading.setVisibility(View.GONE);
            }
            homeRqInProcess = false;
            HomeRecommandationResponse recomResponse = (HomeRecommandationResponse) response;
            // A failed response keeps the previous members. The adapter and the empty state are
            // still updated.
            if(response.getResultType() == ResultType.SUCCESS) {
                mHomeRecomList.clear();
                mHomeRecomList.addAll(recomResponse.getMembers());
            }
            mFateRecomListAdapter.setFates(mHomeRecomList, PrefUtils.getString(context,"user_location",""));
            mFateRecomListAdapter.notifyDataSetChanged();
            updateStatus();
        } else if(response != null && (response instanceof SayHelloResponse)){
            // Any successful response shows the VipUtils action dialog. The success layout flashes
            // for 500 ms only when CommonUtils.isSuccess also accepts the response.
            if(response.getResultType() == ResultType.SUCCESS) {
                VipUtils.showDialogForAction(context,"hello");
                if(CommonUtils.isSuccess(context,(SayHelloResponse)response)) {
                    mSayHelloSuccessLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSayHelloSuccessLayout.setVisibility(View.GONE);
                        }
                    },500);
                }
            }
        } else if(response != null && (response instanceof MsgUnReadCountResponse)){
            // On success the count is stored in prefs and shown in the label and on the tab. A
            // null count or "0" hides the unread layout.
            MsgUnReadCountResponse msgUnReadResponse = (MsgUnReadCountResponse)response;
            if(response.getResultType() == ResultType.SUCCESS) {
                String msgUnReadCount = msgUnReadResponse.getMsgUnReadCount();
                PrefUtils.putString(context,"msg_count",msgUnReadCount);
                mUnreadMsgCount.setText(getString(R.string.mi_unread_msg_count, msgUnReadCount));
                if(msgUnReadCount == null || "0".equals(msgUnReadCount)){
                    mUnreadMsgLayout.setVisibility(View.GONE);
                } else {
                    mUnreadMsgLayout.setVisibility(View.VISIBLE);
                }
                mTabActivity.showTabMsgUnread(msgUnReadCount);
            }
        } else if(response != null && (response instanceof MemberUpdateResponse)){
            // On success the new location is stored, and the label shows its first two characters.
            // The flag for the current tab is set so the other tab reloads when it is next opened,
            // and refresh reloads the current tab. A failure shows a toast and keeps the label as
            // picked.
            mDataLoadingView.setVisibility(View.GONE);
            if(response.getResultType() == ResultType.SUCCESS){
                Member member = ((MemberUpdateResponse)response).getMember();
                if(member != null && member.getInfos() != null){
                    String location = member.getInfos().getLocation();
                    if(location != null && !TextUtils.isEmpty(location)){
                        PrefUtils.putString(context,"user_location",location);
                        mNaviLeftTextView.setText(location.substring(0, 2));
                        if("right".equals(click)){
                            rightLocationChange = true;
                        } else {
                            leftLocationChange = true;
                        }
                    }
                }
                refresh();
            } else {
                Toast.makeText(context,getString(R.string.mi_say_hello_failed),Toast.LENGTH_SHORT).show();
            }
        } else if(response != null && (response instanceof GetMemberInfoResponse)){
            // The server location is stored only when none is stored yet, so a location the user
            // picked is kept. male_pay becomes true only for sex "0" with message privilege or
            // VIP. Example: sex "1" with VIP stores false.
            canDoNextMemberInfoRequest = true;
            if(response.getResultType() == ResultType.SUCCESS) {
                GetMemberInfoResponse myInfoResponse = (GetMemberInfoResponse) response;
                Member me = myInfoResponse.getMember();
                Logger.i(TAG, "onRequestFinished :: GetMemberInfoResponse :: me = " + me.toString());
                String location = me.getInfos().getLocation();
                if(TextUtils.isEmpty(PrefUtils.getString(context,"user_location",""))){
                    PrefUtils.putString(context,"user_location",location);
                }
                PrefUtils.putString(context,"user_sex",me.getInfos().getSex());
                PrefUtils.putString(context,"user_bucket",me.getBucketActionId());
                PrefUtils.putString(context,"user_first_paid_at",me.getFirstPaidAt());
                PrefUtils.putString(context,"user_register_at",me.getRegisterAt());
                showUploadDialog();
                // Runs after the sex is stored, so the sex-based banner rule uses the new value.
                initBanner(view);
                if("0".equals(me.getInfos().getSex()) && (me.isMsgPrivilege() || me.isVip())){
                    PrefUtils.putBoolean(context,"male_pay",true);
                } else {
                    PrefUtils.putBoolean(context,"male_pay",false);
                }
            }
        } else if(response != null && (response instanceof RecommandVipsResponse)){
            if(response.getResultType() == ResultType.SUCCESS) {
                RecommandVipsResponse recommandVipsResponse = (RecommandVipsResponse) response;
                showBatchHelloDialog(recommandVipsResponse.getMembers());
            }
        }
    }

    /**
     * Ends both the pull and the load-more state. When page is 2, the first page has just replaced
     * the list, so it scrolls back to the top.
     */
    private void updateListStatus() {
        mPullDownView.RefreshComplete();
        mPullDownView.notifyDidMore();
        Logger.i(TAG,"updateListStatus :: page = " + page);
        if(page == 2){
            mPullDownView.getListView().smoothScrollToPosition(0);
        }
    }

    /**
     * Shows the empty layout when the current tab's list has no items. The right tab checks for a
     * null layout, because this can run before that tab's views were found.
     */
    private void updateStatus() {
        if("right".equals(click)){
            if(mEmptyLayour != null){
                if(mHomeRecomList.size() == 0){
                    mEmptyLayour.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayour.setVisibility(View.GONE);
                }
            }
        } else {
            Logger.i(TAG,"updateStatus :: size = " + mHomeDatas.size());
            mEmptyLayour.setVisibility(mHomeDatas.size() > 0?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onMore() {
        if("right".equals(click)){
            apiGetRecommendationData();
        } else {
            apiGetHomeData();
            // Offline no request goes out, and no response will end the load.
            if(!homeRqInProcess){
                mPullDownView.notifyDidMore();
            }
        }
    }

    @Override
    public void onHelloClick(String target_id) {
        Logger.i(TAG,"onHelloClick :: target_id = " + target_id);
        if(SayHiMemberDao.getDao(context).saidHi(target_id)){
            Toast.makeText(context,getString(R.string.mi_say_hello_only_once_today),Toast.LENGTH_SHORT).show();
        } else {
            if("right".equals(click)){
                apiDataStat(context,"sayhi@tab_home_recommend_page");
            } else {
                apiDataStat(context,"sayhi@tab_home_page");
            }
            apiSayHello(target_id);
        }
    }

    /**
     * The id is recorded in the DAO right after sending, before any response, so further taps on
     * the same member are stopped even while the request runs. An empty id or no network sends and
     * records nothing.
     */
    private void apiSayHello(String target_id) {
        if(!TextUtils.isEmpty(target_id) && MiscUtils.isNetworkConnected(context)){
            SayHelloRequest request = new SayHelloRequest();
            request.setUser_id(getMyUserId());
            request.setTarget_member_id(target_id);
            VoNetCenter.doRequest(context,request,this);
            SayHiMemberDao.getDao(context).addSayHiMember(target_id);
        }
    }

    @Override
    public void onDetail(String target_id) {
        Logger.i(TAG,"onDetail ::  target_id = " + target_id);
        gotoDetail(target_id);
    }

    /**
     * Passes the ids of the whole match list, in list order, along with the chosen target.
     */
    private void gotoDetail(String target_id) {
        apiDataStat(context,"view_member@tab_home_page");
        Intent intent = new Intent();
        intent.putExtra("target_id",target_id);
        intent.putExtra("idList",getIdArray());
        intent.setClass(context, MemberDetailActivity2.class);
        context.startActivity(intent);
    }

    /**
     * Builds an array with one id per match-list item, in the same order. An empty list gives an
     * empty array.
     */
    private String[] getIdArray() {
        String[] idList = new String[mHomeDatas.size()];
        for(int i = 0;i < mHomeDatas.size();i++){
            idList[i] = mHomeDatas.get(i).getId();
        }
        return idList;
    }

    @Override
    public void afterCheckMember(boolean isDanger,int provinceId,int cityId,String address) {
        apiUpdateMemberLocation(provinceId,cityId);
        mBanner.setVisibility(isDanger?View.GONE:View.VISIBLE);
    }

    /**
     * Sends one hello request per member through apiSayHello, which also records each id. The stat
     * is logged once after the loop, even if no request went out.
     */
    private void apiBatchHello(List<Member> members) {
        if(members == null || members.size() == 0){
            return;
        }
        Logger.i(TAG,"apiBatchHello :: members.size = " + members.size());
        for(Member member:members){
            apiSayHello(member.getId());
        }
        apiDataStat(context,"batch_sayhi_ok@tab_home_page");
    }

    /**
     * Shows the members in a grid with a single hello button. The button sends a hello to every
     * member and sets click_batch_hello before dismissing, so the dismiss listener sees that flag.
     */
    class BatchHelloDialog extends AlertDialog {

        private List<Member> members;
        private GridView mGridView;
        private RelativeLayout mBtnHello;

        protected BatchHelloDialog(Context context) {
            super(context);
        }

        /**
         * Keeps the given list itself. The grid adapter and the hello button both use this one
         * list.
         */
        public BatchHelloDialog(Context context, List<Member> mHomeDatas){
            super(context);
            members = mHomeDatas;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mi_item_batch_dialog);
            mGridView = (GridView)findViewById(R.id.mi_gridview);
            mGridView.setAdapter(new BatchHelloGridAdapter(TabFateFragment.this.context,members));
            mBtnHello = (RelativeLayout)findViewById(R.id.mi_sayhi_layout);
            mBtnHello.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    apiBatchHello(members);
                    click_batch_hello = true;
                    BatchHelloDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * Writes nothing into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Shows HTML-formatted text with two buttons. "Yes" dismisses the dialog and opens the
     * province picker, and "no" only dismisses it. Each button logs its own stat.
     */
    class LocationConfirmDialog extends AlertDialog implements View.OnClickListener {
        private TextView mUpdateBtn,mCorrectBtn,mContent;
        private String mContentString;

        protected LocationConfirmDialog(Context context,String content) {
            super(context);
            mContentString = content;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LayoutInflater inflater = (LayoutInflater) TabFateFragment.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.mi_item_confirm_location_dialog,null);

            mUpdateBtn = (TextView)convertView.findViewById(R.id.mi_dialog_btn_yes);
            mCorrectBtn = (TextView)convertView.findViewById(R.id.mi_dialog_btn_no);
            mContent = (TextView)convertView.findViewById(R.id.mi_dialog_content);

            mContent.setText(Html.fromHtml(mContentString));
            mUpdateBtn.setOnClickListener(this);
            mCorrectBtn.setOnClickListener(this);

            // The window background is made transparent so only the inflated layout's own
            // background shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(convertView);
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.mi_dialog_btn_yes){
                dismiss();
                apiDataStat(TabFateFragment.this.context,"location_confirm_update@tab_home_page");
                startH5SelectActivity();
            } else if(view.getId() == R.id.mi_dialog_btn_no){
                apiDataStat(TabFateFragment.this.context,"location_confirm_cancel@tab_home_page");
                dismiss();
            }
        }
    }

    /**
     * On "after_login" it repeats a list refresh that was skipped for lack of a user id, then
     * fetches member info. It starts the black check when no location is stored yet. It is heard
     * only between onResume and onPause.
     */
    private class AfterLoginReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(TAG,"onReceive :: action = " + intent.getAction() + "," + PrefUtils.getString(context,"user_location"));
            if(intent != null && intent.getAction().equals("after_login")){
                // isRefresh is cleared after one refresh, so a later login broadcast does not
                // reload the list again.
                if(isRefresh){
                    refresh();
                    isRefresh = false;
                }
                apiGetMemberInfo();
                if(TextUtils.isEmpty(PrefUtils.getString(context,"user_location",""))) {
                    mBlackUtils.startCheck(context,TabFateFragment.this);
                }
            }
        }
    }
}
