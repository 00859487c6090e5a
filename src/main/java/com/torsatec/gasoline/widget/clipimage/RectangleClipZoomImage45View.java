package com.torsatec.gasoline.widget.clipimage;

import android.content.Context;

/**
 * Zoomable image of RectangleClipImage45Layout, clipped to a 4:5 (width:height) frame.
 */
public class RectangleClipZoomImage45View extends RectangleClipZoomImageView {

    public RectangleClipZoomImage45View(Context context) {
        super(context, 4, 5);
    }
}
