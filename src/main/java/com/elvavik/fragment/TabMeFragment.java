/*
 * Shows the signed-in member's own profile tab. It covers the avatar, basic info, three tags, a
 * completion percentage, phone and WeChat verification, remaining VIP and message days, up to five
 * recent visitors and a photo strip, and most taps open a web page or the upload screen. Each
 * resume requests member info. The success response stores the member, photos and progress, then
 * requests recent visitors, and only the visitors response (or a successful WeChat update) redraws
 * the profile through showMyInfoLayout. The member field, the photo and visitor lists, and several
 * preference keys carry state between resumes, uploads and the nested WeChat dialog, which reports
 * back through the same onRequestFinished callback.
 */
package com.elvavik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.DetailWebViewActivity;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.R;
import com.elvavik.adapter.MyPhotoAdapter;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.VipUtils;
import com.elvavik.http.GetMemberInfoRequset;
import com.elvavik.http.GetMemberInfoResponse;
import com.elvavik.http.MemberUpdateRequest;
import com.elvavik.http.MemberUpdateResponse;
import com.elvavik.http.MsgUnReadCountResponse;
import com.elvavik.http.RecentVisitorsRequest;
import com.elvavik.http.RecentVisitorsResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.model.Member;
import com.elvavik.model.Photo;
import com.elvavik.model.Tag;
import com.elvavik.model.Visitor;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.utils.BlackUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.tianliani.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fragment is its own VoListener, so every request it sends (member info, visitors, unread
 * count, member update) returns to onRequestFinished, which branches on the response class.
 */
public class TabMeFragment extends BaseFragment implements VoListener {
    private final static String TAG = TabMeFragment.class.getSimpleName();

    private Button mNullDataBtn;
    private ScrollView mMyInfoLayout;

    /**
     * A buy-VIP overlay shown when a member without VIP or the isDanger override taps a visitor
     * avatar. It is hidden by its ignore button and on every resume.
     */
    public RelativeLayout mHintLayout;
    private Button mBuyVipHintBtn;
    private Button mStillAloneHintBtn;
    private RelativeLayout mNullDataLayout;
    private ImageView mMyAvatar;
    private ImageView mMyDefaultAvatar;
    private TextView mMyNickNameText;
    private TextView mMyAgeText;
    private TextView mMyLocationText;
    private TextView mMyTag1Text;
    private TextView mMyTag2Text;
    private TextView mMyTag3Text;
    private RelativeLayout mMyPercentLayout;
    private TextView mMyPercentText;
    private HorizontalListView mMyPhotoListView;
    private ImageView mUploadPhoto;
    private RelativeLayout mMyVipServiceLayout;

    /**
     * The completion popup is opened from the percent row and closed by its close icon; onResume
     * also hides it.
     */
    public RelativeLayout mMyGlamourLayout;
    private TextView mMyGlamourPercentText;
    private Button mBuyVipBtn;
    private ValueCallback<Uri> mUploadFile;
    private ImageView mMyGlamourClose;
    private RelativeLayout mMyGlamourUploadPhoto;
    private RelativeLayout mMyGlamourFillInfo;
    private TextView mFillInfoText;
    private TextView mWechatText;
    private TextView mVipRemainText;
    private ImageView mMyVisitor1;
    private ImageView mMyVisitor2;
    private ImageView mMyVisitor3;
    private ImageView mMyVisitor4;
    private ImageView mMyVisitor5;
    private RelativeLayout mMyNoVisitorLayout;
    private Button mBuyPrivateMsgBtn;
    private TextView mMsgsRemainText;
    private LinearLayout mMyVisitorListLayout;
    private RelativeLayout mMyPhoneValidateLayout;
    private RelativeLayout mMyBaseInfoLayout;
    private RelativeLayout mWechatValidateLayout;
    private TextView mNeedImproveText;
    private TextView mNeedValidateText;
    private RelativeLayout mMsgsServiceLayout;
    /**
     * The completion score from getInfoProgerss, between 0 and 100. It is set only when a
     * member-info success arrives and is read by showMyInfoLayout and the completion popup.
     */
    private int mProgress;
    protected TextView mNaviTitleTextView;
    private Runnable mLogRunnable;

    /**
     * Counts title taps within the current ten-second window; mLogRunnable resets it to 0.
     */
    private int logNavClickTimes = 0;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private Handler mLogHandler = new Handler();
    private RelativeLayout mLoadingLayout;
    private String msgUnReadCount;
    private BlackUtils mBlackUtils;
    private TextView mPrivilegeServiceTitle;
    /**
     * Created on first use by editWechat and reused for later edits.
     */
    private WechatNumDialog mWechatNumDialog; // 编辑微信弹框

    public static TabMeFragment newInstance() {
        return new TabMeFragment();
    }

