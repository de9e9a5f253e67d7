/*
 * Pushes room messages into DaltaviaService through VideoCallTest's receive and follows the
 * activities they start; opened checks and builds each next activity. IN_VIDEO_ROOM and
 * TEAM_VIDEO_ROOM messages open CupidVideoInviteActivity, whose join button starts
 * LiveVideoActivity2 in normal or team mode. A CM_VIDEO_INVITE message opens the
 * LiveVideoCallActivity ring, whose accept button starts the room with the invite message. The
 * last test goes on to answer the invitation dialog the room shows, and as rewrites the stored
 * member so its matchmaker flag can change within a test.
 */
package com.daltavia.activity;

import static com.daltavia.activity.VideoCallTest.ME;
import static com.daltavia.activity.VideoCallTest.receive;
import static com.daltavia.activity.VideoCallTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.daltavia.model.Team;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.elvavik.network.TestServer;
import com.elvavik.service.DaltaviaService;
import com.elvavik.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.HashMap;

import me.daltavia.R;
import stubs.server.StandInServer;

/** Room invitations from IM messages: the cupid/team pop-up and the in-room invite ring, each entering the room. */
@RunWith(RobolectricTestRunner.class)
public class VideoInviteTest {
    private StandInServer server;
    private Application app;
    private DaltaviaService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A plain member first; one test switches to a matchmaker midway.
        as(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = TestServer.start("video_call.json");
        // The service is built from the intent the application started, then created and started
        // by hand.
        service = Robolectric.buildService(DaltaviaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * isMatchmaker is written as the JSON boolean true or false.
     */
    private void as(boolean matchmaker) {
        app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit()
                .putString("current_member", "{\"id\":\"" + ME + "\",\"sex\":0,\"isMatchmaker\":" + matchmaker + "}").commit();
    }

    /** A room of cupid Lin with a woman on stage, sent secondsAgo. */
    private static CustomMsg room(CustomMsgType type, int secondsAgo) {
        // uniq_id holds the send time in epoch seconds, so secondsAgo 31 dates the message 31 s
        // back; invite_female gets an empty member, which a test clears to null to make the stage
        // empty.
        CustomMsg msg = new CustomMsg(type);
        msg.videoRoomMsg = new VideoRoomMsg();
        msg.videoRoomMsg.uniq_id = System.currentTimeMillis() / 1000 - secondsAgo;
        VideoRoom room = msg.videoRoomMsg.videoRoom = new VideoRoom();
        room.room_id = "7";
        room.name = "周末相亲";
        room.member = new LiveMember();
        room.member.nickname = "Lin";
        room.invite_female = new VideoInvite();
        room.invite_female.member = new LiveMember();
        return msg;
    }

    private <T extends Activity> T opened(Class<T> type) {
        // Fails unless the next activity the application started is of the given type, then builds
        // and sets up that activity from the same intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cupidInviteJoinEntersTheRoom() throws Exception {
        receive(service, room(CustomMsgType.IN_VIDEO_ROOM, 0));
        CupidVideoInviteActivity invite = opened(CupidVideoInviteActivity.class);
        assertEquals("Lin", text(invite, R.id.baseInfo));
        assertEquals("周末相亲", text(invite, R.id.recommendedReason));
        assertEquals("Lin邀请你进入视频相亲房间", text(invite, R.id.contentText));

        // Joining finishes the invite and starts the room in normal mode with room id 7 from the
        // message.
        invite.findViewById(R.id.joinLiveBtn).performClick();
        assertTrue(invite.isFinishing());
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveVideoActivity2.class.getName(), room.getComponent().getClassName());
        assertEquals("normal_video_room", room.getStringExtra("video_room_model"));
        assertEquals("7", ((VideoRoom) room.getSerializableExtra("video_room")).room_id);
    }

    @Test
    public void cupidInviteSkipsMatchmakersEmptyStagesAndOldOnesTeamInviteEntersTeamRoom() throws Exception {
        // Three messages that start nothing: one with no woman invited, one 31 s old, and a fresh
        // one after the member becomes a matchmaker.
        CustomMsg noWoman = room(CustomMsgType.IN_VIDEO_ROOM, 0);
        noWoman.videoRoomMsg.videoRoom.invite_female = null;
        receive(service, noWoman);
        receive(service, room(CustomMsgType.IN_VIDEO_ROOM, 31));
        as(true);
        receive(service, room(CustomMsgType.IN_VIDEO_ROOM, 0));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The member is still a matchmaker here, yet a TEAM_VIDEO_ROOM message opens the invite,
        // its text built from the team name, and joining starts the room in team mode.
        CustomMsg team = room(CustomMsgType.TEAM_VIDEO_ROOM, 0);
        team.videoRoomMsg.videoRoom.team = new Team();
        team.videoRoomMsg.videoRoom.team.name = "上海同城";
        receive(service, team);
        CupidVideoInviteActivity invite = opened(CupidVideoInviteActivity.class);
        assertEquals("上海同城的地域相亲开始了, 邀请你加入", text(invite, R.id.contentText));
        invite.findViewById(R.id.joinLiveBtn).performClick();
        assertEquals("team_video_room", shadowOf(app).getNextStartedActivity().getStringExtra("video_room_model"));
    }

    /** Cupid Lin's invitation for me (invite 31) to her room's stage. */
    private static CustomMsg invite() {
        // ids maps invite id 31 to ME; the room later reads it back with getVideoInviteId(ME), and
        // the timestamp is the current epoch second.
        CustomMsg msg = room(CustomMsgType.CM_VIDEO_INVITE, 0);
        msg.videoRoomMsg.videoInviteMsg = new VideoRoomMsg.VideoInviteMsg();
        msg.videoRoomMsg.videoInviteMsg.ids = new HashMap<>(Collections.singletonMap("31", ME));
        msg.videoRoomMsg.videoInviteMsg.timestamp = System.currentTimeMillis() / 1000;
        return msg;
    }

    @Test
    public void roomInviteRingRejectClosesAcceptEntersTheRoom() throws Exception {
        CustomMsg msg = invite();
        receive(service, msg);
        LiveVideoCallActivity ring = opened(LiveVideoCallActivity.class);
        assertEquals("Lin邀请你上台视频连线", text(ring, R.id.daltavia_video_bottom_content));
        // Reject finishes the ring without starting anything.
        ring.findViewById(R.id.daltavia_video_reject).performClick();
        assertTrue(ring.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same message, received again after the reject, rings again; accepting it passes the
        // invite message to LiveVideoActivity2.
        receive(service, msg);
        ring = opened(LiveVideoCallActivity.class);
        ring.findViewById(R.id.daltavia_video_accept).performClick();
        assertTrue(ring.isFinishing());
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveVideoActivity2.class.getName(), room.getComponent().getClassName());
        assertEquals("31", ((VideoRoomMsg) room.getSerializableExtra("videoRoomMsg")).videoInviteMsg.getVideoInviteId(ME));
    }

    private static CustomDialog inviteDialog() {
        // Searches every dialog shown so far for a CustomDialog whose text starts with Lin's
        // invitation line, returning null while none matches, which keeps waitFor polling.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog && ((CustomDialog) dialog).textContent.getText().toString().startsWith("Lin邀请你上台视频连线")) {
                return (CustomDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void roomEnteredFromTheRingOffersTheInvitationItCameWith() throws Exception {
        // Camera and audio are granted only here, since this is the one test that builds the room
        // itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        receive(service, invite());
        opened(LiveVideoCallActivity.class).findViewById(R.id.daltavia_video_accept).performClick();
        LiveVideoActivity2 room = opened(LiveVideoActivity2.class);
        waitFor(() -> inviteDialog() != null);
        // The positive button answers the invite; the room reports it with invite id 31 and status
        // 1.
        inviteDialog().btnPositive.performClick();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v2/video_rooms/invite_after.json")
                && r.query().contains("video_invite_id=31&status=1")));
        room.finish();
    }
}
