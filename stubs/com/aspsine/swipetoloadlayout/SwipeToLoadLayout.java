// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (SwipeToLoadLayout library): pull down to refresh.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private final int touchSlop;
    private final int threshold;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the view with id swipe_target, or else the first child, is handled. The library
        // also uses swipe_refresh_header and swipe_load_more_footer views, which this stub
        // ignores, so no header is shown while pulling and there is no load-more.
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        target = id != 0 ? findViewById(id) : null;
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
    }

    private View target() {
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
        return target;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Here setRefreshing(true) only slides the content down and never calls the listener; only a
     * released pull past the threshold does. The library calls onRefresh when it reaches the
     * refreshing state this way.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        dragging = false;
        View t = target();
        if (t != null) {
            t.animate().translationY(refreshing ? threshold : 0).setDuration(200).start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View t = target();
        if (t != null) {
            t.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View v = target();
        if (v != null) {
            v.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + v.getMeasuredWidth(),
                    getPaddingTop() + v.getMeasuredHeight());
        }
    }

    private boolean canPull() {
        View t = target();
        return refreshEnabled && !refreshing && listener != null && t != null && !t.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float offset = Math.max(0, (ev.getY() - downY - touchSlop) / 2);
                    target().setTranslationY(Math.min(offset, threshold * 2));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (target().getTranslationY() >= threshold) {
                        setRefreshing(true);
                        listener.onRefresh();
                    } else {
                        setRefreshing(false);
                    }
                    return true;
                }
                return false;
        }
        return dragging;
    }
}
