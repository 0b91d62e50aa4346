package com.jn.screenmirroring.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check mark drawn on the canvas: an empty white ring when unchecked, a filled white
 * circle with a tick when checked.
 */
public class AnimateCheckBox extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public AnimateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels. For example, density 2 gives 8 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setChecked(boolean checked) {
        // Redraws only when the state really changes.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // Keeps the stroke inside the view. For example, a 48 px view with an 8 px stroke gives
        // radius 16, so the ring's outer edge is at 20 of the 24 available.
        float radius = Math.min(w, h) / 2f - paint.getStrokeWidth();
        paint.setColor(Color.WHITE);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(w / 2f, h / 2f, radius, paint);
        if (checked) {
            paint.setColor(Color.parseColor("#1565C0"));
            paint.setStyle(Paint.Style.STROKE);
            // The tick goes down from left of centre to just left of centre, then up to the right.
            // Every point scales with the radius.
            canvas.drawLine(w / 2f - radius / 2f, h / 2f, w / 2f - radius / 8f, h / 2f + radius / 3f, paint);
            canvas.drawLine(w / 2f - radius / 8f, h / 2f + radius / 3f, w / 2f + radius / 2f, h / 2f - radius / 3f, paint);
        }
    }
}
