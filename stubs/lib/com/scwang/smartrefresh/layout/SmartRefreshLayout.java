// Stand-in for the SmartRefreshLayout library's SmartRefreshLayout, written for this app.
// It has only the members the app calls: the two listeners, setEnableRefresh, finishRefresh,
// finishLoadmore, isRefreshing and isLoading.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (its first child) and lays it out at its full size. Pulling the content
 * down while it is at its top starts a refresh; pulling it up while it is at its end starts a
 * load-more. A pull counts once the finger has travelled the trigger distance when it lifts;
 * while pulled, the content follows the finger at half speed. A refresh or load-more runs until
 * finishRefresh / finishLoadmore is called, and no new pull starts meanwhile. A pull only starts
 * when the matching listener is set.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int TRIGGER_DISTANCE_DP = 48;
    private static final int NO_DRAG = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOADMORE = -1;

    private final int mTouchSlop;
    private final int mTriggerDistance;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private float mDownX;
    private float mDownY;
    private int mDrag = NO_DRAG;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = Math.round(TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Sets only the load-more listener, even when the listener is also a refresh listener. */
    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    /** Whether pulling down starts a refresh. */
    @Override
    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
    }

    @Override
    public void finishLoadmore() {
        mLoading = false;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, horizontalPadding, LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, LayoutParams.MATCH_PARENT));
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + horizontalPadding, widthMeasureSpec),
                resolveSize(height + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = NO_DRAG;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDrag != NO_DRAG || startDrag(ev);
            default:
                return mDrag != NO_DRAG;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it here so a pull can still start.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = NO_DRAG;
                return content != null;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == NO_DRAG && !startDrag(ev)) {
                    return true;
                }
                float offset = ev.getY() - mDownY;
                offset = mDrag == DRAG_REFRESH ? Math.max(0f, offset) : Math.min(0f, offset);
                content.setTranslationY(offset / 2f);
                return true;
            case MotionEvent.ACTION_UP:
                if (mDrag != NO_DRAG) {
                    content.setTranslationY(0f);
                    float travel = Math.abs(ev.getY() - mDownY);
                    int drag = mDrag;
                    mDrag = NO_DRAG;
                    if (travel >= mTriggerDistance) {
                        if (drag == DRAG_REFRESH) {
                            mRefreshing = true;
                            mRefreshListener.onRefresh(this);
                        } else {
                            mLoading = true;
                            mLoadmoreListener.onLoadmore(this);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != NO_DRAG) {
                    content.setTranslationY(0f);
                    mDrag = NO_DRAG;
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a pull when the finger has moved vertically past the touch slop, in a direction the
     * content cannot scroll any further and for which a pull is allowed.
     */
    private boolean startDrag(MotionEvent ev) {
        View content = getContent();
        if (content == null || mRefreshing || mLoading) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        float x = mDownX - content.getLeft();
        float y = mDownY - content.getTop();
        if (dy > 0 && mEnableRefresh && mRefreshListener != null && !canScroll(content, x, y, -1)) {
            mDrag = DRAG_REFRESH;
        } else if (dy < 0 && mLoadmoreListener != null && !canScroll(content, x, y, 1)) {
            mDrag = DRAG_LOADMORE;
        }
        return mDrag != NO_DRAG;
    }

    /**
     * Whether the view, or a descendant under the point (in the view's coordinates), can scroll
     * vertically in the direction (negative: up, positive: down).
     */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE
                        && childX >= 0 && childX < child.getWidth()
                        && childY >= 0 && childY < child.getHeight()
                        && canScroll(child, childX, childY, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
