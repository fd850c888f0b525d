// Stand-in for the BaseRecyclerViewAdapterHelper library's BaseViewHolder, written for this app.
// It has only the members the app calls: getView, setText and addOnClickListener
// (getLayoutPosition comes from RecyclerView.ViewHolder).
package com.chad.library.adapter.base;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** Views already looked up in this row, by id. */
    private final SparseArray<View> mViews = new SparseArray<>();

    /** The adapter that created this holder; child clicks are reported to it. */
    private BaseQuickAdapter<?, ?> mAdapter;

    private final View.OnClickListener mChildClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAdapter != null) {
                mAdapter.dispatchItemChildClick(BaseViewHolder.this, v);
            }
        }
    };

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter<?, ?> adapter) {
        mAdapter = adapter;
    }

    /** Finds a view of this row by id, once; later calls return the same view. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    /**
     * Makes the view with this id report its clicks to the adapter's OnItemChildClickListener,
     * with the clicked view and the row's position in the data.
     */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        getView(viewId).setOnClickListener(mChildClickListener);
        return this;
    }
}
