/*
 * Draws a pull-to-refresh header for a PtrFrameLayout: each position report from the frame picks a
 * drawing mode in flag and a picture, and onDraw fills the region above a quadratic curve that the
 * pull bends downward, with the picture clipped inside it. When refreshing starts, MyAnimation
 * flattens the curve over mDurationToClose. After that, onDraw keeps invalidating itself and
 * alternates two pictures every DURATION milliseconds. On completion a fixed picture is centred
 * until onUIReset returns to mode 0. The PtrUIHandler callbacks write flag, posY, proportion,
 * isRefresh and isComplete, and onDraw reads them.
 */
package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.utils.ResourcesUtils;

public class HomeLoadingView extends View implements PtrUIHandler {

    /**
     * Milliseconds the curve takes to flatten; initValues replaces it with the frame's close
     * duration.
     */
    private long mDurationToClose = 250;
    /**
     * Multiplier on the pull distance, used both to bend the curve and to scale the threshold
     * where the picture switches; initValues replaces it.
     */
    private float RATIO_TO_REFRESH = 1.0f;

    //刷新中循环播放的图片
    private Drawable[] mAnimationDrawables = {
            ResourcesUtils.getDrawable(R.drawable.home_loading_2),
            ResourcesUtils.getDrawable(R.drawable.home_loading_3),
    };

    /**
     * Picture currently drawn; the position callback, completion and changeDrawable all swap it.
     */
    Drawable drawable;
    /**
     * Latest header offset reported by the frame's indicator, in pixels.
     */
    int posY;

    /*贝塞尔控制点的最大下拉偏移为 dragDistance * 2*/
    public static int dragDistance = 200;


    Path mPath;
    Xfermode mModeSrcAtop;
    /**
     * Y of the curve's control point: measureHeight plus the scaled pull, capped at measureHeight
     * + dragDistance * 2. Mode 3 shrinks it back toward measureHeight.
     */
    int controlY;
    /**
     * Fixed view height, and the y of both curve end points.
     */
    int measureHeight;
    /**
     * Pull offset below which no curve is drawn; initView sets it to 0.
     */
    int turning;
    int padding;

    MyAnimation animation;
    /**
     * Interpolated animation progress from 0 to 1, written by MyAnimation.
     */
    float proportion;
    /**
     * Drawing mode read by onDraw: 1 and 2 draw the pulling curve, 3 is refreshing, 4 is complete,
     * and any other value draws the resting picture on the bottom edge.
     */
    int flag;
    Paint mPaint;
    private Rect mDrawableRect;
    /**
     * Minimum milliseconds between picture swaps while refreshing.
     */
    private static long DURATION = 100L;
    long lastTime;
    /**
     * Index of the next picture in mAnimationDrawables.
     */
    int curFrame = 0;
    boolean isRefresh = false;

    boolean isComplete = false;


    public HomeLoadingView(Context context) {
        this(context, null);
    }

    public HomeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //默认下拉刷新 图片
        drawable = ResourcesUtils.getDrawable(R.drawable.home_loading_0);

