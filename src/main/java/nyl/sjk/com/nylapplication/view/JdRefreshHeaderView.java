package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import nyl.sjk.com.nylapplication.R;

/**
 * Description: 下拉刷新头部，帧动画加提示文字
 * <p>
 * The text follows the pull: 下拉刷新 until the refresh line, 松开刷新 past it, 正在刷新... while
 * refreshing (the frames run), 刷新完成 at the end. The frame layout must register this view with
 * addPtrUIHandler for the callbacks to arrive.
 */
public class JdRefreshHeaderView extends RelativeLayout implements PtrUIHandler {
    private ImageView ivRefresh;
    private TextView tvRefresh;
    private AnimationDrawable mAnimDrawable;

    public JdRefreshHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_jd_refresh_header, this);
        ivRefresh = (ImageView) findViewById(R.id.jd_refresh_header_image);
        tvRefresh = (TextView) findViewById(R.id.jd_refresh_header_text);
        mAnimDrawable = (AnimationDrawable) ivRefresh.getBackground();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mAnimDrawable.stop();
        mAnimDrawable.selectDrawable(0);
        tvRefresh.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tvRefresh.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tvRefresh.setText("正在刷新...");
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mAnimDrawable.stop();
        mAnimDrawable.selectDrawable(0);
        tvRefresh.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only while pulling: the text tells whether letting go now starts a refresh.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            if (ptrIndicator.getCurrentPosY() < frame.getOffsetToRefresh()) {
                tvRefresh.setText("下拉刷新");
            } else {
                tvRefresh.setText("松开刷新");
            }
        }
    }
}
