/*
 * Hosts the bottom tab bar and keeps one Fragment per tab inside main_content. onCreate wires each
 * tab child to selectTab and, on a fresh start only, adds the home fragment under tag "tab0".
 * Other tabs are built by newTab the first time they are chosen; after that they are only shown or
 * hidden, found by their "tab"+index tag. onResume and onPause keep the public visible flag, and
 * onResume also posts MainResumeEvent on the app bus. Other code calls showTabItemUnread or
 * refreshUnreadCount to update the tab badges.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.fragment.ConversationFragment;
import com.daltavia.fragment.CupidTabFragment;
import com.daltavia.fragment.FateFragment;
import com.daltavia.fragment.HomeFemaleFragment;
import com.daltavia.fragment.LiveVideoFragment;
import com.daltavia.model.Conversation;
import com.daltavia.model.events.MainResumeEvent;
import com.daltavia.utils.AppBus;
import com.elvavik.model.CurrentMember;

import me.daltavia.R;

/**
 * 主页面: 底部各个页签及其 Fragment; 第 0 个是首页, 女士为女神首页, 其余为缘分卡片; 第 1 个是视频相亲,
 * 第 2 个是红娘, 第 3 个是消息
 */
public class MainActivity extends Activity {

    /**
     * Index of the message tab in the bar; for this index newTab falls through to
     * ConversationFragment.
     */
    private static final int TAB_MSG = 3;

    /**
     * 在前台时为 true
     */
    public boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_main);
        final ViewGroup tabBar = (ViewGroup) findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Copied to a final local so each listener keeps its own index rather than the loop
            // variable.
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        tabBar.getChildAt(0).setSelected(true);

        // After a restore the FragmentManager brings tab0 back by itself, so adding it again would
        // put two home fragments in the container.
        if (savedInstanceState == null) {
            // Female members get HomeFemaleFragment as the home tab; everyone else gets
            // FateFragment.
            Fragment home = CurrentMember.mine(this).isFemale() ? HomeFemaleFragment.newInstance(null, null) : new FateFragment();
            getFragmentManager().beginTransaction().add(R.id.main_content, home, "tab0").commit();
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

    /**
     * Index 1 gives the video fragment, 2 gives the cupid tab, and any other index gives
     * conversations. Index 0 reaches this method only if no "tab0" fragment exists, and it would
     * then get a ConversationFragment.
     */
    private Fragment newTab(int index) {
        if (index == 1) {
            return new LiveVideoFragment();
        }
        return index == 2 ? new CupidTabFragment() : new ConversationFragment();
    }

    /**
     * 切换页签: 其余页签隐藏, 本页签的 Fragment 第一次打开时建立
     */
    private void selectTab(int index) {
        ViewGroup tabBar = (ViewGroup) findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides every fragment the manager holds, including the one about to be shown. The show
        // call below in the same transaction then leaves exactly that one visible.
        for (Fragment fragment : manager.getFragments()) {
            transaction.hide(fragment);
        }
        // Uses the same "tab"+index tag as onCreate's "tab0", so a tab visited once is reused and
        // not recreated.
        Fragment tab = manager.findFragmentByTag("tab" + index);
        if (tab != null) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.main_content, newTab(index), "tab" + index);
        }
        transaction.commit();
    }

    /**
     * 在页签上显示未读数, 0 时隐藏
     */
    public void showTabItemUnread(int tabIndex, int count) {
        // Each tab item must be a ViewGroup whose second child is the unread TextView; the layout
        // has to keep that order.
        ViewGroup tab = (ViewGroup) ((ViewGroup) findViewById(R.id.main_tab_bar)).getChildAt(tabIndex);
        TextView unread = (TextView) tab.getChildAt(1);
        unread.setText(String.valueOf(count));
        // For example, a count of 5 shows "5", while 0 or a negative count hides the badge.
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 消息页签上显示本地记下的未读消息数
     */
    public void refreshUnreadCount() {
        // The message tab's badge uses the unread total that Conversation keeps locally.
        showTabItemUnread(TAB_MSG, Conversation.allUnreadMsgCount(this));
    }

    /**
     * 群的未读数变了; 主页面没有群页签, 数已由 NimLiveUtils.saveTeamUnreadCount 存下
     */
    public void refreshTeamFragmentUnreadCount(String teamId, int unreadCount) {
    }
}
