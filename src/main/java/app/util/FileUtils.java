/*
 * Reads and writes text files, and both operations first require
 * StorageUtil.isExternalStorageMounted to be true. writeFile calls createFile to make the file and
 * any missing parent directories, then writes the content with a FileWriter. readFile rejoins
 * lines with CRLF separators. Null or false results mean unmounted storage, a missing file or a
 * failed write, while read errors surface as RuntimeException.
 */
package app.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    /**
     * 根据路径读取文件内容
     */
    public static StringBuilder readFile(String filePath) {
        if (!StorageUtil.isExternalStorageMounted()) {
            return null;
        }
        //根据路径读取文件内容
        File file = new File(filePath);
        // An existing empty file yields this empty builder, which is distinct from the null
        // returned for a missing path.
        StringBuilder result = new StringBuilder("");
        if (file.exists() && file.isFile()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                String text = null;
                boolean firstLine = true;
                while ((text = bufferedReader.readLine()) != null) {
                    // Separators go only between lines, so a file holding a, newline, b, newline
                    // reads back as a, CRLF, b with no trailing break. readLine has already
                    // stripped each original line ending.
                    if (!firstLine) {
                        result.append("\r\n");
                    }
                    firstLine = false;
                    result.append(text);
                }
                bufferedReader.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
        } else {
            return null;
        }

        return result;
    }

    public static boolean writeFile(String filePath, String content, boolean append) {
        if (!StorageUtil.isExternalStorageMounted()) {
            return false;
        }
        // Passing reCreate false keeps existing content, so append mode can add to it. With append
        // false, FileWriter truncates the file anyway.
        if (!createFile(filePath, false)) {
            return false;
        }
        FileWriter fwriter = null;
        try {
            fwriter = new FileWriter(filePath, append);
            fwriter.write(content);
            fwriter.close();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
                if (fwriter != null) {
                    fwriter.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 创建文件
     *
     * @param filePath
     * @param reCreate 文件存在是否重新创建
     * @return
     */
    public static boolean createFile(String filePath, boolean reCreate) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // Only an exception yields false, and an existing file with reCreate false counts as
        // success. For a bare name with no parent directory, getParentFile returns null, and the
        // NullPointerException is caught here and returns false.
        try {
            File file = new File(filePath);
            if (file.exists()) {
                if (reCreate) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                File pFile = file.getParentFile();
                if (!pFile.exists()) {
                    pFile.mkdirs();
                }
                file.createNewFile();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
