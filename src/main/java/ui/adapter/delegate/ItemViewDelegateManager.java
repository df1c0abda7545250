/*
 * Keeps ItemViewDelegates keyed by view type and picks one per item by asking each, from last
 * added to first, whether it claims the item. getItemViewType and convertItem both throw
 * IllegalArgumentException when no delegate claims an item.
 */
package ui.adapter.delegate;

import androidx.collection.SparseArrayCompat;

public class ItemViewDelegateManager<T> {
    public SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The key is the current count, so delegates get 0, 1, 2 in order; a null delegate is
        // skipped and takes no key.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

	public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // Returns the key of the last-added claiming delegate; with delegates 0 and 1 both
        // claiming an item, type 1 is chosen.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

	public void convertItem(ViewHolder holder, T item, int position) {
        int delegatesCount = delegates.size();
        // Searches from last added to first, as getItemViewType does, so both pick the same
        // delegate for an item.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

	/**
	 * Returns null for a view type with no delegate.
	 */
	public ItemViewDelegate getDelegateAt(int viewType) {
		return delegates.get(viewType);
	}
}
