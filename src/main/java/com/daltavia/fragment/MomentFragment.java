/*
 * Shows a vertical feed of moments with pull-to-refresh and load-more. It pages by a cursor: the
 * id of the last loaded moment, or "0" for the first page. apiGetMoment chooses the cursor from
 * the one-shot `isOnRefresh` flag, which is set by a pull-down, by loadMoments and by the
 * "creatMoment" bus event. loadData then either replaces or extends the list shared with the
 * adapter. Adapter callbacks route delete taps through a confirm dialog to apiDeleteMoment, and
 * like taps to apiPraiseMoment. Both of these patch the same list in place.
 */
package com.daltavia.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.CupidActivity;
import com.daltavia.model.Moment;
import com.daltavia.model.MomentUnreadCount;
import com.daltavia.utils.AppBus;
import com.daltavia.view.adapter.MomentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentsMomentBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentFragment extends DaltaviaBaseFragment {

    private static String TAG = MomentFragment.class.getSimpleName();
    /**
     * Cursor of the request last sent; "0" means the first page, and loadData reads it to decide
     * whether to replace the list.
     */
    private String momentId = "0";
    private List<Moment> list;
    private DaltaviaFragmentsMomentBinding self;
    private MomentAdapter momentNewAdapter;
    /**
     * Set before a call that must restart from the top; apiGetMoment consumes it and clears it.
     */
    private boolean isOnRefresh;
    /**
     * One instance is reused and posted on AppBus with its count set to 0 after each first-page
     * load.
     */
    private MomentUnreadCount momentUnreadCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is cached, so the first fetch happens only when the view is first created;
        // onResume does not refetch.
        if (self == null) {
            self = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragments_moment, container, false);
            initView();
            apiGetMoment();
        }
        return self.getRoot();
    }

    private void initView() {
        momentUnreadCount = new MomentUnreadCount();
        context = getActivity();
        // Sets currentMember here; clickAvatar reads it to recognise the viewer's own moments.
        currentMember = CurrentMember.mine(context);
        list = new ArrayList<>();

        momentNewAdapter = new MomentAdapter(context, list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        self.recyclerView.setLayoutManager(linearLayoutManager);
        self.recyclerView.setAdapter(momentNewAdapter);
        self.xrefreshView.setPullRefreshEnable(true);
        self.xrefreshView.setPullLoadEnable(true);
        self.xrefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            // Left empty; pull-down refreshes arrive through the boolean overload below.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                isOnRefresh = true;
                apiGetMoment();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // `isOnRefresh` stays false, so the cursor is the last loaded id and the reply is
                // appended.
                apiGetMoment();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
        momentNewAdapter.setListener(new MomentAdapter.ClickListener() {
            @Override
            public void clickDeleteMoment(String id, int position) {
                deleteMoments(id, position);
            }

            @Override
            public void clickAvatar(Moment moment) {
                // Cupid and matchmaker members open the cupid detail page, except the viewer's own
                // entry, which only shows a toast; any other member opens the member detail page.
                if (moment.member.is_baby_cupid || moment.member.is_matchmaker) {
                    if (currentMember != null && currentMember.id.equals(moment.member.id)) {
                        Toast.makeText(context, "不可操作", Toast.LENGTH_SHORT).show();
                    } else {
                        CupidActivity.showDetailPage(context, moment.cupid_id, "page_moment");
                        StatUtil.count(context, "click_cupid_avatar", "page_moment");
                    }
                } else {
                    CommonUtils.gotoMemberDetail(context, moment.member.id, "page_moment", null, null);
                }
            }

            @Override
            public void clickPraise(Moment moment, int position) {
                apiPraiseMoment(moment, position);
            }
        });
    }

    public void apiGetMoment() {
        if (isOnRefresh) {
            momentId = "0";
            isOnRefresh = false;
        } else {
            // For example, with 20 moments loaded and the last one's id "4512", the request is for
            // cursor 4512; with an empty list it falls back to "0", a fresh load.
            momentId = list.size() > 0 ? list.get(list.size() - 1).id : "0";
        }
        // Integer.valueOf parses the string id, so a non-numeric id throws NumberFormatException
        // before any request is sent.
        MiApi.getInstance().getMoments(Integer.valueOf(momentId)).enqueue(new Callback<List<Moment>>() {
            @Override
            public void onResponse(Call<List<Moment>> call, Response<List<Moment>> response) {
                // Stopped before the success check, so both indicators end on error replies as
                // well.
                stopLoad();
                if (response.isSuccessful()) {
                    loadData(response);
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<Moment>> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败:", t);
                stopLoad();
            }
        });
    }

    /**
     * A null body changes nothing, not even on the first page; the old rows stay.
     */
    private void loadData(Response<List<Moment>> response) {
        if (response.body() != null) {
            if ("0".equals(momentId)) {
                list.clear();
                momentUnreadCount.count = 0;
                // When the "moment_first" preference reads true, it is switched off and no event
                // is posted; on every later first-page load, the zero unread count is posted.
                if (!PrefUtils.getBoolean(context, "moment_first")) {
                    AppBus.getInstance().post(momentUnreadCount);
                } else {
                    PrefUtils.putBoolean(context, "moment_first", false);
                }
            }
            list.addAll(response.body());
            if (list.size() != 0) {
                // Also runs after appends, where index 0 is unchanged, so the stored id only
                // changes on a first-page load.
                PrefUtils.putString(context, "moment_id", list.get(0).id);
            }
            momentNewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Logs the tap and builds a confirm dialog; only its positive button leads to apiDeleteMoment,
     * and the negative button does nothing.
     */
    private void deleteMoments(final String id, final int position) {
        StatUtil.count(context, "click_delete", "page_moment");
        CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                apiDeleteMoment(id, position);
            }
        });
        customDialog.textContent.setText(context.getString(R.string.moment_delete_desc));
        customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
        customDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);
    }

    private void apiDeleteMoment(final String id, final int position) {
        self.loading.show();
        MiApi.getInstance().deleteMoment(id).enqueue(new Callback<Moment>() {
            @Override
            public void onResponse(Call<Moment> call, Response<Moment> response) {
                self.loading.hide();
                if (response.isSuccessful()) {
                    Moment momentDelete = response.body();
                    // The row is removed only when the reply reports the HIDE status; any other
                    // successful reply leaves the list and shows nothing.
                    if (momentDelete != null && Moment.Status.HIDE.getValue().equals(momentDelete.status)) {
                        // Found by id, as a refresh or append before the reply can move the row
                        // or drop it.
                        for (int i = 0; i < list.size(); i++) {
                            if (id.equals(list.get(i).id)) {
                                list.remove(i);
                                break;
                            }
                        }
                        momentNewAdapter.notifyDataSetChanged();
                        Toast.makeText(context, "动态删除成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Moment> call, Throwable t) {
                self.loading.hide();
                MiApi.makeExceptionText(context, "请求失败:", t);
            }
        });
    }

    private void apiPraiseMoment(final Moment moment, final int position) {
        self.loading.show();
        // The request toggles the current state: a moment not yet liked sends "like" and logs
        // "click_praise"; a liked one sends "cancel" and logs "click_un_praise".
        String operate = !moment.is_like ? "like" : "cancel";
        StatUtil.count(context, !moment.is_like ? "click_praise" : "click_un_praise", "page_moment");
        MiApi.getInstance().praiseMoment(moment.id, operate).enqueue(new Callback<Moment>() {
            @Override
            public void onResponse(Call<Moment> call, Response<Moment> response) {
                self.loading.hide();
                if (response.isSuccessful()) {
                    Moment momentPraise = response.body();
                    if (momentPraise != null) {
                        // Only the like state and count are copied from the reply into the tapped
                        // moment; the rest of the row keeps its local values.
                        moment.is_like = momentPraise.is_like;
                        moment.like_count = momentPraise.like_count;
                        momentNewAdapter.notifyDataSetChanged();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Moment> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败:", t);
                self.loading.hide();
            }
        });
    }

    /**
     * Both are stopped whichever gesture started the request, since one callback serves refresh
     * and load-more.
     */
    private void stopLoad() {
        self.xrefreshView.stopLoadMore();
        self.xrefreshView.stopRefresh();
    }

    /**
     * Public entry for reloading from the top; it sets the flag so apiGetMoment uses cursor "0".
     */
    public void loadMoments() {
        isOnRefresh = true;
        apiGetMoment();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatUtil.viewPage(context, "page_moment");
    }

    /**
     * Otto delivers String events posted on the bus here; only "creatMoment" forces a refresh from
     * the top, and any other action is just logged.
     */
    @Subscribe
    public void creatMomentRefresh(String action) {
        Log.e(TAG, "creatMomentRefresh: " + action);
        if ("creatMoment".equals(action)) {
            isOnRefresh = true;
            apiGetMoment();
        }
    }
}
