/*
 * Image view that shows its picture cropped to a circle. A picture given through setImageResource,
 * setDrawable or setBitmap is kept in bitmapRect. onMeasure scales it so its shorter side equals
 * the shorter side of the measure specs, and builds a square mask bitmap holding a filled circle
 * of that size. onDraw composites the two in an offscreen layer with DST_IN, keeping the picture
 * only where the circle is. A picture must be set before the first measure, because onMeasure and
 * onDraw both read these bitmaps.
 */
package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

public class MyCircleImageView extends AppCompatImageView {

    private String TAG = MyCircleImageView.class.getSimpleName();
    private Paint paint;
    private Bitmap bitmapCircle;
    private Bitmap bitmapRect;
    private Canvas canvas;

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = bitmapCircle.getWidth();
        // The layer covers w by w from the top left, the mask's size, and merges into the canvas
        // at restoreToCount.
        int sc = canvas.saveLayer(0, 0, w, w, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);//Canvas的图层叠加
        //bitmapRect和bitmapCircle尺寸需要一致
        canvas.drawBitmap(bitmapRect, 0, 0, null);
        //DST_IN 取两层绘制交集，显示下层
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps the picture's pixels weighted by the circle's alpha, so only the part
        // inside the circle stays visible.
        canvas.drawBitmap(bitmapCircle, 0, 0, paint);
        canvas.restoreToCount(sc);
    }

    private void setCanvas(int width) {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ARGB_8888 keeps the area outside the circle fully transparent, which DST_IN turns into
        // transparent picture pixels.
        bitmapCircle = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmapCircle);
        // Centre and radius use integer halves: width 101 gives a centre at 50 and radius 50.
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
    }

    //Drawable转换成Bitmap
    private Bitmap drawableToBitamp(Drawable drawable) {
        // Works only for a BitmapDrawable; any other drawable type fails the cast.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height = heightSize;
        int width = widthSize;
        Log.i(TAG, "widthMeasureSpec==" + width);
        Log.i(TAG, "heightMeasureSpec==" + height);

        //按比例缩放，scale>1的为放大，scale<1的为缩小
        float scale = (float) getMinSize(height, width) / getMinSize(bitmapRect
                .getHeight(), bitmapRect.getWidth());
        //进行缩放
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmapRect, 0, 0, bitmapRect
                .getWidth(), bitmapRect.getHeight(), matrix, true);
        Log.i(TAG, "onMeasure= resizeBmp.getWidth() =" + resizeBmp.getWidth());
        setCanvas(getMinSize(resizeBmp.getHeight(), resizeBmp.getWidth()));
        // The scaled copy replaces bitmapRect, so every later measure scales the previous result
        // rather than the first picture.
        bitmapRect = resizeBmp;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //找出矩形的最小的一条边
    private int getMinSize(int h, int w) {
        // Returns the smaller of the two, or either when they are equal.
        return h > w ? w : h;
    }

    @Override
    public void setImageResource(int id) {
        // Super is not called, so this decodes the resource into bitmapRect without giving the
        // ImageView a drawable.
        bitmapRect = BitmapFactory.decodeResource(getResources(), id);
        Log.i(TAG, "bitmapRect.getWidth==" + bitmapRect.getWidth());
        Log.i(TAG, "bitmapRect.getHeight==" + bitmapRect.getHeight());
    }

    public void setDrawable(Drawable drawable) {
        bitmapRect = drawableToBitamp(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        bitmapRect = bitmap;
    }
}
