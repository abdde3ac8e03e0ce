package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the SpringView pull-to-refresh container (com.liaoinstan:springview is not served
 * by any registry). It holds one content view; pulling down while the content is at its top shows
 * the header, and releasing past the header's height starts a refresh: the listener's onRefresh()
 * runs and the header stays until onFinishFreshAndLoad() is called. Only the members the app calls
 * are here.
 */
public class SpringView extends LinearLayout {

    /** How the header moves with the pull; only FOLLOW (the header follows the finger) is kept. */
    public enum Type { FOLLOW }

    /** onRefresh(): the user pulled to refresh; onLoadmore(): the user pulled up to load more. */
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** The header shown above the content while pulling and refreshing. */
    public interface DragHander {
        View getView(LayoutInflater inflater, LinearLayout parent);

        /** Called when the pull passes (true) or goes back under (false) the refresh height. */
        void onLimitDes(View header, boolean pastLimit);

        /** Called when the refresh starts. */
        void onStartAnim();
    }

    private OnFreshListener listener;
    private DragHander header;
    private View headerView;
    private Type type = Type.FOLLOW;
    private final int touchSlop;
    private float downY;
    private boolean dragging, pastLimit, refreshing;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        headerView.setVisibility(GONE);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Ends the refresh (or load): the header goes away. */
    public void onFinishFreshAndLoad() {
        refreshing = false;
        dragging = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private int limit() {
        headerView.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(headerView.getMeasuredHeight(), touchSlop * 2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerView == null || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // only a downward pull while the content can't scroll further up
            dragging = ev.getY() - downY > touchSlop && !content().canScrollVertically(-1);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null || refreshing) {
            return false;
        }
        float pulled = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                headerView.setVisibility(pulled > 0 ? VISIBLE : GONE);
                if (pastLimit != (pulled >= limit())) {
                    pastLimit = !pastLimit;
                    header.onLimitDes(headerView, pastLimit);
                }
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                pastLimit = false;
                if (pulled >= limit() && listener != null) {
                    refreshing = true;
                    header.onStartAnim();
                    listener.onRefresh();
                } else {
                    headerView.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onFinishFreshAndLoad();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
