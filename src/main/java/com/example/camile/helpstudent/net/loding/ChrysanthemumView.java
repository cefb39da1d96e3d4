/*
 * Draws a loading spinner of twelve short spokes around the view's center and animates it by
 * moving which spoke is brightest. onMeasure stores the center point, and onDraw paints every
 * spoke with an alpha derived from phase. The animator started in onFinishInflate rewrites phase
 * on every animation frame and invalidates the view, so each redraw shows the pattern shifted.
 */
package com.example.camile.helpstudent.net.loding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.camile.helpstudent.utils.AppUtils;

public class ChrysanthemumView extends View {

    private final int defaultColor = 0xff555555;
    private final int defaultStrokeWidth = 10;
    private final int defaultLineLength = 20;

    private int measuredHeight;

    private int measuredWidth;

    /**
     * These defaults hold only until init runs, because init replaces stroke width and line length
     * with dp-based sizes.
     */
    private int strokeWidth = defaultStrokeWidth;
    private int color = defaultColor;
    private int lineLength = defaultLineLength;

    private int centerX;
    private int centerY;

    private Paint paint;

    /**
     * Written by the animator with values from 12 down to 1, and it shifts the alpha pattern
     * around the spokes.
     */
    private int phase = 1;

    ValueAnimator animator;

    /**
     * Delegates to the three-argument constructor, then builds the paint that onDraw uses; init
     * runs only on this path.
     */
    public ChrysanthemumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public ChrysanthemumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attributeSet) {

        // Each spoke runs from one lineLength to two lineLengths from the center, so with 5dp a
        // spoke spans 5dp to 10dp out.
        lineLength = AppUtils.dp2px(context, 5.0F);
        strokeWidth = AppUtils.dp2px(context, 2.0F);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes rather than the measured dimensions, so the center is half of
        // whatever size the parent offered.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = measuredWidth / 2;
        centerY = measuredHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 12 spokes, each rotated by 30 degrees, with alpha shifted by the current phase
        for (int i = 0; i < 12; i++) {
            // Alpha steps in twelfths with integer math. With phase 12, spoke 0 gets (13 % 12) =
            // 1, giving 255 * 1 / 12 = 21. Spoke 10 gets 11, giving 233, and spoke 11 gets 0, so
            // it is fully transparent.
            paint.setAlpha(255 * ((phase + i + 1) % 12) / 12);
            canvas.drawLine(centerX, centerY - lineLength, centerX, centerY - 2 * lineLength, paint);
            // Twelve turns of 30 degrees add up to 360, so the canvas ends at its starting
            // rotation without a save and restore.
            canvas.rotate(30, centerX, centerY);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Counting down moves the brightest spoke forward by one position per step. Phase 12
        // lights spoke 10 and phase 11 lights spoke 11, and RESTART wraps the cycle every second.
        animator = ValueAnimator.ofInt(12, 1);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(animation -> {

            phase = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Expects the animator created in onFinishInflate, and the reference is cleared after
     * cancelling.
     */
    public void stopAnimation() {
        animator.cancel();
        animator = null;
    }
}
