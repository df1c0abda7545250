/*
 * RecyclerView adapter that shows LocalPictureBean paths as square thumbnails in a four-column
 * grid and reports taps by position. The constructor derives the cell size from the screen width.
 * Each ViewHolder sizes its ImageView to that cell, and onBindViewHolder loads the image with
 * Glide at the same size. setData swaps the whole list and redraws.
 */
package com.quatator.library.selectPic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppContext;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.quatator.library.R;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {
    public Activity mActivity;
    public List<LocalPictureBean> mImages;
    public int overrideWidth;
    public int overrideHeight;
    public ClickItemListener mOnClickItemListener;


    public interface ClickItemListener {
        void onClickItemListener(View view, int position);
    }


    public PictureAdapter(Activity activity) {
        mActivity = activity;
        DisplayMetrics dm = new DisplayMetrics();

        // Screen width minus three 2 dp gaps, divided among four columns. For example, with a 1080
        // px screen and dpToPx(2) returning 6, 1080 - 18 = 1062 and each cell is 1062 / 4 = 265 px
        // (integer division).
        int padding = mActivity.getApplicationContext().getResources().getDisplayMetrics().widthPixels - (AppContext.dpToPx(2) * 3);
        overrideWidth = padding / 4;
        overrideHeight = padding / 4;
    }

    @Override
    public int getItemCount() {
        // Until setData is called, the list is null and the grid shows no rows.
        return mImages != null ? mImages.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        PictureAdapter.ViewHolder mHolder = (PictureAdapter.ViewHolder) holder;
        String path = mImages.get(position).getPath();
        //使用Glide框架加载图片
        RequestOptions options = new RequestOptions();
        // Decoding at the cell size keeps memory per thumbnail bounded, and centerCrop fills the
        // square cell.
        options.override(overrideWidth, overrideHeight);//设置图片大小
        options.diskCacheStrategy(DiskCacheStrategy.ALL);//设置磁盘缓存策略
        options.centerCrop();
        options.placeholder(R.drawable.image_placeholder);//图片未加载出来前显示图片
        // Uses the application context, so requests follow the application's lifecycle rather than
        // the hosting activity's.
        RequestBuilder<Bitmap> builder = Glide.with(AppContext.getContext()).asBitmap();
        builder.load(path);
        builder.apply(options);
        builder.into(mHolder.mIvPic);

        // The listener reports the position captured at bind time. setData rebinds every row
        // through notifyDataSetChanged, which keeps that position in step with the list.
        mHolder.mIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClickItemListener(v, position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, as RecyclerView requires, so the parent's
        // layout params apply.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_picture, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Keeps the caller's list reference, so the caller and the adapter index the same list.
     */
    public void setData(List<LocalPictureBean> images) {
        mImages = images;
        notifyDataSetChanged();
    }

    /**
     * 美图的点击事件
     *
     * @param mOnClickItemListener
     */
    public void setOnClickItemListener(ClickItemListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }


    /**
     * Inner, not static, so it can read the adapter's computed cell size.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvPic;

        public ViewHolder(View view) {
            super(view);
            mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
            //设置宽高
            ViewGroup.LayoutParams params = mIvPic.getLayoutParams();
            // Forces the image to the square cell size, so every row matches the span width
            // computed in the constructor.
            params.width = overrideWidth;
            params.height = overrideHeight;
            mIvPic.setLayoutParams(params);
        }
    }
}
