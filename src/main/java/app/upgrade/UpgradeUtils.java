/*
 * Downloads an upgrade APK synchronously over HttpURLConnection and returns whether the whole file
 * arrived. Progress goes to an optional listener, which can cancel by returning true; a cancelled
 * download is deleted. The method blocks, so it has to run off the main thread.
 */
package app.upgrade;

import android.content.Context;
import android.os.Build;

import app.util.Logger;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 升级辅助
 */
public class UpgradeUtils
{

    /** 下载APK文件 */
    public static boolean downloadApk(Context ctx, String url, File outFile, ProgressListener progressListener)
    {
        boolean result = false;
        HttpURLConnection conn = null;
        DataInputStream dis = null;
        DataOutputStream dos = null;
        try
        {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");

            // Any status other than 200 returns false without reading a body or opening a file.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode())
            {
                boolean bCancelled = false;
                // getContentLength gives -1 when the length is unknown; this keeps progress at 0
                // and changes the success test below.
                long totalLength = conn.getContentLength();
                dis = new DataInputStream(conn.getInputStream());
                //写入到文件（注意文件保存路径的后面一定要加上文件的名称）
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dos = new DataOutputStream(new FileOutputStream(outFile));
                } else {
                    // Before Android N the file goes to app-private storage under outFile's name
                    // only, with its parent path ignored, and is opened world-readable.
                    dos = new DataOutputStream(ctx.openFileOutput(outFile.getName(), Context.MODE_WORLD_READABLE));
                }
                byte[] bytes = new byte[16 * 1024];
                long writedLength = 0;
                int j = 0;
                while ( !bCancelled )
                {
                    int i = dis.read(bytes);
                    if (i <= 0)
                    {
                        break;
                    }
                    dos.write(bytes, 0, i);
                    writedLength += i;
                    int progress = totalLength > 0 ? (int) (100 * writedLength / totalLength) : 0;
                    j++;
                    // Reports on every tenth chunk and at 100 percent, so with 16 KB reads an
                    // update comes at most about every 160 KB. For example, 3 MB of 12 MB gives
                    // progress 25.
                    if ( (0 == j % 10 || progress == 100) && null != progressListener )
                    {
                        //更新进度条
                        bCancelled = progressListener.onProgress(progress, (int)writedLength, (int) totalLength);
                    }
                }
                // With an unknown length, success means not cancelled; otherwise every announced
                // byte must be written, so a short stream returns false.
                result = (totalLength < 0) ? !bCancelled : (writedLength == totalLength);  // 下载完成
                if (result && null != progressListener)
                {
                    progressListener.onProgress(100, (int)writedLength, (int)totalLength);
                }
                if ( bCancelled )  // 下载过程中被取消
                {
                    // 删除下载文件
                    closeQuietly(dos);
                    // Deletes the partial file after its stream was closed just above.
                    outFile.delete();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.logDebug("UpgradeUtils", ""+e.getMessage());
        }
        finally
        {
            closeQuietly(dos);
            closeQuietly(dis);
            if (null != conn)
            {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * A null-tolerant close that prints errors instead of throwing, so cleanup in finally cannot
     * replace the result.
     */
    private static void closeQuietly(Closeable c)
    {
        if (null == c)
        {
            return;
        }
        try
        {
            c.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 新版本下载进度通知监听
     */
    public interface ProgressListener
    {
        /**
         * Return true to stop the download; total is -1 when the server sent no length.
         */
        public boolean onProgress(int progress, int downloaded, int total);
    }

}
