/*
 * Exposes the input field, clear icon, title bar and action text of a search bar layout as final
 * fields. These are set once in the constructor after ViewDataBinding receives its own arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.TitleView;

public abstract class SearchBarBaseBinding extends ViewDataBinding {
    public final EditText inputField;
    public final ImageView clearIcon;
    public final TitleView titleView;
    public final TextView actionText;

    public SearchBarBaseBinding(Object obj, View view, int i, EditText editText, ImageView imageView, TitleView titleView, TextView textView) {
        super(obj, view, i);
        this.inputField = editText;
        this.clearIcon = imageView;
        this.titleView = titleView;
        this.actionText = textView;
    }
}
