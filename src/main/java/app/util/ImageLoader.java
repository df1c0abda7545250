package app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.quatator.library.R;

public class ImageLoader {
    /**
     * The same icon_place_holder resource is passed to both c and a, with HIGH priority.
     */
    public static c.c.a.o.d_2 defaultOptions() {
        return new c.c.a.o.d_2()
                .b()
                .c(R.mipmap.icon_place_holder)
                .a(R.mipmap.icon_place_holder)
                .a(Priority.HIGH);
    }

    public static c.c.a.o.d_2 buildOptions(int placeholder, int error) {
        return new c.c.a.o.d_2().b()
                .c(placeholder)
                .a(error)
                .a(Priority.HIGH);
    }

    /**
     * isDefault true applies defaultOptions; false loads the URL with no options. The callback
     * sets CENTER_CROP right before the drawable, overriding the view's layout scale type.
     */
    public static void load(String url, final ImageView imageView, boolean isDefault) {
        if (isDefault) {
            c.c.a.f_2<Drawable> into = c.c.a.c_2.e(AppContext.getContext())
                    .a(url);
            into.a(defaultOptions());
            into.b(new c.c.a.o.h.f_2<Drawable>() {
                @Override
                public void a(Drawable resource, c.c.a.o.i.b_2<? super Drawable> transition) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageDrawable(resource);
                }
            });
        } else {
            c.c.a.c_2.e(AppContext.getContext())
                    .a(url)
                    .b(new c.c.a.o.h.f_2<Drawable>() {
                        @Override
                        public void a(Drawable resource, c.c.a.o.i.b_2<? super Drawable> transition) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageDrawable(resource);
                        }
                    });
        }

    }

    /**
     * defaultSize is used as a drawable resource id, passed to buildOptions for both arguments,
     * not as a pixel size.
     */
    public static void loadWithSize(String url, final ImageView imageView, int defaultSize) {
        c.c.a.f_2<Drawable> into = c.c.a.c_2.e(AppContext.getContext()).a(url);
        into.a(buildOptions(defaultSize, defaultSize));
        into.b(new c.c.a.o.h.f_2<Drawable>() {
            @Override
            public void a(Drawable resource, c.c.a.o.i.b_2<? super Drawable> transition) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageDrawable(resource);
            }
        });
    }
}
