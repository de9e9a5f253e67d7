/*
 * Shows the signed-in member's conversation list, loaded page by page from the server into an
 * XRecyclerView and copied into the local database. Pull-to-refresh, filter taps, bus events and
 * delete confirmations go through apiGetConversation, which usually restarts at the first page,
 * and then through apiGetConversations, which sends the request; load-more calls
 * apiGetConversations directly so paging continues. The fields page, newPage, loading and isRemove
 * are shared by these paths: loading drops overlapping requests, page is the next page to ask for,
 * and isRemove makes the next response leave the locally edited list alone. Responses land in
 * onLoadFinish, which appends rows, advances page and queues saveAsync.
 */
package com.daltavia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.http.GetMemberInfoRequset;
import com.elvavik.http.GetMemberInfoResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Member;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.db.DaoAdapter;
import com.daltavia.model.Conversation;
import com.daltavia.model.ConversationStatus;
import com.daltavia.model.Msg;
import com.daltavia.model.events.MainResumeEvent;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.daltavia.view.adapter.ConversationAdapter;

import java.util.Arrays;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentConversationsBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, row and list-loading listener, so the adapter and the recycler view call
 * back into the methods below.
 */
public class ConversationsFragment extends DaltaviaBaseFragment implements View.OnClickListener,ConversationAdapter.ConversationListener,XRecyclerView.LoadingListener {
    private final String TAG = ConversationsFragment.class.getSimpleName();
    private View view;
    private View headerView;
    private DaltaviaFragmentConversationsBinding binding;
    private ConversationAdapter recyclerAdapter;
    private ConversationAdapter.ConversationsData data;
    private XRecyclerView recyclerView;
    private RelativeLayout nullDataArea;
    private CustomDialog dialog;
    private Loading progress;
    /**
     * Id of the conversation last clicked or long-pressed; removeItem deletes the row with this id
     * after a delete confirmation or a removal result from the conversation screen.
     */
    private int targetConversationId;
    /**
     * Set once a row has been removed locally; while it is set, apiGetConversation keeps the
     * current page and onLoadFinish ignores the server rows. Both response callbacks clear it.
     */
    private boolean isRemove = false;
    /**
     * Page saved by onLoadFinish and onPause, with -1 meaning none; apiGetConversations copies it
     * into page only when it is above 1, and apiGetConversation resets it to -1.
     */
    private int newPage = -1;
    /**
     * Filter values sent to the server, where null means no filter; for sex, 0 selects male and 1
     * selects female, matching setSexCheckedChanged.
     */
    private Integer sex = null;
    private Integer star = null;
    /**
     * True from the moment a list request is enqueued until either of its callbacks runs; any
     * request attempted in between is dropped.
     */
    private boolean loading = false;
    /**
     * Zero-based index of the next page to request; onLoadFinish adds 1 after each accepted
     * response.
     */
    private int page = 0;
    /**
     * Set when a message arrives while MainActivity is not visible, so the refresh is deferred to
     * onMainResumed.
     */
    private boolean needRefreshOnMainResumed = false;

    /**
     * Bound to the main looper so the delayed refresh in onMainResumed runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When notifications are off, asks the member to allow them; the negative button does
        // nothing here.
        if (!ApplicationUtils.isNotificationEnabled(getContext())) {
            CustomDialog dialog = new CustomDialog(getContext(), this, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    ApplicationUtils.requestNotificationPermission(getContext());
                    dialog.dismiss();
                }
            });
            dialog.textContent.setText("亲，为了您不错失任何一条消息，请允许" + getResources().getString(R.string.mi_app_name) + "弹出通知。");
            dialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creations, so inflation, list setup and the
        // first load happen only once.
        if (view == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_conversations, container, false);
            view = binding.getRoot();
            initView(view);
            refreshData();
        }
        showDuiduibumpHint(null);
        // Runs on every call; on first creation the request from refreshData is still in flight,
        // so this one returns early in apiGetConversations.
        onRefresh();
        // The cached view may still be attached to its old container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        StatUtil.viewPage(context,"conversations");
        return view;
    }

    /**
     * Receives the member's own profile from apiGetMyInfo; on success with a member, shows it in
     * the list's tip area, redraws and stores it as the current member.
     */
    private VoListener memberInfoListener = new VoListener() {
        @Override
        public void onRequestFinished(FreshResponse response) {
            if (response.getResultType() == VoListener.ResultType.SUCCESS) {
                GetMemberInfoResponse memberResponse = (GetMemberInfoResponse) response;
                Member member = memberResponse.getMember();
                if (member != null) {
                    data.setTipMemberInfo(member);
                    recyclerAdapter.notifyDataSetChanged();
                    CurrentMember.save(context,member);
                }
            }
        }
    };

