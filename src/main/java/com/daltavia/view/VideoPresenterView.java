/*
 * Builds the presenter panel of a video room. init sizes the presenter card from the screen width.
 * Each refreshView binds the presenter's avatar and nickname, the mic indicator, the embedded
 * queue list, the buttons for the viewer's role and the grid of active team members. refreshView
 * also stores the room and listener that onClick and showMoreMemberDialog read later, so clicks
 * act on the room from the latest refresh. Active members come asynchronously from MiApi, capped
 * at four; once four arrive, refreshView stops fetching and only the "more" link triggers further
 * fetches.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.adapter.TeamActiveMembersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoPresenterBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPresenterView extends RelativeLayout implements View.OnClickListener {

    private final String TAG = VideoPresenterView.class.getSimpleName();
    public DaltaviaViewVideoPresenterBinding binding;
    private List<TeamMembers> list = new ArrayList<>();
    private TeamActiveMembersAdapter adapter;
    private Context context;
    /**
     * Stays true until a fetch yields four members, after which refreshView no longer reloads the
     * grid.
     */
    private boolean refreshActiveMember = true;
    private VideoRoom videoRoom;

    public VideoPresenterView(Context context) {
        super(context);
        init(context);
    }

    public VideoPresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_presenter, this, true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.matchmakerLayout.getLayoutParams();
        // Sizes are taken from the screen width, not from this view. For a 1080-pixel width, the
        // card is (int)464.4 = 464 wide and (int)(464.4 * 0.93) = 431 high, with the height
        // derived from the unrounded width.
        layoutParams.width = (int) (width * 0.43);
        layoutParams.height = (int) (width * 0.43 * 0.93);

        this.context = context;
    }

    public void refreshView(final VideoRoom videoRoom, boolean isMePresenter, final LiveVideoClickListener listener) {
        if (videoRoom != null) {

            // Kept for onClick, the gift callback and the more-members dialog, which run after
            // this method returns.
            this.videoRoom = videoRoom;
            this.listener = listener;

            Logger.i(TAG, "refreshView :: be live = " + videoRoom.beLive() + ", video_url = " + videoRoom.video_url);

            binding.videoLiveQueuingListView.notifyData(videoRoom, isMePresenter);

            binding.micLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the icon's space in the layout when the room is not
            // live.
            binding.micImg.setVisibility(videoRoom.beLive() ? View.VISIBLE : View.INVISIBLE);

            if (videoRoom.member != null && getContext() != null) {
                // Appending "" turns a null avatar_url into the text "null" instead of passing
                // null to the loader.
                ImageDownloader.getInstance().loadCirCle(getContext(), binding.matchmakerInfo.matchmakerAvatar, videoRoom.member.avatar_url + "", R.drawable.daltavia_img_avatar_bg);
            }
            binding.matchmakerInfo.matchmakerNickname.setText(videoRoom.member != null && !TextUtils.isEmpty(videoRoom.member.nickname) ? videoRoom.member.nickname : "");

            // The presenter gets no chat, rose or gift buttons, and the video area is disabled.
            // The non-presenter branch never touches singleRoseBtn or the member counters, so they
            // keep whatever visibility they already had.
            if (isMePresenter) {
                binding.matchmakerInfo.addChatBtn.setVisibility(GONE);
                binding.singleRoseBtn.setVisibility(GONE);
                binding.sendGiftBtn.setVisibility(GONE);
                binding.videoLayout.setEnabled(false);
                binding.liveMemberLeftText.setVisibility(VISIBLE);
                binding.liveMemberText.setVisibility(VISIBLE);
            } else {
                binding.matchmakerInfo.addChatBtn.setVisibility(VISIBLE);
                binding.sendGiftBtn.setVisibility(VISIBLE);
                binding.videoLayout.setEnabled(true);
                binding.sendGiftBtn.setOnClickListener(this);
                binding.videoLayout.setOnClickListener(this);
            }

            // The adapter is created once, with the listener from the first call, so later
            // listeners reach onClick but not the grid items.
            if (null == adapter) {
                adapter = new TeamActiveMembersAdapter(context, list, listener);
                binding.topGridView.setAdapter(adapter);
                binding.textMore.setOnClickListener(this);
            }

            if (refreshActiveMember) {
                refreshActiveMember(videoRoom);
            }

            binding.micImg.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Constructing the dialog shows it; a room without a presenter asks no one. The
                    // long press is not consumed, so a normal click can still follow.
                    if (videoRoom.member != null) {
                        new LogRequestDialog(getContext(), videoRoom.member.member_id);
                    }
                    return false;
                }
            });

        }
    }

    private LiveVideoClickListener listener;

    @Override
    public void onClick(View view) {
        // The "more" link opens the dialog and then reloads the grid, whatever the
        // refreshActiveMember flag says.
        switch (view.getId()) {
            case R.id.text_more:
                showMoreMemberDialog();
                // 刷新活跃成员
                refreshActiveMember(videoRoom);

                // 埋点 更多活跃成员 点击
                StatUtil.count(context, "click_team_active_more", "page_live_video_room");
                break;
            // The video area and the gift button both open the gift view, passing the presenter's
            // id, or null when no room or presenter has been set.
            case R.id.videoLayout:
            case R.id.sendGiftBtn:
                if (null != listener) {
                    listener.onClickOpenGiftView(null != videoRoom && null != videoRoom.member ? videoRoom.member.member_id : null);
                }
                break;
        }
    }

    public void refreshMic(VideoRoom videoRoom, String member_id) {
        if (videoRoom != null) {
            // The icon reflects whether member_id may speak in this room; a null room leaves the
            // current icon as it is.
            binding.micImg.setImageResource(videoRoom.memberCanSpeak(member_id) ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
        }
    }

    public boolean isBeforeMember(String member_id) {
        // True only when the id is non-empty and the view's tag is an equal String.
        return !TextUtils.isEmpty(member_id) && member_id.equals(getTag());
    }

    private void refreshActiveMember(final VideoRoom videoRoom) {
        if (videoRoom != null && videoRoom.team != null) {
            MiApi.getInstance().getTeamActivityMember(videoRoom.team.id, 1).enqueue(new Callback<List<TeamMembers>>() {
                @Override
                public void onResponse(Call<List<TeamMembers>> call, Response<List<TeamMembers>> response) {
                    // An unsuccessful, null or empty response leaves the previous grid and the
                    // flag unchanged, so the next refreshView tries again.
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        list.clear();

                        // Keeps at most the first four members, so seven returned give four cells
                        // with "more" shown, and three give three cells with it hidden.
                        for (int i = 0; i < (response.body().size() > 4 ? 4 : response.body().size()); i++) {
                            list.add(response.body().get(i));
                        }

                        adapter.notifyDataSetChanged();
                        binding.textMore.setVisibility(list.size() == 4 ? VISIBLE : GONE);

                        if (list.size() > 0) {
                            binding.topGridView.setNumColumns(list.size());
                            // One column per member, and the grid is made exactly that many item
                            // widths wide so the cells do not stretch.
                            binding.topGridView.getLayoutParams().width = (getResources().getDimensionPixelSize(R.dimen.live_video_team_active_item_width2)) * list.size();
                        }

                        if (list.size() == 4) {
                            refreshActiveMember = false;
                        }
                    }
                }

                // Failures are ignored, and the grid keeps its previous contents.
                @Override
                public void onFailure(Call<List<TeamMembers>> call, Throwable t) {

                }
            });

        }
    }

    private void showMoreMemberDialog() {
        // Without a context, room or team no dialog opens, and the click only triggers a reload of
        // the grid.
        if (null != context && null != videoRoom && null != videoRoom.team) {
            TeamActiveListDialog dialog = new TeamActiveListDialog(context, videoRoom.team, videoRoom.room_id, listener);
            dialog.show();
        }
    }

}
