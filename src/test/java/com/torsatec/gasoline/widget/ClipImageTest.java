package com.torsatec.gasoline.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.torsatec.gasoline.widget.clipimage.RectangleClipImageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * S11: clip() gives the area inside the 2:1 crop frame, as wide as the view unless the view is too low.
 * Only the size is checked: the pixels need Robolectric's native graphics, which has no Linux Arm build.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipImageTest {

    @Test
    public void clipReturnsFramedArea() {
        assertEquals("400x200", clip(400, 400));
        assertEquals("400x200", clip(600, 200));
    }

    private static String clip(int width, int height) {
        RectangleClipImageLayout layout = new RectangleClipImageLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        layout.setImageBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, width, height);
        Bitmap clip = layout.clip();
        return clip.getWidth() + "x" + clip.getHeight();
    }
}
