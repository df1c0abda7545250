/*
 * Frame layout that switches between its single content child and loading, empty and error views;
 * once a show method runs, only one of them is visible. The constructor reads layout ids, texts,
 * colors and sizes from XML attributes with fallbacks. onFinishInflate keeps the first child as
 * content and, by default, switches to loading. Each show method records a state code and calls
 * showLayout, which hides every cached view and reveals the requested one, inflating and caching
 * it on first use. The default empty and error layouts are filled from the stored attributes when
 * inflated. A retry click returns to loading before calling the retry listener.
 */
package com.quatator.library.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatator.library.R;

import java.util.HashMap;
import java.util.Map;

public class LoadingLayout extends FrameLayout {

    // 上下文
    public Context context;

    // 空视图变量
    public final int emptyLayoutId = R.layout.loading_layout_empty;
    /**
     * Stays -1 until the constructor replaces it with the attribute value or the default empty
     * layout.
     */
    public int emptyResId = -1;
    public int emptyImageResId;
    public CharSequence emptyText;
    public OnViewInflatedListener emptyViewListener;

    // 内容视图变量
    public int contentViewId = -1;

    // 加载视图变量
    public final int loadingLayoutId = R.layout.loading_layout_loading;
    public int loadingResId = -1;

    // 错误视图变量
    public final int errorLayoutId = R.layout.loading_layout_error;
    public int errorResId = -1;
    public int errorImageResId;
    public int retryButtonTextColor;
    public int retryButtonTextSize;
    public final int defaultRetryBackground = R.drawable.selector_btn_bg;
    public int retryButtonBackground;
    public CharSequence errorText;
    public CharSequence retryText;
    public OnViewInflatedListener errorViewListener;

    // 视图文字相关
    public int textColor;
    public int textSize;

    // 缓存视图变量
    public Map<Integer, View> viewCache = new HashMap<>();
    /**
     * Read from the AotuOpenLoading attribute, default true; decides whether onFinishInflate
     * switches to the loading view.
     */
    public boolean autoOpenLoading;

    // 布局状态
    public int layoutState = -1;


    // 构造函数
    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Values fall back first to the LoadingLayout_default style, then to the default passed to
        // each getter.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, R.style.LoadingLayout_default);
        emptyResId = typedArray.getResourceId(R.styleable.LoadingLayout_EmptyResId, emptyLayoutId);
        loadingResId = typedArray.getResourceId(R.styleable.LoadingLayout_LoadingResId, loadingLayoutId);
        errorResId = typedArray.getResourceId(R.styleable.LoadingLayout_ErrorResId, errorLayoutId);

        emptyImageResId = typedArray.getResourceId(R.styleable.LoadingLayout_EmptyImage, -1);
        emptyText = typedArray.getString(R.styleable.LoadingLayout_EmptyText);

        autoOpenLoading = typedArray.getBoolean(R.styleable.LoadingLayout_AotuOpenLoading, true);

        // The error image defaults to a bundled icon, so unlike the empty image it is set, and
        // made clickable, without any attribute.
        errorImageResId = typedArray.getResourceId(R.styleable.LoadingLayout_ErrorImage, R.mipmap.icon_loading_faild);
        errorText = typedArray.getString(R.styleable.LoadingLayout_ErrorText);
        retryText = typedArray.getString(R.styleable.LoadingLayout_RetryText);

        // Colors default to opaque gray; sizes default to 16dp converted through dpToPx.
        textColor = typedArray.getColor(R.styleable.LoadingLayout_TextColor, 0xFF999999);
        textSize = typedArray.getDimensionPixelSize(R.styleable.LoadingLayout_TextSize, dpToPx(16));

        retryButtonTextColor = typedArray.getColor(R.styleable.LoadingLayout_RetryButtonTextColor, 0xFF999999);
        retryButtonTextSize = typedArray.getDimensionPixelSize(R.styleable.LoadingLayout_RetryButtonTextSize, dpToPx(16));
        retryButtonBackground = typedArray.getResourceId(R.styleable.LoadingLayout_RetryButtonBackground, defaultRetryBackground);

        // The TypedArray is recycled for reuse, so it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Content is cached under its view id rather than a layout id; a child without an id is stored
     * under View.NO_ID (-1).
     */
    private void setContentView(View v) {
        contentViewId = v.getId();
        viewCache.put(contentViewId, v);
    }

    // 重写onFinishInflate方法
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one child is kept: with none it throws, and any children after the first are
        // removed before the content is recorded.
        if (getChildCount() == 0) {
            throw new RuntimeException("loadinglayout need a child");
        } else if (getChildCount() > 1) {
            removeViews(1, (getChildCount() - 1));
        }
        setContentView(getChildAt(0));

