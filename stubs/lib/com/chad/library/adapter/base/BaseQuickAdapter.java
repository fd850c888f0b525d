// Stand-in for the BaseRecyclerViewAdapterHelper library's BaseQuickAdapter, written for this app.
// It has only the members the app calls: the (layout, data) constructor, convert, mContext,
// getData, remove, addHeaderView, openLoadAnimation and the item / item-child click listeners.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that inflates one item layout per row and binds each item through
 * {@link #convert}. Rows created with a holder type other than BaseViewHolder itself are not
 * supported: the adapter always creates plain BaseViewHolders.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int ITEM_VIEW = 0;
    private static final int HEADER_VIEW = 0x111;

    /** openLoadAnimation type that fades rows in. */
    private static final int ALPHA_IN = 1;
    private static final int ANIMATION_DURATION_MS = 300;

    /** The context of the RecyclerView this adapter's rows are created in. */
    protected Context mContext;

    private final int mLayoutResId;
    private final List<T> mData;

    /** Holds the header views; shown as the first row when it has any. */
    private LinearLayout mHeaderLayout;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private int mLoadAnimationType;
    private int mLastAnimatedPosition = -1;

    /**
     * @param data the list shown; it is kept, not copied, so later changes to it show after a
     *             notify call. A null list starts an empty one.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row for the given item. */
    protected abstract void convert(K helper, T item);

    /** The list the adapter shows (the one given to the constructor). */
    public List<T> getData() {
        return mData;
    }

    /** Removes the item at this data position and updates the rows. */
    public void remove(int position) {
        mData.remove(position);
        int adapterPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(adapterPosition);
        // Rows after it change position; rebind them so convert() sees the new positions.
        notifyItemRangeChanged(adapterPosition, mData.size() - position);
    }

    /** Adds a view at the end of the header shown above the data rows. */
    public void addHeaderView(View header) {
        boolean firstHeader = false;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mHeaderLayout.getChildCount() == 0) {
            firstHeader = true;
        }
        mHeaderLayout.addView(header);
        if (firstHeader) {
            notifyItemInserted(0);
        }
    }

    /**
     * Animates rows as they first appear. Type 1 (alpha in) fades each row in; it is the only
     * type this app uses, and no other type animates.
     */
    public void openLoadAnimation(int animationType) {
        mLoadAnimationType = animationType;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return ITEM_VIEW;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = mHeaderLayout;
        } else {
            view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.setAdapter(this);
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataPosition = toDataPosition(holder);
                    if (mOnItemClickListener != null && dataPosition >= 0) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, dataPosition);
                    }
                }
            });
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == HEADER_VIEW || mLoadAnimationType != ALPHA_IN) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f)
                    .setDuration(ANIMATION_DURATION_MS)
                    .start();
        }
    }

    /** Called by a holder when a view registered with addOnClickListener is clicked. */
    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int dataPosition = toDataPosition(holder);
        if (mOnItemChildClickListener != null && dataPosition >= 0) {
            mOnItemChildClickListener.onItemChildClick(this, view, dataPosition);
        }
    }

    /** The holder's position in the data (header rows not counted), or -1 if it has none. */
    private int toDataPosition(BaseViewHolder holder) {
        int layoutPosition = holder.getLayoutPosition();
        if (layoutPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        return layoutPosition - getHeaderLayoutCount();
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
