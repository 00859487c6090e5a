/*
 * Binds FindInnerEntity product rows, the inner list FindAdapter nests in each store row. Each row
 * shows the title with a fallback, the sold count, the best price and the store price, which is
 * struck through. Empty values become fixed placeholders rather than blanks.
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
 * @Description:门店列表
 */
public class FindInnerAdapter extends
		BaseQuickAdapter<FindInnerEntity, BaseViewHolder> {

	private Context context;

	public FindInnerAdapter(Context context, int layoutResId,
			List<FindInnerEntity> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, FindInnerEntity item) {

		// 名称
		helper.setText(R.id.tv_find_inner_title,
                StringUtil.notEmpty(item.Title) ? item.Title : "油你");

		// 已售数量
		helper.setText(R.id.tv_find_inner_address,
                StringUtil.notEmpty(item.SellCount) ? "已售" + item.SellCount : "已售0");

		// Empty BestPrice or Price fall back to a zero amount with the same prefix, so the price
		// layout keeps its shape.
		helper.setText(R.id.tv_find_inner_current_price,
                StringUtil.notEmpty(item.BestPrice) ? "￥"+item.BestPrice : "￥0.00");

        helper.setText(R.id.tv_find_inner_price,
                StringUtil.notEmpty(item.Price) ? "门店价￥"+item.Price : "门店价￥0.00");

        TextView textView=helper.getView(R.id.tv_find_inner_price);
        // setFlags leaves strike-through as the only paint flag, so anti-aliasing has to be turned
        // back on.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);

	}
}
