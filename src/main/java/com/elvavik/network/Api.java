/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one request: its
 * annotation fixes the verb and path, and its arguments become path segments, query values, a
 * converted body or multipart parts. Retrofit builds the implementation at runtime, and calling a
 * method only creates a Call, so nothing is sent until the caller executes or enqueues it. Paths
 * without a leading slash resolve under the base URL's path, while paths starting with "/" resolve
 * from the host root, so the two forms reach the same URL only when the base URL has no path. No
 * state is held here, and response bodies become the declared types through the converter the
 * Retrofit instance is built with.
 */
package com.elvavik.network;

import com.elvavik.http.ChatMsgListResponse;
import com.elvavik.model.Member;
import com.elvavik.model.MemberCreateResponseBody;
import com.elvavik.model.PutMember;
import com.elvavik.model.ReceivedGift;
import com.elvavik.network.params.RoomSyncRecord;
import com.elvavik.network.response.AdvCountResponse;
import com.elvavik.network.response.CreateQuestionBankResponse;
import com.elvavik.network.response.CreateQuestionResponse;
import com.elvavik.network.response.FeDislikeResponse;
import com.elvavik.network.response.FemaleHomeResponse;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.network.response.MyInfoResponse;
import com.elvavik.network.response.PayDetailResponse;
import com.elvavik.network.response.PayResponse;
import com.elvavik.network.response.PhoneValidateResponse;
import com.elvavik.network.response.ProductsResponse;
import com.elvavik.network.response.QuestionsResponse;
import com.elvavik.network.response.RemindResponse;
import com.elvavik.network.response.RoomSyncResponse;
import com.elvavik.network.response.SelectedQuestionResponse;
import com.elvavik.network.response.UploadAvatarResponse;
import com.elvavik.network.response.UploadDevicesResponse;
import com.elvavik.network.response.UploadInstallListResponse;
import com.elvavik.network.response.UploadMemberResponse;
import com.elvavik.network.response.YeeykPayResponse;
import com.daltavia.model.ApiResult;
import com.daltavia.model.AppVersions;
import com.daltavia.model.Bill;
import com.daltavia.model.CashInstruction;
import com.daltavia.model.CashPreview;
import com.daltavia.model.Consume;
import com.daltavia.model.Conversation;
import com.daltavia.model.Cupid;
import com.daltavia.model.CupidApplyInfo;
import com.daltavia.model.FavourableCommentUrl;
import com.daltavia.model.Follow;
import com.daltavia.model.Incomes;
import com.daltavia.model.LiveDurationsDetail;
import com.daltavia.model.LocationResult;
import com.daltavia.model.Login;
import com.daltavia.model.Moment;
import com.daltavia.model.MomentUnreadCount;
import com.daltavia.model.Msg;
import com.daltavia.model.RealNameCertification;
import com.daltavia.model.RedBag;
import com.daltavia.model.Register;
import com.daltavia.model.ReportData;
import com.daltavia.model.Reward;
import com.daltavia.model.ShareInstruction;
import com.daltavia.model.ShareInvite;
import com.daltavia.model.SharePreview;
import com.daltavia.model.Team;
import com.daltavia.model.TeamJoin;
import com.daltavia.model.TeamLeave;
import com.daltavia.model.TeamMemberList;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.TeamRequest;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoAuth;
import com.daltavia.model.VideoRewardInstructions;
import com.daltavia.model.VideoRoomHome;
import com.daltavia.model.live.BlindDate;
import com.daltavia.model.live.ExperienceCards;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.MemberVideo;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.RoomRequest;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Each method returns a new Call. A Call can be executed or enqueued only once, so a retry has to
 * go through clone() rather than reusing the same object.
 */
public interface Api {
    /**
     * The response is decoded straight into a String array by the configured converter, with no
     * wrapper model around it.
     */
    @GET("v1/configurations/guides.json")
    Call<String[]> guide();

    @POST("v2/login.json")
    Call<ApiResult> login(@Body Login login);

    @GET("v1/pays/detail.json")
    Call<PayDetailResponse> payDetail(@Query("out_trade_no") String out_trade_no);

    /**
     * MemberCreateResponseBody is what gets serialized as the request body here, and the reply is
     * decoded as Register.
     */
    @POST("v2/members/create.json")
    Call<Register> newCreateMember(@Body MemberCreateResponseBody body);

    /**
     * This is a PUT with only query parameters. Retrofit attaches an empty request body, so token,
     * id and phone all travel in the URL.
     */
    @PUT("v2/members/send_captcha.json")
    Call<PhoneValidateResponse> phoneCaptchaV2(@Query("token") String token, @Query("id") String userId, @Query("phone") String phone);

    /**
     * Every map entry becomes a query parameter. Retrofit throws IllegalArgumentException if the
     * map, any key or any value is null, so absent fields must be removed from the map before the
     * call.
     */
    @PUT("v2/auths/send_captcha.json")
    Call<PhoneValidateResponse> phoneCaptchaNew(@QueryMap Map<String, String> params);

    /**
     * This returns the same Register model as newCreateMember and phoneAuth, so all three sign-up
     * replies are decoded into one type.
     */
    @POST("v2/auths/wx_auth.json")
    Call<Register> wxAuth(@QueryMap Map<String, String> params);

