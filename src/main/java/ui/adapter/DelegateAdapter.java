/*
 * Base for single-layout lists: the constructor registers one delegate that uses the given layout,
 * matches every item and forwards binding to the subclass's convert. It also owns a LoadingDialog
 * that is created on first show, reused afterwards and closed by dismissLoadingDialog, and setData
 * replaces the list contents.
 */
package ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.quatator.library.view.LoadingDialog;

import java.util.List;

import ui.adapter.delegate.ItemViewDelegate;
import ui.adapter.delegate.ViewHolder;

public abstract class DelegateAdapter<T> extends BaseRecyclerAdapter<T> {
    public LoadingDialog loadingDialog;
    public Context context2;
    public List<T> data2;

    public DelegateAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        getClass().getSimpleName();
        context2 = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        data2 = datas;

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                DelegateAdapter.this.convert(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Matches every item, so it claims each row unless a later-added delegate claims
                // it first.
                return true;
            }
        });

    }

    /**
     * On first data it adopts the list itself; later it copies into the existing list, and since
     * data and data2 are always the same object, getItemCount follows. The copy is skipped when
     * List.hashCode matches, as for two lists with equal elements in the same order;
     * notifyDataSetChanged runs either way.
     */
    public void setData(List<T> data) {
        if (data2 == null) {
            this.data2 = data;
            this.data = data;
        } else {
            if (data.hashCode() != data2.hashCode()) {
                this.data2.clear();
                this.data2.addAll(data);
            }
        }
        notifyDataSetChanged();
    }


    public abstract void convert(ViewHolder holder, T t, int position);


    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setBackPressListener(null);
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        showLoadingDialog(null);
    }

    /**
     * The listener passed replaces the previous one even when the dialog is already showing.
     */
    public void showLoadingDialog(DialogInterface.OnClickListener backPressListener) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context2);
        }
        loadingDialog.setBackPressListener(backPressListener);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
