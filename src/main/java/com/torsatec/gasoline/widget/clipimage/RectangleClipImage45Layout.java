/*
 * Stacks a zoomable image view under a border view, both filling this layout, and passes image
 * loading, rotation and clipping to the zoom view. getbitmap reads the image from the url path
 * when one is set, else returns the bitmap last given to setImageBitmap.
 */
package com.torsatec.gasoline.widget.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torsatec.gasoline.utils.AbFileUtil;
import com.torsatec.gasoline.utils.StringUtil;

import java.io.File;

public class RectangleClipImage45Layout extends RelativeLayout {
    private RectangleClipZoomImage45View mZoomImageView;
    private RectangleClipImageBorder45View mClipImageView;

    private int mHorizontalPadding = 0;
    private Bitmap bitmap;
    public String url;
    private Bitmap mBitmap;
    private Context context;

    public RectangleClipImage45Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mZoomImageView = new RectangleClipZoomImage45View(context);
        mClipImageView = new RectangleClipImageBorder45View(context);
        android.view.ViewGroup.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added first, so the border view added next is drawn over it.
        this.addView(mZoomImageView, lp);
        this.addView(mClipImageView, lp);
        // 计算padding的px
        mHorizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding, getResources()
                        .getDisplayMetrics());

        // The field is still 0 at this point, so the dp-to-px conversion gives 0 and both children
        // get no horizontal padding.
        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setHorizontalPadding(mHorizontalPadding);
    }

    /**
     * 对外公布设置边距的方法
     *
     * @param mHorizontalPadding
     */
    public void setHorizontalPadding(int mHorizontalPadding) {
        // Stores the value in this layout only; the child views are not updated here.
        this.mHorizontalPadding = mHorizontalPadding;
    }

    public void setImage(int image) {
        // Glide fills the zoom view without touching the bitmap field, so getbitmap does not see
        // this image.
        Glide.with(getContext()).load(image).into(mZoomImageView);
    }

    public void setImageBitmap(Bitmap bitmap) {

        this.bitmap = bitmap;
        mZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * 裁切图片
     *
     * @return
     */
    public Bitmap clip() {
        // The result comes entirely from the zoom view.
        return mZoomImageView.clip();
    }

    public Bitmap getbitmap() {

        // A non-empty url takes priority over the stored bitmap; each call reads the file again
        // and overwrites mBitmap.
        if (!StringUtil.empty(url)) {

            File imgFile = new File(url);
            try {
                mBitmap = AbFileUtil.getBitmapFromSD(imgFile, 1, -1, -1);
            } catch (Exception e) {
                // 原图加载失败时按 500x500 重新加载
                try {
                    mBitmap = AbFileUtil.getBitmapFromSD(imgFile, 1, 500, 500);
                } catch (Exception e2) {
                    Toast.makeText(context, "没有找到图片", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
            try {
                // A load that returns null without throwing gets the same toast and null result as
                // a failed one.
                if (mBitmap == null) {
                    Toast.makeText(context, "没有找到图片", Toast.LENGTH_SHORT).show();
                    return null;
                }
                return mBitmap;
            } catch (Exception e) {
                Toast.makeText(context, "没有找到图片", Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        // Null if setImageBitmap was never called.
        return bitmap;

    }

    public void rating(float cw) {
        // Only the image turns, by the given degrees; the border view stays fixed.
        mZoomImageView.setRotation(cw);
    }
}
