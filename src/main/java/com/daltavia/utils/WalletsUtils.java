/*
 * Formats cent amounts as yuan text and asks the server whether a reward type has already been
 * taken, answering through GetRewardsTakenListener.
 */
package com.daltavia.utils;

import com.daltavia.model.Reward;
import com.elvavik.network.MiApi;

import java.math.BigDecimal;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 钱包相关: 金额显示, 奖励是否已领取
 */
public class WalletsUtils {

    public interface GetRewardsTakenListener {
        void getRewardsTakenError(boolean isReceive);

        void getRewardsTakenSuccess(boolean isReceive);
    }

    /**
     * 金额以分计, 显示为元: 500 -> "5", 150 -> "1.5"
     */
    public static String getMoney(int cents) {
        // BigDecimal avoids floating-point error. For 1000, movePointLeft gives 10.00,
        // stripTrailingZeros gives 1E+1, and toPlainString turns that into "10"; -150 gives
        // "-1.5".
        return BigDecimal.valueOf(cents).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * 查询这类奖励是否已领取; 请求失败时交 false
     */
    public static void apiGetRewardsTaken(Reward.RewardType type, final GetRewardsTakenListener listener) {
        // Locale.ROOT keeps the lowercased enum name the same under every device locale.
        MiApi.getInstance().getRewardsTaken(type.name().toLowerCase(Locale.ROOT)).enqueue(new Callback<Reward>() {
            @Override
            public void onResponse(Call<Reward> call, Response<Reward> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The success path passes the server's taken flag; every error path passes
                    // false, and listener must not be null.
                    listener.getRewardsTakenSuccess(response.body().taken);
                } else {
                    listener.getRewardsTakenError(false);
                }
            }

            @Override
            public void onFailure(Call<Reward> call, Throwable t) {
                listener.getRewardsTakenError(false);
            }
        });
    }
}
