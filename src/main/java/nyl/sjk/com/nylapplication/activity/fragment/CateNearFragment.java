/*
 * Nearby-items fragment that inflates fragment_hot once, reuses that root view on later
 * onCreateView calls, and on first inflation makes the host window's status bar translucent
 * through setImmersiveTitle.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.CateRecyclerViewAdapter;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

/**
 * 附近
 */
public class CateNearFragment extends BaseFragment {



    private View mRootView;
    private List<Integer> mData;
    private LoadMoreRecyclerView mRecyclerView;
    private CateRecyclerViewAdapter adapter;

    private final String TAG = getClass().getName();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first pass inflates and sets the flag; a reused view skips both, which is
        // harmless because the flag stays on the window.
        if (mRootView == null) {
            Log.e(TAG, "onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_hot, container, false);

            setImmersiveTitle();
        }
        return mRootView;
    }
}