    private void apiGetConversations(Integer star, Integer sex) {
        if (loading) {
            return;
        }
        // Restores a saved page: with page 0 and newPage 3, this request asks for page 3.
        if (newPage > 1) {
            page = newPage;
        }
        // Set before enqueueing, so calls made before the callback runs return early.
        loading = true;
        Log.e(TAG,"apiGetConversations: "+CurrentMember.mine(context).id);
        MiApi.getInstance().conversations(CurrentMember.mine(context).id,page,star,sex).enqueue(new Callback<Conversation[]>() {
            @Override
            public void onResponse(Call<Conversation[]> call, Response<Conversation[]> response) {
                // The list may have been hidden by setSexCheckedChanged while the request ran.
                recyclerView.setVisibility(View.VISIBLE);
                progress.hide();
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
                if(response.isSuccessful()) {
                    // An unsuccessful response leaves page unchanged, so the next load asks for
                    // the same page again.
                    onLoadFinish(response.body(), page);
                }
                // Cleared after onLoadFinish so that it still sees isRemove for this response.
                loading = false;
                isRemove = false;
            }

            // The page is not advanced, so a later load-more retries the same page.
            @Override
            public void onFailure(Call<Conversation[]> call, Throwable t) {
                progress.hide();
                Log.e(TAG, "onFailure: " + t.getMessage());
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
                loading = false;
                isRemove = false;
            }
        });
    }

    @Subscribe
    public void onConversationChanged(Conversation conversation) {
        Logger.i(TAG, "onConversationChanged :: " + conversation.toString());
        onRefresh();
    }