    /**
     * pay_method names the endpoint file. For example, pay("abc", m) requests v1/pays/abc.json.
     * The path value is URL-encoded, and a null value makes Retrofit throw before the request is
     * built.
     */
    @POST("v1/pays/{pay_method}.json")
    Call<PayResponse> pay(@Path("pay_method") String pay_method, @QueryMap Map<String, String> params);

    /**
     * This is a fixed file under the same v1/pays prefix as pay. A pay_method of launch_yeeykpay
     * passed to pay would therefore reach this same URL, but the reply would be decoded as
     * PayResponse.
     */
    @POST("v1/pays/launch_yeeykpay.json")
    Call<YeeykPayResponse> yeeykPay(@QueryMap Map<String, String> params);

    /**
     * The member is addressed through the path, the captcha fields come from the map, and the PUT
     * carries an empty body.
     */
    @PUT("v1/members/{id}/validate_captcha.json")
    Call<PhoneValidateResponse> phoneValidate(@Path("id") String userId, @QueryMap Map<String, String> params);

    @GET("v1/members/{id}.json")
    Call<MyInfoResponse> getMyInfo(@Path("id") String userId, @QueryMap Map<String, String> params);

    /**
     * This is a multipart POST. The file Part is the only body part, and the map fields are sent
     * as query parameters rather than form parts. Retrofit skips a null Part, and OkHttp refuses
     * to build a multipart body with no parts, so file must be non-null.
     */
    @Multipart
    @POST("v1/members/{id}/upload_avatar.json")
    Call<UploadAvatarResponse> uploadAvatar(@Path("id") String userId, @Part MultipartBody.Part file,
                                            @QueryMap Map<String, String> params);

    /**
     * The PutMember body is serialized by the converter, and the member is addressed through the
     * id path segment.
     */
    @PUT("v1/members/{id}.json")
    Call<UploadMemberResponse> uploadMember(@Path("id") String userId, @Body PutMember putMember);

    /**
     * Only the path id and the single file part are sent. Unlike uploadAvatar, there is no extra
     * query map.
     */
    @Multipart
    @POST("v2/members/{id}/photo_auth.json")
    Call<ApiResult> photoAuth(@Path("id") String id, @Part MultipartBody.Part file);

    /**
     * Both scene parameters are optional because null values are left out. For example,
     * getMemberInfo(id, null, null) requests plain v2/members/{id}.json.
     */
    @GET("v2/members/{id}.json")
    Call<V2Member> getMemberInfo(
            @Path("id") String id,
            @Query("scene_type") String sceneType,
            @Query("scene_id") String sceneId);

    /**
     * The leading slash resolves this from the host root, while getMemberInfo uses the relative v2
     * path. Integer map values are sent as decimal text, and a null map value throws. The remarks
     * string is omitted when null.
     */
    @POST("/v2/members/{id}.json")
    Call<V2Member> updateMember(
            @Path("id") String id,
            @QueryMap Map<String, Integer> params,
            @Query("member_relation_proposal[remarks]") String desc);

    @POST("v1/reports.json")
    Call<ApiResult> postReport(@Body ReportData report);

    @POST("v2/members/{id}/online.json")
    Call<ApiResult> online(@Path("id") String id);

    /**
     * The list expands into one ids[] query entry per element, so two ids produce two ids[]
     * entries. Null elements are skipped, and a null list sends no ids at all.
     */
    @GET("v2/members.json")
    Call<List<com.daltavia.model.Member>> getMembers(@Query("ids[]") List<String> ids);

    @POST("v1/devices.json")
    Call<UploadDevicesResponse> uploadDevices(@QueryMap Map<String, String> params);

    @POST("v1/devices/post_package.json")
    Call<UploadInstallListResponse> uploadInstallList(@QueryMap Map<String, String> params);

    /**
     * The reply is decoded into AdvCountResponse, the same type that followersCount uses.
     */
    @POST("v1/advertisements/{id}/count.json")
    Call<AdvCountResponse> advCount(@Path("id") String id, @QueryMap Map<String, String> params);

    @GET("v1/products.json")
    Call<ProductsResponse> products(@QueryMap Map<String, String> params);

    @GET("v2/members/female_home.json")
    Call<FemaleHomeResponse> femaleHome(@Query("id") String member_id);

    /**
     * count is a boxed Integer, so passing null leaves it out of the request. The id is sent as a
     * query value, not a path segment.
     */
    @GET("v2/members/recommends.json")
    Call<com.daltavia.model.Member[]> recommends(@Query("id") String id, @Query("count") Integer count);

    /**
     * The singular endpoint returns one Member for the given target_id, while followers returns a
     * list. Both put the owner id in the path.
     */
    @GET("v2/members/{id}/follower.json")
    Call<com.daltavia.model.Member> follower(@Path("id") String id, @Query("target_id") String target_id);

    /**
     * count is a primitive int, so it is always sent, even when it is 0.
     */
    @GET("v2/members/{id}/followers.json")
    Call<List<com.daltavia.model.Member>> followers(@Path("id") String id, @Query("count") int count);

    @GET("v2/members/{id}/favourite.json")
    Call<List<com.daltavia.model.Member>> favourites(@Path("id") String id, @Query("count") int count);

    @GET("v2/members/{id}/followers_count.json")
    Call<AdvCountResponse> followersCount(@Path("id") String id);

