/*
 * Abstract binding for a refreshable list page that keeps an avatar image, loading layout,
 * SmartRefreshLayout, list and title in final fields, with no variables or setters of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.TitleView;

public abstract class RefreshListPageBinding extends ViewDataBinding {

    public final ImageView avatarImage;
    public final LoadingLayout loadingLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView listView;
    public final TitleView titleView;

    /**
     * Arguments are stored by position, and i goes to ViewDataBinding as its observed-field count.
     */
    public RefreshListPageBinding(Object obj, View view, int i, ImageView imageView, LoadingLayout loadingLayout2, SmartRefreshLayout smartRefreshLayout, RecyclerView recyclerView, TitleView titleView2) {
        super(obj, view, i);
        this.avatarImage = imageView;
        this.loadingLayout = loadingLayout2;
        this.refreshLayout = smartRefreshLayout;
        this.listView = recyclerView;
        this.titleView = titleView2;
    }
}
