/*
 * Lets the user pick an image, previews it, and uploads its bytes in one of two ways chosen by the
 * upload_img_type extra. With "picture", the bytes go to postPictures as a photo and the returned
 * result is handed back. Otherwise they go to uploadAvatar along with whichever of the app_type
 * and upload_avatar_from extras are present. An avatar upload opened with a type hands the
 * returned url back; one opened without a type marks the avatar as uploaded in preferences and
 * moves on to TagsInfosActivity.
 */
package com.elvavik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.model.ApiResult;
import com.elvavik.common.CommonDefine;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.UploadAvatarResponse;
import com.elvavik.utils.PrefUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传头像: 从系统相册选一张图片上传, 成功后进入标签页; 页面来源 (app_type, upload_avatar_from)
 * 随上传一起发给服务器. 带 upload_img_type ("avatar" 头像, "picture" 相册照片) 打开时 (旧页面的
 * 图片上传) 传完交回图片地址 responese_img_url 和类型, 回到原来的页面
 */
public class UploadAvatarActivity extends BaseActivity {
    /**
     * Matched in onActivityResult so that only results from the image picker are handled.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    private ImageView avatarImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_upload_avatar);
        avatarImage = (ImageView) findViewById(R.id.upload_avatar_image);
        findViewById(R.id.upload_avatar_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The picker returns through onActivityResult, which previews and uploads the
                // chosen image.
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a content URI is ignored, leaving the screen
        // unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            avatarImage.setImageURI(data.getData());
            upload(data.getData());
        }
    }

    private void upload(Uri uri) {
        byte[] bytes;
        // The whole image is read into memory. try-with-resources closes the stream whether or not
        // the read succeeds.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        } catch (IOException | RuntimeException e) {
            MiApi.makeExceptionText(this, "读取图片失败", e);
            return;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", "avatar.jpg",
                RequestBody.create(MediaType.parse("image/*"), bytes));
        Map<String, String> params = new HashMap<>();
        // Only extras that are present are sent, so a missing source adds no key rather than a
        // null value.
        for (String key : new String[]{"app_type", "upload_avatar_from"}) {
            String value = getIntent().getStringExtra(key);
            if (value != null) {
                params.put(key, value);
            }
        }
        final String imgType = getIntent().getStringExtra(CommonDefine.UPLOAD_IMG_TYPE);
        if ("picture".equals(imgType)) {
            MultipartBody.Part picture = MultipartBody.Part.createFormData("picture", "picture.jpg",
                    RequestBody.create(MediaType.parse("image/*"), bytes));
            // Photo uploads send the user id and token explicitly and use the reply's result field
            // as the image address.
            MiApi.getInstance().postPictures(getMyUserId(), getMyToken(), picture).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        uploaded(response.body().result, imgType);
                    } else {
                        MiApi.makeErrorText(UploadAvatarActivity.this, response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    MiApi.makeExceptionText(UploadAvatarActivity.this, "请求失败：", t);
                }
            });
            return;
        }
        MiApi.getInstance().uploadAvatar(getMyUserId(), part, params).enqueue(new Callback<UploadAvatarResponse>() {
            @Override
            public void onResponse(Call<UploadAvatarResponse> call, Response<UploadAvatarResponse> response) {
                // Success with a type returns the url to the opener; a missing body returns a null
                // url.
                if (response.isSuccessful() && imgType != null) {
                    uploaded(response.body() != null ? response.body().url : null, imgType);
                } else if (response.isSuccessful()) {
                    // Without a type, the flag records success, then the tags page opens and this
                    // page finishes so that back does not return here.
                    PrefUtils.putBoolean(UploadAvatarActivity.this, CommonDefine.PREF_KEY_UP_AVATAR_SUCCESS, true);
                    startActivity(new Intent(UploadAvatarActivity.this, TagsInfosActivity.class));
                    finish();
                } else {
                    MiApi.makeErrorText(UploadAvatarActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<UploadAvatarResponse> call, Throwable t) {
                MiApi.makeExceptionText(UploadAvatarActivity.this, "请求失败：", t);
            }
        });
    }

    /**
     * 交回传好的图片; 从我的页面来的上传记为成功
     */
    private void uploaded(String url, String imgType) {
        // A one-shot flag: when set, it is cleared and the success flag raised, so only the first
        // upload after it was set is counted.
        if (PrefUtils.getBoolean(this, CommonDefine.PREF_KEY_TAB_ME_UPLOAD)) {
            PrefUtils.putBoolean(this, CommonDefine.PREF_KEY_TAB_ME_UPLOAD, false);
            PrefUtils.putBoolean(this, CommonDefine.PREF_KEY_TAB_ME_UPLOAD_SUCCESS, true);
        }
        Intent data = new Intent();
        data.putExtra(CommonDefine.RESPONESE_IMG_URL, url);
        data.putExtra(CommonDefine.UPLOAD_IMG_TYPE, imgType);
        // The url and type go back to whichever page started this one for a result.
        setResult(RESULT_OK, data);
        finish();
    }
}
