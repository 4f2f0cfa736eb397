/*
 * Draws a gradient bar with evenly spaced text labels above it and an arrow bitmap below it. The
 * arrow's horizontal position follows a progress fraction. Callers set labels and colors through
 * setBaseData and the fraction through setProgress. onDraw reads these fields on every pass, so
 * changes show on the next redraw.
 */
package com.lorvirel.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;

public class LineColorView extends View {
    private static final String TAG = "LineColorView";
    float progress = 0.0f;
    RectF rect = new RectF();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int[] colors = {Color.YELLOW, 0xFF00FF00, Color.RED};
    String[] baseNums = {"20", "40", "55", "70"};
    String[] baseTypes = {"低", "中低", "中", "中高", "高"};
    private float textHeight = DensityUtil.dip2px(20);
    /**
     * Bar height in pixels. Only the attribute-set constructor assigns it, so with the other
     * constructors it stays 0.
     */
    private float lineHeight;

    Context context;

    public LineColorView(Context context) {
        super(context);

        paint.setTextSize(DensityUtil.dip2px(40));
        paint.setTextAlign(Paint.Align.CENTER);

        this.context = context;
    }

    public LineColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint.setTextSize(DensityUtil.dip2px(40));
        paint.setTextAlign(Paint.Align.CENTER);

        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.line_color_view);
        // Reads index 0 of the line_color_view styleable and defaults to 0 when the attribute is
        // absent.
        lineHeight = typedArray.getDimension(0, 0);
        LorviRelLog.e(TAG, "lineHeight = " + lineHeight);
        typedArray.recycle();
    }

    public LineColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(DensityUtil.dip2px(40));
        paint.setTextAlign(Paint.Align.CENTER);
        this.context = context;

    }

    public float getProgress() {
        return progress;
    }

    /**
     * The value is a fraction of the view width, which onDraw multiplies by the width. Nothing
     * here requests a redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Null or empty arrays keep the current values. Given arrays are stored as they are, not
     * copied, except that a single color is repeated so the gradient has two colors.
     */
    public void setBaseData(String[] base, int colors[]) {
        if (base != null && base.length > 0) {
            baseNums = base;
        }
        if (colors != null && colors.length > 0) {
            this.colors = colors.length > 1 ? colors : new int[]{colors[0], colors[0]};
        }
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LorviRelLog.logErrorByClass("ProcessView", "W--->" + getWidth() + "--H-->" + getHeight());
        // The bar starts 5dp below the label baseline at textHeight and is lineHeight pixels tall.
        float top = textHeight + DensityUtil.dip2px(5);
        float bottom = lineHeight + textHeight + DensityUtil.dip2px(5);
        float right = getWidth();
        // Clears the gradient from the previous pass so the labels draw in plain gray.
        paint.setShader(null);
        paint.setColor(context.getResources().getColor(R.color.aiqi_text_gray));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.dip2px(12));
        for (int i = 0; i < baseNums.length; i++) {
            // Splits the width into length+1 equal gaps so no label sits on an edge. With 4 labels
            // and a 500px width, they centre at 100, 200, 300 and 400.
            canvas.drawText(baseNums[i], (i + 1) * right / (baseNums.length + 1), textHeight, paint);
        }
        // With null positions, the colors spread evenly along a diagonal from the bar's top-left
        // to its bottom-right.
        LinearGradient mShader = new LinearGradient(0, top, right, bottom, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        paint.setStyle(Paint.Style.FILL);
        rect.set(0, top, right, bottom);
        canvas.drawRect(rect, paint);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.aiqi_jiantou_up);
        // The arrow's left edge sits at progress times width, 5dp under the bar. For example, 0.5
        // on a 400px view puts it at 200px.
        float left = progress * right;
        canvas.drawBitmap(bm, left , bottom + DensityUtil.dip2px(5), null);
    }
}
