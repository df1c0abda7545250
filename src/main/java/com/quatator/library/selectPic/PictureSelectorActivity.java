/*
 * Picker screen that shows device images in a four-column grid and returns the chosen one,
 * compressed, to the caller. onCreate reads the min_time extra and wires the RecyclerView and
 * adapter. It then asks for READ_EXTERNAL_STORAGE, and only once that is granted loads images
 * through LocalPiturecLoader into the images list, which both the adapter and the click handler
 * index. A tap compresses the chosen file with Luban and finishes with RESULT_OK and the output
 * path under action_select_picture. If permission is refused, a toast is the only feedback and
 * nothing is loaded.
 */
package com.quatator.library.selectPic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppContext;
import app.util.BitmapUtils;
import app.util.Logger;

import com.quatator.library.R;
import com.quatator.library.base.BaseActivity;
import com.quatator.library.selectPic.compress.Luban;
import com.quatator.library.selectPic.decoration.GridSpacingItemDecoration;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片
 */

public class PictureSelectorActivity extends BaseActivity {
    public RecyclerView mRecyclerView;
    public PictureAdapter mAdapter;
    public List<LocalPictureBean> images = new ArrayList<>();
    public TextView mTvEmpty;
    public long mMinTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);

        // A millisecond cut-off compared against each image's add time. The default 0 keeps every
        // image.
        mMinTime = getIntent().getLongExtra("min_time", 0);

        mRecyclerView = findViewById(R.id.recyclerview);
        mTvEmpty = findViewById(R.id.tv_empty);
        // Span 4 and the 2 dp spacing must match what PictureAdapter assumes when it sizes cells,
        // or thumbnails will not fit their columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                AppContext.dpToPx(2), false));

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new PictureAdapter(PictureSelectorActivity.this);
        mRecyclerView.setAdapter(mAdapter);

        // requestEach emits one Permission result per requested permission, here exactly one, and
        // loading starts only from the granted branch.
        new RxPermissions(this).requestEach(android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    readLocalPictures();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Toast.makeText(AppContext.getContext(), R.string.text_toast_wirte_premission_close, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AppContext.getContext(), R.string.text_toast_wirte_premission_close, Toast.LENGTH_SHORT).show();
                }
            }
        });


        mAdapter.setOnClickItemListener(new PictureAdapter.ClickItemListener() {
            @Override
            public void onClickItemListener(View view, final int position) {
                // Indexes the same list handed to the adapter in readLocalPictures, so the tapped
                // position picks the picture that was displayed.
                LocalPictureBean pictureBean = images.get(position);
                Logger.logInfo("picture", "path:" + pictureBean.getPath() + "---" +
                        "PictureType:" + pictureBean.getPictureType() + "---Height:" + pictureBean.getHeight() +
                        "---Width:" + pictureBean.getWidth());
                // asObservable delivers either the compressed File to the first consumer or a
                // Throwable to the second, and each path ends the activity.
                Luban.compress(PictureSelectorActivity.this, new File(images.get(position).getPath()))
                        .setMaxSize(200)
                        .setMaxHeight(1920)
                        .setMaxWidth(1080)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .putGear(4)
                        .asObservable()
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                // The result carries the compressed file's absolute path, not the
                                // original gallery path.
                                setResult(Activity.RESULT_OK,
                                        new Intent().putExtra("action_select_picture",
                                                file.getAbsolutePath()));
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                // On failure the original is compressed with BitmapUtils on the UI
                                // thread and set as the result under the same key, and the picker
                                // closes as on success.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        String path = BitmapUtils.compressImage(images.get(position).getPath());
                                        setResult(Activity.RESULT_OK,
                                                new Intent().putExtra("action_select_picture", path));
                                        finish();
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Called only after storage permission is granted. It may be called again and replace the list
     * when the loader reports fresh results.
     */
    public void readLocalPictures() {
        LocalPiturecLoader.loadPictures(PictureSelectorActivity.this,
                mMinTime, new LocalPiturecLoader.LocalPictureLoadListener() {

                    @Override
                    public void loadComplete(List<LocalPictureBean> pictures) {
                        // The field is replaced before any checks, so the click handler always
                        // reads the latest delivery.
                        PictureSelectorActivity.this.images = pictures;
                        if (mAdapter != null) {
                            // An empty result shows the empty-state text and hides the grid
                            // without calling setData, so the adapter keeps whatever data it last
                            // had. A null list becomes an empty one so later reads of images never
                            // see null.
                            if (images == null || images.size() == 0) {
                                if (images == null) {
                                    images = new ArrayList<>();
                                }
                                mTvEmpty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                return;
                            }
                            // Passes the same list object that images now holds, keeping adapter
                            // positions and click indices aligned.
                            mAdapter.setData(images);
                            mTvEmpty.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


}
