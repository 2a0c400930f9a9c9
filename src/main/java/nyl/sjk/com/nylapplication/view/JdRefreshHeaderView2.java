/*
 * Pull-to-refresh header that inflates layout_jd_header into itself and drives the frame animation
 * set as the background of its ivRefresh image. The animation starts when refreshing begins. On
 * completion it returns to its first frame and stops, and a reset stops it again. Position changes
 * read the offsets but change nothing on screen.
 */
package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import nyl.sjk.com.nylapplication.R;

/**
 * Description: 下拉刷新帧动画
 */
public class JdRefreshHeaderView2 extends RelativeLayout implements PtrUIHandler {
    private ImageView ivSpeed, ivRefresh;
    private AnimationDrawable mAnimDrawable;
    private Animation mTwinkleAnim;

    /**
     * Header height resource in pixels, read only in the three-argument constructor.
     */
    private int mTriggerOffset;

    public JdRefreshHeaderView2(Context context) {
        super(context);
        // This constructor and the attribute ones inflate the layout and fetch the frame animation
        // that the callbacks below use.
        ivRefresh = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.layout_jd_header, this)
                .findViewById(R.id.ivRefresh);
        // The cast needs ivRefresh's background in the layout to be an AnimationDrawable,
        // otherwise a ClassCastException is thrown.
        mAnimDrawable = (AnimationDrawable)ivRefresh.getBackground();
        Log.e("jdheader", "JdRefreshHeaderView2 mAnimDrawable=" + mAnimDrawable);
    }

    public JdRefreshHeaderView2(Context context, AttributeSet attrs) {
        // Delegates with a default style of 0.
        this(context, attrs, 0);
    }

    public JdRefreshHeaderView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTriggerOffset = context.getResources().getDimensionPixelOffset(R.dimen.Refresh_head_height);
        // A header declared in a layout comes here, so it inflates the same layout and animation.
        ivRefresh = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.layout_jd_header, this)
                .findViewById(R.id.ivRefresh);
        mAnimDrawable = (AnimationDrawable)ivRefresh.getBackground();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Stops the frames when the frame resets, whatever state they were in.
        mAnimDrawable.stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Checking isRunning keeps a repeated begin from restarting the sequence.
        if(!mAnimDrawable.isRunning()){
            mAnimDrawable.start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Log.e("jdheader", "刷新完成 mAnimDrawable=" + mAnimDrawable);
        // Selecting frame 0 before stopping leaves the header showing the first frame until the
        // next refresh.
        mAnimDrawable.selectDrawable(0);
        mAnimDrawable.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int triggerOffset = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
    }

}
