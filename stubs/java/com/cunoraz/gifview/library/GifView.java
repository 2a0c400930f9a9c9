// Working replacement for the GifView library's view (com.cunoraz.gifview.library), written from the app's callers. The
// app shows it as its loading indicator; instead of decoding a GIF movie it draws a turning arc, advanced while play()
// is in force and the view is attached.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class GifView extends View {

    private static final long FRAME_MS = 50;
    private static final int STEP_DEGREES = 15;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int defaultSize;
    private boolean playing;
    private int angle;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            angle = (angle + STEP_DEGREES) % 360;
            invalidate();
            scheduleFrame();
        }
    };

    /**
     * This stub reads no layout attributes, so a GIF named in the layout is ignored, while the
     * library loads and plays that GIF.
     */
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(defaultSize / 10f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFF6A00);
    }

    public void play() {
        if (!playing) {
            playing = true;
            scheduleFrame();
        }
    }

    public void pause() {
        playing = false;
        removeCallbacks(frame);
    }

    public boolean isPlaying() {
        return playing;
    }

    private void scheduleFrame() {
        removeCallbacks(frame);
        if (playing && isAttachedToWindow()) {
            postDelayed(frame, FRAME_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFrame();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, angle, 270, false, paint);
    }
}
