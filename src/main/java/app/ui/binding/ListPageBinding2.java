/*
 * Abstract binding for a list page that keeps its back button, loading layout and list in final
 * fields and leaves setHandler to a subclass such as ListPageBinding22.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.TitleView;

public abstract class ListPageBinding2 extends ViewDataBinding {

    public final ImageButton backButton;
    public final LoadingLayout loadingLayout;
    public final RecyclerView listView;

    /**
     * i goes to ViewDataBinding as its observed-field count, and ListPageBinding22 passes 0.
     */
    public ListPageBinding2(Object obj, View view, int i, ImageButton imageButton, LoadingLayout loadingLayout2, RecyclerView recyclerView, TitleView titleView) {
        super(obj, view, i);
        this.backButton = imageButton;
        this.loadingLayout = loadingLayout2;
        this.listView = recyclerView;
    }

    public abstract void setHandler(View.OnClickListener handler);
}
