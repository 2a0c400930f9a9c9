/*
 * Inflates fragment_towninfo_his once and caches it in mRootView, so later onCreateView calls
 * return the same view; setImmersiveTitle and findViews run only on that first inflation, and
 * findViews wires nothing, so the list and text fields stay unset.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.TownInfoReviewAdapter;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

public class TowninfoHisFragment extends BaseFragment {

    private View mRootView;
    private String TAG = getClass().getName();
    private TownInfoReviewAdapter adapter;
    private List<String> mData;
    private LoadMoreRecyclerView mRecyclerview;
    private TextView tvTownHistory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Checking the cached view keeps the layout from being inflated again when the view is
        // recreated.
        if (mRootView == null) {
            Log.e(TAG, "onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_towninfo_his, container, false);
            setImmersiveTitle();
            findViews();
        }
        return mRootView;
    }

    private void findViews() {

    }

}
