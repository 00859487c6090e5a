/*
 * A fragment declaring only package-private view fields for a zoomable image, page number, caption
 * and progress bar, with no lifecycle code.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.support.v4.app.Fragment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * 大图详情碎片, 视图由 ImageDetailFragment_ViewBinding 绑定
 */
public class ImageDetailFragment extends Fragment {

    /**
     * The field shares its type's name, so in expressions the bare name PhotoView means this
     * field.
     */
    PhotoView PhotoView;
    TextView tv_page_number;
    TextView introduction;
    ProgressBar pb_progressBar;
}
