/*
 * Binds GasolineInfoListEntity review rows: a round avatar or the default image, the phone passed
 * through replaceString2Star, the review text, the time, the consumed item title, and a star
 * rating. Every field sets a fixed placeholder when its value is empty, so recycled rows never
 * show another review's content.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

/**
 * 
 * 
 * @Description:评价列表
 */
public class FindInfoAdapter extends BaseQuickAdapter<GasolineInfoListEntity, BaseViewHolder> {
	private Context context;

    public FindInfoAdapter(Context context, int layoutResId, List<GasolineInfoListEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GasolineInfoListEntity item) {

	    ImageView logo=helper.getView(R.id.iv_item_head_center);
	    // Without HeadImg, the image view shows the default head image.
	    if (StringUtil.notEmpty(item.HeadImg)){
            ImageLoader.displayImageCircleCrop(context,logo,item.HeadImg,R.drawable.iv_head_defaul);
        } else {
            logo.setImageResource(R.drawable.iv_head_defaul);
        }

	    // The phone goes to replaceString2Star with 3 and 3. An empty phone leaves the name view
	    // blank.
	    helper.setText(R.id.tv_item_name_center,
                StringUtil.notEmpty(item.Phone) ? StringUtil.replaceString2Star(item.Phone,3,3):"");

	    helper.setText(R.id.tv_item_pj,
                StringUtil.notEmpty(item.Content) ? item.Content : "暂未评价");

        RatingBar ratingBar=helper.getView(R.id.rb_count_level);

	    helper.setText(R.id.tv_item_gasonline_data,
                StringUtil.notEmpty(item.Time) ? item.Time : "------");
	    if (StringUtil.notEmpty(item.Title))
	        helper.setText(R.id.tv_item_gasonline_xf,item.Title);
	    else
            helper.setText(R.id.tv_item_gasonline_xf,"--------");

	    // Only a score of exactly 0.0f counts as no rating and hides the bar. Any other value,
	    // such as 3.5f, shows the bar with that rating. Both branches set visibility so a recycled
	    // row is reset.
	    if (0.0f==item.Score){
	        ratingBar.setVisibility(View.GONE);
        } else {
	        ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(item.Score);
        }

    }

}
