package com.evritro.ttz.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.evritro.ttz.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载。下载在 OkHttp 的线程中进行，所有回调都转到主线程，
 * 所以调用者可以在 download() 返回后再创建进度框。
 */
public class DownloadUtil {

    private static DownloadUtil sDownloadUtil;
    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler;

    private DownloadUtil() {
        mOkHttpClient = MyApplication.getInstance().getOkHttpClient();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized DownloadUtil get() {
        if (sDownloadUtil == null) {
            sDownloadUtil = new DownloadUtil();
        }
        return sDownloadUtil;
    }

    /**
     * 下载文件，已存在的同名文件会被覆盖
     *
     * @param url      下载地址
     * @param dirName  外部存储根目录下的文件夹名；外部存储不可写时用应用自己的外部文件目录
     * @param fileName 保存的文件名
     * @param listener 下载回调（主线程）
     */
    public void download(Context context, String url, String dirName, String fileName,
                         final OnDownloadListener listener) {
        final File file = new File(getSaveDir(context, dirName), fileName);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            // 地址为空或格式错误
            postFailed(listener);
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    postFailed(listener);
                    return;
                }
                ResponseBody body = response.body();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    long total = body.contentLength();
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int lastProgress = -1;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                postProgress(listener, progress);
                            }
                        }
                    }
                    fos.flush();
                    fos.close();
                    fos = null;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    postFailed(listener);
                } finally {
                    closeQuietly(is);
                    closeQuietly(fos);
                    response.close();
                }
            }
        });
    }

    private File getSaveDir(Context context, String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return dir;
        }
        dir = context.getExternalFilesDir(dirName);
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirName);
        }
        dir.mkdirs();
        return dir;
    }

    private void postProgress(final OnDownloadListener listener, final int progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloading(progress);
            }
        });
    }

    private void postFailed(final OnDownloadListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