    /**
     * Both ids are query parameters on a fixed path: member_id receives id and follower_id
     * receives target_id.
     */
    @POST("v2/follows.json")
    Call<Follow> follow(@Query("member_id") String id, @Query("follower_id") String target_id);

    @POST("/v2/video_rooms/{id}/add_team.json")
    Call<List<Team>> joinTeamVideo(@Path("id") String video_room_id);

    /**
     * user_id and token travel in the query string, next to the single file part in the multipart
     * body.
     */
    @Multipart
    @POST("v1/pictures.json")
    Call<ApiResult> postPictures(@Query("user_id") String user_id, @Query("token") String token, @Part MultipartBody.Part file);

    /**
     * Same path as getMyInfo but returns the daltavia Member model. The response converter decides
     * which fields are filled.
     */
    @GET("v1/members/{id}.json")
    Call<com.daltavia.model.Member> apiGetMyInfo(@Path("id") String id, @QueryMap Map<String, String> params);

    @POST("v2/members/{id}/delete_picture.json")
    Call<ApiResult> deletePicture(@Path("id") String id, @Query("picture_id") String picture_id);

    @GET("v2/members/mine.json")
    Call<com.daltavia.model.Member> getMineInfo();

    @Multipart
    @POST("v2/cupids.json")
    Call<Cupid> upLoadVideo(@Part MultipartBody.Part file);

    /**
     * Absolute path from the host root, mapped to the elvavik Member model, unlike apiGetMyInfo,
     * which uses com.daltavia.model.Member on the same resource.
     */
    @GET("/v1/members/{id}.json")
    Call<Member> apiGetMemberInfo(@Path("id") String id, @Query("visitor_id") String visitor_id);

    @POST("v2/auths/phone_auth.json")
    Call<Register> phoneAuth(@QueryMap Map<String, String> params);

    /**
     * This method is overloaded with the next one. The two-argument form reads msgs.json and the
     * three-argument form reads msgs/before.json, so the overload chosen, not a flag, decides the
     * endpoint. msgId is boxed and is omitted when null.
     */
    @GET("v2/conversations/{conversation_id}/msgs.json")
    Call<Msg[]> msgs(@Path("conversation_id") Integer conversation_id, @Query("msg_id") Integer msgId);

    /**
     * conversation_id fills a path segment, so a null value throws instead of being omitted.
     * member_id and msgId are dropped from the query when null.
     */
    @GET("v2/conversations/{conversation_id}/msgs/before.json")
    Call<Msg[]> msgs(@Path("conversation_id") Integer conversation_id, @Query("member_id") String member_id, @Query("msg_id") Integer msgId);

    /**
     * meta_type is sent as a query parameter beside the single file part. As with every multipart
     * call here, the part must be non-null or the body cannot be built.
     */
    @Multipart
    @POST("v2/conversations/{conversation_id}/msgs.json")
    Call<Msg> send_msg(@Path("conversation_id") Integer conversation_id,
                       @Query("member_id") String member_id,
                       @Query("meta_type") String meta_type,
                       @Part MultipartBody.Part file
    );

    /**
     * conversation and answer_id are primitives and cannot be left out. Only member_id can be
     * omitted, by passing null.
     */
    @POST("v2/conversations/{conversation_id}/answer.json")
    Call<Msg> answer(@Path("conversation_id") int conversation, @Query("member_id") String member_id, @Query("answer_id") int answer_id);

    /**
     * count is a long here and in the room gift calls. Each value is sent as decimal text, for
     * example count 3 becomes count=3.
     */
    @POST("v2/conversations/{conversation_id}/gift.json")
    Call<Msg> conversationSendGift(
            @Path("conversation_id") String conversation_id,
            @Query("member_id") String member_id,
            @Query("gift_id") String gift_id,
            @Query("count") long count
    );

    @POST("v2/members/{id}/like.json")
    Call<Follow> like(@Path("id") String id, @Query("target_id") String target_id);

    /**
     * page is always sent, while star and sex are boxed and vanish from the query when null. For
     * example, conversations(m, 2, null, 1) sends member_id, page=2 and sex=1 only.
     */
    @GET("v2/conversations.json")
    Call<Conversation[]> conversations(
            @Query("member_id") String member_id,
            @Query("page") int page,
            @Query("star") Integer star,
            @Query("sex") Integer sex
    );

    @GET("v2/conversations/{conversation_id}.json")
    Call<Conversation> conversation(@Path("conversation_id") Integer conversation_id, @Query("member_id") String member_id);

    @GET("v2/conversations/conversations.json")
    Call<Conversation[]> unReadMsgs(@Query("member_id") String member_id);

    /**
     * With Call<Void>, Retrofit closes and discards any response body, so the caller learns only
     * the HTTP status from the Response.
     */
    @POST("v2/crash_reports/log_request.json")
    Call<Void> logRequest(@Query("member_id") String member_id, @Query("desc") String desc);

    @Multipart
    @POST("v2/crash_reports/upload_log.json")
    Call<Void> uploadLog(@Query("member_id") String member_id, @Part MultipartBody.Part part);

    @GET("/v2/cupids.json")
    Call<List<Cupid>> getMatchMakerList(@Query("member_id") String memberId, @Query("page") int page);

