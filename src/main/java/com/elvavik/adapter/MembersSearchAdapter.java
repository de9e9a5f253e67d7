/*
 * Binds a list of members to search-result rows and lets the user say hi to each member once.
 * getView fills a recycled row holder with the avatar, profile text, up to three tags, a say-hi
 * button and, on some rows, an ad. Tapping say-hi stores the member in SayHiMemberDao, flips its
 * flag and redraws the list. It then sends a SayHelloRequest through VoNetCenter with this adapter
 * as listener, and onRequestFinished briefly shows the fragment's success layout or a toast. The
 * caller's user id comes from preferences, falling back to a cookie, and is cached back into
 * preferences.
 */
package com.elvavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.elvavik.R;
import com.elvavik.common.CommonUtils;
import com.elvavik.dao.SayHiMemberDao;
import com.elvavik.fragment.TabSearchFragment;
import com.elvavik.http.SayHelloRequest;
import com.elvavik.http.SayHelloResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.item.MembersSearchItem;
import com.elvavik.model.Adv;
import com.elvavik.model.Member;
import com.elvavik.model.Tag;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.service.ApkService;
import com.elvavik.utils.AdvUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MembersSearchAdapter extends BaseAdapter implements VoListener {

    private static final String TAG = MembersSearchAdapter.class.getSimpleName();

    private Context context;

    private List<Member> memberList = new ArrayList<Member>();
    /**
     * Scratch copy of the current row's tags, cleared and refilled on each getView call; no other
     * method reads it.
     */
    private List<Tag> tags = new ArrayList<Tag>();

    private TabSearchFragment fragment;

    public MembersSearchAdapter(Context context, List<Member> memberList, TabSearchFragment fragement) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so changes the caller makes appear after
        // notifyDataSetChanged.
        this.memberList = memberList;
        fragment = fragement;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return memberList != null ? memberList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the member at that index with no range check, so position must be below
        // getCount.
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {

        Logger.d(TAG, "getView :: position = " + position + " , convertView = " + convertView + " ,parent = " + parent);

        MembersSearchItem mSearchItem;
        // Inflates a new row only when there is none to recycle; the holder is stored in the
        // view's tag so a recycled view reuses its looked-up child views.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mi_item_members_search, null);
            mSearchItem = new MembersSearchItem(convertView);
            convertView.setTag(mSearchItem);
        } else {
            mSearchItem = (MembersSearchItem) convertView.getTag();
        }

        final Member member = (Member) getItem(position);

        Logger.d(TAG, "getView :: member = " + member.toString());

        ImageDownloader.getInstance().loadCirCle(context, mSearchItem.mUserAvatar, member.getUserAvatar(), R.drawable.mi_img_avatar_default);

        mSearchItem.mUserNickname.setText(member.getNickname());

        // The badge depends only on the position, not on the member: rows 0 to 6, the first seven,
        // show it, and every later row hides it, which also resets recycled rows.
        if (position <= 6) {
            mSearchItem.mVipIcon.setVisibility(View.VISIBLE);
        } else {
            mSearchItem.mVipIcon.setVisibility(View.GONE);
        }
        mSearchItem.mUserAge.setText(member.getAge() + "岁");
        mSearchItem.mUserHeight.setText(member.getHeight() + "cm");
        mSearchItem.mUserLocation.setText(member.getLocation());

        tags.clear();
        // member.getTags() must not be null here, since addAll reads it.
        tags.addAll(member.getTags());

        // Each of the three loops fills its slot from the first tag of that type with a non-empty
        // value. A slot with no match stays hidden, also in a recycled row.
        mSearchItem.mUserTag1.setVisibility(View.GONE);
        mSearchItem.mUserTag2.setVisibility(View.GONE);
        mSearchItem.mUserTag3.setVisibility(View.GONE);
        for (Tag tag : tags) {
            if (tag.getType().equals("1") && !"".equals(tag.getValue())) {
                mSearchItem.mUserTag1.setText(tag.getValue());
                mSearchItem.mUserTag1.setVisibility(View.VISIBLE);
                break;
            }
        }
        for (Tag tag : tags) {
            if (tag.getType().equals("2") && !"".equals(tag.getValue())) {
                mSearchItem.mUserTag2.setText(tag.getValue());
                mSearchItem.mUserTag2.setVisibility(View.VISIBLE);
                break;
            }
        }
        for (Tag tag : tags) {
            if (tag.getType().equals("3") && !"".equals(tag.getValue())) {
                mSearchItem.mUserTag3.setText(tag.getValue());
                mSearchItem.mUserTag3.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Both branches set the background and a new click listener, so a recycled row never keeps
        // the previous member's say-hi state.
        if (member.isSayHi()) {
            mSearchItem.mSayhiLayout.setBackgroundResource(R.drawable.mi_shape_item_sayhi_done_bg);
            mSearchItem.mSayhiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, R.string.mi_say_hello_only_once_today, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mSearchItem.mSayhiLayout.setBackgroundResource(R.drawable.mi_shape_item_msg_unread_bg);
            mSearchItem.mSayhiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Local state is updated before the request is sent, so the row redraws at
                    // once in the done style with the once-a-day toast, whatever the server later
                    // answers.
                    SayHiMemberDao.getDao(context).addSayHiMember(member.getId());
                    member.setSayHi(true);
                    notifyDataSetChanged();

                    // apiDataStat runs even without a network, while apiSayHello then sends
                    // nothing.
                    apiSayHello(member.getId());
                    apiDataStat(context, "sayhi@tab_search_page");
                }
            });
        }

        // Every fifth row may show a random ad for an app that is not installed yet
        mSearchItem.mImgAd.setVisibility(View.GONE);
        // Positions 5, 10, 15 and so on qualify, never 0, and only when the app's MI_SHOW_AD
        // metadata equals yes.
        if (position > 0 && position % 5 == 0 && "yes".equals(MiscUtils.getMetaValue(context, "MI_SHOW_AD"))) {
            List<Adv> advs = AdvUtils.getFilteredAdvs(AdvUtils.getNoneInstalledAdvs(context), "apk", "3.5");
            if (advs.size() > 0) {
                // A new ad is picked at random on each bind, so a row scrolled back into view may
                // show a different ad and records another SHOW stat.
                final Adv adv = advs.get(new Random().nextInt(advs.size()));
                mSearchItem.mImgAd.setVisibility(View.VISIBLE);
                ImageDownloader.getInstance().load(context, mSearchItem.mImgAd, adv.image_url, R.drawable.mi_shape_transparent_bg);
                AdvUtils.stat(context, adv, AdvUtils.Action.SHOW);
                mSearchItem.mImgAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped ad is handed to ApkService as the ADV extra together with the
                        // download action.
                        Intent intent = new Intent(context, ApkService.class);
                        intent.setAction("action_download_apk");
                        intent.putExtra("ADV", adv);
                        context.startService(intent);
                    }
                });
            }
        }

        return convertView;
    }

    private void apiSayHello(String memberId) {
        Logger.i(TAG, "apiSayHello :: ");
        // Without a network connection no request is sent and no callback comes back, but the
        // member is already marked as greeted.
        if (MiscUtils.isNetworkConnected(context)) {
            SayHelloRequest request = new SayHelloRequest();
            // The caller's id goes both into the member_id header and into the request body.
            request.getHeaders().put("member_id", getMyUserId());
            request.setUser_id(getMyUserId());
            request.setTarget_member_id(memberId);
            VoNetCenter.doRequest(context, request, this);
        }
    }

    /**
     * Preferences are read first, and the cookie is read only when they hold an empty id. A
     * non-empty cookie value is written back so later calls skip the cookie. When neither source
     * has an id, the result is empty.
     */
    protected String getMyUserId() {
        Logger.i(TAG, "getMyUserId :: ");
        String user_id = PrefUtils.getString(context, "user_id", "");
        if (TextUtils.isEmpty(user_id)) {
            user_id = getFromCookie("user_id");
            if (user_id != null && !TextUtils.isEmpty(user_id)) {
                PrefUtils.putString(context, "user_id", user_id);
            }
        }
        return user_id;
    }

    private String getFromCookie(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Reads the cookies the WebView cookie store holds for the site's member home page; null
        // or empty means no cookies and gives an empty result.
        String CookisStr = CookieManager.getInstance().getCookie("http://m.matchsite.example/members/home");
        if (CookisStr != null && !TextUtils.isEmpty(CookisStr)) {
            // For a header a=1; user_id=42, splitting on semicolons gives a=1 and " user_id=42".
            // The trimmed name then matches the key user_id and 42 is returned.
            String[] cookies = CookisStr.split(";");
            for (String string : cookies) {
                // Only the cookie named exactly the key matches; its value is everything after the
                // first "=" (empty when there is none).
                String[] pair = string.split("=", 2);
                if (pair[0].trim().equals(key)) {
                    return pair.length > 1 ? pair[1] : "";
                }
            }
            return "";
        } else {
            return "";
        }
    }

    protected void apiDataStat(Context context, String actionName) {
        // Each stat carries the caller's id, so it also triggers the preference and cookie lookup.
        StatUtil.stat(context, actionName, getMyUserId());
    }

    @Override
    public void onRequestFinished(FreshResponse response) {
        // Null responses and responses of any other type are ignored.
        if (response != null) {
            if (response instanceof SayHelloResponse) {
                if (response.getResultType() == ResultType.SUCCESS) {
                    Logger.d(TAG, "onRequestFinished :: fragment = " + fragment);
                    // A SUCCESS result type still needs CommonUtils.isSuccess to accept the body
                    // before the success layout appears; otherwise this method shows nothing.
                    if (CommonUtils.isSuccess(context, (SayHelloResponse) response)) {
                        fragment.mSayHelloSuccessLayout.setVisibility(View.VISIBLE);
                        // The success layout is hidden again after 500 milliseconds by a Handler
                        // bound to the current thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment.mSayHelloSuccessLayout.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                } else {
                    // Any result type other than SUCCESS shows a failure toast; the local say-hi
                    // record is left as it is.
                    Toast.makeText(context, "打招呼失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
