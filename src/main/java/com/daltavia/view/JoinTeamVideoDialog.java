/*
 * An alert dialog that offers the current member a place in a video room's team and joins it
 * through the server. onCreate inflates the layout, and init loads configuration and the current
 * member and wires the cancel and join buttons. The caller then passes the room and team to
 * refreshView, which fills the text and also stores them for the join call. Joining posts the room
 * id. If the first returned team is the requested one and the member now belongs to it, a toast
 * confirms; otherwise the returned list goes to a lazily created recommendation dialog.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Team;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemJoinLocationVideoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinTeamVideoDialog extends AlertDialog {
    private VideoRoom videoRoom;
    private Team team;
    private DaltaviaItemJoinLocationVideoBinding self;
    private CurrentMember currentMember;
    private Configuration configuration;
    /**
     * Replaced by each successful join response body, so it can be null after a response with no
     * body.
     */
    private List<Team> teamList;
    private TeamRecommendDialog teamRecommendDialog;

    public JoinTeamVideoDialog(@NonNull Context context) {
        super(context);
    }

    public JoinTeamVideoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected JoinTeamVideoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_join_location_video, null, false);
        setContentView(self.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.3);
        init();
    }

    /**
     * Must run after show, since it writes to the binding made in onCreate. A null room or team
     * leaves the text and stored fields unchanged, and if neither was ever stored the join button
     * sends nothing.
     */
    public void refreshView(VideoRoom videoRoom, Team team) {
        if (videoRoom != null && team != null) {
            this.videoRoom = videoRoom;
            this.team = team;
            self.textMemberCount.setText(getContext().getString(R.string.location_video_team_member_count, team.total_count));
            self.textName.setText(getContext().getString(R.string.location_video_name, team.name));
            // Members with sex 0 see the rose cost from configuration, falling back to the literal
            // "11" when no configuration was loaded. All others see the other text, which takes no
            // cost argument.
            if (currentMember != null && currentMember.sex == 0) {
                self.textJoin.setText(Html.fromHtml(getContext().getString(R.string.location_video_join_male, (configuration != null) ? configuration.getJoinTeamRose() : "11")));
            } else {
                self.textJoin.setText(Html.fromHtml(getContext().getString(R.string.location_video_join_female)));
            }
        }
    }

    private void init() {
        configuration = PrefUtils.getConfig(getContext());
        teamList = new ArrayList<>();
        currentMember = CurrentMember.mine(getContext());

        self.textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        self.textJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiJoinTeamVideo();
                StatUtil.count(getContext(),"click_join_team","page_join_team_video");
            }
        });
    }

    private void apiJoinTeamVideo() {
        // Nothing is sent until refreshView has stored a room.
        if (videoRoom != null) {
            MiApi.getInstance().joinTeamVideo(videoRoom.room_id).enqueue(new Callback<List<Team>>() {
                @Override
                public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {
                    if (response.isSuccessful()) {
                        // an earlier empty response may have left the list null
                        if (teamList != null)
                            teamList.clear();
                        teamList = response.body();
                        // An empty or missing list returns before dismiss, so the dialog stays
                        // open in that case.
                        if (teamList == null || teamList.size() == 0)
                            return;

                        // Only the first team is checked. For example, if it has the requested id
                        // but is_team_member is false, the recommendation dialog is shown instead
                        // of the toast.
                        if (teamList.get(0).id == team.id && teamList.get(0).is_team_member) {
                            Toast.makeText(getContext(), "加入成功", Toast.LENGTH_SHORT).show();
                        } else {
                            showTeamRecommendDialog(teamList);
                        }

                    } else {
                        // Unsuccessful responses go to a helper, which is given this page's tag, a
                        // no-roses string and the response.
                        MiApi.makeTextBuyRosesOrVideoAuth(
                                getContext(), "page_join_team_video",
                                getContext().getString(R.string.video_call_send_invite_no_roses), response
                        );
                    }
                    // Closes after any handled response and after a failure, but not on the early
                    // return for an empty list.
                    dismiss();
                }

                @Override
                public void onFailure(Call<List<Team>> call, Throwable t) {
                    MiApi.makeExceptionText(getContext(), "请求失败：", t);
                    dismiss();
                }
            });
        }
    }

    /**
     * Creates the recommendation dialog once and reuses it, and does nothing while it is already
     * showing. show runs before refreshView so that the recommendation dialog's onCreate has run
     * before it is filled.
     */
    private void showTeamRecommendDialog(List<Team> teamList) {
        if (teamRecommendDialog == null || !teamRecommendDialog.isShowing()) {
            if (teamRecommendDialog == null) {
                teamRecommendDialog = new TeamRecommendDialog(getContext(), false);
            }

            teamRecommendDialog.show();
            teamRecommendDialog.refreshView(teamList);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged each time the dialog starts.
        StatUtil.viewPage(getContext(), "page_join_team_video");
    }
}
