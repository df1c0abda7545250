/*
 * Contract for one row kind: its layout, how it binds an item, and which items it claims.
 */
package ui.adapter.delegate;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    void convert(ViewHolder holder, T t, int position);

    boolean isForViewType(T item, int position);
}
