/*
 * Sends one file as the multipart part "file" through MiApi.uploadLog, for the member id held in
 * MiApi, and reports only success or failure to the callback.
 */
package com.daltavia.utils;

import com.elvavik.network.MiApi;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadUtils {
    /**
     * 上传日志包; 结果交给 callback
     */
    public static void uploadString(UploadKey key, File file, int index, final LogUploader.UploadCallback callback) {
        // The body is labelled application/zip whatever the file really holds.
        RequestBody body = RequestBody.create(MediaType.parse("application/zip"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        MiApi.getInstance().uploadLog(MiApi.memberid, part).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // A non-2xx response is reported as false, the same as a network failure; with a
                // null callback the result is dropped.
                if (callback != null) {
                    callback.onResult(response.isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