    /**
     * switch is an int, so the caller must express the state as a number. All three values go into
     * the query of a POST that has an empty body.
     */
    @POST("v2/conversations/con_switch.json")
    Call<Conversation> updateConversation(@Query("conversation_id") int conversationId, @Query("member_id") String memberId, @Query("switch") int switchState);

    /**
     * A boolean query value is sent as the text true or false. The team id fills the path.
     */
    @POST("v2/teams/{id}/disturb.json")
    Call<TeamMembers> uploadMuteToServer(@Path("id") String tid, @Query("disturb") boolean disturb);

    @GET("v2/members/home.json")
    Call<com.daltavia.model.Member[]> v2_home(
            @Query("id") String id,
            @Query("count") int count
    );

    /**
     * record_upload is a primitive boolean and status a primitive int, so both are always sent.
     */
    @POST("v2/blind_dates/{id}/operate.json")
    Call<Room> blindDateOperate(
            @Path("id") String conversation_id,
            @Query("member_id") String host_id,
            @Query("target_id") String guest_id,
            @Query("role") String role,
            @Query("status") int status,
            @Query("record_upload") boolean record_upload
    );

    @GET("v2/blind_dates/recommands.json")
    Call<List<BlindDate>> getRecommands(@Query("member_id") String member_id, @Query("page") int page);

    @GET("v2/cash_requests/instructions.json")
    Call<CashInstruction> getInstructions();

    /**
     * amount is boxed, so null leaves it out of the query. cashRequests and getCashHistroy below
     * use the absolute /v2 form of the same prefix.
     */
    @GET("v2/cash_requests/preview.json")
    Call<CashPreview> getCashPreview(@Query("amount") Integer amount);

    //兑换提交
    @POST("/v2/cash_requests.json")
    Call<ApiResult> cashRequests(@Query("amount") Integer amount);

    //兑换记录
    @GET("/v2/cash_requests.json")
    Call<List<CashPreview>> getCashHistroy(@Query("page") int page);

    /**
     * status is optional because it is boxed, while page is a primitive and always sent. The room
     * is named in the path.
     */
    @GET("v2/video_rooms/{id}/wait_invite.json")
    Call<com.daltavia.model.Member[]> waitVideoInvite(
            @Path("id") String id,
            @Query("member_id") String inviter_id,
            @Query("status") Integer status,
            @Query("page") int page
    );

    /**
     * The path already carries a fixed query string. Retrofit keeps it and appends member_id and
     * matchmaker_id after it, omitting either one when it is null.
     */
    @GET("v2/video_rooms/room.json?agora_sdk=2.1.2")
    Call<VideoRoom> generalUserInviteVideo(
            @Query("member_id") String member_id,
            @Query("matchmaker_id") String matchmaker_id
    );

    @POST("v2/video_rooms/{id}/leave.json")
    Call<VideoRoom> postExitVideoRoom(
            @Path("id") String id,
            @Query("member_id") String member_id
    );


    @GET("/v2/video_rooms/recommend.json")
    Call<VideoRoom> getRecommendVideo();

    @POST("v2/video_rooms/{id}/card.json")
    Call<ExperienceCards> consumeExperienceCards(@Path("id") String id,
                                                 @Query("member_id") String member_id,
                                                 @Query("card_id") String card_id);


    /**
     * gift_id is an int and count is a long, so both are always present. postGifts sends the same
     * parameter shape to v2/rooms/{id}/gifts.json.
     */
    @POST("/v2/video_rooms/{id}/give_gifts.json")
    Call<ApiResult> VideoRoomPostGifts(@Path("id") String id,
                                         @Query("member_id") String member_id,
                                         @Query("target_id") String target_id,
                                         @Query("gift_id") int gift_id,
                                         @Query("count") long count);


    @POST("v2/invite_codes/fill_in.json")
    Call<Void> fillInInviteCode(@Query("invite_code") String invite_code);

    @POST("v2/video_rooms/{id}/block_user.json")
    Call<VideoRoom> videoRoomBlockUser(
            @Path("id") String id,
            @Query("member_id") String room_owner,
            @Query("target_id") String target_id
    );

    /**
     * All three values are optional strings, and any null one is left out of the query.
     */
    @GET("v2/app_versions.json")
    Call<AppVersions> getAppVersions(@Query("version_num") String version_num, @Query("api_key") String api_key, @Query("channel_key") String channel_key);

    @GET("v2/invite_codes/share_preview.json")
    Call<SharePreview> getSharePreview();

    @GET("v2/invite_codes/instruction.json")
    Call<ShareInstruction> getShareInstruction();

    @GET("v2/invite_codes/invited.json")
    Call<List<ShareInvite>> getInvitedHistory(@Query("page") int page);

    @POST("v2/invite_codes/shared.json")
    Call<Void> shareOK();

    /**
     * This configuration read and the next use the absolute /v1 form, while guide uses relative
     * v1/configurations. They therefore resolve differently when the base URL has a path.
     */
    @GET("/v1/configurations/cupid_agreement.json")
    Call<List<String>> getCupidAgreement();

    @GET("/v1/configurations/wallet_agreement.json")
    Call<List<String>> getWalletAgreement();

    @GET("/v2/wallets.json")
    Call<Bill> getBillInfo();

    @GET("/v2/teams.json")
    Call<List<Team>> getMyTeams(@Query("member_id") String id);

