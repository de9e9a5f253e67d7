/*
 * Shows a dialog that lists members who can be invited into a video room, lets the user pick some
 * and sends the invite. setParams must run before the dialog is shown, because onCreate inflates
 * the binding and calls init, which reads sex and isTeamVideo to set up the tabs and then requests
 * the first page for room_id. Tab switches, pull-to-refresh and load-more all go through loadData
 * with a status code and a page. Those loads share memberList and checkList with the adapter. The
 * confirm button goes to sendInviteVideo, sometimes after a pay-or-free choice, and the listener
 * is told about room members and about a successful invite.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Member;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.VideoInvitesDialogAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewVideoInviteDialogBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频直播间的邀请弹窗
 */
public class VideoInviteDialog extends AlertDialog implements View.OnClickListener {

    private final String TAG = VideoInviteDialog.class.getSimpleName();
    /**
     * Binding for the dialog layout; null until onCreate, so every method that touches views must
     * run after the dialog is created.
     */
    private ViewVideoInviteDialogBinding self;
    private CustomDialog customDialog;
    private CurrentMember currentMember;
    /**
     * The same list object is handed to the adapter's constructor; sendInviteVideo sends whatever
     * it holds, and every load that is not a load-more empties it.
     */
    private List<String> checkList;
    private String room_id; // 邀请的房间
    private int refreshType; // 刷新类型：0 - 初始化及模块切换时； 1 - 手动下拉刷新时， 2 - 加载更多时
    private int sex; // 性别：0 - 男， 1 - 女
    private boolean isTeamVideo;
    /**
     * Rows shown by the adapter; load-more appends to it, and every other load empties it first.
     */
    private List<Member> memberList;
    private VideoInvitesDialogAdapter adapter;
    /**
     * Lets only one invite request be in flight; both invite callbacks set it back to true.
     */
    private boolean requestEnd = true;
    /**
     * Zero-based page of the current list; a tab switch or a refresh resets it to 0.
     */
    private int page;
    /**
     * Code sent to waitVideoInvite, chosen from tab, sex and isTeamVideo; it is kept so that
     * refresh and load-more repeat the same query.
     */
    private int status;
    /**
     * The latest list request; a reply to an older one (a tab switched or the list pulled since)
     * is dropped.
     */
    private Call<Member[]> listCall;
    /**
     * Set only by the two-argument constructor; with the other constructors it stays null, and
     * every use checks for that.
     */
    private InviteSuccessListener listener;

    /**
     * Host callbacks: success after an invite goes through, roomMember with the loaded list for
     * the in-room codes, and hasInvited to block a second invite for a given sex.
     */
    public interface InviteSuccessListener {
        void success(int sex);

        void roomMember(int sex, List<Member> hasInviteList);

        boolean hasInvited(int sex);
    }

