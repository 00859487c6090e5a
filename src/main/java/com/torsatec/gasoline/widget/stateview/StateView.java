package com.torsatec.gasoline.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Frame that shows a centred ProgressBar over its own children while loading (state 1) and
 * only the children in the content state (state 0). With no children it shows nothing for content.
 */
public class StateView extends FrameLayout {
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;

    private ProgressBar progressBar;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCurrentState(int state) {
        // Children from XML are added after the constructor, so keep the bar above them.
        progressBar.bringToFront();
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
    }
}
