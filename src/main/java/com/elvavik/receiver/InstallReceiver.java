/*
 * Records an install statistic for the advertisement entries linked to a package that has just
 * been freshly installed. With one matching entry, that entry is counted directly. With several,
 * only entries whose id equals the stored "latest_pre_install_adv" preference are counted, and
 * with none nothing is recorded.
 */
package com.elvavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavik.model.Adv;
import com.elvavik.utils.AdvUtils;
import com.elvavik.utils.PrefUtils;

import java.util.List;

public class InstallReceiver extends BroadcastReceiver {
    private static final String TAG = InstallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions, and the update of an app already installed, are ignored. The
        // package name comes from the "package:" data URI.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            String pkgName = intent.getData().getSchemeSpecificPart();
            List<Adv> advs = AdvUtils.getAdvsBy(context, pkgName);
            // For example, three matches where one id equals the stored preference give one stat,
            // and three matches with no equal id give none.
            if (advs.size() == 1) {
                AdvUtils.stat(context, advs.get(0), AdvUtils.Action.INSTALL);
            } else if (advs.size() > 1) {
                for (Adv adv : advs) {
                    if (adv.id != null && adv.id.equals(PrefUtils.getString(context, "latest_pre_install_adv"))) {
                        AdvUtils.stat(context, adv, AdvUtils.Action.INSTALL);
                    }
                }
            }
        }
    }
}
