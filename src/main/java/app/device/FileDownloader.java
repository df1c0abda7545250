/*
 * Downloads a URL to a file asynchronously with OkHttp, streaming the body in 2 KB chunks.
 * Progress, completion or failure are reported through DownloadCallback. A lazily created shared
 * instance holds one client. Callbacks run on the thread OkHttp uses for the enqueued call, not on
 * the caller's thread.
 */
package app.device;

import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载 工具类
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onProgress(int progress); // 0-100
        void onComplete(File file);
        void onError(Exception e);
    }

    /**
     * One client is reused for every download, so its connection pool and dispatcher are shared
     * across calls.
     */
    public final OkHttpClient client = new OkHttpClient();
    public static FileDownloader instance;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    // 下载文件的方法
    public void download(String url, final File file, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();

        // enqueue returns at once; either onFailure or onResponse runs later.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Logger.logDebug("onFailure", e.getMessage());
                // Network-level failures, such as an unreachable host or a timeout, end here; HTTP
                // error codes go through onResponse instead.
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                byte[] buffer = new byte[2048];
                int bytesRead;

                try {
                    // An HTTP error (e.g. 404) is a failed download, not an error page saved as the file.
                    if (!response.isSuccessful()) {
                        response.close();
                        // Thrown into the catch below, so an unsuccessful status is reported
                        // through onError like any other failure.
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    inputStream = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and in that case no
                    // progress reports are made.
                    final long totalBytes = response.body().contentLength();
                    long downloadedBytes = 0;

                    // Opening the stream here truncates any existing file at the target path.
                    outputStream = new FileOutputStream(file);

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                        downloadedBytes += bytesRead;

                        // 计算下载进度
                        if (totalBytes > 0) {
                            // Computed in float: for example, 1024 of 4096 bytes gives 0.25 times
                            // 100, which is 25. A report is sent after every chunk.
                            int progress = (int) (downloadedBytes * 1.0f / totalBytes * 100);
                            callback.onProgress(progress); // 更新回调
                        }
                    }

                    outputStream.flush();
                    callback.onComplete(file); // 下载完成回调

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logDebug("onResponse", e.getMessage());
                    callback.onError(e); // 下载错误回调
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        // 关闭错误
                    }
                }
            }
        });
    }
}
