/*
 * Looks up the device's location, maps the province name to a province id using the home-province
 * options, and stores the address. It then reports the address, the id and the stored danger flag
 * to a BlackListener. A BlackUtils is created per context, and checked marks that startCheck has
 * run on this instance. No callback is made when geocoding gives no province.
 */
package com.elvavik.utils;

import android.content.Context;
import android.text.TextUtils;

import com.elvavik.H5SelectActivity;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.Option;

/**
 * 会员所在地检查: 定位到所在的省, 交给 BlackListener 去更新会员的所在地; 审核地区的会员
 * (偏好 is_city_channel_blackv10) 为 danger
 */
public class BlackUtils {

    public interface BlackListener {
        /**
         * cityId 为 -1 时不知道城市
         */
        void afterCheckMember(boolean isDanger, int provinceId, int cityId, String address);
    }

    private Context context;
    /**
     * Becomes true on the first startCheck and never goes back to false.
     */
    private boolean checked = false;

    public BlackUtils(Context context) {
        this.context = context;
    }

    /**
     * 这个页面已开始过检查
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 存下的审核地区结论; 还没有结论时为 whenUnknown
     */
    public boolean isDanger(boolean whenUnknown) {
        return PrefUtils.getBoolean(context, CommonDefine.PREF_KEY_CITY_CHANNEL_BLACK, whenUnknown);
    }

    /**
     * 定位并把地址换成省份, 得到后在主线程回调 listener; 定不到位置时不回调
     */
    public void startCheck(Context context, final BlackListener listener) {
        // This is set before the lookup, so it also stays true when no location is ever found.
        checked = true;
        GeocodeUtils geocodeUtils = new GeocodeUtils();
        geocodeUtils.setGeocodeCallBackListener(new GeocodeUtils.GeocodeCallBack() {
            @Override
            public void onPostExecute(String adminArea, String locality) {
                if (TextUtils.isEmpty(adminArea)) {
                    return;
                }
                // Stays 0 when no option text equals the province name.
                int provinceId = 0;
                // The loop does not stop at a match, so if several options have the same text, the
                // last one decides the id.
                for (Option option : H5SelectActivity.getHomeProvinces()) {
                    if (option.getText().equals(adminArea)) {
                        provinceId = option.getValue();
                    }
                }
                // Example: province "广东省" and locality "深圳市" give "广东省深圳市"; a locality equal to
                // the text "null" adds nothing.
                String address = adminArea + ("null".equals(locality) ? "" : locality);
                // The field context is used here because the callback's own context parameter is
                // only for the location lookup.
                PrefUtils.putString(BlackUtils.this.context, "cellinfo_bs_address", address);
                // isDanger(false) means a member with no stored conclusion is reported as not in
                // danger; the city is always -1 here.
                listener.afterCheckMember(isDanger(false), provinceId, -1, address);
            }
        });
        geocodeUtils.getFromLocation(context);
    }
}
