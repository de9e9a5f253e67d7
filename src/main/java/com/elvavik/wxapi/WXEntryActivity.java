/*
 * Main tab screen with three tabs, each a fragment kept under the tag "tab_" plus its number. Tab
 * clicks, the starting tab_index extra and onReloadTab all go through showTab. showTab detaches
 * the current fragment, attaches the chosen one or adds a new one, and recolors the tab labels.
 * The activity also shows the unread message count saved in preferences and opens
 * DetailWebViewActivity for URLs that fragments pass up through onShowWebview.
 */
package com.elvavik.wxapi;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.elvavik.DetailWebViewActivity;
import com.elvavik.R;
import com.elvavik.common.CommonDefine;
import com.elvavik.fragment.OnFragmentInteractionListener;
import com.elvavik.fragment.TabFateFragment;
import com.elvavik.fragment.TabMeFragment;
import com.elvavik.fragment.TabMsgFragment;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;

/**
 * 旧版主页: 缘分 (tab 0)、消息 (tab 2)、我 (tab 4); 带 tab_index 打开时 (如 reload_tab, 以
 * FLAG_ACTIVITY_CLEAR_TOP 重新打开) 显示那个 tab. 离开的 tab 只拆下页面, 回到它时重新显示并刷新
 */
public class WXEntryActivity extends FragmentActivity implements OnFragmentInteractionListener {

    /**
     * Tab numbers are 0, 2 and 4, not positions; showTab finds each one's index in TABS to reach
     * its label in TAB_VIEWS.
     */
    public static final int TAB_FATE = 0;
    public static final int TAB_MSG = 2;
    public static final int TAB_ME = 4;

    private static final int[] TABS = {TAB_FATE, TAB_MSG, TAB_ME};
    /**
     * Kept in the same order as TABS, so entry i of one matches entry i of the other.
     */
    private static final int[] TAB_VIEWS = {R.id.mi_tab_fate, R.id.mi_tab_msg, R.id.mi_tab_me};

    private TextView mTabMsgUnread;
    /**
     * Starts at -1 so the first showTab never matches it and always runs.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_tabs);
        mTabMsgUnread = (TextView) findViewById(R.id.mi_tab_msg_unread);
        for (int i = 0; i < TABS.length; i++) {
            // Copied to a final local so each listener keeps its own tab number.
            final int tab = TABS[i];
            findViewById(TAB_VIEWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // An empty saved count hides the badge.
        showTabMsgUnread(PrefUtils.getString(this, "msg_count"));
        // Without the extra, the screen starts on the fate tab.
        showTab(getIntent().getIntExtra(CommonDefine.INTENT_KEY_TAB_INDEX, TAB_FATE));
    }

    /**
     * 显示 index 这个 tab; 不认识的 index 显示缘分
     */
    private void showTab(int index) {
        // The search runs from the end and stops at position 0, so an unknown index falls back to
        // TABS[0]; for example, index 3 checks 4 and 2, ends at position 0, and shows the fate
        // tab.
        int position = TABS.length - 1;
        while (position > 0 && TABS[position] != index) {
            position--;
        }
        index = TABS[position];
        // Tapping the tab already shown does nothing, so that tab is not refreshed.
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // On the first call currentTab is -1, and tag "tab_-1" matches nothing, so nothing is
        // detached.
        Fragment current = manager.findFragmentByTag(tag(currentTab));
        if (current != null) {
            // detach drops the fragment's view but keeps the instance in the manager, so attaching
            // it later builds the view again, which is how a returning tab gets refreshed.
            transaction.detach(current);
        }
        Fragment fragment = manager.findFragmentByTag(tag(index));
        if (fragment == null) {
            // The first visit adds a new fragment under its tag so later visits find it and attach
            // it.
            transaction.add(R.id.mi_tab_content, newTab(index), tag(index));
        } else {
            transaction.attach(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost that the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Highlights the label at the resolved position and grays the others.
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TAB_VIEWS[i])).setTextColor(getColor(i == position ? R.color.mi_color_main : R.color.mi_color_text_gray));
        }
        // Stored after the lookup, so currentTab is 0, 2 or 4 after the first call.
        currentTab = index;
    }

    private static String tag(int index) {
        return "tab_" + index;
    }

    private static Fragment newTab(int index) {
        // Any index other than TAB_MSG or TAB_ME builds the fate fragment.
        if (index == TAB_MSG) {
            return TabMsgFragment.newInstance();
        }
        if (index == TAB_ME) {
            return TabMeFragment.newInstance();
        }
        return new TabFateFragment();
    }

    /**
     * 消息 tab 上的未读数; 没有或为 "0" 时不显示
     */
    public void showTabMsgUnread(String count) {
        // An empty count or "0" hides the badge, and any other text, for example "12", is shown as
        // it is.
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            mTabMsgUnread.setVisibility(View.GONE);
        } else {
            mTabMsgUnread.setText(count);
            mTabMsgUnread.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReloadTab(int index) {
        // Follows the same path as a tab click, so reloading the tab already shown does nothing.
        showTab(index);
    }

    @Override
    public void onShowWebview(String url) {
        Intent intent = new Intent(this, DetailWebViewActivity.class);
        intent.putExtra(CommonDefine.INTENT_KEY_URL, url);
        startActivity(intent);
    }
}
