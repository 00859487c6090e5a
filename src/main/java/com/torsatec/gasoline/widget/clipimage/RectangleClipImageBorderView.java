package com.torsatec.gasoline.widget.clipimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws the crop frame: a 2:1 (width:height) rectangle, as wide as the view less the horizontal
 * padding on each side and centred, with the area outside it shaded.
 */
public class RectangleClipImageBorderView extends View {
    private final int ratioWidth;
    private final int ratioHeight;
    private int mHorizontalPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectangleClipImageBorderView(Context context) {
        this(context, 2, 1);
    }

    protected RectangleClipImageBorderView(Context context, int ratioWidth, int ratioHeight) {
        super(context);
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        invalidate();
    }

    /** The frame inside a view of the given size; it shrinks to fit a view that is too low. */
    static Rect frameRect(int width, int height, int padding, int ratioWidth, int ratioHeight) {
        int frameWidth = Math.max(0, width - 2 * padding);
        int frameHeight = frameWidth * ratioHeight / ratioWidth;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = frameHeight * ratioWidth / ratioHeight;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Rect frame = frameRect(width, height, mHorizontalPadding, ratioWidth, ratioHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(frame, paint);
    }
}
