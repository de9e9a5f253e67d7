/*
 * Lets the user record a short clip with the system camera app and upload it for video
 * verification. The record button starts the capture intent with a 10-second limit.
 * onActivityResult passes the returned content Uri to upload, which reads the whole file into
 * memory, sends it as the multipart part "video" and shows the server's message in answerText. The
 * Loading view is shown while the upload request is in flight.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.daltavia.model.VideoAuth;
import com.daltavia.view.Loading;
import com.elvavik.network.MiApi;

import java.io.IOException;
import java.io.InputStream;

import me.daltavia.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频认证: 服务器要求视频认证时 MiApi 打开; 用系统相机录一段短视频上传, 显示服务器的答复
 */
public class VideoCertificationActivity extends Activity {
    /**
     * Matched in onActivityResult to pick out the capture result.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 101;
    private Loading loading;
    private TextView answerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_video_certification);
        ((TextView) findViewById(R.id.mi_navi_title)).setText(R.string.video_auth_title);
        findViewById(R.id.mi_navi_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = (Loading) findViewById(R.id.video_auth_loading);
        answerText = (TextView) findViewById(R.id.video_auth_answer);
        findViewById(R.id.video_auth_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // EXTRA_DURATION_LIMIT is in seconds, so camera apps that honour it stop the clip
                // at 10 seconds.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result without a Uri, is ignored with no message.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri uri) {
        byte[] bytes;
        // try-with-resources closes the stream. RuntimeException is caught along with IOException,
        // so any read failure only shows a message and skips the upload.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // The entire video is loaded into one byte array before the request body is built.
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        } catch (IOException | RuntimeException e) {
            MiApi.makeExceptionText(this, "读取视频失败", e);
            return;
        }
        // The file name and media type are fixed as video.mp4 and video/mp4, whatever format the
        // camera app wrote.
        MultipartBody.Part part = MultipartBody.Part.createFormData("video", "video.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), bytes));
        loading.show();
        MiApi.getInstance().upLoadVideoAuth(part).enqueue(new Callback<VideoAuth>() {
            @Override
            public void onResponse(Call<VideoAuth> call, Response<VideoAuth> response) {
                loading.hide();
                if (response.isSuccessful()) {
                    // A successful response without a body clears the answer text by setting null.
                    answerText.setText(response.body() != null ? response.body().msg : null);
                } else {
                    MiApi.makeErrorText(VideoCertificationActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<VideoAuth> call, Throwable t) {
                loading.hide();
                MiApi.makeExceptionText(VideoCertificationActivity.this, "请求失败：", t);
            }
        });
    }
}
