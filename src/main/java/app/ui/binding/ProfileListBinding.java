/*
 * Abstract binding for a list layout that keeps its confirm button, two linear layouts, an avatar
 * image, its root ConstraintLayout and a list in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProfileListBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final LinearLayout contentLayout;
    public final ImageView avatarImage;
    public final ConstraintLayout rootLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView itemList;

    /**
     * Unlike the other page bindings, this one holds the root ConstraintLayout in the base class
     * rather than in the subclass, so ProfileListPageBinding passes its slot 0 in as
     * constraintLayout.
     */
    public ProfileListBinding(Object obj, View view, int i, Button button, LinearLayout linearLayout, ImageView imageView, ConstraintLayout constraintLayout, LinearLayout linearLayout2, RecyclerView recyclerView) {
        super(obj, view, i);
        this.confirmButton = button;
        this.contentLayout = linearLayout;
        this.avatarImage = imageView;
        this.rootLayout = constraintLayout;
        this.footerLayout = linearLayout2;
        this.itemList = recyclerView;
    }
}
