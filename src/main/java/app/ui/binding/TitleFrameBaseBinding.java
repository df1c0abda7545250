/*
 * Exposes the layout's title bar as a final field, set in the constructor, which forwards the
 * binding arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.TitleView;

public abstract class TitleFrameBaseBinding extends ViewDataBinding {
    public final TitleView titleView;

    public TitleFrameBaseBinding(Object obj, View view, int i, FrameLayout frameLayout, TitleView titleView) {
        super(obj, view, i);
        this.titleView = titleView;
    }
}
