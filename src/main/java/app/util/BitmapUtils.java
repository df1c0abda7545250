/*
 * Loads, rotates, scales and saves bitmaps, and compressImage chains the other methods into one
 * pipeline. It decodes a downsampled copy, rotates it by the EXIF angle from readRotation through
 * rotateBitmap, shrinks it by its JPEG byte size with scaleBitmap, and writes it with saveBitmap
 * into a timestamped file under StoragePaths.TEMP_DIR. It returns that new path when saving
 * succeeds, and the input path when saving fails or anything throws.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import app.core.base.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes at fixed quality 80 and overwrites any existing file, since append is false. It
     * returns false for a null bitmap, an empty name or a file that cannot be opened. An
     * IOException on close also gives false, because the return in finally overrides the true from
     * the try.
     */
    public static boolean saveBitmap(Bitmap mBitmap, String strFileName, Bitmap.CompressFormat type) {
        if (mBitmap == null || TextUtils.isEmpty(strFileName)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(strFileName, false);
            mBitmap.compress(type, 80, fos);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    return false;
                }
            }
        }

    }


    /**
     * Only the 90, 180 and 270 rotation tags give a nonzero angle. A read failure, a missing tag
     * and the mirrored orientations all give 0.
     */
    public static int readRotation(String filePath) {
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            //获取图片的旋转信息
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            orientation = 0;
        }
        int degree = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
        }
        return degree;
    }

    /**
     * 缩放
     *
     * @param bit
     * @param px
     * @param py
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bit, double px, double py) {
        //得到图片的宽，高
        float bit_width = bit.getWidth();
        float bit_height = bit.getHeight();

        // The factors are target over source size, so scaling 800x600 to 400x300 gives 0.5 on each
        // axis, and createBitmap applies the matrix with filtering.
        Matrix mMatrix = new Matrix();
        // 缩放到指定的宽高
        mMatrix.postScale((float) px / bit_width, (float) py / bit_height);
        Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, (int) bit_width, (int) bit_height, mMatrix, true);
        return bitmap;
    }

    /**
     * 以比较适合的大小压缩图片
     *
     * @param filePath
     * @return
     */
    @SuppressWarnings("resource")
    public static String compressImage(String filePath) {
        try {
            Logger.logInfo("test", "beigin:" + filePath);

            // 如果图片的尺寸比较大，采用比例压缩
            // 以整数倍数进行压缩
            int si = 1;
            BitmapFactory.Options option = new BitmapFactory.Options();
            // The first pass decodes bounds only, filling outWidth and outHeight without
            // allocating pixels.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, option);
            // 获得图片的原始尺寸
            int w = option.outWidth;
            int h = option.outHeight;
            // The loop halves both sides while both halves stay at least 400. For 3000x2000 it
            // goes to 1500x1000 and then 750x500, and stops because 375 is under 400, leaving si
            // at 4.
            while (w / 2 >= 400 && h / 2 >= 400) {
                // 压缩比率
                w = w / 2;
                h = h / 2;
                si *= 2;
            }
            // inJustDecodeBounds must be cleared again, or the second decodeFile returns no
            // pixels.
            option.inJustDecodeBounds = false;
            // inDiTher参数用于抖动图片，
            option.inDither = true;
            //inPreferredConfig参数用于设置图片解码的质量：
            option.inPreferredConfig = Bitmap.Config.ARGB_8888;
            //si应该是压缩的比例，例如：2或4
            option.inSampleSize = si;

            Bitmap b1 = BitmapFactory.decodeFile(filePath, option);
            int rotation = BitmapUtils.readRotation(filePath);

            Bitmap b2 = rotateBitmap(b1, rotation);
            //计算出图片的尺寸大小
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            b2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            // Integer division by 1024 and then by 100.0 gives the size in units of 100 KB. For
            // example, 450000 bytes becomes 439 KB and then 4.39. Values under 1 are raised to 1,
            // so small images are never enlarged.
            double l = b.length / 1024 / 100.0;//除以1024表示转换成KB类型的
            double bi = l < 1 ? 1 : l;
            //计算出缩放的系数
            double suo = Math.sqrt(bi);
            //对原来图片的尺寸进行缩放
            float newW = (float) (b2.getWidth() / suo);
            float newH = (float) (b2.getHeight() / suo);
            Bitmap b3 = BitmapUtils.scaleBitmap(b2, newW, newH);
            // The millisecond timestamp keeps the names of successive calls apart. b3 is recycled
            // only after saveBitmap has finished compressing it.
            String tmpPath = StoragePaths.TEMP_DIR + System.currentTimeMillis() + "info.jpg";
            boolean result = BitmapUtils.saveBitmap(b3, tmpPath, Bitmap.CompressFormat.JPEG);
            b3.recycle();
            if (result) {
                Logger.logInfo("test", "true-b1:" + tmpPath);
                return tmpPath;
            } else {
                Logger.logInfo("test", "false-b1:" + filePath);
                return filePath;
            }
        } catch (Exception e) {
            // A file that cannot be decoded makes b1 null, and the resulting exception in
            // rotateBitmap lands here and returns the original path.
            e.printStackTrace();
            return filePath;
        }

    }

    /**
     * 根据指定的角度旋转图片
     *
     * @param bitmap
     * @param degress
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degress) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(degress);
        // For 90 or 270 degrees the output's width and height are swapped. compressImage relies on
        // this by reading b2's size after rotating.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