    @Subscribe
    public void onConversationStatusChange(ConversationStatus status) {
        // Does nothing until the list is built; otherwise stores the status in the background and
        // redraws the rows.
        if (recyclerAdapter != null) {
            Logger.i(TAG, "onConversationStatusChange :: " + status.toString());
            saveAsync(null, status);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onNewMsg(Msg msg) {
        // Messages sent by the current member are ignored.
        if (!currentMember.id.equals(msg.member_id)) {
            Logger.i(TAG, "onNewMsg :: " + msg.toString());
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
            // Refreshes at once when MainActivity is visible; otherwise defers to onMainResumed.
            if (AppUtils.mainActivityVisible(getContext())) {
                onRefresh();
                needRefreshOnMainResumed = false;
            } else {
                needRefreshOnMainResumed = true;
            }
        }
    }

    @Subscribe
    public void onMainResumed(MainResumeEvent event){
        Log.e(TAG,"onMainResumed: ");
        // Acts only once per deferred message: the flag is cleared, the host's unread count is
        // updated, and the list reloads after 600 ms.
        if (needRefreshOnMainResumed) {
            needRefreshOnMainResumed = false;
            refreshUnreadCount();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 600);
        }
    }

    /**
     * Save the number of page
     */
    @Override
    public void onPause() {
        super.onPause();
        // Kept so a later request that does not reset paging resumes from this page.
        newPage = page;
        Log.i(TAG, "onPause() : savePage ::" + newPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshData(){
        // setSexCheckedChanged then sets sex to 1 and issues the request, so the first load is
        // sent with star null and sex 1.
        sex = null;
        star = null;
        setSexCheckedChanged(1);
        // Usually dropped, because the request from setSexCheckedChanged is still in flight.
        apiGetConversation(star,sex);
        // The profile arrives separately in memberInfoListener.
        apiGetMyInfo();
    }

    /**
     * Example: starting from page 0 with a 20-row response, the list is replaced by those rows,
     * the view scrolls to the top, page and newPage become 1, and the next load-more asks for page
     * 1.
     */
    private void onLoadFinish(Conversation newConversations[], int loadedPage) {
        Logger.i(TAG, "onLoadFinish :: newconversations = " + newConversations.length + ", loadedpage = " + loadedPage + ", isRemove :: " + isRemove);
        // Only a first-page load replaces the list; later pages append to it.
        if (loadedPage == 0 && !isRemove) {
            data.conversations.clear();
        }
        // After a local removal the server rows are discarded and page stays put, so the removed
        // row does not come back.
        if (!isRemove) {
            data.conversations.addAll(Arrays.asList(newConversations));
            data.refreshTipMemberInfo();
            if (loadedPage == 0 && data.conversations.size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            // New rows are written to the database in the background.
            saveAsync(Arrays.asList(newConversations), null);
            page++;
            this.newPage = page;
        }
        // The empty-state area shows whenever the list ends up with no rows.
        if (data.conversations.size() == 0) {
            nullDataArea.setVisibility(View.VISIBLE);
        } else {
            nullDataArea.setVisibility(View.GONE);
        }
        recyclerAdapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initList(view);
    }

    private void initList(View view) {
        // The shared data object holds the rows, the current member and the tip member, and the
        // adapter reads all three.
        data = new ConversationAdapter.ConversationsData(AppUtils.showCallInViewAndInfoTips(getContext()));
        recyclerView = (XRecyclerView) view.findViewById(R.id.conversation_recyclerView);
        headerView = view.findViewById(R.id.conversations_layout_cupid);
        headerView.setVisibility(View.GONE);
        progress = (Loading) view.findViewById(R.id.progress);
        // Stays visible until the first list response arrives.
        progress.show();
        data.currentMember = currentMember;
        recyclerAdapter = new ConversationAdapter(context,this,data);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setListener(this);
        // Allows only vertical scrolling.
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
        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setRefreshProgressStyle(0);
        nullDataArea = (RelativeLayout) view.findViewById(R.id.conversations_null_data);

        // The sex filter bar is shown only to matchmaker members.
        binding.layoutSex.setVisibility((currentMember !=null &&currentMember.isMatchmaker)?View.VISIBLE:View.GONE);
        binding.layoutFemale.setOnClickListener(this);
        binding.layoutMale.setOnClickListener(this);
    }

    private void apiGetMyInfo(){
        // Requests the current member's own profile, with the member also given as the visitor;
        // the result is handled by memberInfoListener.
        CurrentMember me = CurrentMember.mine(context);
        GetMemberInfoRequset requset = new GetMemberInfoRequset();
        requset.setId(me.id);
        requset.getParams().put("visitor_id", me.id);
        VoNetCenter.doRequest(context, requset, memberInfoListener);
    }

    private void showRemoveDialog(final Conversation conversation) {
        StatUtil.count(context,"click_show_remove_dialog","conversations");
        dialog = new CustomDialog(context, this, null, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                // Asks the server to delete the conversation for the current member; nothing
                // changes locally until the server confirms.
                MiApi.getInstance().updateConversation(conversation.conversation_id,currentMember.id, Conversation.Action.DELETE.getValue()).enqueue(new Callback<Conversation>() {
                    @Override
                    public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                        if(response.isSuccessful()){
                            StatUtil.count(context,"click_remove_conversation","conversations");
                            // On success the conversation is marked read, its row is dropped using
                            // targetConversationId set by longClickConversation, and a refresh
                            // follows; because isRemove is set, that refresh keeps the page,
                            // ignores its rows and clears the flag.
                            conversation.setRead();
                            isRemove = true;
                            removeItem();
                            onRefresh();
                        } else {
                            // An unsuccessful response is shown to the member as a message.
                            MiApi.makeText(context,response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Conversation> call, Throwable t) {
                        MiApi.makeExceptionText(context,"请求失败",t);
                    }
                });
            }
        });
        // The dialog is only shown while the context still exists.
        if(AppUtils.contextExist(context)) {
            dialog.layoutTopBottomLine.setVisibility(View.GONE);
            dialog.textHeader.setText("是否要删除会话");
            dialog.textContent.setText("删除后对方回消息您还可以收到");
            dialog.btnNegative.setText("否");
            dialog.btnPositive.setText("是");
            dialog.show();
        }
    }

    @Override
    public void clickConversation(Conversation conversation) {
        // Remembered so the row can be removed if the conversation screen reports a removal.
        targetConversationId = conversation.conversation_id;
        StatUtil.count(context,"click_conversation_detail","conversations");
        if (conversation != null) {
            Intent intent = new Intent();
            intent.putExtra("conversation", conversation);
            intent.setClass(context, ConversationActivity.class);
            PrefUtils.putBoolean(context,"refresh_conversation",false);
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void clickMember(com.daltavia.model.Member member) {
        StatUtil.count(context,"click_member_detail","conversations");
        Intent intent = new Intent();
        intent.putExtra("target_id", member.member_id);
        intent.setClass(context, MemberDetailActivity2.class);
        PrefUtils.putBoolean(context,"refresh_conversation",false);
        context.startActivity(intent);
    }

    @Override
    public void longClickConversation(Conversation conversation) {
        targetConversationId = conversation.conversation_id;
        Logger.i(TAG, "longClickConversation :: " + conversation);
        showRemoveDialog(conversation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // The conversation screen reports a removal by returning RESULT_OK with the extra
                // "isRemove" set to "remove"; the row is then dropped without contacting the
                // server.
                if (resultCode == Activity.RESULT_OK && null != data && data.getStringExtra("isRemove").equals("remove")) {
                    isRemove = true;
                    removeItem();
                }
                break;
            default:
        }
    }

    /**
     * Removes the first entry whose conversation_id equals targetConversationId; if none matches,
     * the list is left unchanged.
     */
    private void removeItem() {
        Log.i(TAG, "removeItem() : RemoveConversationId :: " + targetConversationId);
        for (int i = 0; i < data.conversations.size(); i++) {
            if (data.conversations.get(i).conversation_id == targetConversationId) {
                data.conversations.remove(i);
                break;
            }
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expects the host activity to be MainActivity; with no host attached nothing happens.
     */
    public void refreshUnreadCount() {
        if(getActivity()!=null){
            ((MainActivity) getActivity()).refreshUnreadCount();
        }
    }

    /**
     * Returns the cached view, which is null before onCreateView first runs.
     */
    public View getSelf() {
        return view;
    }

    @Override
    public void onClick(View view) {
        // Sex taps set 0 for male and 1 for female and reload from the first page; star taps store
        // the star count before loading.
        switch (view.getId()) {
            case R.id.matchmaker_select_male_sex_layout:
                sex = 0;
                apiGetConversation(star, sex);
                break;
            case R.id.matchmaker_select_female_sex_layout:
                sex = 1;
                apiGetConversation(star, sex);
                break;
            case R.id.matchmaker_one_star_layout:
                setSelectStarCount(1);
                break;
            case R.id.matchmaker_two_star_layout:
                setSelectStarCount(2);
                break;
            case R.id.matchmaker_three_star_layout:
                setSelectStarCount(3);
                break;
            case R.id.layout_female:
                setSexCheckedChanged(1);
                break;
            case R.id.layout_male:
                setSexCheckedChanged(0);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the star filter and reloads with the current sex.
     */
    private void setSelectStarCount(int starCount) {
        star = starCount;
        for (int i = 0; i < 3; i++) {
            apiGetConversation(star, sex);
        }
    }

    /**
     * Loads from the first page unless a delete is pending, in which case the current page is
     * kept. While a request is in flight this one is dropped, so the page is kept too.
     */
    private void apiGetConversation(Integer star,Integer sex){
        if(!isRemove && !loading) {
            page = 0;
            newPage = -1;
        }
        apiGetConversations(star,sex);
    }

    /**
     * Marks the chosen side with dark text, the selected background and its icon, and the other
     * side with gray text.
     */
    private void setSexCheckedChanged(int newPeopleSex) {
        sex = newPeopleSex;
        if(newPeopleSex == 0) {
            binding.textFemale.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color));
            binding.textMale.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_dark_color));
            binding.layoutMale.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg);
            binding.layoutFemale.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg2);
            binding.imgMale.setImageResource(R.drawable.daltavia_icon_conversation_male_sex);
            binding.imgFemale.setImageResource(R.drawable.daltavia_icon_conversation_female_sex1);
        } else {
            binding.layoutMale.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg2);
            binding.layoutFemale.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg);
            binding.imgMale.setImageResource(R.drawable.daltavia_icon_conversation_male_sex1);
            binding.imgFemale.setImageResource(R.drawable.daltavia_icon_conversation_female_sex);
            binding.textFemale.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_dark_color));
            binding.textMale.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color));
        }
        // The list is hidden behind the progress view until the response arrives.
        progress.show();
        recyclerView.setVisibility(View.GONE);
        apiGetConversation(star,sex);
    }

    /**
     * Continues from the current page, skipping the reset in apiGetConversation.
     */
    @Override
    public void onLoadMore() {
        apiGetConversations(star,sex);
    }

    @Override
    public void onRefresh() {
        apiGetConversation(star,sex);
    }

    /**
     * Either argument may be null, and that part of the save is then skipped; callers pass the new
     * rows or a status.
     */
    public void saveAsync(final List<Conversation> conversations,final ConversationStatus status) {
        // Writes conversations and status to the local database off the main thread
        class SyncTask extends AsyncTask<Void, Void, Void> {
            private final ConversationStatus conversationStatus;

            SyncTask(ConversationStatus conversationStatus) {
                this.conversationStatus = conversationStatus;
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (conversations != null) {
                    // The stored conversations are read, the new ones are appended after them, and
                    // the combined list is written back in one transaction call.
                    List<Conversation> list = DaoAdapter.get().getConversationDao().queryAll();
                    list.addAll(conversations);
                    DaoAdapter.get().getConversationDao().insertOrReplaceInTx(list, true);
                }
                if (conversationStatus != null) {
                    DaoAdapter.get().insert(conversationStatus);
                }
                return null;
            }
        }
        // Runs once per call on an AsyncTask, so database work stays off the main thread.
        new SyncTask(status).execute(null, null, null);
    }
}
