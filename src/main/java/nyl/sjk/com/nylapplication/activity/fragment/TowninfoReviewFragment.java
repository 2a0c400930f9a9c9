/*
 * Inflates fragment_towninfo_review once, caches it, and on that first inflation fills a vertical
 * recycler view with twenty generated strings shown through TownInfoReviewAdapter. Later
 * onCreateView calls return the cached view without rebuilding the list.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.TownInfoReviewAdapter;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

public class TowninfoReviewFragment extends BaseFragment {

    private View mRootView;
    private String TAG = getClass().getName();
    private TownInfoReviewAdapter adapter;
    private List<String> mData;
    private LoadMoreRecyclerView mRecyclerview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, the title setup and list filling run only when no view is cached.
        if (mRootView == null) {
            Log.e(TAG, "onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_towninfo_review, container, false);
            setImmersiveTitle();
            findViews();
        }
        return mRootView;
    }

    private void findViews() {
        mRecyclerview = (LoadMoreRecyclerView) mRootView.findViewById(R.id.activity_town_info_review_recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spacing of 0 adds no gap between rows.
        mRecyclerview.addItemDecoration(new SpacesItemDecoration(0));

        mData = new ArrayList<>();
        // Produces "cate0" through "cate19", twenty entries in all.
        for (int i = 0; i < 20; i++) {
            mData.add("cate" + i);
        }
        adapter = new TownInfoReviewAdapter(mData, getActivity());
        mRecyclerview.setAdapter(adapter);
    }

}
