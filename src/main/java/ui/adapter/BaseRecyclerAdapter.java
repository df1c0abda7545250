/*
 * RecyclerView adapter over a caller-owned list that leaves layout choice and binding to
 * ItemViewDelegates held in an ItemViewDelegateManager. getItemViewType asks the manager which
 * delegate claims an item and uses that delegate's key as the view type; onCreateViewHolder looks
 * the delegate up by that key to inflate its layout, and onBindViewHolder lets the manager bind
 * the item. One shared listener receives clicks and long clicks from every row.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.adapter.delegate.ItemViewDelegate;
import ui.adapter.delegate.ItemViewDelegateManager;
import ui.adapter.delegate.ViewHolder;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    public List<T> data;
    public ItemViewDelegateManager delegateManager;
    public OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // Kept by reference, so outside changes to the list show after a notify call.
        this.data = data;
        this.delegateManager = new ItemViewDelegateManager<>();
    }

    /**
     * Passes holder.getAdapterPosition() rather than the position that onBindViewHolder received.
     */
    public void convertItem(ViewHolder holder, T item) {
        delegateManager.convertItem(holder, item, holder.getAdapterPosition());
    }

    public boolean hasDelegates() {
        return delegateManager.getDelegateCount() > 0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no delegates, the default view type 0 from RecyclerView.Adapter is returned.
        if (!hasDelegates()) {
            return super.getItemViewType(position);
        }
        return delegateManager.getItemViewType(data.get(position), position);
    }

    /**
     * Hook for subclasses, called once per new holder before its click listeners are set; does
     * nothing here.
     */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }

    /**
     * Listeners are attached once per holder and read both position and itemClickListener at click
     * time, so they stay right after items move and the listener can be set after rows exist.
     */
    public void setListeners(ViewGroup parent, final ViewHolder holder, int viewType) {
        if (!isViewTypeEnabled(viewType)) return;
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    return itemClickListener.onItemLongClick(v, holder, position);
                }
                return false;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate delegate = delegateManager
                .getDelegateAt(viewType);
        int layoutId = delegate.getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createForLayout(context, parent, layoutId);
        onViewHolderCreated(holder, holder.getConvertView());
        setListeners(parent, holder, viewType);
        return holder;
    }


    /**
     * Subclasses return false to leave a view type without the row click listeners.
     */
    public boolean isViewTypeEnabled(int viewType) {
        return true;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convertItem(holder, data.get(position));
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Delegates get view types in the order added, from 0; later ones are tried first when
     * matching.
     */
    public BaseRecyclerAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
