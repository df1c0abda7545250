/*
 * Abstract binding for a page with a title, loading layout, list, input field, subtitle and
 * confirm button. Each view handed to its constructor is kept in a final field, and setViewModel
 * and setHandler are left to a subclass such as FormPageImplBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.home.member.HomeMemberViewModel;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.TitleView;

public abstract class FormPageBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final EditText inputField;
    public final LinearLayout contentLayout;
    public final LoadingLayout loadingLayout;
    public final RecyclerView listView;
    public final TitleView titleView;
    public final TextView subtitleText;

    /**
     * Each widget argument is stored in its field in the order given. i goes to ViewDataBinding as
     * its count of observed fields, and FormPageImplBinding passes 0.
     */
    public FormPageBinding(Object obj, View view, int i, Button button, EditText editText, LinearLayout linearLayout, LoadingLayout loadingLayout2, RecyclerView recyclerView, TitleView titleView2, TextView textView) {
        super(obj, view, i);
        this.confirmButton = button;
        this.inputField = editText;
        this.contentLayout = linearLayout;
        this.loadingLayout = loadingLayout2;
        this.listView = recyclerView;
        this.titleView = titleView2;
        this.subtitleText = textView;
    }

    public abstract void setViewModel(HomeMemberViewModel homeMemberViewModel);

    public abstract void setHandler(View.OnClickListener handler);
}
