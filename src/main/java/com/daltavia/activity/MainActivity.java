package com.daltavia.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltavia.fragment.ConversationFragment;
import com.daltavia.fragment.FateFragment;
import com.daltavia.fragment.HomeFemaleFragment;
import com.daltavia.model.Conversation;
import com.daltavia.model.events.MainResumeEvent;
import com.daltavia.utils.AppBus;
import com.elvavik.model.CurrentMember;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * 主页面: 底部各个页签及其 Fragment; 第 0 个是首页, 女士为女神首页, 其余为缘分卡片; 第 1 个是消息
 */
public class MainActivity extends Activity {

    private static final int TAB_MSG = 1;

    /**
     * 在前台时为 true
     */
    public boolean visible;

    /**
     * 各页签的名字与未读数
     */
    private final List<TextView> tabLabels = new ArrayList<>();
    private final List<TextView> tabUnreads = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_main);
        tabUnreads.add((TextView) findViewById(R.id.main_tab_home_unread));
        tabUnreads.add((TextView) findViewById(R.id.main_tab_msg_unread));
        tabLabels.add((TextView) findViewById(R.id.main_tab_home));
        tabLabels.add((TextView) findViewById(R.id.main_tab_msg));
        for (int i = 0; i < tabLabels.size(); i++) {
            final int index = i;
            tabLabels.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }

        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        AppBus.getInstance().post(new MainResumeEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    private Fragment newTab(int index) {
        if (index == TAB_MSG) {
            return new ConversationFragment();
        }
        return CurrentMember.mine(this).isFemale() ? HomeFemaleFragment.newInstance(null, null) : new FateFragment();
    }

    /**
     * 显示第 index 个页签 (第一次时创建其 Fragment), 隐藏其余的
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : getFragmentManager().getFragments()) {
            transaction.hide(fragment);
        }
        Fragment tab = getFragmentManager().findFragmentByTag("tab" + index);
        if (tab == null) {
            transaction.add(R.id.main_content, newTab(index), "tab" + index);
        } else {
            transaction.show(tab);
        }
        transaction.commit();
        for (int i = 0; i < tabLabels.size(); i++) {
            tabLabels.get(i).setSelected(i == index);
        }
    }

    /**
     * 在页签上显示未读数, 0 时隐藏
     */
    public void showTabItemUnread(int tabIndex, int count) {
        TextView unread = tabUnreads.get(tabIndex);
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 消息页签上显示本地记下的未读消息数
     */
    public void refreshUnreadCount() {
        showTabItemUnread(TAB_MSG, Conversation.allUnreadMsgCount(this));
    }
}
