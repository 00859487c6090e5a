/*
 * Shows a drawable through an image matrix and keeps it covering a centred crop frame whose shape
 * comes from the two ratio values. place() sets the starting scale and position once per drawable
 * or layout change. Drags and pinches then change the matrix, each followed by keepFrameCovered(),
 * with zoom bounded between the cover scale and four times it. clip() renders the view and cuts
 * out the frame's pixels.
 */
package com.torsatec.gasoline.widget.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image the user drags and pinches under the crop frame (2:1, see RectangleClipImageBorderView).
 * The image always covers the frame; clip() returns what lies inside the frame.
 */
public class RectangleClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_ZOOM = 4f;

    private final int ratioWidth;
    private final int ratioHeight;
    private int mHorizontalPadding;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    /**
     * False until place() has fitted the current drawable; touches are ignored meanwhile, and a
     * new drawable or a size change resets it.
     */
    private boolean placed;
    private float lastX;
    private float lastY;
    /**
     * Pointer count of the last event; a change re-bases lastX and lastY so that adding or lifting
     * a finger does not make the image jump.
     */
    private int lastPointerCount;

    public RectangleClipZoomImageView(Context context) {
        this(context, 2, 1);
    }

    protected RectangleClipZoomImageView(Context context, int ratioWidth, int ratioHeight) {
        super(context);
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        scaleDetector = new ScaleGestureDetector(context, this);
        setScaleType(ScaleType.MATRIX);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }

    private Rect frame() {
        return RectangleClipImageBorderView.frameRect(getWidth(), getHeight(), mHorizontalPadding,
                ratioWidth, ratioHeight);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        placed = false;
        place();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The frame depends on the view size, so a new size needs a fresh placement, which
            // also drops the user's zoom and offset.
            placed = false;
        }
        place();
    }

    /** Smallest scale at which the image still covers the frame. */
    private float minScale() {
        Drawable d = getDrawable();
        Rect frame = frame();
        // Takes the larger of the two ratios so both sides cover the frame, e.g. a 1000x500 frame
        // over a 2000x2000 image gives max(0.5, 0.25) = 0.5, showing the image at 1000x1000.
        return Math.max((float) frame.width() / d.getIntrinsicWidth(),
                (float) frame.height() / d.getIntrinsicHeight());
    }

    /** Centres a new image, scaled just enough to cover the frame. */
    private void place() {
        Drawable d = getDrawable();
        // Skips when the view has no size yet or the drawable has no intrinsic size, since
        // minScale divides by those sizes.
        if (placed || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = minScale();
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centring in the view also centres the image on the frame, which frameRect centres too.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(matrix);
        placed = true;
    }

    /** Moves the image back so that it covers the frame again. */
    private void keepFrameCovered() {
        Drawable d = getDrawable();
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(image);
        Rect frame = frame();
        float dx = 0;
        float dy = 0;
        // At a scale of at least minScale the image is no smaller than the frame, so at most one
        // edge per axis can lie inside it; that edge is pulled back out.
        if (image.left > frame.left) {
            dx = frame.left - image.left;
        } else if (image.right < frame.right) {
            dx = frame.right - image.right;
        }
        if (image.top > frame.top) {
            dy = frame.top - image.top;
        } else if (image.bottom < frame.bottom) {
            dy = frame.bottom - image.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!placed) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastPointerCount = count;
            lastX = x;
            lastY = y;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                keepFrameCovered();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        matrix.getValues(values);
        // Reads the X scale as the current zoom, since place() and onScale() only scale uniformly.
        float scale = values[Matrix.MSCALE_X];
        float min = minScale();
        // Clamps to between min and 4 × min, e.g. with min 0.5, scale 1.8 and factor 1.2, the
        // product 2.16 is cut to 2.0 and the matrix is scaled by 2.0 / 1.8 about the focus.
        float target = Math.max(min, Math.min(min * MAX_ZOOM, scale * detector.getScaleFactor()));
        matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
        keepFrameCovered();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** The part of the image inside the frame, as shown (rotation included). */
    public Bitmap clip() {
        // Draws the whole view into a bitmap of its size, then copies the frame's pixels, so the
        // result is frame-sized in screen pixels rather than image pixels.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whole);
        canvas.concat(getMatrix());
        draw(canvas);
        Rect frame = frame();
        return Bitmap.createBitmap(whole, frame.left, frame.top, frame.width(), frame.height());
    }
}