    public VideoInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public VideoInviteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public VideoInviteDialog(Context context, InviteSuccessListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Runs once from onCreate: sets the tab labels and visibility, wires the listeners, builds the
     * adapter and loads the first page.
     */
    private void init() {
        if (null != getContext()) {
            Configuration configuration = PrefUtils.getConfig(getContext());
            if (configuration.getVideoNeedRose() != 0) {
                int rose = configuration.getVideoNeedRose();
            }
        }

        self.rbViewInviteOne.setText("房间内");
        self.rbViewInviteTwo.setText("互赞关系");
        self.rbViewInviteFour.setText("最近沟通");
        // A team video hides the second tab and its divider; otherwise the second tab shows only
        // for sex 0.
        if (isTeamVideo) {
            self.rbViewInviteThree.setText("群组内");
            self.rbViewInviteTwo.setVisibility(View.GONE);
            self.tvViewInviteDividerTwo.setVisibility(View.GONE);
        } else {
            self.rbViewInviteThree.setText("最近活跃");
            self.rbViewInviteTwo.setVisibility(sex == 0 ? View.VISIBLE : View.GONE);
            self.tvViewInviteDividerTwo.setVisibility(sex == 0 ? View.VISIBLE : View.GONE);
        }
        // Checked before the change listener is attached, so it starts no load; the first load is
        // the explicit call near the end of init.
        self.rbViewInviteOne.setChecked(true);

        self.viewInviteDialogCancel.setOnClickListener(this);
        self.viewInviteDialogConfirm.setOnClickListener(this);
        self.rgViewInviteDialog.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each branch sets the adapter's invite type, the dividers and the status code.
                // Example: sex 1, not a team video, third tab gives status 1; sex 0 in a team
                // video gives 8.
                if (checkedId == R.id.rb_view_invite_one) {
                    adapter.setInviteType(sex, "one");
                    setDivider(false, sex == 0 && !isTeamVideo, true);
                    status = sex == 0 ? 3 : 0;
                } else if (checkedId == R.id.rb_view_invite_two) {
                    adapter.setInviteType(sex, "two");
                    setDivider(false, false, true);
                    status = 6;
                } else if (checkedId == R.id.rb_view_invite_three) {
                    adapter.setInviteType(sex, "three");
                    setDivider(sex == 0 && !isTeamVideo, false, false);
                    if (isTeamVideo) {
                        status = sex == 0 ? 8 : 7;
                    } else {
                        status = sex == 0 ? 4 : 1;
                    }
                } else {
                    adapter.setInviteType(sex, "four");
                    setDivider(true, sex == 0 && !isTeamVideo, false);
                    status = sex == 0 ? 5 : 2;
                }
                // With refreshType 0, loadData clears the old rows and picks before it requests
                // the new tab from page 0.
                refreshType = 0;
                page = 0;
                adapter.clearStatus();
                loadData(status, page);
            }
        });

        checkList = new ArrayList<>();
        memberList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setAutoMeasureEnabled(true);

        self.recyclerView.setLayoutManager(manager);
        self.recyclerView.setPullRefreshEnabled(true);
        self.recyclerView.setLoadingMoreEnabled(true);

        self.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing here empties the view at once; loadData clears again, since refreshType
                // 1 is not 2.
                refreshType = 1;
                page = 0;
                checkList.clear();
                memberList.clear();
                adapter.notifyDataSetChanged();
                loadData(status, page);
            }

            @Override
            public void onLoadMore() {
                // refreshType 2 makes loadData keep the rows already shown and append the new page
                // to them.
                refreshType = 2;
                // page is advanced before the request and rolled back if the request fails.
                page++;
                loadData(status, page);
            }
        });

        self.recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        self.recyclerView.setRefreshProgressStyle(0);
        // The adapter holds the same memberList and checkList objects, so the list view changes
        // when those lists are cleared or appended and notifyDataSetChanged is called.
        adapter = new VideoInvitesDialogAdapter(memberList, getContext(), checkList);
        self.recyclerView.setAdapter(adapter);

        // Matches the first tab's code for the given sex: 3 for sex 0, otherwise 0.
        status = sex == 0 ? 3 : 0;
        loadData(status, page);

        DaltaviaViewLoadMoreBinding foot = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_load_more,
                null, false);
        foot.loading.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_video_invite_dialog, null, false);
        setContentView(self.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.8);
        currentMember = CurrentMember.mine(getContext());

        // init needs both self and currentMember, so it must follow both assignments.
        init();
    }

    public View getMask() {
        return self.mask;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_invite_dialog_cancel:
                dismiss();
                break;
            case R.id.view_invite_dialog_confirm:
                // For sex 0 with exactly one pick, the user first chooses paid or free; with any
                // other number of picks a paid invite (is_free_invite false) goes out directly.
                // Any other sex value always sends with is_free_invite true.
                if (sex == 0) {
                    if (checkList.size() == 1) {
                        showPayfreeDialog();
                    } else sendInviteVideo(false);
                } else {
                    sendInviteVideo(true);
                    StatUtil.count(getContext(), "click_invite_female_video", "page_live_video_room");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Call before show(): init reads sex and isTeamVideo, and loadData does nothing while room_id
     * is null.
     */
    public void setParams(String room_id, int sex, boolean isTeamVideo) {
        this.room_id = room_id;
        this.sex = sex;
        this.isTeamVideo = isTeamVideo;
    }

    private void sendInviteVideo(boolean is_free_invite) {
        // Nothing is sent when no row is picked or the member id is missing.
        if (null == checkList
                || checkList.size() == 0
                || currentMember.id == null) {
            return;
        }

        // Per-sex check from the host; the pay-or-free dialog's buttons run the same check again.
        if (null != listener && listener.hasInvited(sex)) {
            Toast.makeText(getContext(), sex == 0 ? R.string.video_invite_dialog_has_invited_male
                    : R.string.video_invite_dialog_has_invited_female, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!is_free_invite) {
            StatUtil.count(getContext(), "click_invite_pay_video", "page_live_video_room");
        }
        // A tap while an invite is pending is dropped, not queued.
        if (requestEnd) {
            Log.e(TAG, "sendInviteVideo: " + checkList.toString());
            requestEnd = false;
            setLoadingViewStatus(true);
            MiApi.getInstance().matchmakerVideoInvite(currentMember.id, checkList, is_free_invite)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            requestEnd = true;
                            setLoadingViewStatus(false);
                            // Any successful status dismisses the dialog; listener.success fires
                            // only when the reply has a body.
                            if (response.isSuccessful()) {
                                if (response.body() != null && listener != null) {
                                    listener.success(sex);
                                }
                                dismiss();
                            } else {
                                MiApi.makeText(getContext(), response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            MiApi.makeExceptionText(getContext(), "请求失败", t);
                            requestEnd = true;
                            setLoadingViewStatus(false);
                        }
                    });
        }
    }

    /**
     * Shows the spinner, clears rows and picks unless this is a load-more, and requests one page
     * for the given code. Only the reply to the newest call, held in listCall, updates the list.
     * Example: on load-more from page 2, page is 3 when the call goes out; if it fails, page goes
     * back to 2, so the next scroll asks for page 3 again.
     */
    private void loadData(int status, int page) {
        // Before setParams supplies a room id, this returns without a request and without showing
        // the spinner.
        if (null == room_id || currentMember == null)
            return;

        showLoading();
        if (refreshType != 2) {
            checkList.clear();
            memberList.clear();
            adapter.notifyDataSetChanged();
        }

        listCall = MiApi.getInstance().waitVideoInvite(room_id, currentMember.id, status, page);
        listCall.enqueue(new Callback<Member[]>() {
            @Override
            public void onResponse(Call<Member[]> call, Response<Member[]> response) {
                if (call != listCall) {
                    return;
                }
                // Both completion calls run for any kind of load, so the pull header and the
                // load-more footer are always released.
                self.recyclerView.loadMoreComplete();
                self.recyclerView.refreshComplete();
                setLoadingViewStatus(false);

                if (response.isSuccessful()) {
                    // Appends; for loads other than load-more, memberList was already emptied
                    // before the request.
                    memberList.addAll(Arrays.asList(response.body()));
                    adapter.notifyDataSetChanged();
                    Logger.i(TAG, room_id + "   " + memberList.toString());
                    setViewVisible(memberList.size());

                    if (listener != null) {
                        // Only the in-room codes report the list to the host; after a load-more it
                        // receives the whole list built up so far, since it is the same object.
                        if (status == 0 || status == 3) { // 房间内
                            listener.roomMember(sex, memberList);
                        }
                    }

                    setNoDataLayoutStatus(memberList.size() == 0, "暂无数据");
                } else {
                    if (refreshType == 2) VideoInviteDialog.this.page--;
                    requestFailure("请求错误:" + MiApi.getErrorText(getContext(), response));
                }
            }

            @Override
            public void onFailure(Call<Member[]> call, Throwable t) {
                if (call != listCall) {
                    return;
                }
                if (refreshType == 2) VideoInviteDialog.this.page--;
                requestFailure("请求失败:" + t.getMessage());
                self.recyclerView.loadMoreComplete();
                self.recyclerView.refreshComplete();
            }
        });
    }

    /**
     * Builds a new confirm dialog only when none is showing, so repeated taps on confirm do not
     * stack dialogs. The negative button sends a free invite and the positive button a paid one.
     */
    private void showPayfreeDialog() {
        if (customDialog == null || !customDialog.isShowing()) {
            customDialog = new CustomDialog(getContext(), null, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                    new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                            // Goes ahead when there is no listener or the listener reports no
                            // invite yet for this sex.
                            if (null == listener || null != listener && !listener.hasInvited(sex)) {
                                sendInviteVideo(true);

                                StatUtil.count(getContext(), "click_invite_free_video", "page_live_video_room");
                            } else {
                                Toast.makeText(getContext(), sex == 0 ? R.string.video_invite_dialog_has_invited_male
                                        : R.string.video_invite_dialog_has_invited_female, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            if (null == listener || null != listener && !listener.hasInvited(sex)) {
                                sendInviteVideo(false);
                            } else {
                                Toast.makeText(getContext(), sex == 0 ? R.string.video_invite_dialog_has_invited_male
                                        : R.string.video_invite_dialog_has_invited_female, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            customDialog.textContent.setText("邀请是否付费");
            customDialog.btnPositive.setText("付费");
            customDialog.btnNegative.setText("免费");
            customDialog.show();
        }
    }

    /**
     * Shows the empty-state text for zero rows and hides it otherwise.
     */
    private void setViewVisible(int size) {
        if (size == 0) {
            setNoDataLayoutStatus(true, "暂无数据");
        } else {
            setNoDataLayoutStatus(false, "暂无数据");
        }
    }

    /**
     * Puts msg in the empty-state text, so an error message takes the place of the list.
     */
    private void requestFailure(String msg) {
        setLoadingViewStatus(false);
        setNoDataLayoutStatus(true, msg);
    }

    /**
     * Hides any earlier message before the spinner appears.
     */
    private void showLoading() {
        setNoDataLayoutStatus(false, "暂无数据");
        setLoadingViewStatus(true);
    }

    private void setNoDataLayoutStatus(boolean show, String msg) {
        self.tvViewInviteNoData.setText(msg);
        self.tvViewInviteNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setLoadingViewStatus(boolean isShow) {
        if (isShow) {
            self.loading.show();
        } else {
            self.loading.hide();
        }
    }

    /**
     * Each flag shows or hides one of the three tab dividers.
     */
    private void setDivider(boolean isShowOne, boolean isShowTwo, boolean isShowThree) {
        self.tvViewInviteDividerOne.setVisibility(isShowOne ? View.VISIBLE : View.GONE);
        self.tvViewInviteDividerTwo.setVisibility(isShowTwo ? View.VISIBLE : View.GONE);
        self.tvViewInviteDividerThree.setVisibility(isShowThree ? View.VISIBLE : View.GONE);
    }
}
