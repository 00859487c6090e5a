/*
 * Binds a station review entry to a row: the avatar, a processed phone number, the review text, a
 * reformatted time, the spent and saved amounts, and a star rating. Each view is set on both
 * branches of its check, so a recycled row does not keep a previous entry's values.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.utils.DateTools;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

public class GsonLineInfoAdapter extends BaseQuickAdapter<GasolineInfoListEntity, BaseViewHolder> {
    /**
     * Passed to ImageLoader for the circular avatar load and held for the adapter's lifetime.
     */
    private Context context;

    public GsonLineInfoAdapter(Context context, int layoutResId, List<GasolineInfoListEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GasolineInfoListEntity item) {
        ImageView ivHead = helper.getView(R.id.iv_item_head_center);
        if (StringUtil.notEmpty(item.HeadImg)) {
            // The default head drawable is also passed as the loader's placeholder. The else
            // branch sets it directly, so an empty URL does not leave an older image in place.
            ImageLoader.displayImageCircleCrop(context, ivHead, item.HeadImg, R.drawable.iv_head_defaul);
        } else {
            ivHead.setImageResource(R.drawable.iv_head_defaul);
        }
        // A non-empty phone goes through StringUtil.replaceString2Star with arguments 3 and 3,
        // while an empty one leaves the name blank.
        helper.setText(R.id.tv_item_name_center, StringUtil.notEmpty(item.Phone) ? StringUtil.replaceString2Star(item.Phone, 3, 3) : "");
        helper.setText(R.id.tv_item_pj, StringUtil.notEmpty(item.Content) ? item.Content : "暂未评价");
        if (StringUtil.notEmpty(item.Time)) {
            // Time is parsed with the pattern yyyy/MM/dd HH:mm:ss into a timestamp, turned back
            // into a string, and handed to DateTools.getNewsDetailsDate1, which produces the shown
            // text.
            helper.setText(R.id.tv_item_gasonline_data, DateTools.getNewsDetailsDate1(String.valueOf(DateTools.date2TimeStamp(item.Time, "yyyy/MM/dd HH:mm:ss"))));
        } else {
            helper.setText(R.id.tv_item_gasonline_data, "");
        }
        helper.setText(R.id.tv_item_gasonline_xf, "消费:￥" + item.Price);
        TextView tvJs = (TextView) helper.getView(R.id.tv_item_gasonline_js);
        // The saved amount is wrapped in a red font tag and parsed by Html.fromHtml, and the
        // SPANNABLE buffer type keeps the colour span on the text.
        tvJs.setText(Html.fromHtml("节省:<font color='#F04141'>￥" + item.UserCouponPrice + "</font>"), TextView.BufferType.SPANNABLE);
        RatingBar mRatingBar = helper.getView(R.id.rb_count_level);
        // A score of exactly 0 is treated as no rating and collapses the bar. Any other value,
        // such as 3.5, shows the bar set to that rating.
        if (0.0f == item.Score) {
            mRatingBar.setVisibility(View.GONE);
        } else {
            mRatingBar.setVisibility(View.VISIBLE);
            mRatingBar.setRating(item.Score);
        }


    }
}
