package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * Description: 滑到底部自动加载更多的列表
 * <p>
 * When auto-load is enabled and no page is loading, scrolling down onto the last row calls
 * {@link LoadMoreListener#onLoadMore()} once and marks the list as loading. The caller ends the
 * load with {@link #notifyMoreFinish(boolean)}. There is no footer row, so adapter positions stay
 * the positions of the data.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener mLoadMoreListener;
    // 是否允许自动加载更多（一页满 10 条时由调用方打开）
    private boolean mAutoLoadMoreEnable;
    // 是否正在加载更多
    private boolean mLoadingMore;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        mAutoLoadMoreEnable = enable;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    /**
     * Ends a load: the list may load again only if hasMore. The adapters' appendData does not
     * notify, so the appended rows are shown from here.
     */
    public void notifyMoreFinish(boolean hasMore) {
        mAutoLoadMoreEnable = hasMore;
        mLoadingMore = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a downward scroll loads, so the layout pass (dy 0) of a short list does not.
        if (dy <= 0 || !mAutoLoadMoreEnable || mLoadingMore || mLoadMoreListener == null || getAdapter() == null) {
            return;
        }
        int itemCount = getAdapter().getItemCount();
        if (itemCount > 0 && getLastVisiblePosition() >= itemCount - 1) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    private int getLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Other layout managers: the last child on screen.
        return getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(getChildCount() - 1));
    }
}