    ////创建战队
    @Multipart
    @POST("/v2/teams.json")
    Call<Team> apiCreatTeam(@Query("member_id") String memberId,
                            @Query("team[name]") String name, @Query("team[desc]") String desc,
                            @Part MultipartBody.Part file, @Query("team[location_id]") int team_location,
                            @Query("team[status]") String team_status);

    ////战队详情
    @GET("/v2/teams/{id}.json")
    Call<Team> getTeamInfo(@Path("id") String team_id, @Query("member_id") String member_id);

    ////战队公会排行榜活跃度
    @GET("/v2/teams/{id}/active_members.json")
    Call<List<TeamMembers>> getTeamActivityMember(@Path("id") int team_id,
                                                  @Query("page") int page);

    ///////////更新战队信息（头像，名称）
    @Multipart
    @PUT("/v2/teams/{id}.json")
    Call<Team> updateTeamInfo(@Path("id") String team_id, @Query("member_id") String member_id, @Query("team[name]") String name,
                              @Query("team[desc]") String desc, @Query("team[location_id]") int team_location,
                              @Query("team[status]") String team_status, @Part MultipartBody.Part file);

    /**
     * This uses the same PUT path and query fields as updateTeamInfo but has no multipart part, so
     * the request carries an empty body. The primitive team_location is always sent.
     */
    @PUT("/v2/teams/{id}.json")
    Call<Team> updateTeamInfo2(@Path("id") String team_id, @Query("member_id") String member_id, @Query("team[name]") String name,
                               @Query("team[desc]") String desc, @Query("team[location_id]") int team_location,
                               @Query("team[status]") String team_status);

    ////查询战队成员
    @GET("v2/teams/{id}/members.json")
    Call<List<TeamMemberList>> getTeamMembers(@Path("id") String id, @Query("member_id") String member_id, @Query("page") int page);

    ////邀请好友加入战队
    @POST("/v2/teams/{id}/invite.json")
    Call<TeamRequest> inviteFriend(@Path("id") String team_id, @Query("member_id") String member_id,
                                   @Query("target_id") String target_id);

    ///////解散战队
    @POST("/v2/teams/{id}/dismiss.json")
    Call<Team> releaseTeam(@Path("id") String id, @Query("member_id") String member_id);

    ///////用户退出战队
    @POST("/v2/teams/{id}/leave.json")
    Call<TeamLeave> leaveTeam(@Path("id") String id, @Query("member_id") String member_id);

    ///////接战队非盟主加入/拒绝
    @PUT("/v2/teams/{id}/invite.json")
    Call<TeamJoin> joinOrRejectTeam(@Path("id") String id, @Query("member_id") String member_id,
                                    @Query("team_invite_id") int team_invite_id, @Query("status") String status);

    /**
     * gag is sent as the text true or false, next to member_id and target_id.
     */
    @POST("v2/teams/{id}/gag.json")
    Call<TeamMembers> gagFromTeam(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id, @Query("gag") boolean gag);

    @POST("v2/teams/{id}/manager.json")
    Call<TeamMembers> setManager(@Path("id") String id, @Query("member_id") String member_id,
                                 @Query("target_id") String target_id, @Query("role") String role);

    ///////部落移除用户
    @POST("v2/teams/{id}/remove.json")
    Call<TeamMembers> removeTeam(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id);

    //公会列表
    @GET("/v2/teams/recommend.json")
    Call<List<Team>> getTeamRecommend(@Query("member_id") String member_id, @Query("page") int page);

    //搜索
    @GET("/v2/teams/search.json")
    Call<List<Team>> getTeamSearch(@Query("key_word") String key_word);


    //////关键字搜索公会
    @GET("/v2/teams/key_word.json")
    Call<List<String>> getTeamKeyword();

    //////申请加入公会
    @POST("/v2/teams/{id}/request.json")
    Call<TeamJoin> requestJoinTeam(@Path("id") String id, @Query("member_id") String member_id);

    //////邀请好友
    @GET("/v2/teams/{id}/search_members.json")
    Call<List<V2Member>> getTeamInviteFriends(@Path("id") String team_id, @Query("member_id") String member_id, @Query("sex") Integer sex, @Query("page") int page);

    @POST("v2/members/{id}/ask_for_picture.json")
    Call<ApiResult> askPicture(@Path("id") String target_id, @Query("target_id") String my_id);

    /**
     * Although this is a POST, it returns a list. count and page are primitives and always appear
     * in the query.
     */
    @POST("v2/rooms/{id}/contribution.json")
    Call<List<RoomContribution>> getRoomContribution(@Path("id") String id, @Query("count") int count, @Query("page") int page);

    //视频直播
    @GET("/v2/video_rooms/home.json")
    Call<List<VideoRoomHome>> getVideoRooms(@Query("member_id") String member_id);

    //私信
    @GET("v1/private_msgs/get_by_member.json")
    Call<ChatMsgListResponse> getPrivateMsg(@Query("target_member_id") String target_member_id, @Query("user_id") String user_id, @Query("page") int page, @Query("token") String token);

    @GET("/v2/video_rooms/list.json")
    Call<List<VideoRoom>> getVideoRoomList(@Query("member_id") String member_id, @Query("type_id") int type_id, @Query("page") int page);

    /**
     * scene may be null, in which case only member_id is sent.
     */
    @POST("v2/gifts/gift_list.json")
    Call<GiftResponse> getGifts(@Query("member_id") String member_id, @Query("scene") String scene);

