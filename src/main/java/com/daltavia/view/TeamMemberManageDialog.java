/*
 * Shows a profile card for one team member inside a team chat or video room and lets the viewer
 * act on that member. onCreate inflates the layout and works out the viewer's own standing in the
 * team. A caller then passes a member id to setData, which fetches the member's profile and hands
 * it to setDetail to fill the card and to refreshMoreView to decide whether the management button
 * appears. Button clicks either report an action back through the ButtonCallBack or, from the
 * popup menu, call the server to change the member's role, remove, report or mute them. The fields
 * team, member, currentMember, isOwner and isManager are shared by all these steps, so setData
 * must run after onCreate has set currentMember.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Report;
import com.daltavia.model.ReportData;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogManageViewBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamMemberManageDialog extends AlertDialog implements View.OnClickListener{

    private final String TAG = TeamMemberManageDialog.class.getSimpleName();

    /**
     * Context from the constructor; every network callback checks it with AppUtils.contextExist
     * before touching the views, so a response that arrives after the host is gone does nothing.
     */
    private Context context;
    private DaltaviaLiveDialogManageViewBinding manageBinding;
    private Team team;
    private String videoRoomId;
    private String pageFrom;
    private String memberId;
    /**
     * Profile of the member being shown, set only when the getMemberInfo request succeeds; it
     * stays null until then, which the click handlers test for.
     */
    private V2Member member;
    private CurrentMember currentMember;
    private boolean isOwner;//是否是创建者
    private boolean isManager;//是否是管理员
    private ButtonCallBack callBack;
    /**
     * Where the dialog is shown; TEAM_VIDEO removes the set/cancel manager item from the popup
     * menu.
     */
    private Type type;

    public enum Type {
        TEAM_CONVERSATION,// 群聊
        TEAM_VIDEO,       // 视频房
    }

    /**
     * Sets none of the fields, while onCreate reads team; the five-argument constructor below is
     * the one that supplies what the dialog needs.
     */
    public TeamMemberManageDialog(Context context) {
        super(context);
    }

    /**
     * videoRoomId is passed on to the member detail page and to the video invite; callBack
     * receives the gift-chat, gift and @ actions chosen in onClick.
     */
    public TeamMemberManageDialog(Context context, Team team, String videoRoomId, Type type, ButtonCallBack callBack) {
        super(context);
        this.context = context;
        this.team = team;
        this.videoRoomId = videoRoomId;
        this.type = type;
        this.callBack = callBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        manageBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_live_dialog_manage_view, null, false);
        setContentView(manageBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Transparent window background so only the layout's own shape is visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        currentMember = CurrentMember.mine(getContext());

        // The viewer counts as owner when their id equals the id of team.member; a team with no
        // member recorded gives false.
        isOwner = team.member != null && currentMember.id.equals(team.member.id);
        // isManager comes from team.role rather than from the fetched member; both flags feed
        // refreshMoreView and openPopupMenu.
        isManager = TeamMembers.Role.MANAGER.getValue().equals(team.role);
        Logger.i(TAG, "onCreate :: isOwner = " + isOwner + ", isManager = " + isManager);
        init();
    }

    private void init() {
        // The dialog itself handles these five buttons in onClick; moreManage gets its listener
        // later, in refreshMoreView, once the member's role is known.
        manageBinding.daltaviaDialogManageChat.setOnClickListener(this);
        manageBinding.daltaviaDialogManageLive.setOnClickListener(this);
        manageBinding.daltaviaDialogManageGift.setOnClickListener(this);
        manageBinding.daltaviaDialogManageAt.setOnClickListener(this);
        manageBinding.daltaviaDialogManageClose.setOnClickListener(this);
    }

    /**
     * Shows the card for memberId; an empty id leaves the dialog untouched. pageFrom is kept for
     * the click statistics, and actionFrom is only passed on to setDetail.
     */
    public void setData(String memberId, final String pageFrom, final String actionFrom) {
        if (!TextUtils.isEmpty(memberId)) {
            this.pageFrom = pageFrom;
            this.memberId = memberId;
            // Viewing one's own card hides the chat and video-invite buttons, the divider and the
            // bottom layout.
            if (currentMember.id.equals(memberId)) {
                manageBinding.daltaviaDialogManageChat.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageLive.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageDivider.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageBottomLayout.setVisibility(View.GONE);
            }

            manageBinding.progressBar.show();
            // The profile is requested in the context of this team, using the literal "team" plus
            // the team id turned into a String.
            MiApi.getInstance().getMemberInfo(memberId, "team", "" + team.id).enqueue(new Callback<V2Member>() {
                @Override
                public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                    if (AppUtils.contextExist(context)) {
                        manageBinding.progressBar.hide();
                        if (response.isSuccessful()) {
                            // Stored before setDetail runs because refreshMoreView reads this
                            // field, not the parameter.
                            member = response.body();
                            setDetail(response.body(), pageFrom, actionFrom);
                        } else {
                            MiApi.makeText(getContext(), response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<V2Member> call, Throwable t) {
                    if (AppUtils.contextExist(context)) {
                        manageBinding.progressBar.hide();
                        MiApi.makeExceptionText(getContext(), "请求失败", t);
                    }
                }
            });
        }
    }

    // 刷新 逻辑
    private void refreshMoreView() {
        // If the response has no team_member, neither visibility nor listener is changed, so
        // moreManage keeps its layout default.
        if(member.team_member != null) {
            // The owner may manage anyone who is not the owner, a manager only COMMON members; for
            // example, a manager viewing another manager gets the button hidden.
            if (isOwner && !TeamMembers.Role.OWNER.getValue().equals(member.team_member.role)) {
                // OWNER 可以操作 管理员、普通用户
                manageBinding.moreManage.setVisibility(View.VISIBLE);
            } else if (isManager && TeamMembers.Role.COMMON.getValue().equals(member.team_member.role)) {
                // 管理员可以操作 普通用户
                manageBinding.moreManage.setVisibility(View.VISIBLE);
            } else {
                manageBinding.moreManage.setVisibility(View.GONE);
            }
            // The listener is set even in the hidden case; a GONE view cannot be clicked, so it
            // only matters when the button is visible.
            manageBinding.moreManage.setOnClickListener(this);
        }
    }

    /**
     * Fills every field of the card from the fetched profile; a null body leaves the card as
     * inflated.
     */
    private void setDetail(final V2Member member, final String pageFrom, final String actionFrom) {
        if (member != null) {
            refreshMoreView();
            // 是否免费
            manageBinding.daltaviaDialogManageChat.setText(member.is_free_chat ? R.string.daltavia_detail_free_chat : R.string.daltavia_dialog_manage_gift_chat);
            if (!TextUtils.isEmpty(member.avatar_url)) {
                ImageDownloader.getInstance().loadCirCle(getContext(), manageBinding.daltaviaDialogManageAvatar, member.avatar_url, R.drawable.daltavia_img_avatar_bg);
            }

            manageBinding.daltaviaDialogManageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Profiles of the viewer's own sex are not opened: a toast is shown and the
                    // dialog stays up.
                    if (currentMember.sex == member.sex) {
                        Toast.makeText(getContext(), R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show();
                    } else {
                        // 需要传入用户 Id 信息
                        CommonUtils.gotoMemberDetailWithPageId(getContext(), member.id, pageFrom, "" + team.id, videoRoomId);
                        StatUtil.count(getContext(), "click_member_detail", pageFrom);
                        dismiss();
                    }
                }
            });
            // 昵称
            manageBinding.daltaviaDialogManageName.setText(TextUtils.isEmpty(member.nickname) ? "" : member.nickname);
            // Vip
            manageBinding.daltaviaDialogManageVip.setVisibility(member.vip ? View.VISIBLE : View.GONE);
            // 昵称颜色
            manageBinding.daltaviaDialogManageName.setTextColor(ContextCompat.getColor(getContext(), member.vip ? R.color.mi_text_red_color : R.color.mi_text_black_color));
            // 认证
            manageBinding.authLayout.setVisibility(member.is_matchmaker ? View.VISIBLE : View.GONE);
            // sex 0 selects the male icon and background here and below; any other value selects
            // the female ones.
            manageBinding.authIcon.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_auth_male_cupid : R.drawable.daltavia_img_auth_female_cupid);
            // 性别
            manageBinding.daltaviaDialogManageSexLayout.setBackgroundResource(member.sex == 0 ? R.drawable.mi_shape_text_mark_age : R.drawable.mi_shape_text_pink_bg);
            manageBinding.daltaviaDialogManageSex.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_live_male_icon : R.drawable.daltavia_img_live_female_icon);
            // 红娘则隐藏性别图标
            manageBinding.daltaviaDialogManageSex.setVisibility(member.is_matchmaker ? View.GONE : View.VISIBLE);
            // 年龄
            manageBinding.daltaviaDialogManageAge.setText("" + member.age);
            // 身高
            if (member.height == 0) {
                manageBinding.daltaviaDialogManageHeight.setVisibility(View.GONE);
            } else {
                manageBinding.daltaviaDialogManageHeight.setText(member.height + "cm");
            }
            if (TextUtils.isEmpty(member.location)) {
                manageBinding.daltaviaDialogManageProvince.setVisibility(View.GONE);
            } else {
                manageBinding.daltaviaDialogManageProvince.setText(member.location);
            }
            // Starts empty, so a missing detail object hides the income view.
            String salary = "";
            if (member.detail != null) {
                salary = member.detail.getSalary();
            }
            if (TextUtils.isEmpty(salary)) {
                manageBinding.daltaviaDialogManageIncome.setVisibility(View.GONE);
            } else {
                // Shortens round figures. A string with "000" but no "0000", such as "5000-8000",
                // becomes "5K-8K". One containing "0000", such as "10000", has each "0000"
                // replaced, giving "1W". The first test excludes "0000" because "10000" also
                // contains "000".
                if (salary.contains("000") && !salary.contains("0000")) {
                    salary = salary.replace("000", "K");
                } else if (salary.contains("0000")) {
                    salary = salary.replace("0000", "W");
                }
            }
            // Runs in both branches; when salary is empty the view is already hidden.
            manageBinding.daltaviaDialogManageIncome.setText(salary);
            // 宣言
            if (TextUtils.isEmpty(member.monologue) || member.monologue_status != 0) {
                manageBinding.daltaviaDialogManageXuanyanTitle.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageXuanyan.setVisibility(View.GONE);
            } else {
                manageBinding.daltaviaDialogManageXuanyanTitle.setVisibility(View.VISIBLE);
                manageBinding.daltaviaDialogManageXuanyan.setVisibility(View.VISIBLE);
                manageBinding.daltaviaDialogManageXuanyan.setText(member.monologue);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except moreManage falls through to the dismiss at the end; the branches
        // that return early keep the dialog open after their toast.
        switch (v.getId()) {
            case R.id.moreManage:
                openPopupMenu();
                break;
            case R.id.daltavia_dialog_manage_chat:
                // Gift-chat goes ahead when the profile has not loaded yet, when the member is a
                // matchmaker, or when the sexes differ; the button's current label (free chat or
                // gift chat) is passed to the callback.
                if (member == null
                        || member.is_matchmaker
                        || currentMember.sex != member.sex) {
                    if (!TextUtils.isEmpty(pageFrom)) {
                        StatUtil.count(context, "click_send_gift_chat", pageFrom);
                    }
                    callBack.onButton(ActionType.GIVE_GIFT_CHAT, manageBinding.daltaviaDialogManageChat.getText(), member, 0);
                } else {
                    Toast.makeText(getContext(), R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.daltavia_dialog_manage_live:
                // Without a loaded profile the invite is skipped, but the dialog still closes.
                if (member != null) {
                    if (member.is_matchmaker || currentMember.sex != member.sex) {
                        if (!TextUtils.isEmpty(pageFrom)) {
                            StatUtil.count(getContext(), "click_team_invite_video", pageFrom);
                        }
                        // InviteLiveListener drives the progress bar during the request.
                        ConversationRequestModule module = new ConversationRequestModule(getContext(), null);
                        module.inviteIntoVideoLive(member.id, member.is_matchmaker, "team", videoRoomId, new InviteLiveListener());
                    } else {
                        Toast.makeText(getContext(), R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                break;
            case R.id.daltavia_dialog_manage_gift:
                if (!TextUtils.isEmpty(pageFrom)) {
                    StatUtil.count(context, "click_team_send_gift", pageFrom);
                }
                callBack.onButton(ActionType.GIVE_GIFT, null, member, 0);
                break;
            case R.id.daltavia_dialog_manage_at:
                if (!TextUtils.isEmpty(pageFrom)) {
                    StatUtil.count(getContext(), "click_team_at", pageFrom);
                }
                callBack.onButton(ActionType.AT, null, member, 0);
                break;
            default:
                break;
        }

        // moreManage keeps the dialog open so the popup menu can anchor to its button.
        if(v.getId() != R.id.moreManage) {
            dismiss();
        }
    }

    private void openPopupMenu() {
        // Item ids 1 to 4 stand for set role, remove, remove and report, and toggle mute; the
        // click listener below switches on the same ids.
        if(member != null) {
            final String role;
            // 切换管理员
            if (TeamMembers.Role.MANAGER.getValue().equals(member.team_member.role)) {
                role = TeamMembers.Role.COMMON.getValue();
            } else {
                role = TeamMembers.Role.MANAGER.getValue();
            }
            Logger.i(TAG, "openPopupMenu :: role = " + role);

            PopupMenu popupMenu = new PopupMenu(getContext(), manageBinding.moreManage);
            final Menu menu = popupMenu.getMenu();
            // 只有房主可以操作管理员
            if (isOwner) {
                // 视频房中不可设置管理员
                if (type != Type.TEAM_VIDEO) {
                    // A target role of COMMON means the member is currently a manager, so the item
                    // reads as cancelling management.
                    if (TeamMembers.Role.COMMON.getValue().equals(role)) {
                        menu.add(Menu.NONE, 1, Menu.NONE, "取消管理");
                    } else {
                        menu.add(Menu.NONE, 1, Menu.NONE, "设置管理");
                    }
                }
            }
            menu.add(Menu.NONE, 2, Menu.NONE, "移除");
            menu.add(Menu.NONE, 3, Menu.NONE, "移除并举报");

            // The label follows the member's current gag flag; item 4 sends its opposite.
            if (member.team_member.gag) {
                menu.add(Menu.NONE, 4, Menu.NONE, "取消禁言");
            } else {
                menu.add(Menu.NONE, 4, Menu.NONE, "禁言");
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case 1:
                            setRole(member.id, role);
                            break;
                        case 2:
                            removeTeam(member.id);
                            break;
                        case 3:
                            // Remove and report are two independent requests sent together; each
                            // hides the progress bar and dismisses on its own success.
                            removeTeam(member.id);
                            report(member.id, Report.Type.Report.value);
                            break;
                        case 4:
                            gagFromTeam(member.id, !member.team_member.gag);
                            break;
                    }
                    return true;
                }
            });

            popupMenu.show();
        }
    }

    /**
     * 管理员设置
     * @param targetId
     * @param role
     */
    private void setRole(String targetId, String role) {
        // The request carries the team id, the acting member's id, the target and the new role; on
        // success the dialog closes without refreshing the card.
        manageBinding.progressBar.show();
        MiApi.getInstance().setManager("" + team.id, currentMember.id, targetId, role).enqueue(new Callback<TeamMembers>() {
            @Override
            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        MiApi.makeErrorText(getContext(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamMembers> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            }
        });
    }

    /**
     * 移除群组
     * @param targetId
     */
    private void removeTeam(String targetId) {
        manageBinding.progressBar.show();
        // Removal is sent with the team id and the acting member's id; the outcome is only shown
        // as a toast before the dialog closes.
        MiApi.getInstance().removeTeam("" + team.id, currentMember.id, targetId).enqueue(new Callback<TeamMembers>() {
            @Override
            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "移除成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        MiApi.makeErrorText(getContext(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamMembers> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            }
        });
    }

    /**
     * 举报
     * @param targetId
     * @param type
     */
    private void report(String targetId, int type) {
        // The report payload identifies the viewer by id and token and uses the team name as the
        // reason text.
        ReportData data = new ReportData();
        data.user_id = currentMember.id;
        data.token = currentMember.token;
        Report report = new Report();
        report.reported_member_id = targetId;
        report.reason = "举报来源：" + team.name;
        report.report_type = type;
        data.report = report;
        manageBinding.progressBar.show();
        MiApi.getInstance().postReport(data).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "举报成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        MiApi.makeText(getContext(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            }
        });
    }

    /**
     * 在群组中禁言
     * @param targetId
     * @param gag
     */
    private void gagFromTeam(String targetId, final boolean gag) {
        manageBinding.progressBar.show();
        // gag true mutes and false lifts the mute; the success toast text follows the same flag.
        MiApi.getInstance().gagFromTeam("" +team.id, currentMember.id, targetId, gag).enqueue(new Callback<TeamMembers>() {
            @Override
            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), gag ? "禁言成功" : "取消禁言成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        MiApi.makeText(getContext(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamMembers> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            }
        });
    }

    /**
     * Callback for the video invite: only onStart and onEnd act, toggling the progress bar, while
     * success and error are ignored here.
     */
    private class InviteLiveListener implements ApiRequestCallBack<Object> {
        @Override
        public void onStart() {
            manageBinding.progressBar.show();
        }

        @Override
        public void onEnd() {
            manageBinding.progressBar.hide();
            // onClick dismisses right after starting the invite, so the dialog may already be gone
            // by now; the check limits dismiss to a dialog still on screen.
            if (isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onSuccess(Object object) {

        }

        @Override
        public void onError(String error) {

        }
    }
}
