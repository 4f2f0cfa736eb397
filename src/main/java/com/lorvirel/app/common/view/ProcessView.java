/*
 * Draws a half-circle gauge, with an arc shaded from green on the left through yellow to red on
 * the right, and a pointer bitmap rotated about the circle's centre to show the progress.
 * Measuring sets the height from the width, and drawing derives the centre and radius from the
 * width too, so the shape depends only on the width. Callers change the reading through
 * setProgress, which stores the value and requests a redraw.
 */
package com.lorvirel.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;

/**
 * @description:  仪表盘
 */

public class ProcessView extends View{

    private static final String TAG = "ProcessView";
    /**
     * Stroke width in dp; it is passed through dip2px wherever it sets pixel sizes, in both
     * measuring and drawing.
     */
    float strokeWidth = 5;

    float circleWidth;
    float circleHeight;
    /**
     * Expected span is -100 to 100: onDraw turns -100 into the arc's left end, 0 into its top and
     * 100 into its right end.
     */
    float progress = 0;
    RectF rect = new RectF();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Context context;
    /**
     * No positions are passed to the gradient, so these are spread evenly: green at the arc's left
     * edge, yellow in the middle and red at the right edge.
     */
    int [] colors = {
            Color.GREEN,
            Color.YELLOW,
            Color.RED
    };

    public ProcessView(Context context) {
        super(context);
        paint.setTextSize(DensityUtil.dip2px(40));
        paint.setTextAlign(Paint.Align.CENTER);
        this.context = context;
    }

    public ProcessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DensityUtil.dip2px(40));
        paint.setTextAlign(Paint.Align.CENTER);
        this.context = context;

        // Only this constructor reads XML attributes: entry 0 becomes circleWidth, or 0 when it is
        // absent, and the array is then recycled as TypedArray requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.porcess_view);
        circleWidth = typedArray.getDimension(0, 0);
        LorviRelLog.e(TAG , "circleWidth = " + circleWidth);
        typedArray.recycle();
    }

    public ProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(DensityUtil.dip2px(40));
        paint.setTextAlign(Paint.Align.CENTER);
        this.context = context;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //return x 32位数值，前两位用表示数值模式
        int widthmode = MeasureSpec.getMode(widthMeasureSpec);
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        //去掉两位模式的剩下的数值
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);
        int heightsize = MeasureSpec.getSize(heightMeasureSpec);
        Log.v("openxu", "宽的模式:" + widthmode);
        Log.v("openxu", "高的模式:" + heightmode);
        Log.v("openxu", "宽的尺寸:" + widthsize);
        Log.v("openxu", "高的尺寸:" + heightsize);
        // Height is half the width plus one stroke, which leaves room for the upper half-circle
        // and the round caps that reach below its ends. For example, a width of 400 px and a 10 px
        // stroke give a height of 210.
        setMeasuredDimension(widthsize, (widthsize/2)+ DensityUtil.dip2px(strokeWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LorviRelLog.logErrorByClass(TAG, "W--->" +getWidth() + "--H-->" + getHeight());
        circleHeight = getWidth() / 2;

        // Insetting the radius by half a stroke makes the stroke's outer edge touch the left,
        // right and top edges. With a width of 400 and a stroke of 10, r is 195 and the box spans
        // 5 to 395.
        float r = circleHeight - DensityUtil.dip2px(strokeWidth)/2;
        float left = circleHeight - r;
        float top = circleHeight - r;
        float right = circleHeight + r;
        float bottom = circleHeight + r;
        // Starting at 180 degrees and sweeping 180 clockwise draws only the upper half of the
        // circle.
        float startAngle = 180;
        float sweepAngle = 180;

        LinearGradient lg = new LinearGradient(left, circleHeight,  right, circleHeight,
                colors, null, Shader.TileMode.CLAMP);


        paint.setShader(lg);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DensityUtil.dip2px(strokeWidth));

        rect.set(left, top, right, bottom);

        canvas.drawArc(rect, startAngle, sweepAngle, false, paint);

        Matrix matrix = new Matrix();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.aiqi_pointer);
        float scale = 1;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        LorviRelLog.logErrorByClass("x", "scale--->"+scale);

        canvas.save();
        // Rotation is (progress + 100) / 200 * 180 - 90 degrees. So -100 gives -90 (pointing
        // left), 0 gives 0 (pointing up) and 100 gives 90 (pointing right). The save and restore
        // keep this rotation from affecting later drawing.
        canvas.rotate((progress + 100) / 200 * 180-90, circleHeight, circleHeight);
        // Puts the bitmap's bottom centre on the pivot, so that without rotation it points
        // straight up.
        canvas.drawBitmap(bitmap, circleHeight - bitmapWidth / 2, circleHeight - bitmapHeight, null);
        canvas.restore();
    }

    /**
     * 缩放图片
     * @param origin 原图
     * @param ratio 比例
     * @return 新的bitmap
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        // Returns a copy scaled by ratio on both axes. Null input returns null before this point.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // The source is recycled once the copy exists, so callers must not draw it afterwards.
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }
}
