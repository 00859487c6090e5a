/*
 * Binds selectable FindInnerEntity car-wash product rows: title, sold count, best price, a
 * struck-through store price, and a chosen or unchosen icon taken from isCheck. The icon only
 * reflects isCheck and nothing here changes it, so a row's icon updates only when the row is
 * rebound after the flag changes. Taps on the icon are reported as child clicks.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

/**
 * 
 * 
 * @Description:洗车列表
 */
public class FindInfoInnerAdapter extends BaseQuickAdapter<FindInnerEntity, BaseViewHolder> {
	private Context context;

    public FindInfoInnerAdapter(Context context, int layoutResId, List<FindInnerEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindInnerEntity item) {

	    helper.setText(R.id.tv_find_inner_title,
                StringUtil.notEmpty(item.Title) ? item.Title : "油你");

        // An empty SellCount shows as zero sold instead of a blank.
        helper.setText(R.id.tv_find_inner_address,
                StringUtil.notEmpty(item.SellCount) ? "已售" + item.SellCount : "已售0");

	    helper.setText(R.id.tv_find_inner_current_price,
                StringUtil.notEmpty(item.BestPrice) ? "￥"+item.BestPrice : "￥0.00");

        helper.setText(R.id.tv_find_inner_price,
                StringUtil.notEmpty(item.Price) ? "门店价￥"+item.Price : "门店价￥0.00");

        TextView textView=helper.getView(R.id.tv_find_inner_price);
        // setFlags replaces every paint flag with strike-through alone, which drops anti-aliasing,
        // so anti-aliasing is switched back on right after.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);

        // Both branches set the icon, so a recycled row never keeps another item's selection
        // state.
        if(item.isCheck){
            helper.setImageResource(R.id.iv_order_choose,R.drawable.iv_recharge_choose);
        }else{
            helper.setImageResource(R.id.iv_order_choose,R.drawable.iv_recharge_unchoose);
        }

        helper.addOnClickListener(R.id.iv_order_choose);
    }
}