    /**
     * Holds exactly five visitor slots in on-screen order. They are added once in
     * initMyInfoLayout, because onCreateView inflates only once, and are indexed in step with
     * visitorList.
     */
    private List<ImageView> imageAvatarList = new ArrayList<ImageView>();
    /**
     * This list is cleared and refilled in place by onRequestFinished rather than replaced, so the
     * list object stays the same.
     */
    private List<Visitor> visitorList = new ArrayList<Visitor>();
    /**
     * Filled from the member-info response. The same list object is passed to MyPhotoAdapter in
     * setupMyPhotoAdapter.
     */
    private List<Photo> photoList = new ArrayList<Photo>();
    /**
     * Null until the first successful member-info response. apiGetVisitors, showMyInfoLayout,
     * infoComplete and getInfoProgerss all dereference it, so they must run after that response.
     */
    private Member member;
    private MyPhotoAdapter mPhotoAdapter = null;
    /**
     * The root view is cached across view lifecycles so it is inflated and wired only once.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "onCreate :: savedInstanceState = " + savedInstanceState);
        super.onCreate(savedInstanceState);
        // Makes the next onResume show the loading bar once. onResume clears the flag, so later
        // resumes skip the bar until the fragment is created again.
        PrefUtils.putBoolean(context, "show_refresh_bar", true);
        mBlackUtils = new BlackUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and runs initView only on the first call. Later calls return the cached view,
        // so the listeners and the imageAvatarList entries are not added twice.
        if (view == null) {
            view = inflater.inflate(R.layout.mi_fragment_tab_me, container, false);
            initView(view);
        }
        // A reused view can still be attached to the container of an earlier view lifecycle.
        // Adding a view that already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
           parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        Logger.i(TAG, "onStart :: ");
        super.onStart();
        getMyToken();
        // Rebuilds the adapter on each start around the shared photoList, so the strip shows
        // whatever the last member-info response loaded.
        setupMyPhotoAdapter();
    }

    private void apiGetMyInfo() {
        Logger.i(TAG, "apiGetMyInfo :: ");
        // With no network, nothing is sent and no callback follows, so the screen keeps its
        // current content and any loading bar stays up.
        if (MiscUtils.isNetworkConnected(context)) {
            GetMemberInfoRequset request = new GetMemberInfoRequset();
            // The own id fills three places: the member_id header, the requested id and the
            // visitor_id parameter.
            request.getHeaders().put("member_id", getMyUserId());
            request.setId(getMyUserId());
            request.getParams().put("visitor_id", getMyUserId());
            VoNetCenter.doRequest(context, request, this);
            Logger.i(TAG, "apiGetMyInfo :: request = " + request);
        }
    }

    private void apiGetVisitors() {
        Logger.i(TAG, "apiGetVisitors :: ");
        if (MiscUtils.isNetworkConnected(context)) {
            RecentVisitorsRequest request = new RecentVisitorsRequest();
            request.getHeaders().put("member_id", getMyUserId());
            // Reads member.getId(), so this must be called only after member is set. It is called
            // from the member-info success branch.
            request.setMyId(member.getId());
            VoNetCenter.doRequest(context, request, this);
            Logger.i(TAG, "apiGetVisitors :: request = " + request);
        }
    }

    private void setupMyPhotoAdapter() {
        Logger.i(TAG, "setupMyPhotoAdapter :: photoList = "+photoList.size());
        // The adapter is recreated on each start instead of reused.
        mPhotoAdapter = new MyPhotoAdapter(context, photoList);
        mMyPhotoListView.setAdapter(mPhotoAdapter);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView(View view) {
        // Each layout section wires its own views. All four run before onResume, which reads
        // mHintLayout, mMyGlamourLayout and mLoadingLayout.
        super.initView(view);

        // 初始化我的资料
        initMyInfoLayout(view);
        // 初始化暂无资料页
        initNullDataLayout(view);
        // 初始化魅力值完善弹出框
        initMyGlamourLayout(view);
        // 初始化未购买会员弹出框
        initMyHintLayout(view);
    }

    private void initMyHintLayout(View view) {
        Logger.i(TAG, "initMyHintLayout :: ");
        mHintLayout = (RelativeLayout) view.findViewById(R.id.mi_float_hint_layout);
        mBuyVipHintBtn = (Button) view.findViewById(R.id.mi_buy_vip_hint);
        mBuyVipHintBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the statistic first, then opens the VIP product page in the in-app web
                // view.
                apiDataStat(context, "click_vistors_open_vip@tab_me_page");
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.datingsite.example/products/vips");
                intent.setClass(context, DetailWebViewActivity.class);
                context.startActivity(intent);
            }
        });
        mStillAloneHintBtn = (Button) view.findViewById(R.id.mi_still_alone_hint);
        mStillAloneHintBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "ignore_vistors_open_vip@tab_me_page");
                // INVISIBLE rather than GONE, so the overlay keeps its layout space while hidden.
                mHintLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initMyGlamourLayout(View view) {
        Logger.i(TAG, "initMyGlamourLayout :: ");
        mMyGlamourLayout = (RelativeLayout) view.findViewById(R.id.mi_my_glamour_layout);
        mMyGlamourClose = (ImageView) view.findViewById(R.id.mi_my_glamour_close_view);
        mMyGlamourClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "close_charm_dialog@tab_me_page");
                mMyGlamourLayout.setVisibility(View.GONE);
                // Records the popup as closed. The percent row writes true to the same key when it
                // opens the popup.
                PrefUtils.putBoolean(context, "float_show_at_tab_me", false);
            }
        });
        mMyGlamourPercentText = (TextView) view.findViewById(R.id.mi_my_glamour_percent);
        mMyGlamourUploadPhoto = (RelativeLayout) view.findViewById(R.id.mi_my_glamour_upload_img);
        mMyGlamourUploadPhoto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "upload_charm_dialog@tab_me_page");
                // Marks that this upload was started from this tab. Every upload entry point sets
                // it before launching UploadAvatarActivity.
                PrefUtils.putBoolean(context, "tab_me_upload", true);
                // Starts the upload screen for result. onActivityResult later reads an
                // upload_img_type extra to decide which upload statistic to report.
                uploadImage(getMyUserId(), "avatar", getMyToken());
            }
        });
        mMyGlamourFillInfo = (RelativeLayout) view.findViewById(R.id.mi_my_glamour_fill_info);
        mMyGlamourFillInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the profile-editing page, the same target as the base-info row.
                apiDataStat(context, "edit_info_charm_dialog@tab_me_page");
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.datingsite.example/members/myinfo");
                intent.setClass(context, DetailWebViewActivity.class);
                context.startActivity(intent);
            }
        });
        mFillInfoText = (TextView) view.findViewById(R.id.mi_fill_info);

    }

    private void initNullDataLayout(View view) {
        Logger.i(TAG, "initNullDataLayout :: ");
        mNullDataLayout = (RelativeLayout) view.findViewById(R.id.mi_null_data_activity);
        mNullDataBtn = (Button) view.findViewById(R.id.mi_null_btn);
        mNullDataBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry: hides the empty page, requests member info again and shows the info
                // scroll view. Content refreshes only after both the member and visitors responses
                // arrive. Tag points count only if the tag flags from the last onResume are still
                // set.
                mNullDataLayout.setVisibility(View.GONE);
                apiGetMyInfo();
                mMyInfoLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initMyInfoLayout(View view) {
        Logger.i(TAG, "initMyInfoLayout :: ");
        mMyInfoLayout = (ScrollView) view.findViewById(R.id.mi_my_info_layout);
        // The default avatar and the real avatar share one spot, and showMyInfoLayout makes only
        // one of them visible. Both start an avatar upload with the same flag and statistic.
        mMyDefaultAvatar = (ImageView) view.findViewById(R.id.mi_my_avatar_default);
        mMyDefaultAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PrefUtils.putBoolean(context, "tab_me_upload", true);
                apiDataStat(context, "click_upload@tab_me_page");
                uploadImage(getMyUserId(), "avatar", getMyToken());
            }
        });
        mMyAvatar = (ImageView) view.findViewById(R.id.mi_my_avatar);
        mMyAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PrefUtils.putBoolean(context, "tab_me_upload", true);
                apiDataStat(context, "click_upload@tab_me_page");
                uploadImage(getMyUserId(), "avatar", getMyToken());
            }
        });

        mMyNickNameText = (TextView) view.findViewById(R.id.mi_my_nickname);
        mMyAgeText = (TextView) view.findViewById(R.id.mi_my_age);
        mMyLocationText = (TextView) view.findViewById(R.id.mi_my_location);
        mMyTag1Text = (TextView) view.findViewById(R.id.mi_my_tag1);
        mMyTag2Text = (TextView) view.findViewById(R.id.mi_my_tag2);
        mMyTag3Text = (TextView) view.findViewById(R.id.mi_my_tag3);
        mMyPercentLayout = (RelativeLayout) view.findViewById(R.id.mi_my_progress_fill_percent);
        // Opens the completion popup with the cached mProgress. If no member info has arrived yet,
        // it shows 0%.
        mMyPercentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "click_charm_dialog@tab_me_page");
                mMyGlamourLayout.setVisibility(View.VISIBLE);
                PrefUtils.putBoolean(context, "float_show_at_tab_me", true);
                mMyGlamourPercentText.setText(mProgress + "%");

            }
        });
        mMyPercentText = (TextView) view.findViewById(R.id.mi_my_info_fill_percent);
        mMyPhotoListView = (HorizontalListView) view.findViewById(R.id.mi_my_photos);
        mUploadPhoto = (ImageView) view.findViewById(R.id.mi_upload_photo);
        mUploadPhoto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PrefUtils.putBoolean(context, "tab_me_upload", true);
                // Uses the picture type, so onActivityResult reports photo statistics instead of
                // avatar ones.
                uploadImage(getMyUserId(), "picture", getMyToken());
                apiDataStat(context, "click_up_photo@tab_me_page");
            }
        });
        mMyBaseInfoLayout = (RelativeLayout) view.findViewById(R.id.mi_my_base_info);
        mMyBaseInfoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "click_edit_info@tab_me_page");
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.datingsite.example/members/myinfo");
                intent.setClass(context, DetailWebViewActivity.class);
                context.startActivity(intent);
            }
        });
        mNeedImproveText = (TextView) view.findViewById(R.id.mi_need_improve);

        mMyPhoneValidateLayout = (RelativeLayout) view.findViewById(R.id.mi_my_phone_validate);
        // After the phone is verified, showMyInfoLayout makes this row non-clickable, so the bind
        // page is no longer reachable from here.
        mMyPhoneValidateLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "click_bind_phone@tab_me_page");
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.datingsite.example/members/bind_phone");
                intent.setClass(context, DetailWebViewActivity.class);
                context.startActivity(intent);
            }
        });
        mNeedValidateText = (TextView) view.findViewById(R.id.mi_need_validate);

        mWechatText = (TextView) view.findViewById(R.id.mi_wechat_status);
        mWechatValidateLayout = (RelativeLayout) view.findViewById(R.id.mi_my_wechat_validate);
        mWechatValidateLayout.setOnClickListener(new OnClickListener() {
            // Opens the WeChat edit dialog instead of a web page.
            @Override
            public void onClick(View view) {
                editWechat();
            }
        });

        mMyVipServiceLayout = (RelativeLayout) view.findViewById(R.id.mi_my_vips_privilege);
        mMyVipServiceLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "click_renew_vips@tab_me_page");
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.datingsite.example/products/vips");
                intent.setClass(context, DetailWebViewActivity.class);
                context.startActivity(intent);

            }
        });
        mPrivilegeServiceTitle = (TextView) view.findViewById(R.id.mi_privilege_service);
        mVipRemainText = (TextView) view.findViewById(R.id.mi_my_vip_remain);

        mMsgsServiceLayout = (RelativeLayout) view.findViewById(R.id.mi_my_msgs_service);
        mMsgsServiceLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "click_renew_msgs@tab_me_page");
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.datingsite.example/products/private_msgs");
                intent.setClass(context, DetailWebViewActivity.class);
                context.startActivity(intent);
            }
        });
        mMsgsRemainText = (TextView) view.findViewById(R.id.mi_my_msgs_remian);

        mMyVisitorListLayout = (LinearLayout) view.findViewById(R.id.mi_my_visitors);
        // The order in which the five visitor views are added sets the slot order. Visitor i from
        // the response goes to the i-th view.
        mMyVisitor1 = (ImageView) view.findViewById(R.id.mi_my_visitor1);
        mMyVisitor2 = (ImageView) view.findViewById(R.id.mi_my_visitor2);
        mMyVisitor3 = (ImageView) view.findViewById(R.id.mi_my_visitor3);
        mMyVisitor4 = (ImageView) view.findViewById(R.id.mi_my_visitor4);
        mMyVisitor5 = (ImageView) view.findViewById(R.id.mi_my_visitor5);
        imageAvatarList.add(mMyVisitor1);
        imageAvatarList.add(mMyVisitor2);
        imageAvatarList.add(mMyVisitor3);
        imageAvatarList.add(mMyVisitor4);
        imageAvatarList.add(mMyVisitor5);

        mMyNoVisitorLayout = (RelativeLayout) view.findViewById(R.id.mi_null_visitor);
        mBuyVipBtn = (Button) view.findViewById(R.id.mi_buy_vip_btn);
        mBuyVipBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "click_buy_vips@tab_me_page");
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.datingsite.example/products/vips");
                intent.setClass(context, DetailWebViewActivity.class);
                context.startActivity(intent);
            }
        });
        mBuyPrivateMsgBtn = (Button) view.findViewById(R.id.mi_buy_private_msg_btn);
        mBuyPrivateMsgBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "click_buy_msgs@tab_me_page");
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.datingsite.example/products/private_msgs");
                intent.setClass(context, DetailWebViewActivity.class);
                context.startActivity(intent);
            }
        });
        mLoadingLayout = (RelativeLayout) view.findViewById(R.id.mi_loading_data);
    }

    private void showMyInfoLayout() {
        Logger.i(TAG, "showMyInfoLayout :: ");
        // 初始化自己的头像信息
        if (member.getAvatar().getUrl().contains("http://static.cdn.example/public/avatars/default/none_256.jpg")) {
            mMyDefaultAvatar.setVisibility(View.VISIBLE);
            mMyAvatar.setVisibility(View.INVISIBLE);
        } else {
            // 加载头像
            ImageDownloader.getInstance().loadCirCle(context, mMyAvatar, member.getAvatar().getUrl(), R.drawable.mi_img_avatar_default);
            mMyAvatar.setVisibility(View.VISIBLE);
            mMyDefaultAvatar.setVisibility(View.INVISIBLE);
        }

        // 初始化我的基本信息
        mMyNickNameText.setText(member.getInfos().getNickname());
        // The age is shown with a suffix. For example, an age value of 25 becomes 25 followed by
        // the suffix.
        mMyAgeText.setText(member.getInfos().getAge() + "岁");
        mMyLocationText.setText(member.getInfos().getLocation());

        // Each of the three tag types fills its own label. A later tag of the same type overwrites
        // an earlier one, and a type with no tag leaves its label as it was.
        if (member.getTags() != null) {
            List<Tag> mTagList = new ArrayList<Tag>();
            mTagList = member.getTags();
            for (Iterator iterator = mTagList.iterator(); iterator.hasNext(); ) {
                Tag tag = (Tag) iterator.next();
                if (tag.getType().equals("性格特点")) {
                    mMyTag1Text.setText(tag.getValue());
                    mMyTag1Text.setVisibility(View.VISIBLE);
                }
                if (tag.getType().equals("个人爱好")) {
                    mMyTag2Text.setText(tag.getValue());
                    mMyTag2Text.setVisibility(View.VISIBLE);
                }
                if (tag.getType().equals("魅力部位")) {
                    mMyTag3Text.setText(tag.getValue());
                    mMyTag3Text.setVisibility(View.VISIBLE);
                }
            }
        }

        // Shows the percentage computed when the member info arrived. A WeChat update redraws with
        // the old value because it does not recompute it.
        mMyPercentText.setText(mProgress + "%");
        // The status text depends on infoComplete, which is stricter than the percentage because
        // it also requires all three tags to have values.
        if (infoComplete()) {
            mNeedImproveText.setText("已完善");
        } else {
            mNeedImproveText.setText("需完善");
        }

        if (member.isPhoneValidate()) {
            mNeedValidateText.setText("已认证");
            // Once the phone is verified, the row stops reacting to taps.
            mMyPhoneValidateLayout.setClickable(false);
        } else {
            mNeedValidateText.setText("需认证");
        }

        // A null, empty or literal "null" WeChat value counts as unset and shows the
        // needs-verification text.
        if (member.getWechat() == null || member.getWechat().isEmpty() || member.getWechat().equals("null")) {
            mWechatText.setText("需认证");
        } else {
            mWechatText.setText(member.getWechat());
        }

        // Both counts are turned into strings and put into the same remaining-days format
        // resource.
        mVipRemainText.setText(getString(R.string.mi_remain_days, member.getPrivilige().getVipRemain() + ""));
        mMsgsRemainText.setText(getString(R.string.mi_remain_days, member.getPrivilige().getMsgRemain() + ""));

        // 初始化我的访客信息
        if (visitorList != null && visitorList.size() > 0) {
            for (int i = 0; i < visitorList.size(); i++) {
                // Only five slots exist, so index 5 ends the loop. For example, 8 visitors fill
                // slots 0 to 4 and the other three are not shown.
                if (i == 5) {
                    break;
                }
                ImageDownloader.getInstance().loadCirCle(context, imageAvatarList.get(i), visitorList.get(i).getAvatar(), R.drawable.mi_upload_photos);
                imageAvatarList.get(i).setVisibility(View.VISIBLE);
                // The id is copied into a final local so each click listener keeps its own
                // visitor, not the loop's last one.
                final String visitorId = visitorList.get(i).getId();
                imageAvatarList.get(i).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The member field is read when the tap happens, not when the listener is
                        // set. Members with VIP, or for whom isDanger(false) is true, open the
                        // visitor's detail page; others get the buy-VIP overlay.
                        if (member.isVip() || mBlackUtils.isDanger(false)) {
                        	apiDataStat(context, "vip_user_view_member_info@tab_me_page");
                            Intent intent = new Intent();
                            intent.putExtra("target_id", visitorId);
                            // The cast chooses the Parcelable-array putExtra overload, so the
                            // idList extra is present but null.
                            intent.putExtra("idList", (Parcelable[]) null);
                            intent.setClass(context, MemberDetailActivity2.class);
                            context.startActivity(intent);
                        } else {
                            Logger.i(TAG, "showMyInfoLayout :: mHintLayout = " + mHintLayout);
                            apiDataStat(context, "view_vistors_open_vip@tab_me_page");
                            mHintLayout.setVisibility(View.VISIBLE);
                            PrefUtils.putBoolean(context, "float_show_at_tab_me", true);
                        }
                    }
                });
            }
            mMyVisitorListLayout.setVisibility(View.VISIBLE);
            mMyNoVisitorLayout.setVisibility(View.GONE);
        } else {
            mMyNoVisitorLayout.setVisibility(View.VISIBLE);
            mMyVisitorListLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        Logger.i(TAG, "onResume :: ");
        super.onResume();
        // 隐藏未购买会员和魅力值弹出框
        if (mHintLayout.getVisibility() == View.VISIBLE) {
            mHintLayout.setVisibility(View.INVISIBLE);
        }
        if (mMyGlamourLayout.getVisibility() == View.VISIBLE) {
            mMyGlamourLayout.setVisibility(View.INVISIBLE);
        }
        // Shows the loading bar only on the first resume after onCreate set the flag. The visitors
        // response hides it again.
        if (PrefUtils.getBoolean(context, "show_refresh_bar")) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            PrefUtils.putBoolean(context, "show_refresh_bar", false);
        }
        // When isDanger(false) is true, every purchase entry on this tab is hidden: the buy
        // buttons, the privilege title and both service rows.
        if (mBlackUtils.isDanger(false)) {
            mBuyVipBtn.setVisibility(View.GONE);
            mBuyPrivateMsgBtn.setVisibility(View.GONE);
            mPrivilegeServiceTitle.setVisibility(View.GONE);
            mMsgsServiceLayout.setVisibility(View.GONE);
            mMyVipServiceLayout.setVisibility(View.GONE);
        }
        // The tag flags must be set before apiGetMyInfo. Otherwise getInfoProgerss, run in the
        // response, cannot add the tag points.
        initTagCountCondition();
        apiGetMyInfo();
        // apiGetMgsUnRead comes from the base class. Its MsgUnReadCountResponse is handled in
        // onRequestFinished.
        apiGetMgsUnRead();
        apiDataStat(context, "tab_me_page");
    }

    @Override
    public void onPause() {
        Logger.i(TAG, "onPause :: ");
        super.onPause();
    }

    /**
     * Returns true only when every field below is filled and all three tag types have a non-empty
     * value. Any null section or missing tag leaves it false.
     */
    private boolean infoComplete() {
        Logger.i(TAG, "infoComplete :: ");
        boolean result = false;
        // The monologue needs status "0" and a declaration other than the literal "null". The info
        // and detail fields must each pass isFilled, and the tag list must not be null.
        if (member.getMonologue() != null && "0".equals(member.getMonologue().getStatus()) && !"null".equals(member.getMonologue().getDeclaration())
                && member.getInfos() != null &&
                isFilled(member.getInfos().getNickname()) && isFilled(member.getInfos().getAge()) && isFilled(member.getInfos().getHeight())
                && isFilled(member.getInfos().getLocation()) && isFilled(member.getInfos().getSex()) && member.getDetail() != null && isFilled(member.getDetail().getEducation())
                && isFilled(member.getDetail().getProfession()) && isFilled(member.getDetail().getMarriage()) && isFilled(member.getDetail().getSalary())
                && isFilled(member.getDetail().getBloodType()) && isFilled(member.getDetail().getLivingCondition()) && isFilled(member.getDetail().getIsLivewithparent())
                && isFilled(member.getDetail().getIsTwoPlaceLove()) && member.getTags() != null) {
            Tag characterTag = null;
            Tag hobbyTag = null;
            Tag charmTag = null;
            // Only one tag of each type is kept, and a later one replaces an earlier one. Tags of
            // other types are ignored.
            for (Tag tag : member.getTags()) {
                if (tag.getType().equals("性格特点")) {
                    characterTag = tag;
                } else if (tag.getType().equals("个人爱好")) {
                    hobbyTag = tag;
                } else if (tag.getType().equals("魅力部位")) {
                    charmTag = tag;
                }
            }

            // For example, a character tag and a hobby tag with values but no charm tag leave
            // result false.
            if (characterTag != null && !TextUtils.isEmpty(characterTag.getValue()) && hobbyTag != null && !TextUtils.isEmpty(hobbyTag.getValue())
                    && charmTag != null && !TextUtils.isEmpty(charmTag.getValue())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Builds a score out of 100. It gives 20 for a non-default avatar with status 0, 10 for the
     * monologue, 3 per tag type, 5 for each of five info fields, 3 for each of seven detail fields
     * and 3 for each of five partner-preference fields. That is 20+10+9+25+21+15=100.
     */
    private int getInfoProgerss() {
        Logger.i(TAG, "getInfoProgerss :: ");
        int progress = 0;
        // The avatar counts only when it is not the default image and its status is 0. A custom
        // avatar with any other status adds nothing.
        if (!member.getAvatar().getUrl().contains("http://static.cdn.example/public/avatars/default/none_256.jpg")) {
            if (member.getAvatar().getStatus() == 0) {
                progress = progress + 20;
                Logger.i(TAG, "getInfoProgerss ::  头像加");
            }
        }

        // Uses the same monologue rule as infoComplete: status "0" and a declaration that is not
        // the literal "null".
        if (member.getMonologue().getStatus().equals("0") && !"null".equals(member.getMonologue().getDeclaration())) {
            progress = progress + 10;
            Logger.i(TAG, "getInfoProgerss ::  内心独白加");
        }

        if (member.getTags() != null) {
            List<Tag> tags = member.getTags();
            for (Tag tag : tags) {
                // Each tag type adds 3 at most once, because its preference flag is cleared after
                // the first match. For example, two hobby tags add 3, not 6. The flags are set
                // again only by initTagCountCondition in onResume, so a second computation without
                // a resume adds no tag points.
                if (tag.getType().equals("个人爱好") && PrefUtils.getBoolean(context, "tag_hobby_add")) {
                    progress = progress + 3;
                    PrefUtils.putBoolean(context, "tag_hobby_add", false);
                }
                if (tag.getType().equals("性格特点") && PrefUtils.getBoolean(context, "tag_character_add")) {
                    progress = progress + 3;
                    PrefUtils.putBoolean(context, "tag_character_add", false);
                }
                if (tag.getType().equals("魅力部位") && PrefUtils.getBoolean(context, "tag_part_add")) {
                    progress = progress + 3;
                    PrefUtils.putBoolean(context, "tag_part_add", false);
                }
            }
        }

        // Each filled info field adds 5. For example, a member with only nickname and sex filled
        // gets 10 here.
        if (member.getInfos() != null) {
            if (isFilled(member.getInfos().getNickname())) {
                progress = progress + 5;
            }
            if (isFilled(member.getInfos().getSex())) {
                progress = progress + 5;
            }
            if (isFilled(member.getInfos().getAge())) {
                progress = progress + 5;
            }
            if (isFilled(member.getInfos().getHeight())) {
                progress = progress + 5;
            }
            if (isFilled(member.getInfos().getLocation())) {
                progress = progress + 5;
            }
        }

        // Each of the seven filled detail fields adds 3, up to 21. The long-distance field that
        // infoComplete checks does not count here.
        if (member.getDetail() != null) {
            if (isFilled(member.getDetail().getEducation())) {
                progress = progress + 3;
            }
            if (isFilled(member.getDetail().getProfession())) {
                progress = progress + 3;
            }
            if (isFilled(member.getDetail().getMarriage())) {
                progress = progress + 3;
            }
            if (isFilled(member.getDetail().getSalary())) {
                progress = progress + 3;
            }
            if (isFilled(member.getDetail().getBloodType())) {
                progress = progress + 3;
            }
            if (isFilled(member.getDetail().getLivingCondition())) {
                progress = progress + 3;
            }
            if (isFilled(member.getDetail().getIsLivewithparent())) {
                progress = progress + 3;
            }
        }

        // These are the partner-preference fields, each worth 3, up to 15.
        if (member.getRelationshipProposal() != null) {
            if (isFilled(member.getRelationshipProposal().getEducation())) {
                progress = progress + 3;
            }
            if (isFilled(member.getRelationshipProposal().getSalary())) {
                progress = progress + 3;
            }
            if (isFilled(member.getRelationshipProposal().getAge())) {
                progress = progress + 3;
            }
            if (isFilled(member.getRelationshipProposal().getHeight())) {
                progress = progress + 3;
            }
            if (isFilled(member.getRelationshipProposal().getLocation())) {
                progress = progress + 3;
            }
        }

        // Worked case: default avatar, valid monologue, all three tags, every info and detail
        // field, and no preference fields gives 10+9+25+21 = 65.
        return progress;
    }

    private boolean isFilled(String string) {
        // A field counts as filled only when it is non-null, non-empty, not the literal "null" and
        // not either of the two placeholder values 不限 or 保密.
        return string != null && !"不限".equals(string) && !"保密".equals(string) && !"".equals(string) && !"null".equals(string);
    }

    /**
     * Arms the three one-shot tag flags that getInfoProgerss consumes. It runs on each resume,
     * just before member info is requested.
     */
    private void initTagCountCondition() {
        Logger.i(TAG, "initTagCountCondition :: ");
        PrefUtils.putBoolean(context, "tag_hobby_add", true);
        PrefUtils.putBoolean(context, "tag_character_add", true);
        PrefUtils.putBoolean(context, "tag_part_add", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results marked as successful are handled. Anything else goes straight to the base
        // implementation.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    Logger.i(TAG, "onActivityResult :: mUploadFile  = " + mUploadFile + ", mUploadFile = " + mUploadFile);
                    // No pending callback means the result has nowhere to go.
                    if (null == mUploadFile)
                        return;
                    Uri result = null;
                    if (data != null && data.getData() != null) {
                        result = data.getData();
                    }
                    // Passes the picked Uri, or null when the result has no data, then clears the
                    // callback so it gets exactly one value.
                    mUploadFile.onReceiveValue(result);
                    mUploadFile = null;
                    break;
                case CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE:
                    String imgUrl = "";
                    String imgType = "";
                    if (data != null) {
                        // Both values come from the upload screen's result. With no data they stay
                        // empty, and the empty URL check below skips reporting.
                        imgUrl = data.getStringExtra("responese_img_url");
                        imgType = data.getStringExtra("upload_img_type");
                    }
                    Logger.i(TAG, "onActivityResult :: imgType = " + imgType + ", imgUrl = " + imgUrl);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        if(imgType.equals("avatar")){
                            // A success flag written outside this method decides between ok and
                            // error statistics. It is reset to false after an ok report, so the
                            // next upload starts clean.
                            if (PrefUtils.getBoolean(context, "tab_me_upload_success")) {
                                apiDataStat(context, "upload_ok@tab_me_page");
                                PrefUtils.putBoolean(context, "tab_me_upload_success", false);
                            } else {
                            	apiDataStat(context, "upload_err@tab_me_page");
                            }
                        }else if(imgType.equals("picture")){
                            if (PrefUtils.getBoolean(context, "tab_me_upload_success")) {
                                apiDataStat(context, "up_photo_ok@tab_me_page");
                                PrefUtils.putBoolean(context, "tab_me_upload_success", false);
                            } else {
                            	apiDataStat(context, "up_photo_err@tab_me_page");
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        // The base implementation runs for every result, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        Logger.i(TAG, "onStop :: ");
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initNaviBar(View view) {
        super.initNaviBar(view);
        mNaviTitleTextView = (TextView) view.findViewById(R.id.mi_navi_title);
        mNaviTitleTextView.setText(R.string.mi_navi_title_me);
        // Resets the tap counter ten seconds after the first tap in a window.
        mLogRunnable = new Runnable() {
            @Override
            public void run() {
                logNavClickTimes = 0;
            }
        };
        mNaviTitleTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 10秒内连续点击标题10次打开日志页
                if (logNavClickTimes == 0) {
                    // Only the first tap of a window schedules the reset. For example, ten taps
                    // within ten seconds reach 10 and open the log page; slower tapping is reset
                    // to 0 first.
                    mLogHandler.postDelayed(mLogRunnable, 10000);
                }
                logNavClickTimes++;
                if (logNavClickTimes == 10) {
                    Intent intent = new Intent(context, DetailWebViewActivity.class);
                    intent.putExtra("url", "file:///android_asset/logs.html");
                    context.startActivity(intent);
                    // The counter restarts after opening the page. The reset that is already
                    // scheduled still runs later and sets it to 0.
                    logNavClickTimes = 0;
                }
            }
        });


        // The right navigation slot shows a help text instead of the image button.
        mNaviRightImgBtn.setVisibility(View.GONE);
        mNaviRightTextView.setVisibility(View.VISIBLE);
        mNaviRightTextView.setText(getResources().getString(R.string.mi_navi_right_help));
        mNaviRightTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                apiDataStat(context, "click_help@tab_me_page");
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.datingsite.example/members/help");
                intent.setClass(context, DetailWebViewActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void initUnreadMsg(View view) {
        // The layout field is assigned before delegating to the base implementation.
        mUnreadMsgLayout = (RelativeLayout) view.findViewById(R.id.mi_tab_me_unread);
        super.initUnreadMsg(view);
    }

    @Override
    public void onRequestFinished(FreshResponse response) {
        Logger.i(TAG, "onRequestFinished :: result = " + response.getResultType());
        // Dispatches on the response class. Success is checked for member info and member update,
        // but not in the visitors and unread-count branches.
        if (response != null && response instanceof GetMemberInfoResponse) {
            if (response.getResultType() == ResultType.SUCCESS) {
                GetMemberInfoResponse meResponse = (GetMemberInfoResponse) response;
                // Replaces the member, which the later visitors request and the next redraw both
                // depend on.
                member = meResponse.getMember();
                if (member.getAvatar() != null) {
                    // Saves the avatar status only when an avatar object is present.
                    VipUtils.saveAvatarStatus(context, member.getAvatar().getStatus());
                }
                Logger.i(TAG, "onRequestFinished :: member = " + member.toString());
                // Computed before the visitors request, so mProgress is ready when the visitors
                // response calls showMyInfoLayout.
                mProgress = getInfoProgerss();

                // Location, sex, bucket, first-paid and register values are saved to preferences
                // only when the location is non-empty.
                if (member != null && member.getInfos() != null && !TextUtils.isEmpty(member.getInfos().getLocation())) {
                    PrefUtils.putString(context, "user_location", member.getInfos().getLocation());
                    PrefUtils.putString(context, "user_sex", member.getInfos().getSex());
                    PrefUtils.putString(context, "user_bucket", member.getBucketActionId());
                    PrefUtils.putString(context, "user_first_paid_at", member.getFirstPaidAt());
                    PrefUtils.putString(context, "user_register_at", member.getRegisterAt());
                }
                if (member != null && member.getInfos() != null) {
                    // male_pay is true only when the sex value is "0" and the member has either
                    // the message privilege or VIP. Otherwise it is false.
                    if ("0".equals(member.getInfos().getSex()) && (member.isMsgPrivilege() || member.isVip())) {
                        PrefUtils.putBoolean(context, "male_pay", true);
                    } else {
                        PrefUtils.putBoolean(context, "male_pay", false);
                    }
                }
                // 把member的相册信息导入list中
                photoList.clear();
                List<Photo> photos = member.getPhotos();
                // The list is refilled in place. The adapter refresh happens in the visitors
                // branch.
                photoList.addAll(photos);
                // Chains the second request. The profile is not redrawn until that response
                // arrives.
                apiGetVisitors();
            }
        } else if (response != null && response instanceof RecentVisitorsResponse) {
            visitorList.clear();
            RecentVisitorsResponse visitorsResponse = (RecentVisitorsResponse) response;
            List<Visitor> visitors = visitorsResponse.getVisitors();
            // Replaces the visitor list before the redraw, so showMyInfoLayout sees the new
            // visitors.
            visitorList.addAll(visitors);
            mLoadingLayout.setVisibility(View.GONE);
            // The full redraw happens here because member, photos and mProgress were all set by
            // the earlier member-info success.
            showMyInfoLayout();
            Logger.i(TAG, "onRequestFinished() :: visitorList = " + visitorList.size());
            // 刷新Photo相册
            mPhotoAdapter.notifyDataSetChanged();
        } else if (response != null && response instanceof MsgUnReadCountResponse) {
            MsgUnReadCountResponse msgUnReadResponse = (MsgUnReadCountResponse) response;
            msgUnReadCount = msgUnReadResponse.getMsgUnReadCount();
            // The count is stored as a string. A null or "0" count hides the badge, and any other
            // value shows it.
            PrefUtils.putString(context, "msg_count", msgUnReadCount);
            mUnreadMsgCount.setText(getString(R.string.mi_unread_msg_count, msgUnReadCount));
            if (msgUnReadCount != null && !"0".equals(msgUnReadCount)) {
                mUnreadMsgLayout.setVisibility(View.VISIBLE);
            } else {
                mUnreadMsgLayout.setVisibility(View.GONE);
            }
            // Forwards the same count to the hosting tab activity for the tab bar.
            mTabActivity.showTabMsgUnread(msgUnReadCount);
        } else if (response != null && response instanceof MemberUpdateResponse) {
            MemberUpdateResponse updateResponse = (MemberUpdateResponse) response;
            if (updateResponse.getResultType() == ResultType.SUCCESS) {
                // A successful update replaces the member and redraws it. mProgress, the photos
                // and the visitors keep their earlier values.
                member = updateResponse.getMember();
                showMyInfoLayout();
            } else {
                // On failure the member is left as it was, and the user is asked to retry.
                Toast.makeText(context, "保存失败, 请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(String user_id, String img_type, String token) {
        Logger.i(TAG, "id = " + user_id + " , img_type = " + img_type);
        Intent upload_img = new Intent(context, UploadAvatarActivity.class);
        upload_img.putExtra("user_id", user_id);
        upload_img.putExtra("upload_img_type", img_type);
        upload_img.putExtra("user_token", token);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // under the upload request code.
        startActivityForResult(upload_img, CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE);
    }

    /**
     * Writes nothing to the bundle and does not call the base implementation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) { /* Do Nothing */ }

    /**
     * 编辑微信号弹窗
     */
    class WechatNumDialog extends AlertDialog implements View.OnClickListener {
        /**
         * The dialog reads the outer fragment's context and ids and sends its update with the
         * fragment as listener.
         */
        private EditText mWechatEditText;
        private TextView mSaveBtn;
        private TextView mCancelBtn;

        protected WechatNumDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Inflates a custom layout with the outer fragment's context in place of the standard
            // dialog content.
            View convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mi_item_confirm_wechat_dialog, null);
            mSaveBtn = (TextView) convertView.findViewById(R.id.mi_dialog_btn_save);
            mCancelBtn = (TextView) convertView.findViewById(R.id.mi_dialog_btn_cancel);
            mWechatEditText = (EditText) convertView.findViewById(R.id.mi_dialog_wechat_editext);
            mSaveBtn.setOnClickListener(this);
            mCancelBtn.setOnClickListener(this);
            // A transparent window background lets only the custom layout show.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Clears the flags that keep an AlertDialog from taking focus and showing the soft
            // keyboard, so the EditText can be typed into.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            setContentView(convertView);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mi_dialog_btn_save) {
                Logger.i(TAG, " wechat : " + mWechatEditText.getText());
                String wechat = mWechatEditText.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and
                // nothing is sent.
                if (wechat.isEmpty()) {
                    Toast.makeText(context, "微信号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    MemberUpdateRequest request = new MemberUpdateRequest(getMyUserId(), getMyToken());
                    request.setWechat(wechat);
                    // The response reaches the fragment's onRequestFinished MemberUpdateResponse
                    // branch, which redraws on success.
                    VoNetCenter.doRequest(context, request, TabMeFragment.this);
                }
                // The dialog closes whether or not a request was sent, including after the
                // empty-input toast.
                dismiss();
            } else if (v.getId() == R.id.mi_dialog_btn_cancel) {
                dismiss();
            }
        }
    }

    private void editWechat() {
        // The same dialog instance is reused, so its EditText keeps the last text entered.
        if (mWechatNumDialog == null) {
            mWechatNumDialog = new WechatNumDialog(context);
        }

        // Showing is skipped while the dialog is already visible, which guards against repeated
        // taps.
        if (!mWechatNumDialog.isShowing()) {
            mWechatNumDialog.show();
        }
    }
}
