/*
 * Draws a gray disc with a red ring that shrinks clockwise from the top as a three-second
 * countdown runs, with a label centred on it. start resets the count and posts a repeating tick on
 * the view's own message queue. Each tick adds 100 ms, recomputes progress from 100 down to 0,
 * redraws and reports the value to the listener. It then reposts itself until progress reaches 0.
 */
package com.xt.dby.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形"跳过"倒计时控件，外圈表示剩余时间
 */
public class CountDownProgressView extends View {
    /** 倒计时总时长（毫秒） */
    private static final int DURATION = 3000;
    /** 刷新间隔（毫秒） */
    private static final int STEP = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int progress = 100;
    private int elapsed;
    private OnProgressListener listener;

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += STEP;
            // Integer division is used here. At 100 ms this is 100 - 10000/3000 = 97, and at 3000
            // ms it is 0, so the 30th tick is the last one; max keeps the value from going
            // negative.
            progress = Math.max(0, 100 - elapsed * 100 / DURATION);
            invalidate();
            if (listener != null) {
                listener.onProgress(progress);
            }
            if (progress > 0) {
                postDelayed(this, STEP);
            }
        }
    };

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A pending tick is removed first, so a second call to start cannot leave two tick chains
        // running at double speed.
        removeCallbacks(tick);
        elapsed = 0;
        progress = 100;
        postDelayed(tick, STEP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // For a 120 px view the ring is 10 px wide and the disc radius is 50. The arc box is inset
        // by half a stroke so the whole ring stays inside the view.
        float ring = size / 12;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(size / 2, size / 2, size / 2 - ring, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(Color.RED);
        arc.set(ring / 2, ring / 2, size - ring / 2, size - ring / 2);
        // The sweep is proportional to progress and starts at -90 degrees, the top. A progress of
        // 50 gives 180 degrees.
        canvas.drawArc(arc, -90, 360 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline is moved by half of descent plus ascent, which centres the text vertically
        // on the disc.
        canvas.drawText("跳过", size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
