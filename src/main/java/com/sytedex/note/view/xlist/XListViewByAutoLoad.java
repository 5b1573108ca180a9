/*
 * A ListView with a pull-down refresh header as row 0 and a footer that loads more data
 * automatically. While the list is at the top, dragging changes the height of the header content.
 * On release it either starts a refresh, which calls the listener's onRefresh, or folds back. The
 * scroll callback calls onLoadMore when the footer comes into view. Callers end each operation
 * with stopRefresh or stopLoadMore, and stopRefresh posts an XListRefreshFinisher to run later on
 * the view's thread.
 */
package com.sytedex.note.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytedex.note.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、滑到底部自动加载更多的列表。头部是第 0 行，底部加载行在最后。
 */
public class XListViewByAutoLoad extends ListView implements AbsListView.OnScrollListener {
    /** The header grows by the finger's movement divided by this. */
    private static final float PULL_RESISTANCE = 1.8f;

    final Context context;
    /**
     * While set, a second refresh cannot start, a load-more cannot start, and the header stays at
     * full height on release.
     */
    boolean refreshing;
    TextView headerTimeText;
    private View headerContent;
    private TextView headerHintText;
    private ProgressBar headerProgress;
    /** Full header height: the pull needed to refresh, and the height shown while refreshing. */
    private int headerHeight;
    /**
     * The current height of the header content; 0 means it is hidden. It decides what happens on
     * pull and on release.
     */
    private int headerVisibleHeight;
    private View footerContent;
    private TextView footerHintText;
    private ProgressBar footerProgress;
    private boolean pullLoadEnabled;
    private boolean loadingMore;
    /**
     * -1 means no gesture is being tracked; it is reset on lift or cancel.
     */
    private float lastY = -1;
    private IXListViewListener listener;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListViewByAutoLoad(Context context) {
        this(context, null);
    }

    public XListViewByAutoLoad(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListViewByAutoLoad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        headerHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        LayoutInflater inflater = LayoutInflater.from(context);

        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHintText = (TextView) header.findViewById(R.id.xlistview_header_hint);
        headerTimeText = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        // Neither row is selectable, so item clicks only ever report the data rows.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerHintText = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        addFooterView(footer, null, false);
        // The footer row always stays in the list; only its content is hidden until loading is
        // enabled.
        setPullLoadEnable(false);

        // The list listens to its own scrolling to start loading more. Since an AbsListView holds
        // a single scroll listener, a later setOnScrollListener call would replace this one.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * The load-more row shows, and reaching the end loads, only while this is enabled.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Only the content is hidden, so the footer still counts in getFooterViewsCount.
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the refreshing header and asks the listener for fresh data.
     */
    public void startRefresh() {
        // Guards against a second onRefresh while one is already running.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // The header is shown at full height for the whole refresh.
        setHeaderHeight(headerHeight);
        headerProgress.setVisibility(View.VISIBLE);
        headerHintText.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        // Posted, so the header reset runs after the current work on the UI thread.
        post(new XListRefreshFinisher(this));
    }

    public void stopLoadMore() {
        // Clearing the flag lets the next scroll to the end load again.
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        footerHintText.setText(R.string.xlistview_footer_hint_normal);
    }

    void resetHeader() {
        headerProgress.setVisibility(View.GONE);
        headerHintText.setText(R.string.xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private void setHeaderHeight(int height) {
        // Negative heights clamp to 0, so pushing up past closed stops there.
        headerVisibleHeight = Math.max(height, 0);
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        params.height = headerVisibleHeight;
        headerContent.setLayoutParams(params);
    }

    private void startLoadMore() {
        loadingMore = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerHintText.setText(R.string.xlistview_footer_hint_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture can reach this method without an ACTION_DOWN, so its first event sets the
        // reference point.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top, pulling down opens the header and pushing up closes it again.
                if (getFirstVisiblePosition() == 0 && (headerVisibleHeight > 0 || deltaY > 0)) {
                    // Example: a finger movement of 90px grows the header by 90 / 1.8 = 50px; the
                    // cast drops any fraction.
                    setHeaderHeight((int) (headerVisibleHeight + deltaY / PULL_RESISTANCE));
                    if (!refreshing) {
                        headerHintText.setText(headerVisibleHeight > headerHeight
                                ? R.string.xlistview_header_hint_ready
                                : R.string.xlistview_header_hint_normal);
                    }
                    // Keeps the list pinned to the header while it changes height, instead of
                    // scrolling the rows.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A release while scrolled away from the top leaves the header as it is.
                if (getFirstVisiblePosition() == 0) {
                    // Released past the full header height: refresh. Otherwise fold back.
                    if (!refreshing && headerVisibleHeight > headerHeight) {
                        startRefresh();
                    } else {
                        // During a refresh the header returns to full height; otherwise it hides.
                        setHeaderHeight(refreshing ? headerHeight : 0);
                    }
                }
                break;
            default:
                break;
        }
        // The base ListView still handles scrolling and flinging.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The load-more row is in sight and there are rows besides header and footer.
        if (pullLoadEnabled && !loadingMore && !refreshing
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
