/*
 * Binds each BillEntity to a bill row in a RecyclerView list, showing a type label, the creation
 * time and a signed, coloured amount. The Context passed at construction is kept only to look up
 * colour resources during convert.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.BillEntity;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

/**
 * 
 * 
 * @Description:账单
 */
public class BillAdapter extends BaseQuickAdapter<BillEntity, BaseViewHolder> {

	Context context;

	public BillAdapter(Context context, int layoutResId, List<BillEntity> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, BillEntity item) {

		// Remark wins when it is non-empty; ActionTypeTxt is the fallback label.
		if (StringUtil.notEmpty(item.Remark)) {
			helper.setText(R.id.tv_item_bill_type, item.Remark);
		} else {
			helper.setText(R.id.tv_item_bill_type, item.ActionTypeTxt);
		}

		helper.setText(R.id.tv_item_bill_date, item.CreateTime);

		// Positive amounts get an explicit "+" and the red_packet_red colour, so 12.5 shows as
		// "+12.5". Zero and negative amounts print as-is, keeping their own minus sign, in black.
		// Both branches set the colour so a recycled row never keeps the previous item's red.
		if (item.Amount > 0) {
			helper.setText(R.id.tv_item_bill_money, "+" + item.Amount);
			helper.setTextColor(R.id.tv_item_bill_money, context.getResources().getColor(R.color.red_packet_red));
		} else {
			helper.setText(R.id.tv_item_bill_money, item.Amount + "");
			helper.setTextColor(R.id.tv_item_bill_money, context.getResources().getColor(R.color.text_color_black));
		}

	}
}
