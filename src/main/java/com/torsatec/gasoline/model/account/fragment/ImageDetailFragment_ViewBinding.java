/*
 * Looks up the photo view, page-number text, introduction text and progress bar of an
 * ImageDetailFragment in a source view, assigns them to its fields, and sets those fields back to
 * null on unbind. Each lookup is required, so a missing id or a wrong view type fails in the
 * constructor.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.torsatec.gasoline.R;

public class ImageDetailFragment_ViewBinding implements Unbinder {
    private ImageDetailFragment target;

    public ImageDetailFragment_ViewBinding(ImageDetailFragment target, View source) {
        this.target = target;

        target.PhotoView = Utils.findRequiredViewAsType(source, R.id.PhotoView, "field 'PhotoView'", PhotoView.class);
        target.tv_page_number = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tv_page_number'", TextView.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
        target.pb_progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressBar, "field 'pb_progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ImageDetailFragment target = this.target;
        // Clearing target before the fields means a second unbind throws here instead of touching
        // a fragment that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.PhotoView = null;
        target.tv_page_number = null;
        target.introduction = null;
        target.pb_progressBar = null;
    }
}