    //上传视频认证
    @Multipart
    @POST("/v2/auths/video_auth.json")
    Call<VideoAuth> upLoadVideoAuth(@Part MultipartBody.Part part);

    //创建房间
    @POST("v2/rooms.json")
    Call<Room> postCreateRoom(@Query("member_id") String member_id, @Body RoomRequest roomRequest);

    @GET("v2/rooms.json")
    Call<List<Room>> getRooms(@Query("member_id") String member_id);

    /**
     * join_channel is a primitive boolean, so every request states it explicitly as true or false.
     */
    @GET("v2/rooms/{id}.json")
    Call<Room> getRoom(@Path("id") String id, @Query("join_channel") boolean join_channel);

    /**
     * This posts to requests2.json, while getApplyList and putApplyMic use requests.json. The file
     * names differ, so these are separate endpoints.
     */
    @POST("v2/rooms/{id}/requests2.json")
    Call<MicRequests> postApplyMic(
            @Path("id") String id,
            @Query("member_id") String member_id,
            @Query("role") String role
    );

    @PUT("v2/rooms/{id}/requests.json")
    Call<Room> putApplyMic(
            @Path("id") String id,
            @Query("member_id") String host_id,
            @Query("ids[]") List<String> ids,
            @Query("status") String status,
            @Query("role") String role
    );

    @GET("v2/rooms/{id}/requests.json")
    Call<List<MicRequests>> getApplyList(
            @Path("id") String id
    );

    @POST("v2/rooms/{id}/switch.json")
    Call<Room> roomMicSwitch(@Path("id") String id, @Query("member_id") String hostId, @Query("target_id") String guestId, @Query("type") int type);

    @POST("v2/rooms/free_chat.json")
    Call<Conversation> postFreeChat(@Query("member_id") String member_id, @Query("target_id") String target_id);

    @POST("v2/rooms/{id}/gifts.json")
    Call<ApiResult> postGifts(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id, @Query("gift_id") int gift_id, @Query("count") long count);

    //更新房间管理员
    @POST("v2/rooms/{id}/role.json")
    Call<RoomRole> setRole(
            @Path("id") String id,
            @Query("target_id") String admin_id,
            @Query("role") String role,
            @Query("status") String status);

    /**
     * The RoomSyncRecord is converted into the request body, and only the room id goes into the
     * URL.
     */
    @POST("v2/rooms/{id}/sync.json")
    Call<RoomSyncResponse> syncRoom(@Path("id") String id,
                                    @Body RoomSyncRecord record);

    @POST("v2/rooms/{id}/on_line.json")
    Call<Room> roomOnLine(
            @Path("id") String id,
            @Query("member_id") String hostId,
            @Query("target_id") String onLineId,
            @Query("role") String role);

    @POST("v2/rooms/{id}/block_user.json")
    Call<Room> roomBlockUser(@Path("id") String id, @Query("member_id") String hostId, @Query("target_id") String blockId);

    /**
     * The path carries a fixed query string, followed by member_id, name and team_id, each of
     * which is dropped when null.
     */
    @GET("v2/video_rooms.json?agora_sdk=2.1.2")
    Call<VideoRoom> getVideoRoom(
            @Query("member_id") String id,
            @Query("name") String name,
            @Query("team_id") String team_id
    );

    /**
     * status is a primitive int, so it is always appended after the fixed query string in the
     * path.
     */
    @GET("v2/video_rooms/{id}.json?agora_sdk=2.1.2")
    Call<VideoRoom> getVideoRoomInfo(
            @Path("id") String id,
            @Query("member_id") String member_id,
            @Query("status") int status
    );

    //递交mic申请
    @GET("v2/video_rooms/{id}/request.json")
    Call<VideoRoom> requestVideoMicApply(
            @Path("id") String id,
            @Query("member_id") String member_id
    );

    //Mic同意、拒绝、取消
    @POST("v2/video_rooms/invite_after.json")
    Call<VideoRoom> acceptOrRejectInvite(@Query("member_id") String member_id,
                                         @Query("video_invite_id") String video_invite_id,
                                         @Query("status") int status);

    /**
     * invite_ids becomes one invite_ids[] entry per element, and is_free_invite is always sent as
     * true or false.
     */
    @POST("v2/video_rooms/invite.json")
    Call<ApiResult> matchmakerVideoInvite(
            @Query("member_id") String member_id,
            @Query("invite_ids[]") List<String> invite_ids,
            @Query("is_free_invite") boolean is_free_invite
    );

    //Mic开关
    @POST("v2/video_rooms/{id}/switch.json")
    Call<VideoRoom> postOpenOrOffMic(@Path("id") String id, @Query("member_id") String uid, @Query("target_id") String open_user_id, @Query("type") int type);

    //连麦挂断
    @POST("v2/video_rooms/{id}/hang_up.json")
    Call<VideoRoom> postHangUpMic(@Path("id") String id, @Query("member_id") String uid, @Query("target_id") String hangup_id);

    /**
     * score is a String here, whereas videoCallScore takes a VideoCall.ScoreEnum. Both end up as
     * query text.
     */
    @POST("/v2/video_rooms/score.json")
    Call<Void> liveVideoScore(@Query("member_id") String member_id, @Query("target_id") String target_id, @Query("video_invite_id") int video_invite_id, @Query("score") String score);

