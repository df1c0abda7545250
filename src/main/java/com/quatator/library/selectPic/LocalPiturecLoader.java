/*
 * Queries the device's external image store through a CursorLoader and turns matching rows into
 * LocalPictureBean objects. loadPictures registers loader id 1 with the activity's LoaderManager.
 * onCreateLoader builds a query limited to JPEG, PNG and WebP rows with a positive width, sorted
 * by descending ID. onLoadFinished walks the cursor, keeps rows added at or after the millisecond
 * cut-off, and hands the list to the listener. A null cursor or an exception while reading ends
 * the pass without calling the listener.
 */
package com.quatator.library.selectPic;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocalPiturecLoader {
    // 要扫描的文件类型
    public static final String CONDITION = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?)"
            + " AND "
            + MediaStore.MediaColumns.WIDTH + ">0";


    /**
     * onLoadFinished reads these entries by index (1 path, 3 date added, 4 width, 5 height, 6 MIME
     * type), and index 0 names the sort column, so reordering this array changes what is read. The
     * three ? placeholders in CONDITION bind in order to the three MIME types in SELECT.
     */
    public static final String[] IMAGE_PROJECTION = {
            // 查询图片需要的数据列
            MediaStore.Images.Media._ID,//主键id
            MediaStore.Images.Media.DATA,//图片文件路径
            MediaStore.Images.Media.DISPLAY_NAME,//图片文件名
            MediaStore.Images.Media.DATE_ADDED,//图片添加时间
            MediaStore.Images.Media.WIDTH,//图片宽度
            MediaStore.Images.Media.HEIGHT,//图片高度
            MediaStore.Images.Media.MIME_TYPE,//图片的类型
            MediaStore.Images.Media.SIZE//图片大小
    };

    // 过滤条件
    public static final String[] SELECT = {
            "image/jpeg",
            "image/png",
            "image/webp"
    };


    /**
     * 加载手机中指定时间之后添加的图片
     *
     * @param activity      FragmentActivity
     * @param moth          只加载在该时间（毫秒）及之后添加的图片
     * @param imageCallback 加载完成的回调
     */
    public static void loadPictures(FragmentActivity activity,
                                    final long moth,
                                    final LocalPictureLoadListener imageCallback) {

        // Id 1 ties the query to the activity's LoaderManager. A CursorLoader watches its content
        // and may call onLoadFinished again when the media store changes, so the listener can fire
        // more than once.
        LoaderManager.getInstance(activity).initLoader(1, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                if (id == 1) {
                    return new CursorLoader(
                            activity,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_PROJECTION,
                            CONDITION,
                            SELECT,
                            IMAGE_PROJECTION[0] + " DESC");
                }
                // Any other id gets no loader.
                return null;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor images) {
                try {
                    // Built before the null check so that both the empty-cursor and the
                    // full-cursor paths report a list, never null.
                    List<LocalPictureBean> pictureBeanList=new ArrayList<>();
                    // A null cursor returns without calling the listener, so callers see no result
                    // at all in that case.
                    if (null == images) {
                        return;
                    }

                    // Zero rows still reach the listener, with an empty list.
                    if (images.getCount() > 0) {
                        //解析游标
                        images.moveToFirst();
                        do {
                            // DATE_ADDED is in seconds, and it is scaled to milliseconds to
                            // compare with moth. For example, a value of 5 becomes 5000 and is
                            // kept when moth is 5000 or lower.
                            long addTime = images.getLong(images.getColumnIndexOrThrow(IMAGE_PROJECTION[3])) * 1000;
                            if (addTime >= moth) {
                                String path = images.getString(images.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                                String pictureType = images.getString(
                                        images.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));

                                boolean isPicture = pictureType.startsWith("image");
                                int width = isPicture ? images.getInt(
                                        images.getColumnIndexOrThrow(IMAGE_PROJECTION[4])) : 0;
                                int height = isPicture ? images.getInt(
                                        images.getColumnIndexOrThrow(IMAGE_PROJECTION[5])) : 0;

                                LocalPictureBean pictureBean=new LocalPictureBean(path,pictureType,width,height);



                                Logger.logDebug("picture",path+"---"+addTime+"---"+moth);
                                pictureBeanList.add(pictureBean);
                            }
                            // 如果下一个返回为空，说明没有多余的元素了，停止该循环
                        } while (images.moveToNext());
                        // Runs on the main thread, as loader callbacks do, so the listener may
                        // update views directly.
                        imageCallback.loadComplete(pictureBeanList);
                    } else {
                        imageCallback.loadComplete(pictureBeanList);
                    }
                } catch (Exception e) {
                    // Any failure, including a missing column, is only printed, and the listener
                    // is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }


    /**
     * Receives the filtered list, which may be empty but is never null.
     */
    public interface LocalPictureLoadListener {
        //加载完成后的操作
        public void loadComplete(List<LocalPictureBean> pictures);
    }
}
