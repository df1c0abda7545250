package ui.adapter.delegate;

import a.e.h_2;

public class ItemViewDelegateManager<T> {
    public h_2<ItemViewDelegate<T>> delegates = new h_2<>();

    public int getDelegateCount() {
        return delegates.c();
    }

    /**
     * The view type passed is the current count: the first delegate added gets 0, the next 1. A
     * null delegate is ignored and takes no slot.
     */
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        int viewType = delegates.c();
        if (delegate != null) {
            delegates.c(viewType, delegate);
        }
        return this;
    }

	public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.c();
        // Searches from last added to first, so a later delegate wins the view type. Throws when
        // no delegate matches.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.e(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.c(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

	public void convertItem(ViewHolder holder, T item, int position) {
        int delegatesCount = delegates.c();
        // Searches from first to last, the reverse of getItemViewType. Both pick the same delegate
        // only when at most one matches an item.
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.e(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

	public ItemViewDelegate getDelegateAt(int viewType) {
		return delegates.a(viewType);
	}
}
