/*
 * Non-cancelable dialog in which a female guest picks male guests recommended by the server and
 * sends them a video invite. onCreate inflates the layout and calls init, which swaps in a
 * RecyclerView backed by memberList and then starts loadData. The response either fills that list
 * or shows an empty message. Confirm collects the adapter's checked entries and posts them with
 * the room's invite id; requestEnd keeps this to one send at a time. Cancel logs a stat and
 * dismisses. videoRoom must carry invite_female, since both requests read its video_invite_id.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Member;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.VideoInviteRecommendsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewVideoInviteDialogBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自主邀请dialog
 */

public class SelfChooseDialog extends AlertDialog implements View.OnClickListener {

    /**
     * False while the invite request is in flight; a confirm tap then does nothing beyond the
     * empty-selection check.
     */
    private boolean requestEnd = true;
    /**
     * Kept from the constructor and passed to AppUtils.contextExist in every callback before any
     * view is touched.
     */
    private Context context;
    private ViewVideoInviteDialogBinding self;
    private VideoRoom videoRoom;
    private VideoInviteRecommendsAdapter adapter;
    /**
     * Shared with the adapter by reference, so loadData appends here and then only needs
     * notifyDataSetChanged.
     */
    private List<Member> memberList = new ArrayList<>();//推荐男嘉宾列表

    public SelfChooseDialog(Context context, VideoRoom videoRoom) {
        super(context);
        this.context = context;
        this.videoRoom = videoRoom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_video_invite_dialog, null, false);
        setContentView(self.getRoot());

        AppUtils.setDialogTheme(this, 0.8, 0.8);
        // Back presses and outside taps cannot close the dialog; only cancel or a successful send
        // dismiss it.
        setCancelable(false);

        init();
    }

    private void init() {

        // Adds a single header item at index 0; its label is replaced with the recommendation
        // count once data arrives.
        self.header.addItem(0, "系统推荐");
        // Replaces the layout's first child with the RecyclerView built below. setEmptyDataView
        // relies on the list sitting at index 0.
        self.recyclerViewLayout.removeViewAt(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new VideoInviteRecommendsAdapter(getContext(), memberList);
        recyclerView.setAdapter(adapter);
        self.recyclerViewLayout.addView(recyclerView, 0);

        self.viewInviteDialogCancel.setOnClickListener(this);
        self.viewInviteDialogConfirm.setOnClickListener(this);

        // Runs only after the adapter exists, because the response handler notifies it.
        loadData();
    }

    private void loadData() {
        self.loading.show();
        MiApi.getInstance().getFemaleChooseRecommends(videoRoom.invite_female.video_invite_id).enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                // Skips all view updates if the context is gone, since the reply can arrive after
                // the dialog's host has closed.
                if (AppUtils.contextExist(context)) {
                    self.loading.hide();
                    if (response.isSuccessful()) {
                        // Appends to the shared list without clearing it, because data is loaded
                        // once per onCreate. The header then shows the count, for example 5 when
                        // five members come back; the cast assumes header items are RadioButtons.
                        memberList.addAll(response.body());
                        adapter.notifyDataSetChanged();
                        ((RadioButton) self.header.getItems().get(0)).setText("系统为您推荐" + memberList.size() + "位男嘉宾");
                        // A successful but empty reply still replaces the list with a no-data
                        // message.
                        if (memberList.size() == 0)
                            setEmptyDataView("暂无数据");
                    } else {
                        setEmptyDataView("请求失败: " + MiApi.getErrorText(getContext(), response));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    self.loading.hide();
                    setEmptyDataView("请求失败: " + t.getMessage());
                }
            }
        });
    }

    private void setEmptyDataView(String text) {
        // Hides the list rather than removing it and shows the message text view instead. The
        // count check avoids calling getChildAt on an empty layout.
        if (self.recyclerViewLayout.getChildCount() > 0)
            self.recyclerViewLayout.getChildAt(0).setVisibility(View.GONE);
        self.tvViewInviteNoData.setText(text);
        self.tvViewInviteNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, because the dialog itself is the click listener for both buttons.
        switch (v.getId()) {
            case R.id.view_invite_dialog_cancel:
                StatUtil.count(getContext(), "click_cancel", "page_female_invite_male");
                dismiss();
                break;
            case R.id.view_invite_dialog_confirm:
                sendVideoInvite();
                break;
        }
    }

    private void sendVideoInvite() {

        // Copies the adapter's checked entries into a new list, so the request gets its own
        // snapshot.
        List<String> checkList = new ArrayList<>();
        if (adapter != null)
            checkList.addAll(adapter.getCheckList());

        // An empty selection shows a toast and sends nothing. This check runs before the in-flight
        // guard, so it still answers during a send.
        if (checkList.size() == 0) {
            Toast.makeText(getContext(), "请至少选择一位男嘉宾", Toast.LENGTH_SHORT).show();
        } else if (requestEnd) {

            requestEnd = false;
            self.loading.show();
            StatUtil.count(getContext(), "click_interested", "page_female_invite_male");

            // Posts the invite id with the selected entries. On success the dialog closes; on an
            // error response it stays open with a message so the user can try again.
            MiApi.getInstance().femaleVideoInvite(videoRoom.invite_female.video_invite_id, checkList)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            // The flag and the loading indicator are reset only while the context
                            // still exists.
                            if (AppUtils.contextExist(context)) {
                                requestEnd = true;
                                self.loading.hide();
                                if (response.isSuccessful()){
                                    Toast.makeText(getContext(), "邀请已发送", Toast.LENGTH_SHORT).show();
                                    dismiss();
                                }else
                                    MiApi.makeText(getContext(),response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            if (AppUtils.contextExist(context)) {
                                MiApi.makeExceptionText(getContext(), "请求失败", t);
                                requestEnd = true;
                                self.loading.hide();
                            }
                        }
                    });
        }
    }

    /**
     * Records a page view each time the dialog starts, under the same page name used by the click
     * stats.
     */
    @Override
    protected void onStart() {
        super.onStart();
        StatUtil.viewPage(getContext(), "page_female_invite_male");
    }
}