    /**
     * This has the same path as postAddChat below. Only the HTTP verb and the result type tell
     * them apart: ApiResult for this GET, Conversation for that POST.
     */
    @GET("v2/video_rooms/{id}/free_chat.json")
    Call<ApiResult> isAddChat(@Path("id") String id, @Query("member_id") String member_id);

    @POST("v2/video_rooms/{id}/free_chat.json")
    Call<Conversation> postAddChat(@Path("id") String id, @Query("member_id") String member_id);

    /**
     * The message text is sent as a query parameter, so it is URL-encoded into the URL rather than
     * carried in a body.
     */
    @POST("v2/video_rooms/{id}/chat_room_msg.json")
    Call<VideoChatMsgResponse> sendVideoChatMessage(@Path("id") String id, @Query("content") String content);

    /**
     * conversation_id fills the id segment of the v2/teams path. count is an int here, unlike the
     * long used by the conversation and room gift calls.
     */
    @POST("v2/teams/{id}/gifts.json")
    Call<GiftConsumeRecord> teamConversationSendGift(
            @Path("id") String conversation_id,
            @Query("member_id") String member_id,
            @Query("target_id") String target_id,
            @Query("gift_id") int gift_id,
            @Query("count") int count
    );

    /**
     * All four values are optional strings, so, for example, video_room_id is left out when null.
     */
    @POST("v2/video_bd_requests.json")
    Call<VideoBlindDateRequest> sendChatVideoLiveInvite(
            @Query("member_id") String member_id,
            @Query("target_id") String target_id,
            @Query("scene_type") String scene_type,
            @Query("video_room_id") String video_room_id
    );

    /**
     * This uses the same v2/video_bd_requests resource as sendChatVideoLiveInvite, addressed by id
     * in the path, with type sent as a string.
     */
    @POST("v2/video_bd_requests/{id}.json")
    Call<VideoBlindDateRequest> postChatVideoInviteResult(
            @Path("id") String id,
            @Query("member_id") String member_id,
            @Query("type") String type);

    @POST("/v2/video_rooms/{id}/queue.json")
    Call<VideoRoom> sendQueueVideoInvite(
            @Path("id") String id,
            @Query("member_id") String member_id,
            @Query("queue_id") String queue_id
    );

    //提示男嘉宾给台上的女嘉宾送礼
    @POST("v2/video_rooms/ask_gift.json")
    Call<ApiResult> apiAskGift(@Query("video_invite_id") int video_invite_id);

    //女嘉宾自主选择男嘉宾: 推荐给她的男嘉宾
    @GET("v2/video_rooms/female_choose.json")
    Call<List<com.daltavia.model.Member>> getFemaleChooseRecommends(@Query("video_invite_id") int video_invite_id);

    //女嘉宾邀请选中的男嘉宾上台
    @POST("v2/video_rooms/female_invite.json")
    Call<ApiResult> femaleVideoInvite(
            @Query("video_invite_id") int video_invite_id,
            @Query("invite_ids[]") List<String> invite_ids
    );

    @POST("v2/video_rooms/{id}/gift.json")
    Call<ApiResult> consumeRoseVideo(
            @Path("id") String id,
            @Query("member_id") String member_id,
            @Query("type") int type);

    /**
     * type and member_video_id are primitives, so a member_video_id of 0 is sent as 0 rather than
     * omitted.
     */
    @POST("v2/video_rooms/{id}/record_switch.json")
    Call<MemberVideo> switchRecord(
            @Path("id") String id,
            @Query("member_id") String member_id,
            @Query("type") int type,
            @Query("member_video_id") int member_video_id
    );


    @POST("v2/members/{id}/dislike.json")
    Call<Follow> dislike(@Path("id") String id, @Query("target_id") String target_id);


    @GET("v1/configurations/remind.json")
    Call<RemindResponse> getRemind(@Query("member_id") String member_id);

    /**
     * momentId is boxed, so null drops it from the query. getUnreadMoments takes the same
     * parameter.
     */
    @GET("/v2/moments.json")
    Call<List<Moment>> getMoments(@Query("moment_id") Integer momentId);

    /**
     * This is the same URL as creatMoment below. Here only content is sent, in the query, with an
     * empty body, while creatMoment adds multipart parts.
     */
    @POST("/v2/moments.json")
    Call<Moment> creatMoments(@Query("content") String content);

    @POST("v2/video_calls/call.json")
    Call<VideoCall> sendVideoCallInvite(@Query("caller_id") String callerId, @Query("receiver_id") String receiverId);


    @GET("v2/video_calls/{id}.json")
    Call<VideoCall> fetchVideoCallInfo(@Path("id") String id, @Query("member_id") String member_id);

    @POST("v2/video_calls/{id}/operation.json")
    Call<VideoCall> receiveVideoCallInvite(@Path("id") String id, @Query("member_id") String member_id, @Query("type") int type);

    @POST("v2/video_calls/{id}/cancel.json")
    Call<VideoCall> cancelVideoCallInvite(@Path("id") String id, @Query("member_id") String member_id);

    @POST("v2/video_calls/{id}/connect.json")
    Call<VideoCall> postConnected(@Path("id") String id, @Query("member_id") String member_id);

