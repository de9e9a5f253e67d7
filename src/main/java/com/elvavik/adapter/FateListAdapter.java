/*
 * Lays out a flat list of home entries as rows of three, binding each row to a reused item view
 * with a display mode. Rows divisible by three get the vip mode. Some of those switch to an ad
 * mode when the app metadata enables ads and a filtered, not-installed ad exists. Each entry's
 * say-hi flag is refreshed from the local store on every bind, before the item view is initialised
 * with the click callback.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.R;
import com.elvavik.callback.ClickCallBack;
import com.elvavik.dao.SayHiMemberDao;
import com.elvavik.item.FateItemView;
import com.elvavik.model.Adv;
import com.elvavik.model.HomeData;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.utils.AdvUtils;
import com.elvavik.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FateListAdapter extends BaseAdapter {
    private static final String TAG = FateListAdapter.class.getSimpleName();
    private List<HomeData> fates = new ArrayList<HomeData>();
    private Context context;
    /**
     * Held weakly so the adapter does not keep the callback's owner alive; the reference itself is
     * handed to each item view.
     */
    private WeakReference<ClickCallBack> clickCallBack;
    private LayoutInflater layoutInflater;

    public FateListAdapter(List<HomeData> list) {
        this.fates = list;
    }

    public FateListAdapter(List<HomeData> list, Context pcontext, ClickCallBack clickCallBack) {
        this.fates = list;
        this.context = pcontext;
        this.clickCallBack = new WeakReference<ClickCallBack>(clickCallBack);
    }

    public void setFates(List<HomeData> list) {
        this.fates = list;
    }

    @Override
    public int getCount() {
        // Integer division drops a trailing partial row: 10 entries give 3 rows, and entry 9 is
        // never shown.
        return fates.size() / 3;
    }

    @Override
    public Object getItem(int position) {
        // A row's first entry sits at position * 3 in the flat list.
        return fates.get(position * 3);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return layoutInflater;
    }

    @Override
    public void notifyDataSetChanged() {
        Logger.i(TAG, "notifyDataSetChanged :: size = " + fates.size());
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.i(TAG, "getView :: position = " + position);
        FateItemView.MODE mode = FateItemView.MODE.normal;
        if (position % 3 == 0) {
            mode = FateItemView.MODE.vip;
        }

        FateItemView item = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.mi_item_fate, null);
            item = new FateItemView(convertView);
            convertView.setTag(item);
        } else {
            item = (FateItemView) convertView.getTag();
        }

        // Row n reads flat entries 3n, 3n+1 and 3n+2, so row 2 reads entries 6, 7 and 8.
        HomeData left = fates.get(position * 3);
        HomeData center = fates.get(position * 3 + 1);
        HomeData right = fates.get(position * 3 + 2);
        // The flag is overwritten from the store on every bind, so the three entries follow
        // whatever the store holds at draw time.
        left.setSayhi(SayHiMemberDao.getDao(context).saidHi(left.getId()));
        center.setSayhi(SayHiMemberDao.getDao(context).saidHi(center.getId()));
        right.setSayhi(SayHiMemberDao.getDao(context).saidHi(right.getId()));
        // Together with the vip check, this passes only for rows 3, 9, 15 and so on (position % 6
        // == 3). It also needs the MI_SHOW_AD meta value to be exactly "yes".
        if (position != 0 && mode == FateItemView.MODE.vip && (position + 3) % 6 == 0 && "yes".equals(MiscUtils.getMetaValue(context,"MI_SHOW_AD"))) {
            List<Adv> advs = AdvUtils.getNoneInstalledAdvs(context);
            advs = AdvUtils.getFilteredAdvs(advs, "apk","1.0");
            if (advs.size() > 0) {
                // A new random ad is picked on each bind and stored on the left entry, so the ad
                // can change whenever the row is redrawn.
                int i = new Random().nextInt(advs.size());
                left.setAdv(advs.get(i));
                mode = FateItemView.MODE.ad;
            }
        }
        // The mode passed here is the final one: ad replaces vip only when an ad was found.
        item.init(left, center, right, mode,clickCallBack);

        return convertView;
    }
}
