package com.torsatec.gasoline.widget.clipimage;

import android.content.Context;

/**
 * Crop frame of RectangleClipImage45Layout: a 4:5 (width:height) rectangle.
 */
public class RectangleClipImageBorder45View extends RectangleClipImageBorderView {

    public RectangleClipImageBorder45View(Context context) {
        super(context, 4, 5);
    }
}
