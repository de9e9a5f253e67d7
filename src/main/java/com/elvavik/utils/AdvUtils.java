/*
 * Keeps the server's ad list in preferences as JSON and answers queries from that stored copy.
 * getNoneInstalledAdvs starts a refresh of the list and filters the stored copy at the same time,
 * so its result reflects the previous fetch, and the first call on a fresh install gets an empty
 * list. getAdvsBy and getFilteredAdvs narrow ad lists down by package name or by type and version,
 * and stat reports a show or an install of an ad for the current member.
 */
package com.elvavik.utils;

import android.content.Context;

import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.http.AdvListRequest;
import com.elvavik.http.AdvListResponse;
import com.elvavik.http.AdvStatRequest;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.model.Adv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 广告: 服务器的广告列表 (AdvListRequest) 存在本地, 展示和安装时向服务器计数 (AdvStatRequest)
 */
public class AdvUtils {
    private static final String PREF_KEY_ADVS = "advs";

    public enum Action {
        SHOW, INSTALL
    }

    /**
     * 本地广告中应用还没装的; 同时取服务器的广告列表, 存下留给下次
     */
    public static List<Adv> getNoneInstalledAdvs(Context context) {
        final Context appContext = context.getApplicationContext();
        // The request runs asynchronously; only a successful response replaces the stored list, so
        // a failed fetch leaves the old list in place.
        VoNetCenter.doRequest(appContext, new AdvListRequest(), new VoListener() {
            @Override
            public void onRequestFinished(FreshResponse response) {
                if (response.getResultType() == ResultType.SUCCESS) {
                    PrefUtils.putString(appContext, PREF_KEY_ADVS, CommonUtils.gson().toJson(((AdvListResponse) response).getAdvs()));
                }
            }
        });
        List<Adv> advs = new ArrayList<Adv>();
        // This reads the stored list right away, without waiting for the request above.
        for (Adv adv : getAdvs(context)) {
            if (!PackageUtils.installed(context, adv.package_name)) {
                advs.add(adv);
            }
        }
        return advs;
    }

    /**
     * 本地广告中推广这个包名的
     */
    public static List<Adv> getAdvsBy(Context context, String packageName) {
        List<Adv> advs = new ArrayList<Adv>();
        for (Adv adv : getAdvs(context)) {
            // A null packageName matches nothing, so the result is then empty.
            if (packageName != null && packageName.equals(adv.package_name)) {
                advs.add(adv);
            }
        }
        return advs;
    }

    /**
     * 只留这种类型和版本的广告
     */
    public static List<Adv> getFilteredAdvs(List<Adv> advs, String type, String version) {
        List<Adv> filtered = new ArrayList<Adv>();
        for (Adv adv : advs) {
            // type and version must not be null, since equals is called on them; an ad missing
            // either one never matches.
            if (type.equals(adv.type) && version.equals(adv.version)) {
                filtered.add(adv);
            }
        }
        return filtered;
    }

    public static void stat(Context context, Adv adv, Action action) {
        String memberId = PrefUtils.getString(context, CommonDefine.USER_ID);
        // Example: Action.INSTALL is sent as "install". A null listener means the result is not
        // handled.
        VoNetCenter.doRequest(context, new AdvStatRequest(adv.id, memberId, action.name().toLowerCase()), null);
    }

    private static List<Adv> getAdvs(Context context) {
        // Preferences default to "[]" so that a missing key parses to an empty array.
        Adv[] advs = CommonUtils.gson().fromJson(PrefUtils.getString(context, PREF_KEY_ADVS, "[]"), Adv[].class);
        // Arrays.asList gives a fixed-size list, so callers must not add to or remove from it.
        return advs != null ? Arrays.asList(advs) : new ArrayList<Adv>();
    }
}
