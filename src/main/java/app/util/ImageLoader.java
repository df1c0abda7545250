/*
 * Wraps Glide loads into an ImageView, using the application context from AppContext as the
 * request owner. The option builders set center crop, HIGH priority and one drawable resource used
 * for both the placeholder and the error image. Each load goes through a DrawableImageViewTarget
 * subclass that switches the view to CENTER_CROP just before the loaded drawable is shown.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quatator.library.R;

public class ImageLoader {
    /**
     * The same icon_place_holder resource is the placeholder and the error image, with HIGH
     * priority.
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_place_holder)
                .error(R.mipmap.icon_place_holder)
                .priority(Priority.HIGH);
    }

    /**
     * Works like defaultOptions, but the caller supplies the placeholder and error resource ids.
     */
    public static RequestOptions buildOptions(int placeholder, int error) {
        return new RequestOptions().centerCrop()
                .placeholder(placeholder)
                .error(error)
                .priority(Priority.HIGH);
    }

    public static void load(String url, final ImageView imageView, boolean isDefault) {
        // When isDefault is true, defaultOptions is applied. When it is false, the request has no
        // placeholder, no error drawable and no centerCrop transform, and only the scale type is
        // set once the image is ready.
        if (isDefault) {
            RequestBuilder<Drawable> into = Glide.with(AppContext.getContext())
                    .load(url);
            into.apply(defaultOptions());
            into.into(new DrawableImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The scale type is set before super shows the drawable. Placeholder and error
                    // drawables keep whatever scale type the view already had, because only this
                    // callback changes it.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    super.onResourceReady(resource, transition);
                }
            });
        } else {
            Glide.with(AppContext.getContext())
                    .load(url)
                    .into(new DrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            super.onResourceReady(resource, transition);
                        }
                    });
        }

    }

    public static void loadWithSize(String url, final ImageView imageView, int defaultSize) {
        RequestBuilder<Drawable> into = Glide.with(AppContext.getContext()).load(url);
        // defaultSize is passed as the resource id for both the placeholder and the error
        // drawable.
        into.apply(buildOptions(defaultSize, defaultSize));
        into.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                super.onResourceReady(resource, transition);
            }
        });
    }
}
