/*
 * Holds the single RecyclerView that RecyclerBinding maps from the layout, received as the
 * listDefault argument.
 */
package app.ui.binding;

import android.view.View;

public abstract class RecyclerBaseBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public RecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  androidx.recyclerview.widget.RecyclerView listDefault) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = listDefault;
    }
}