        if (autoOpenLoading)
            showLoading();

    }

    // 显示内容视图
    public void showContent() {
        // State codes are 0 loading, 1 empty, 2 error and 3 content, with -1 before any show call;
        // getCurrentLayout and isErrorShown read them.
        layoutState = 3;
        showLayout(contentViewId);
    }

    // 显示空视图
    public void showEmpty() {
        layoutState = 1;
        showLayout(emptyResId);
    }

    // 显示加载视图
    public void showLoading() {
        layoutState = 0;
        showLayout(loadingResId);
    }

    // 显示错误视图
    public void showError() {
        layoutState = 2;
        showLayout(errorResId);
    }

    // 显示布局的方法
    public final void showLayout(int resId) {
        // Hides every cached view, the content included, before revealing the target.
        for (Map.Entry<Integer, View> entry : viewCache.entrySet()) {
            View view = entry.getValue();
            view.setVisibility(GONE); // 隐藏所有视图
        }
        View view = getOrInflateView(resId);
        view.setVisibility(VISIBLE); // 显示当前要显示的视图
    }

    // 获取或充气视图
    public final View getOrInflateView(int layoutId) {
        View view;
        // Each layout is inflated at most once; later calls reuse the cached view, so attribute
        // binding and the inflated callbacks run only on first inflation.
        if (viewCache.containsKey(layoutId)) {
            view = viewCache.get(layoutId);
        } else {
            // Inflated with this as parent for layout params but attached by hand, and kept hidden
            // until showLayout makes it visible.
            view = LayoutInflater.from(context).inflate(layoutId, this, false);
            view.setVisibility(GONE);
            addView(view);
            viewCache.put(layoutId, view);

            // Binding happens only for the default layout ids. A custom EmptyResId or ErrorResId
            // layout is added as it is, without texts, retry handlers or inflated callbacks.
            if (layoutId == emptyLayoutId) {
                // 设置空视图的回调
                ImageView emptyImage = view.findViewById(R.id.empty_image);
                if (emptyImage != null && emptyImageResId != -1) {
                    emptyImage.setImageResource(emptyImageResId);
                }

                TextView emptyText = view.findViewById(R.id.empty_text);
                if (emptyText != null) {
                    emptyText.setText(this.emptyText);
                    emptyText.setTextColor(textColor);
                    emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                // Set emptyViewListener before the first showEmpty, since the listener is not
                // called for a view already cached.
                if (emptyViewListener != null) {
                    emptyViewListener.onViewInflated(view);
                }
            } else if (layoutId == errorLayoutId) {
                // 设置错误视图的回调
                ImageView errorImage = view.findViewById(R.id.error_image);
                if (errorImage != null && errorImageResId != -1) {
                    errorImage.setImageResource(errorImageResId);
                    // The retry listener is looked up at click time, so one set after inflation
                    // still works. Without it the click does nothing; with it the layout switches
                    // to loading first, then notifies.
                    errorImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getRetryListener(LoadingLayout.this) != null) {
                                showLoading();
                                getRetryListener(LoadingLayout.this).onRetryClick(v);
                            }
                        }
                    });
                }

                TextView errorText = view.findViewById(R.id.error_text);
                if (errorText != null) {
                    errorText.setText(this.errorText);
                    errorText.setTextColor(textColor);
                    errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                // The retry button uses its own color, size and background attributes rather than
                // textColor and textSize.
                TextView retryButton = (TextView) view.findViewById(R.id.retry_button);
                if (retryButton != null) {
                    retryButton.setText(retryText);
                    retryButton.setTextColor(retryButtonTextColor);
                    retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, retryButtonTextSize);
                    retryButton.setBackgroundResource(retryButtonBackground);
                    retryButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getRetryListener(LoadingLayout.this) != null) {
                                showLoading();
                                getRetryListener(LoadingLayout.this).onRetryClick(v);
                            }
                        }
                    });
                }

                if (errorViewListener != null) {
                    errorViewListener.onViewInflated(view);
                }
            }

        }

        return view;
    }

    public int getCurrentLayout() {
        return layoutState;
    }

    public void setRetryListener(OnRetryListener retryListener) {
        // Storing the listener also switches straight to the error view.
        this.retryListener = retryListener;
        showError();
    }

    public OnRetryListener retryListener;

    public static OnRetryListener getRetryListener(LoadingLayout layout) {
        return layout.retryListener;
    }

    // 是否正在显示错误视图
    public boolean isErrorShown() {
        return layoutState == 2;
    }

    //像素相关
    public int dpToPx(int dpValue) {
        // Rounds to the nearest pixel: at density 1.5, 15dp gives 22.5 + 0.5 = 23.0, cast to 23.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnRetryListener {
        void onRetryClick(View view);
    }

    public interface OnViewInflatedListener {
        void onViewInflated(View view);
    }
}
