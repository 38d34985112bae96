// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout around one content
// view. Pulling down at the top of the content (or autoRefresh()) starts a refresh, pulling up at its
// end, scrolling it to its end (auto load-more) or autoLoadMore() starts a load-more; each calls its
// listener, and the caller ends it with finishRefresh()/finishLoadMore(). The header and footer are
// plain text rows built in code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * One state field drives both directions. From IDLE, a vertical drag past the touch slop becomes
 * PULL_DOWN or PULL_UP only if the scroll target can scroll no further that way. The header,
 * content and footer then move by half the drag. Releasing past one row height (60dp) switches to
 * REFRESHING or LOADING until the matching finish call returns to IDLE; for example, a 130px drag
 * at density 1 moves everything 65px, so the release starts a refresh. autoRefresh and
 * autoLoadMore set the state at once and post the start, so a second call before that runs returns
 * false.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final TextView header;
    private final TextView footer;
    private final int rowHeight;
    private final int touchSlop;

    private int state = IDLE;
    private float downY;
    private boolean enableRefresh = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View watchedTarget;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = newRow(context, "下拉可以刷新");
        footer = newRow(context, "上拉加载更多");
        addView(header);
        addView(footer);
    }

    private TextView newRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(0xff666666);
        row.setText(text);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        return row;
    }

    // ---- layout: the header sits just above the content, the footer just below; a pull moves all three

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left, height = bottom - top;
        header.layout(0, -rowHeight, width, 0);
        footer.layout(0, height, width, height + rowHeight);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** The view that scrolls: the content itself or the first scrolling view inside it. */
    private View scrollTarget() {
        View content = content();
        ArrayDeque<View> queue = new ArrayDeque<>();
        if (content != null) {
            queue.add(content);
        }
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView
                    || v instanceof WebView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return content;
    }

    private void moveSpinner(int offset, boolean animate) {
        for (View v : new View[]{header, content(), footer}) {
            if (v == null) {
                continue;
            }
            v.animate().cancel();
            if (animate) {
                v.animate().translationY(offset).setDuration(250).start();
            } else {
                v.setTranslationY(offset);
            }
        }
    }

    // ---- auto load-more: watch the content scroll to its end

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchScrolling();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isAttachedToWindow()) {
            watchScrolling();
        }
    }

    private void watchScrolling() {
        View target = scrollTarget();
        if (target == null || target == watchedTarget) {
            return;
        }
        watchedTarget = target;
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkAutoLoadMore(recyclerView);
                }
            });
        } else {
            target.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    checkAutoLoadMore(v);
                }
            });
        }
    }

    private void checkAutoLoadMore(View target) {
        if (enableAutoLoadMore && canLoadMore() && target.canScrollVertically(-1)
                && !target.canScrollVertically(1)) {
            autoLoadMore(); // posted: a RecyclerView reports scrolls from inside its layout pass
        }
    }

    // ---- pulling

    private boolean canRefresh() {
        return state == IDLE && enableRefresh && isEnabled();
    }

    private boolean canLoadMore() {
        return state == IDLE && loadMoreListener != null && !noMoreData && isEnabled();
    }

    private boolean startPull(float dy) {
        View target = scrollTarget();
        if (dy > touchSlop && canRefresh() && (target == null || !target.canScrollVertically(-1))) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && canLoadMore() && (target == null || !target.canScrollVertically(1))) {
            state = PULL_UP;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == PULL_DOWN || startPull(dy)) {
                    int offset = (int) Math.max(0, dy / 2);
                    header.setText(offset >= rowHeight ? "释放立即刷新" : "下拉可以刷新");
                    moveSpinner(offset, false);
                } else if (state == PULL_UP) {
                    int offset = (int) Math.min(0, dy / 2);
                    footer.setText(-offset >= rowHeight ? "释放立即加载" : "上拉加载更多");
                    moveSpinner(offset, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == PULL_DOWN) {
                    state = IDLE;
                    if (release && dy / 2 >= rowHeight) {
                        startRefresh();
                    } else {
                        moveSpinner(0, true);
                    }
                } else if (state == PULL_UP) {
                    state = IDLE;
                    if (release && -dy / 2 >= rowHeight) {
                        startLoadMore();
                    } else {
                        moveSpinner(0, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新...");
        moveSpinner(rowHeight, true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            }, 3000);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText("正在加载...");
        moveSpinner(-rowHeight, true);
        loadMoreListener.onLoadMore(this);
    }

    // ---- RefreshLayout

    @Override
    public boolean autoRefresh() {
        if (!canRefresh()) {
            return false;
        }
        state = REFRESHING;
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore()) {
            return false;
        }
        state = LOADING;
        post(new Runnable() {
            @Override
            public void run() {
                startLoadMore();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        noMoreData = false;
        if (state == REFRESHING) {
            state = IDLE;
            header.setText("刷新完成");
            moveSpinner(0, true);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            footer.setText(noMoreData ? "没有更多数据了" : "加载完成");
            moveSpinner(0, true);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }
}
