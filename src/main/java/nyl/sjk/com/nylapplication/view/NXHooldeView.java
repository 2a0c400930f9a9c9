/*
 * Draws a filled dot that flies from a start point to an end point along a quadratic Bézier curve,
 * then removes itself from its parent. The caller adds the view to a ViewGroup, sets both points
 * and calls startBeizerAnimation. A ValueAnimator then feeds Points from BezierEvaluator into
 * mCurrentPosition, and each update redraws the dot.
 */
package nyl.sjk.com.nylapplication.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import nyl.sjk.com.nylapplication.R;

/**
 * Description: 加入购物车的小圆点，沿二阶贝塞尔曲线飞到购物车角标后移除自己
 * <p>
 * Added over the whole window (the decor view), so the start and end points are window
 * coordinates. The control point lies above the higher of the two points, so the dot arcs up
 * before falling onto the badge.
 */
public class NXHooldeView extends View {

    /**
     * Radius in pixels, passed straight to drawCircle.
     */
    private static final int DOT_RADIUS = 12;
    /**
     * Pixels the control point sits above the higher of the two points. The curve's peak rises
     * only half as far, because B(0.5) is the average of the endpoints' midpoint and the control
     * point: with both points at y 500, the control point is at 300 and the peak at 400.
     */
    private static final int ARC_HEIGHT = 200;
    private static final long DURATION = 600;

    private Paint mPaint;
    private Point mStartPosition;
    private Point mEndPosition;
    // 当前小圆点的位置
    private Point mCurrentPosition;

    public NXHooldeView(Context context) {
        super(context, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.mainBac));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setStartPosition(Point startPosition) {
        this.mStartPosition = startPosition;
    }

    public void setEndPosition(Point endPosition) {
        this.mEndPosition = endPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The position stays null until the first animation update, so nothing is drawn before the
        // animator runs.
        if (mCurrentPosition != null) {
            canvas.drawCircle(mCurrentPosition.x, mCurrentPosition.y, DOT_RADIUS, mPaint);
        }
    }

    public void startBeizerAnimation() {
        // Without both points the view removes itself at once and draws nothing.
        if (mStartPosition == null || mEndPosition == null) {
            removeSelf();
            return;
        }
        // Example: start (100, 800) and end (600, 100) give a control point of (350, -100). Its x
        // is halfway between the two points, and its y is 200 above the smaller y.
        Point controlPoint = new Point((mStartPosition.x + mEndPosition.x) / 2,
                Math.min(mStartPosition.y, mEndPosition.y) - ARC_HEIGHT);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), mStartPosition, mEndPosition);
        animator.setDuration(DURATION);
        // Accelerating time makes the dot leave gently and speed up as it reaches the end point.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentPosition = (Point) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs when the animation is cancelled, because Animator calls
                // onAnimationEnd after onAnimationCancel.
                removeSelf();
            }
        });
        animator.start();
    }

    private void removeSelf() {
        // Once detached, the view has no ViewGroup parent, so a second call does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Quadratic Bézier: B(t) = (1-t)²·P0 + 2t(1-t)·C + t²·P1.
     */
    private static class BezierEvaluator implements TypeEvaluator<Point> {
        private final Point controlPoint;

        BezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            // Example with start (0, 0), control (50, -100), end (100, 0) and t = 0.5: u = 0.5, so
            // x = 0 + 25 + 25 = 50 and y = 0 - 50 + 0 = -50. The int casts truncate toward zero.
            float u = 1 - t;
            int x = (int) (u * u * startValue.x + 2 * t * u * controlPoint.x + t * t * endValue.x);
            int y = (int) (u * u * startValue.y + 2 * t * u * controlPoint.y + t * t * endValue.y);
            return new Point(x, y);
        }
    }
}
