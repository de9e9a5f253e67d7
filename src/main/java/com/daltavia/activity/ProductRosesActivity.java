/*
 * Sells roses through Alipay. onCreate binds the layout and calls getProducts, which fetches the
 * rose products and adds one clickable row for each. A click runs pay, which asks the server for
 * an Alipay order. aliPay passes the signed string to the Alipay SDK on a worker thread and posts
 * the status back through the main-thread handler. On status 9000 only, checkPayResult asks the
 * server about the order, and if it reports success getRoseCount stores the new rose total in
 * CurrentMember. Callbacks that touch views first check that the activity still exists.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.utils.PayResult;
import com.daltavia.utils.AppUtils;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.MyInfoResponse;
import com.elvavik.network.response.PayDetailResponse;
import com.elvavik.network.response.PayResponse;
import com.elvavik.network.response.ProductsResponse;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityProductRosesBinding;
import me.daltavia.databinding.DaltaviaItemProductVipBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购买玫瑰: 列出服务器的玫瑰商品, 点一个用支付宝支付; 支付宝说付了再向服务器确认订单,
 * 确认后取回玫瑰数存进当前会员. extra "action_from" 标明从哪里来, 随订单交给服务器
 */
public class ProductRosesActivity extends Activity {
    /**
     * The generated data-binding object for the page. It is set in onCreate and used by every
     * callback to reach the views.
     */
    private DaltaviaActivityProductRosesBinding binding;
    /**
     * Read once in onCreate; its id is sent with the product, order and info requests.
     */
    private CurrentMember currentMember;
    /**
     * Tied to the main looper so the thread started in aliPay can post the payment status back to
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_product_roses);
        currentMember = CurrentMember.mine(this);
        binding.daltaviaRosesNavi.miNaviTitle.setText(R.string.roses_title);
        binding.daltaviaRosesNavi.miNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.daltaviaCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.goCustomerService(ProductRosesActivity.this);
            }
        });
        getProducts();
    }

    private void getProducts() {
        // Shown here and hidden in both callbacks, but only when the activity still exists by
        // then.
        binding.roseLoading.show();
        Map<String, String> params = new HashMap<>();
        params.put("type", "rose");
        // A null member id is sent as an empty string rather than being left out.
        params.put("member_id", currentMember.id != null ? currentMember.id : "");
        MiApi.getInstance().products(params).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
                // Network callbacks can arrive after the page has closed; returning early keeps
                // them away from its views.
                if (!AppUtils.contextExist(ProductRosesActivity.this)) {
                    return;
                }
                binding.roseLoading.hide();
                // Rows are added in server order. An empty list leaves the area blank, while a
                // null body or a null list goes to makeErrorText.
                if (response.isSuccessful() && response.body() != null && response.body().products != null) {
                    for (ProductsResponse.Product product : response.body().products) {
                        addProduct(product);
                    }
                } else {
                    MiApi.makeErrorText(ProductRosesActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                if (!AppUtils.contextExist(ProductRosesActivity.this)) {
                    return;
                }
                binding.roseLoading.hide();
                MiApi.makeExceptionText(ProductRosesActivity.this, "请求失败：", t);
            }
        });
    }

    private void addProduct(final ProductsResponse.Product product) {
        // With attachToRoot set to true, each row is added straight into the list layout, so
        // repeated calls append rows in order.
        DaltaviaItemProductVipBinding item = DaltaviaItemProductVipBinding.inflate(getLayoutInflater(), binding.daltaviaRosesListLayout, true);
        item.textTime.setText(product.name);
        item.desc.setText(product.desc);
        // The price is formatted by the roses_price string resource.
        item.textPrice.setText(getString(R.string.roses_price, product.price));
        item.textExtra.setText(product.extra);
        // The extra line is hidden when the value is empty or null.
        item.textExtra.setVisibility(TextUtils.isEmpty(product.extra) ? View.GONE : View.VISIBLE);
        item.itemProductsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click places a new order for the product captured by this listener.
                pay(product.id);
            }
        });
    }

    /**
     * 向服务器下支付宝订单, 再交给支付宝 SDK 支付
     */
    private void pay(String productId) {
        // The loading view covers the order request; it is hidden again in both callbacks.
        binding.roseLoading.show();
        Map<String, String> params = new HashMap<>();
        params.put(CommonDefine.INTENT_KEY_PRODUCT_ID, productId);
        params.put("member_id", currentMember.id != null ? currentMember.id : "");
        // action_from is passed on only when the intent carried a non-empty value.
        String actionFrom = getIntent().getStringExtra(CommonDefine.INTENT_KEY_ACTION_FROM);
        if (!TextUtils.isEmpty(actionFrom)) {
            params.put(CommonDefine.INTENT_KEY_ACTION_FROM, actionFrom);
        }
        MiApi.getInstance().pay("alipay_app", params).enqueue(new Callback<PayResponse>() {
            @Override
            public void onResponse(Call<PayResponse> call, Response<PayResponse> response) {
                if (!AppUtils.contextExist(ProductRosesActivity.this)) {
                    return;
                }
                binding.roseLoading.hide();
                // The loading view is hidden before any checks, so every path below leaves the
                // page idle.
                if (!response.isSuccessful()) {
                    MiApi.makeErrorText(ProductRosesActivity.this, response);
                    return;
                }
                PayResponse order = response.body();
                // Without a non-empty sign string there is nothing to give the SDK, so a
                // server-error toast is shown and the SDK is never called.
                if (order == null || order.alipay_app == null || TextUtils.isEmpty(order.alipay_app.sign_str)) {
                    Toast.makeText(ProductRosesActivity.this, R.string.mi_ali_app_pay_server_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // out_trade_no is passed along so that, after the SDK returns, the server can be
                // asked about this exact order.
                aliPay(order.out_trade_no, order.alipay_app.sign_str);
            }

            @Override
            public void onFailure(Call<PayResponse> call, Throwable t) {
                if (!AppUtils.contextExist(ProductRosesActivity.this)) {
                    return;
                }
                binding.roseLoading.hide();
                MiApi.makeExceptionText(ProductRosesActivity.this, "请求失败：", t);
            }
        });
    }

    /**
     * 支付宝 SDK 的支付会阻塞, 放在线程里调; 结果回到主线程
     */
    private void aliPay(final String outTradeNo, final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it cannot run on the main thread. A
        // new thread is started for each payment.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The activity is passed to PayTask as its context.
                final String result = new PayTask(ProductRosesActivity.this).pay(payInfo);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // PayResult parses the raw result string, and only its status code is
                        // used.
                        onAliPayResult(outTradeNo, new PayResult(result).getResultStatus());
                    }
                });
            }
        }).start();
    }

    /**
     * 9000 支付成功, 再以服务器的订单为准; 8000 结果确认中; 其他为支付失败
     */
    private void onAliPayResult(String outTradeNo, String resultStatus) {
        // The handler post can run after the page has closed; in that case nothing is shown.
        if (!AppUtils.contextExist(this)) {
            return;
        }
        // Only 9000 leads to the server check. 8000 only shows a toast, and this page does not
        // follow up on that order.
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            checkPayResult(outTradeNo);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 订单已付时取回自己的玫瑰数, 存进当前会员
     */
    private void checkPayResult(String outTradeNo) {
        MiApi.getInstance().payDetail(outTradeNo).enqueue(new Callback<PayDetailResponse>() {
            @Override
            public void onResponse(Call<PayDetailResponse> call, Response<PayDetailResponse> response) {
                if (!AppUtils.contextExist(ProductRosesActivity.this)) {
                    return;
                }
                // A 2xx reply whose body is null or not successful does nothing, so the rose count
                // is left as it was.
                if (!response.isSuccessful()) {
                    MiApi.makeErrorText(ProductRosesActivity.this, response);
                } else if (response.body() != null && response.body().isSuccess()) {
                    // The rose count is fetched only after the server has confirmed the order.
                    getRoseCount();
                }
            }

            @Override
            public void onFailure(Call<PayDetailResponse> call, Throwable t) {
                MiApi.makeExceptionText(ProductRosesActivity.this, "请求失败：", t);
            }
        });
    }

    private void getRoseCount() {
        HashMap<String, String> params = new HashMap<>();
        // visitor_id is set to the member's own id, the same id used as the path argument, so this
        // fetches the member's own info.
        params.put("visitor_id", currentMember.id);
        MiApi.getInstance().getMyInfo(currentMember.id, params).enqueue(new Callback<MyInfoResponse>() {
            @Override
            public void onResponse(Call<MyInfoResponse> call, Response<MyInfoResponse> response) {
                if (!AppUtils.contextExist(ProductRosesActivity.this)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Only rose_count is changed before saving. The toast shows the new total
                    // through the roses_count string.
                    CurrentMember mine = CurrentMember.mine(ProductRosesActivity.this);
                    mine.rose_count = response.body().getRoseCount();
                    mine.save(ProductRosesActivity.this);
                    Toast.makeText(ProductRosesActivity.this, getString(R.string.roses_count, mine.rose_count), Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeErrorText(ProductRosesActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<MyInfoResponse> call, Throwable t) {
                MiApi.makeExceptionText(ProductRosesActivity.this, "请求失败：", t);
            }
        });
    }
}
