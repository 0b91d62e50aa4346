/*
 * Draws its bitmap drawable as a circle framed by a white, shadowed ring. onMeasure fixes the
 * outer size and stores the inner size minus the border on each side. onDraw reads innerWidth to
 * place both circles, so it depends on a prior measure pass. The ring's shadow is drawn through
 * the software layer set up in initPaints.
 */
package com.jn.screenmirroring.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

public class RoundedImageView extends androidx.appcompat.widget.AppCompatImageView {

    private Bitmap bitmap;
    private Paint imagePaint;
    private Paint borderPaint;
    private int borderWidth = 4;
    private BitmapShader bitmapShader;
    private int innerWidth;
    private int innerHeight;


    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }
    /**
     * Keeps the last loaded bitmap when the view has no drawable, and expects any drawable that is
     * set to be a BitmapDrawable.
     */
    private void loadBitmap() {

        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        if (bitmapDrawable != null){
            bitmap = bitmapDrawable.getBitmap();
        }

    }

    /**
     * Adds two pixels to every height, so an exact spec of 100 reports 102. Without an exact spec,
     * the height is the innerHeight stored by the previous measure, which is 0 on the first pass.
     */
    private int measureHeight( int measureSpec, int widthMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode( measureSpec );
        int specSize = MeasureSpec.getSize( measureSpec );
        if ( specMode == MeasureSpec.EXACTLY ) {
            result = specSize;
        } else {
            result = innerHeight;
        }
        return result+2;

    }

    private int measureWidth ( int measureSpec ) {
        int result = 0;
        int specMode = MeasureSpec.getMode ( measureSpec );
        int specSize = MeasureSpec.getSize ( measureSpec );
        if ( specMode == MeasureSpec.EXACTLY ) {
            result = specSize;
        } else {
            // Without an exact spec, the width falls back to the innerWidth from the last measure,
            // which starts at 0.
            result = innerWidth;
        }
        return result;
    }


    private void initPaints() {

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        borderPaint = new Paint();
        setBorderColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.WHITE);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        loadBitmap();
        if (bitmap != null) {
            // Scales the bitmap to the whole canvas and clamps its edges. With a width of 100 and
            // a border of 4, innerWidth is 92 and the center is at 50. The ring then has radius 46
            // and the image circle 42, so 4 px of ring shows. Both coordinates come from
            // innerWidth, so the circle is sized by the width.
            bitmapShader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(),
                    canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(bitmapShader);
            int circleCenter = innerWidth / 2;
            canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, circleCenter + borderWidth - 4.0f, borderPaint);
            canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, circleCenter - 4.0f, imagePaint);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth ( widthMeasureSpec );
        int height = measureHeight ( heightMeasureSpec, widthMeasureSpec );

        innerWidth = width - (borderWidth * 2);
        innerHeight = height - (borderWidth * 2);
        setMeasuredDimension ( width, height );

    }


    public void setBorderColor( int borderColor ) {
        if ( borderPaint != null )
            borderPaint.setColor ( borderColor );
        invalidate();

    }


    /**
     * Only redraws; innerWidth keeps its value from the last measure until the view is measured
     * again.
     */
    public void setBorderWidth ( int borderWidth ) {
        this.borderWidth = borderWidth;
        this.invalidate();
    }
}
