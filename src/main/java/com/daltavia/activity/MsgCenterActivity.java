/*
 * Shows one page of private messages in a ListView. onCreate sets the title and the back button
 * and builds an ArrayAdapter that shows each message's content and a shortened send time. It then
 * sends a ChatMsgListRequest for page 1 with the current member's id and token. When the request
 * finishes, the returned list is appended to the adapter.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavik.http.ChatMsgListRequest;
import com.elvavik.http.ChatMsgListResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.MsgDetailChat;

import me.daltavia.R;

/**
 * 消息通知: 女神首页未读行打开, 列出那一行红点所数的私信 (同一个 target_member_id 的第 1 页),
 * 每条显示内容和发送时间
 */
public class MsgCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_msg_center);
        ((TextView) findViewById(R.id.mi_navi_title)).setText(R.string.female_home_notifications);
        findViewById(R.id.mi_navi_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The row layout and the content view id let ArrayAdapter inflate and reuse rows. getView
        // then replaces the default toString text with getContent and fills in the time view.
        final ArrayAdapter<MsgDetailChat> adapter = new ArrayAdapter<MsgDetailChat>(this, R.layout.daltavia_item_msg_center, R.id.msg_center_content) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                MsgDetailChat msg = getItem(position);
                ((TextView) view.findViewById(R.id.msg_center_content)).setText(msg.getContent());
                String time = msg.getCreated_at();
                ((TextView) view.findViewById(R.id.msg_center_time)).setText(time != null && time.length() >= 16 ? time.substring(0, 16).replace("T", " ") : time);
                return view;
            }
        };
        ((ListView) findViewById(R.id.msg_center_list)).setAdapter(adapter);

        CurrentMember currentMember = CurrentMember.mine(this);
        ChatMsgListRequest request = new ChatMsgListRequest();
        // The target member id is a fixed value in the code and is not read from the intent.
        request.getParams().put("target_member_id", "3d12f69b6c32ad86615193e651ddd1ab");
        request.getParams().put("user_id", currentMember.id);
        // Only page 1 is requested; no later pages are loaded by this page.
        request.getParams().put("page", 1);
        request.getParams().put("token", currentMember.token);
        VoNetCenter.doRequest(this, request, new VoListener() {
            @Override
            public void onRequestFinished(FreshResponse response) {
                // The response is cast to ChatMsgListResponse and its whole list is appended,
                // which makes the adapter refresh the ListView.
                adapter.addAll(((ChatMsgListResponse) response).getMsgDetailChatList());
            }
        });
    }
}
