/*
 * Each test starts from setUp's list, measured and laid out by hand and scrolled to its top, with
 * a listener that counts onLoadMore calls. Tests switch auto loading and the loading flag and call
 * notifyMoreFinish to end a load. Only scrollBy moves the list, and the count is checked after
 * each scroll.
 */
package nyl.sjk.com.nylapplication.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The load-more trigger: 30 rows of 100 px in a 1000 px list; onLoadMore fires once when the last
 * row comes into view, only while enabled and not already loading.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerViewTest {

    private LoadMoreRecyclerView list;
    /**
     * Counts onLoadMore calls; JUnit makes a new instance for each test, so it starts at 0.
     */
    private int loads;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        list = new LoadMoreRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // 30 rows of 100 px make 3000 px of content, three times the list's height, so
                // there is room to scroll.
                return 30;
            }
        });
        list.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // Measuring and laying out by hand gives the list its 1000 px height without an activity,
        // so rows exist for scrollBy to move.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
    }

    private void scrollUpAndBackToBottom() {
        // Moving up 300 px takes the 100 px last row out of view; scrolling 10000 px back is
        // clamped at the bottom and brings it in again.
        list.scrollBy(0, -300);
        list.scrollBy(0, 10000);
    }

    @Test
    public void loadsOnceAtBottomWhenEnabled() {
        list.setAutoLoadMoreEnable(true);
        // 500 px down shows rows 5 to 14, so row 29, the last one, is not yet in view.
        list.scrollBy(0, 500);
        assertEquals(0, loads);

        // The 10000 px are clamped to the 2000 px of scroll range, so row 29 comes into view.
        list.scrollBy(0, 10000);
        assertEquals(1, loads);
        // Still loading: reaching the bottom again does not ask for another page.
        scrollUpAndBackToBottom();
        assertEquals(1, loads);

        // true means more pages follow, so loading ends and auto load stays on for the next
        // bottom.
        list.notifyMoreFinish(true);
        scrollUpAndBackToBottom();
        assertEquals(2, loads);
    }

    @Test
    public void noLoadWhenDisabledOrLoading() {
        // Auto loading is off until it is enabled, so reaching the bottom loads nothing.
        list.scrollBy(0, 10000);
        assertEquals(0, loads);

        list.setAutoLoadMoreEnable(true);
        // With the list already loading, the trigger stays blocked even though auto loading is
        // enabled.
        list.setLoadingMore(true);
        scrollUpAndBackToBottom();
        assertEquals(0, loads);

        // No more pages: loading ends and the list stays disabled.
        list.notifyMoreFinish(false);
        scrollUpAndBackToBottom();
        assertEquals(0, loads);
    }
}