        padding = ResourcesUtils.getDimensionPixelSize(R.dimen.padding_normal);

        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.transparent));

        mPaint.setAntiAlias(true);

        mPath = new Path();
        // 下拉刷新图片的绘制区域
        mDrawableRect = new Rect();

        turning = 0;

        Drawable d = ResourcesUtils.getDrawable(R.drawable.home_loading_2);

        // The height comes from home_loading_2, one of the refresh pictures, so a refresh picture
        // fits between the top and bottom padding.
        measureHeight = padding * 2 + d.getIntrinsicHeight();
        animation = new MyAnimation();
        mModeSrcAtop = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * MyAnimation reads mDurationToClose in initialize, so call this before the animation starts
     * if the frame's duration should apply.
     */
    public void initValues(PtrFrameLayout frame) {
        mDurationToClose = (int) frame.getDurationToClose();
        RATIO_TO_REFRESH = frame.getRatioOfHeaderToHeightRefresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always measureHeight, whatever the parent offers.
        setMeasuredDimension(widthMeasureSpec, measureHeight);
    }

    /**
     * Returns the y halfway between the end points and the control point, which is where a
     * quadratic curve's midpoint lies: measureHeight 100 and y 300 give 200.
     */
    private int getBsrPositionY(int y) {
        return measureHeight + (y - measureHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) return;
        switch (flag) {
            case 1:
            case 2:
                // controlY跟随手指移动，下拉偏移不超过 dragDistance * 2
                controlY = (int) ((posY - turning) * RATIO_TO_REFRESH) > dragDistance * 2 ? dragDistance * 2 + measureHeight : (int) ((posY - turning) * RATIO_TO_REFRESH) + measureHeight;

                mPath.reset();
                // The path runs along the curve from the left edge to the right edge at
                // measureHeight, then up and back across the top, so it encloses everything above
                // the curve.
                mPath.moveTo(0, measureHeight);
                mPath.quadTo(getWidth() / 2, controlY, getWidth(), measureHeight);
                mPath.lineTo(getWidth(), 0);
                mPath.lineTo(0, 0);
                mPath.close();
                // The picture straddles the curve's lowest point, two thirds above and one third
                // below, so the clip cuts off its bottom third.
                mDrawableRect.set((getWidth() - drawable.getIntrinsicWidth()) / 2,
                        getBsrPositionY(controlY) - drawable.getIntrinsicHeight() * 2 / 3,
                        (canvas.getWidth() + drawable.getIntrinsicWidth()) / 2,
                        getBsrPositionY(controlY) + drawable.getIntrinsicHeight() / 3);

                mPaint.setXfermode(null);
                canvas.drawPath(mPath, mPaint);
                // Save and restore keep the clip from affecting the modes drawn later.
                canvas.save();
                canvas.clipPath(mPath);//设置裁剪区域
                drawable.setBounds(mDrawableRect);
                drawable.draw(canvas);//图片只在曲线区域内显示
                canvas.restore();
                break;
            case 3:
                // proportion 是动画插值进度，从0到1
                if (proportion < 1) {
                    mPath.reset();
                    mPath.moveTo(0, measureHeight);
                    // The control point moves from controlY back to measureHeight as proportion
                    // grows: with controlY 300, measureHeight 100 and proportion 0.5 it sits at
                    // 200.
                    mPath.quadTo(getWidth() / 2, (1 - proportion) * (controlY - measureHeight) + measureHeight, getWidth(), measureHeight);
                    mPath.lineTo(getWidth(), 0);
                    mPath.lineTo(0, 0);
                    mPath.close();
                    canvas.drawPath(mPath, mPaint);
                    // The top edge slides linearly from the curve's lowest point minus the picture
                    // height to padding, and the bottom edge to padding plus the height, so the
                    // picture ends where the else branch draws it.
                    mDrawableRect.set((getWidth() - drawable.getIntrinsicWidth()) / 2,
                            (int) ((getBsrPositionY(controlY) - drawable.getIntrinsicHeight() - padding) * (1 - proportion)) + padding,
                            (getWidth() + drawable.getIntrinsicWidth()) / 2,
                            (int) ((getBsrPositionY(controlY) - (padding + drawable.getIntrinsicHeight())) * (1 - proportion)) + (padding + drawable.getIntrinsicHeight()));
                    if (drawable != null) {
                        drawable.setBounds(mDrawableRect);
                        drawable.draw(canvas);
                    }
                } else {
                    mDrawableRect.set((getWidth() - drawable.getIntrinsicWidth()) / 2, padding,
                            (getWidth() + drawable.getIntrinsicWidth()) / 2, padding + drawable.getIntrinsicHeight());
                    if (drawable != null) {
                        drawable.setBounds(mDrawableRect);
                        drawable.draw(canvas);
                    }
                    //刷新动画时，需要动态的绘制刷新图片
                    if (SystemClock.elapsedRealtime() - lastTime > DURATION) {
                        // Swapping only after DURATION has passed limits picture changes to one
                        // per 100 ms, however often onDraw runs.
                        changeDrawable();
                        lastTime = SystemClock.elapsedRealtime();
                    }
                }
                // Invalidating from inside onDraw redraws continuously while flag is 3, which
                // drives the frame swaps after the animation ends.
                invalidate();
                break;
            case 4:
                // Complete mode centres the picture vertically in the view.
                mDrawableRect.set((getWidth() - drawable.getIntrinsicWidth()) / 2,
                        (measureHeight - drawable.getIntrinsicHeight()) / 2,
                        (getWidth() + drawable.getIntrinsicWidth()) / 2,
                        (measureHeight + drawable.getIntrinsicHeight()) / 2);
                if (drawable != null) {
                    drawable.setBounds(mDrawableRect);
                    drawable.draw(canvas);
                }
                break;
            default:
                // Resting mode puts the picture's bottom on the view's bottom edge.
                mDrawableRect.set((getWidth() - drawable.getIntrinsicWidth()) / 2, measureHeight - drawable.getIntrinsicHeight(),
                        (getWidth() + drawable.getIntrinsicWidth()) / 2, measureHeight);
                if (drawable != null) {
                    drawable.setBounds(mDrawableRect);
                    drawable.draw(canvas);
                }
                break;
        }
    }

    /**
     * Runs only for its interpolated time and transforms nothing; each step sets mode 3, stores
     * progress in proportion and redraws. hasStart keeps onUIPositionChange from restarting it on
     * every position event during one refresh.
     */
    class MyAnimation extends Animation {
        boolean hasStart;

        public boolean isHasStart() {
            return hasStart;
        }

        public void setHasStart(boolean hasStart) {
            this.hasStart = hasStart;
        }


        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // 在初始化时设置时长，以便使用 initValues 配置的值
            setDuration(mDurationToClose);
            // Accelerate-decelerate makes the curve flatten slowly at the start and end and
            // fastest in between.
            setInterpolator(new AccelerateDecelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            flag = 3;
            proportion = interpolatedTime;
            invalidate();
        }
    }


    // 更换动画图片逻辑
    private void changeDrawable() {
        // Bounds checks before and after the increment keep curFrame inside the array, so with two
        // pictures the sequence alternates 0, 1, 0, 1.
        if (curFrame >= mAnimationDrawables.length) {
            curFrame = 0;
        }
        drawable = mAnimationDrawables[curFrame];
        curFrame++;
        if (curFrame >= mAnimationDrawables.length) {
            curFrame = 0;
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Clearing these flags lets the next pull pick modes by position again and lets the
        // animation start again.
        isRefresh = false;
        isComplete = false;
        flag = 0;
        animation.setHasStart(false);
        // 停止动画
        clearAnimation();
        // 重置动画进度
        proportion = 0;
    }


    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        isRefresh = true;
        flag = 3;
        // Restarts the cycle from the first refresh picture.
        curFrame = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        isComplete = true;
        isRefresh = false;
        // Completion mode: home_loading_1 is centred, and any running flatten animation is stopped
        // so it cannot set mode 3 again.
        drawable = ResourcesUtils.getDrawable(R.drawable.home_loading_1);
        flag = 4;
        invalidate();
        clearAnimation();
        animation.setHasStart(false);
        proportion = 0;

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        posY = ptrIndicator.getCurrentPosY();
        // Before refreshing, the pull distance chooses the mode: below turning means resting;
        // below measureHeight * ratio means curve with home_loading_0; beyond that, curve with
        // home_loading_1. Once complete, mode 4 holds whatever the position until reset.
        if (!isRefresh) {
            if (isComplete) {
                drawable = ResourcesUtils.getDrawable(R.drawable.home_loading_1);
                flag = 4;
            } else if (posY < turning) {
                drawable = ResourcesUtils.getDrawable(R.drawable.home_loading_0);
                flag = 0;
            } else if (posY < measureHeight * RATIO_TO_REFRESH) {
                drawable = ResourcesUtils.getDrawable(R.drawable.home_loading_0);
                flag = 1;
            } else {
                drawable = ResourcesUtils.getDrawable(R.drawable.home_loading_1);
                flag = 2;
            }
        } else {
            flag = 3;
            // Starts the flatten animation only once per refresh.
            if (!animation.isHasStart()) {
                startAnimation(animation);
                animation.setHasStart(true);
            }
        }
        invalidate();
    }
}