    /**
     * The Java parameter is named on, but the query key is switch, sent as true or false.
     */
    @POST("v2/video_calls/{id}/switch.json")
    Call<VideoCall> cameraSwitch(@Path("id") String id, @Query("member_id") String member_id, @Query("switch") boolean on);

    @POST("v2/video_calls/{id}/hung_up.json")
    Call<VideoCall> hangUpVideoCall(@Path("id") String id,
                                    @Query("member_id") String member_id);

    //女生喜欢
    @POST("v2/members/{id}/fe_like.json")
    Call<Conversation> feLike(@Path("id") String id, @Query("target_id") String target_id);

    /**
     * Retrofit turns the enum into query text with its string converter, by default the value's
     * toString(). A null score is omitted.
     */
    @POST("v2/video_calls/{id}/score.json")
    Call<Void> videoCallScore(@Path("id") String id, @Query("member_id") String member_id, @Query("score") VideoCall.ScoreEnum score);

    @GET("/v2/incomes.json")
    Call<List<Incomes>> getIncomnes(@Query("page") int page);

    @GET("/v2/consume_records.json")
    Call<List<Consume>> getRoseConsume(@Query("page") int page);

    @GET("v2/products/auto_score.json")
    Call<FavourableCommentUrl> getFavourableCommentUrl();

    //女生不喜欢
    @POST("v2/members/{id}/fe_dislike.json")
    Call<FeDislikeResponse> feDislike(@Path("id") String id, @Query("target_id") String target_id);

    @GET("v2/gifts/receive.json")
    Call<List<ReceivedGift>> getReceiveGift(@Query("member_id") String member_id, @Query("page") int page, @Query("count") int count);

    @GET("v2/live_durations.json")
    Call<List<LiveDurationsDetail>> getLiveDurations(@Query("page") int page);

    @GET("v2/live_durations/instructions.json")
    Call<List<VideoRewardInstructions>> getRewardInstructions();

    @GET
    Call<LocationResult> location(@Url String url, @Query("key") String key);

    @GET("v2/questions/tpls.json")
    Call<QuestionsResponse> getQuestions(@QueryMap Map<String, String> params);

    /**
     * The map entries become query parameters on a POST that has an empty body. The same null-key
     * and null-value rule as the other query maps applies.
     */
    @POST("v2/questions/choose.json")
    Call<SelectedQuestionResponse> postSelectedQuestion(@QueryMap Map<String, String> params);

    @POST("v2/questions/create_question_bank.json")
    Call<CreateQuestionBankResponse> createQuestionBank(@Query("member_id") String member_id);

    /**
     * question_bank_id is a primitive and always sent. meta_type travels in the query beside the
     * single part, as in send_msg.
     */
    @Multipart
    @POST("v2/questions/create.json")
    Call<CreateQuestionResponse> postCreateQuestion(
            @Query("question_bank_id") int question_bank_id,
            @Query("member_id") String member_id,
            @Query("meta_type") String meta_type,
            @Part MultipartBody.Part part
    );

    @POST("v2/members/{id}/grade.json")
    Call<ApiResult> setGrade(@Path("id") String user_id, @Query("grade") String grade);

    @GET("/v2/rewards/taken.json")
    Call<Reward> getRewardsTaken(@Query("category") String category);

    @POST("v2/rewards.json")
    Call<RedBag> rewardRedBag(@Query("category") String category);

    @GET("/v2/cupids/baby_list.json")
    Call<List<Cupid>> getBabyList(
            @Query("member_id") String member_id,
            @Query("page") int page
    );

    @GET("/v2/cupids/instructions.json")
    Call<CupidApplyInfo> getCupidInstructions();

    @GET("v2/cupids/{id}.json")
    Call<Cupid> cupid(@Path("id") String id, @Query("member_id") String member_id);

    @GET("/v2/video_rooms/classify_list.json")
    Call<List<VideoRoomHome>> getFemaleVideoList(@Query("page") int page);

    @POST("/v2/moments/{id}/like.json")
    Call<Moment> praiseMoment(@Path("id") String moment_id, @Query("operate") String operate);

    /**
     * This is a PUT to destroy.json that carries only the path id, so Retrofit sends an empty
     * body.
     */
    @PUT("/v2/moments/{id}/destroy.json")
    Call<Moment> deleteMoment(@Path("id") String moment_id);

    /**
     * Each list element is added as its own part. An empty list, or one holding only nulls, adds
     * no part, and OkHttp then refuses to build the multipart body, so at least one non-null part
     * is needed.
     */
    @Multipart
    @POST("/v2/moments.json")
    Call<Moment> creatMoment(@Query("content") String content, @Part ArrayList<MultipartBody.Part> part);

    /**
     * This takes the same boxed moment_id as getMoments, and null leaves it out of the query.
     */
    @GET("/v2/moments/unread_count.json")
    Call<MomentUnreadCount> getUnreadMoments(@Query("moment_id") Integer momentId);

    /**
     * The three text fields travel as query parameters in the URL. Only the file is inside the
     * multipart body, and it must be non-null for the body to be built.
     */
    @Multipart
    @POST("v2/cash_requests/real_name_certifications.json")
    Call<RealNameCertification> postRealNameCertifications(@Query("alipay_login") String alipayLogin, @Query("real_name") String realName, @Query("id_card_no") String idCardNo, @Part MultipartBody.Part file);
}
