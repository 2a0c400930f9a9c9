/*
 * Runs the fly-to-cart effect in three calls made in order. createAnimLayout lays a transparent
 * full-window layer over the decor view. addViewToAnimLayout places the flying view on it at
 * window coordinates through margins. startAnimation then moves and shrinks the view along a
 * curve, and at the end removes the view and, once it is empty, the layer. Because of that
 * removal, the next flight needs a new layer unless another view is still on the old one.
 */
package nyl.sjk.com.nylapplication.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

/**
 * The fly-to-cart animation: a copy of the goods' image is put on a transparent layer over the
 * whole window and flies along a curve from the tapped goods to the cart.
 */
public class AddToCartHelper {

    /**
     * Length of one flight in milliseconds.
     */
    private static final long DURATION = 800;

    public interface AnimationListener {
        void onAnimationEnd();
    }

    /**
     * Creates the transparent layer and lays it over the activity's window.
     */
    public static ViewGroup createAnimLayout(Activity activity) {
        // Adding the layer to the decor view puts it above all content at the window's origin, so
        // margins inside it match window coordinates.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        animLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundColor(Color.TRANSPARENT);
        // Each layer gets a fresh id; generateViewId needs API 17 or later.
        animLayout.setId(View.generateViewId());
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places view on the layer with its top-left corner at location (window coordinates).
     *
     * @param wrapContent true: the view takes its own size; false: it keeps the size its layout
     *                    params already give
     * @return the placed view, null when there is no layer or no view
     */
    public static View addViewToAnimLayout(Activity activity, ViewGroup layer, View view, int[] location,
                                           boolean wrapContent) {
        if (layer == null || view == null || location == null) {
            return null;
        }
        ViewGroup.LayoutParams old = view.getLayoutParams();
        // WRAP_CONTENT is used when wrapContent is true or when the view has no layout params yet.
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (!wrapContent && old != null) {
            width = old.width;
            height = old.height;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        // Left and top margins inside the vertical LinearLayout place the view. A second child
        // would start below the first, so the margins are exact only for the layer's first child.
        lp.leftMargin = location[0];
        lp.topMargin = location[1];
        ViewParent parent = view.getParent();
        // A view still inside another parent must leave it first, because addView throws for a
        // view that already has a parent.
        if (parent != null && parent != layer) {
            ((ViewGroup) parent).removeView(view);
        }
        // A view already on this layer is only repositioned, never added twice.
        if (view.getParent() == null) {
            layer.addView(view, lp);
        } else {
            view.setLayoutParams(lp);
        }
        return view;
    }

    /**
     * Moves v along the quadratic curve from b through the control point c to d (window
     * coordinates; v was placed at b). (aX, aY) is v's offset from its place at the start.
     * When it arrives v is taken off its layer, the layer off the window, and listener is told.
     */
    public static void startAnimation(final View v, final int aX, final int aY, final int bX, final int bY,
                                      final int cX, final int cY, final int dX, final int dY,
                                      final AnimationListener listener) {
        // t runs from 0 to 1 over DURATION. The accelerate interpolator makes the view start
        // slowly and speed up toward the cart.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Quadratic Bezier B(t) = u²·b + 2ut·c + t²·d with u = 1 − t. For example, b = 0,
                // c = 100, d = 200 at t = 0.5 give 0.25·0 + 0.5·100 + 0.25·200 = 100.
                float x = u * u * bX + 2 * u * t * cX + t * t * dX;
                float y = u * u * bY + 2 * u * t * cY + t * t * dY;
                // Translation is relative to where the view was laid out, at b, so subtracting b
                // turns the curve point into an offset. At t = 0 this leaves just aX and aY.
                v.setTranslationX(aX + x - bX);
                v.setTranslationY(aY + y - bY);
                // The view shrinks linearly in t from full size to half size; t = 0.5 gives 0.75.
                float scale = 1 - 0.5f * t;
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view's parent is taken to be the layer from addViewToAnimLayout, and the
                // layer's parent to be the decor view.
                ViewParent layer = v.getParent();
                if (layer instanceof ViewGroup) {
                    ((ViewGroup) layer).removeView(v);
                    ViewParent root = layer.getParent();
                    // The layer stays while other views still fly on it and is removed together
                    // with the last one.
                    if (root instanceof ViewGroup && ((ViewGroup) layer).getChildCount() == 0) {
                        ((ViewGroup) root).removeView((View) layer);
                    }
                }
                // The listener runs after the cleanup, so it sees the window with the view and the
                // emptied layer already gone.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
