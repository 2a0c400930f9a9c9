/*
 * Inflates the fragment_hot layout once and returns the same root view on later onCreateView
 * calls, so the view is kept across re-creation; it adds no data or list handling of its own.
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

public class CateAllFragment extends BaseFragment {

    private View mRootView;
    private List<Integer> mData;

    private final String TAG = getClass().getName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mRootView == null) {
            Log.e(TAG, "onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_hot, container, false);

        }
        return mRootView;
    }


}
