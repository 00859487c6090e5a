/*
 * Base class for dialog fragments pinned to the bottom of the screen, where subclasses supply a
 * layout and bind its views, and can override the tag, dim, outside-touch and height hooks. Each
 * instance registers on the default EventBus in onCreate and unregisters in onDestroy.
 * onCreateView applies the title and cancel settings before inflating, and onStart sets the
 * window's size and position once the dialog exists.
 */
package com.torsatec.gasoline.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torsatec.gasoline.R;

import de.greenrobot.event.EventBus;

public abstract class BaseBottomDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // This runs before the inflated view is returned, because a window feature can only be
        // requested before the window's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }
    public void show(FragmentManager manager) {
        show(manager, getFragmentTag());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams dialogParams = window.getAttributes();
        dialogParams.dimAmount = getDimAmount();
        // Width always spans the full window. The default getHeight returns MATCH_PARENT, which is
        // -1, so the check below fails and the height becomes WRAP_CONTENT; only a positive pixel
        // value fixes the height.
        dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        /**
         * 如果没有自定义dialog的高度，那就让dialog的高度包裹它的内容
         */
        if(getHeight()>0){
            dialogParams.height = getHeight();
        }else {
            dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        dialogParams.gravity = Gravity.BOTTOM;

        window.setAttributes(dialogParams);
    }

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    public String getFragmentTag() {
        return TAG;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }
    public boolean getCancelOutside() {
        return true;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
    private static final String TAG = "base_bottom_dialog";

    private static final float DEFAULT_DIM = 0.1f;
}
