/*
 * Loads one member's profile from the server and fills a fixed page with it, letting the user step
 * forward through a list of member ids passed by the opener. onCreate wires the back button,
 * requests the member named by target_id and sets up the next button from idList. Each request
 * shows the loading view; its callback then either fills the views through showMember or shows an
 * error text. Tapping next reloads this same activity in place with the following id, so
 * showMember must reset everything it sets.
 */
package com.elvavik;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.Photo;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员资料页: extra target_id 是会员 id, team_id 是打开时所在的群组 (可没有; page_from 和
 * video_room_id 标明从哪里来). 向服务器取会员资料, 显示头像、昵称、年龄身高所在地、标签、
 * 内心独白和照片. idList (可没有) 是打开处列表里的会员 id, 标题栏右边的"下一位"显示列表里的下一位
 */
public class MemberDetailActivity2 extends Activity {
    /**
     * Shown before each request and hidden in both callbacks.
     */
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_member_detail);
        loading = (Loading) findViewById(R.id.member_detail_loading);
        findViewById(R.id.mi_navi_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getMemberInfo(getIntent().getStringExtra("target_id"), getIntent().getStringExtra("team_id"));
        showNextButton(getIntent().getStringExtra("target_id"));
    }

    private void showNextButton(String targetId) {
        final String[] idList = getIntent().getStringArrayExtra("idList");
        // This is the position after targetId in idList, or -1 when there is no list; an id
        // missing from the list gives -1 + 1 = 0. With idList [a, b, c] and target b, next is 2,
        // so the button shows and loads c. For c, next is 3, which equals the length, so the
        // button hides.
        final int next = idList == null ? -1 : Arrays.asList(idList).indexOf(targetId) + 1;
        TextView nextView = (TextView) findViewById(R.id.mi_navi_right);
        nextView.setText(R.string.member_detail_next);
        // When next is -1 the first test fails, so idList.length is never read on a null list.
        nextView.setVisibility(next > 0 && next < idList.length ? View.VISIBLE : View.INVISIBLE);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.stat(MemberDetailActivity2.this, CommonDefine.StatAction.ACTION_STAT_96, PrefUtils.getMyUserId(MemberDetailActivity2.this));
                // Later members are always loaded without a team id, so they use the default
                // scene.
                getMemberInfo(idList[next], null);
                showNextButton(idList[next]);
            }
        });
    }

    /**
     * 在群组里打开时按群组场景取资料
     */
    private void getMemberInfo(String targetId, String teamId) {
        loading.show();
        // A non-null teamId sends "team" along with the id; a null teamId sends "default".
        MiApi.getInstance().getMemberInfo(targetId, teamId != null ? "team" : "default", teamId).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                // Skips all view work when the activity is already gone by the time the reply
                // arrives.
                if (!AppUtils.contextExist(MemberDetailActivity2.this)) {
                    return;
                }
                loading.hide();
                if (response.isSuccessful()) {
                    // An empty body still runs showMember, with a blank member, so fields from the
                    // previous member are blanked or hidden.
                    showMember(response.body() != null ? response.body() : new V2Member());
                } else {
                    MiApi.makeErrorText(MemberDetailActivity2.this, response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                if (!AppUtils.contextExist(MemberDetailActivity2.this)) {
                    return;
                }
                loading.hide();
                MiApi.makeExceptionText(MemberDetailActivity2.this, "请求失败：", t);
            }
        });
    }

    private void showMember(V2Member member) {
        ((TextView) findViewById(R.id.mi_navi_title)).setText(member.nickname);
        ImageDownloader.getInstance().load(this, (ImageView) findViewById(R.id.member_detail_avatar), member.avatar_url, R.drawable.daltavia_default_avatar);
        ((TextView) findViewById(R.id.member_detail_nickname)).setText(member.nickname);
        // An age of 0 or less hides the info line rather than showing zero values.
        show(R.id.member_detail_info, member.age > 0 ? getString(R.string.member_card_info, member.age, member.height, member.location) : null);
        List<String> tags = new ArrayList<>();
        for (int i = 0; member.tag_list != null && i < member.tag_list.size(); i++) {
            tags.add(member.tag_list.get(i).getValue());
        }
        show(R.id.member_detail_tags, TextUtils.join(" ", tags));
        show(R.id.member_detail_monologue, member.monologue);
        LinearLayout photos = (LinearLayout) findViewById(R.id.member_detail_photos);
        // Needed because the next button reuses this layout; without it, the earlier member's
        // photos would stay before the new ones.
        photos.removeAllViews();
        for (int i = 0; member.photos != null && i < member.photos.size(); i++) {
            Photo photo = member.photos.get(i);
            ImageView image = (ImageView) LayoutInflater.from(this).inflate(R.layout.mi_item_member_photo, photos, false);
            // Each photo URL is requested at the width and height set in the photo item layout.
            ImageDownloader.getInstance().load(this, image, photo.getUrl(image.getLayoutParams().width, image.getLayoutParams().height), R.drawable.mi_img_avatar_default);
            photos.addView(image);
        }
        findViewById(R.id.member_detail_photos_layout).setVisibility(photos.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the view when text is null or empty, so absent fields take no space.
     */
    private void show(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
