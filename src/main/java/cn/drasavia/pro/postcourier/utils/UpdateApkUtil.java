/*
 * Downloads a new APK through a Retrofit call and hands it to the system installer. downloadNewApk
 * streams the response body into a fixed file and adds each chunk to currentLength. Meanwhile a
 * ProgressRunnable posted on the app handler reads the same totalLength and currentLength fields
 * once a second and turns them into a percentage. Because these counters live on the single shared
 * instance, they can track one download at a time. Callers pass the File from onFinish to
 * installApk, which opens it with an ACTION_VIEW intent.
 */
package cn.drasavia.pro.postcourier.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.enums.NetType;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义apk 下载并安装  Utils
 */
public class UpdateApkUtil {

    /**
     * Byte counts shared by the download loop and ProgressRunnable; both go back to 0 after a
     * failure or when the poller sees the download complete.
     */
    private long totalLength = 0;
    private long currentLength = 0;
    private int sBufferSize = 8192;

    private UpdateApkUtil() {
    }

    /**
     * Holder class: the JVM creates updateApkUtil when getInstance first touches this class,
     * giving one lazily built instance.
     */
    private static class UpdateApkInstance{
        static UpdateApkUtil updateApkUtil = new UpdateApkUtil();
    }

    public static UpdateApkUtil getInstance() {
        return UpdateApkInstance.updateApkUtil;
    }



    /**
     * 下载新版本apk
     */
    public void downloadNewApk(String newVersionUrl, final DownloadListener listener) {
        // Every download writes to the same name, and FileOutputStream truncates any earlier file
        // there.
        final File file = new File(Constants.APP_ROOT_DIR, "scanner_phone.apk");
        Call<ResponseBody> call = RetrofitUtils.getApiUrl(NetType.DOWNLOAD_APK).download(newVersionUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                InputStream is = null;
                OutputStream os = null;
                listener.onStart();
                try {
                    if (response.body() != null) {
                        totalLength = response.body().contentLength();
                        is = response.body().byteStream();
                        os = new BufferedOutputStream(new FileOutputStream(file));
                        // Polling starts one second after the body arrives and reposts itself
                        // until the counters reach the end or are cleared.
                        JlbApp.mApp.mHandler.postDelayed(new ProgressRunnable(listener), 1000);
                        byte data[] = new byte[sBufferSize];
                        int len;
                        while ((len = is.read(data, 0, sBufferSize)) != -1) {
                            os.write(data, 0, len);
                            currentLength += len;
                        }
                        os.flush();
                        listener.onFinish(file);
                    } else {
                        // With no body, failure is reported with an empty message and no file is
                        // written.
                        listener.onFail("");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Clearing totalLength makes the next poll stop instead of reporting a stale
                    // percentage.
                    totalLength = 0;
                    currentLength = 0;
                    listener.onFail(e.getLocalizedMessage());
                }finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFail(t.getLocalizedMessage());
            }
        });
    }

    /**
     * 安装apk
     */
    public void installApk(Context ctx, final File fileUri) {
        // A missing file is ignored silently; no intent is started.
        if (!fileUri.exists())
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(ctx, "cn.drasavia.pro.postcourier.fileprovider", fileUri);
        } else {
            uri = Uri.fromFile(fileUri);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }

    /**
     * onStart fires once a response arrives and onProgress comes from the handler poll, then
     * onFinish or onFail follows; a network failure calls onFail without onStart.
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onFinish(File file);

        void onFail(String errorInfo);
    }


    private class ProgressRunnable implements Runnable {
        DownloadListener listener;

        public ProgressRunnable(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (totalLength == 0) {
                currentLength = 0;
                return;
            }
            // At completion both counters are cleared and polling stops without sending 100;
            // onFinish marks the end instead.
            if (currentLength == totalLength) {
                totalLength = 0;
                currentLength = 0;
                return;
            }
            // Multiplying before dividing keeps integer division from truncating: 2,500,000 of
            // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
            int progress = (int) (100 * currentLength / totalLength);
            listener.onProgress(progress);
            JlbApp.mApp.mHandler.postDelayed(this, 1000);
        }
    }
}
