/*
 * Binds CouponsEntity rows for a coupon list. Each row shows the face value, the spending
 * threshold, a generated title, a description and the expiry text, then is styled by State. The
 * Context is kept to look up colours.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.CouponsEntity;

import java.util.List;

/**
 * 
 * 
 * @Description:优惠券
 */
public class CouponsAdapter extends
		BaseQuickAdapter<CouponsEntity, BaseViewHolder> {

	private Context context;

	public CouponsAdapter(Context context, int layoutResId,
			List<CouponsEntity> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, CouponsEntity item) {

		// Price appears twice: as the face value here and inside the generated title two lines
		// below.
		helper.setText(R.id.tv_item_coupons_money, "￥"+item.Price);
		helper.setText(R.id.tv_item_coupons_m, "满"+item.UsingLimit+"元可使用");
		helper.setText(R.id.tv_item_coupons_title, "加油"+item.Price+"元优惠券");
		helper.setText(R.id.tv_item_coupons_des, item.Title);
		helper.setText(R.id.tv_item_coupons_date, "有效期至:"+item.ValidTime);

		// State 0 gets the active background, a use-now label and the highlight colour. State 2
		// gets the gray background, an expired label and gray text. Any other State sets none of
		// these, so a recycled row keeps its last background, label and colour.
		if (item.State == 0) {
			helper.setBackgroundRes(R.id.rl_item_coupons_bg,
					R.drawable.iv_coupons_item_bg);
			helper.setText(R.id.tv_item_coupons_user, "立即使用");
			helper.setTextColor(R.id.tv_item_coupons_user, context
					.getResources().getColor(R.color.get_gasoline_bg_color));
		} else if (item.State == 2) {
			helper.setBackgroundRes(R.id.rl_item_coupons_bg,
					R.drawable.iv_coupons_item_bg_gray);
			helper.setText(R.id.tv_item_coupons_user, "已过期");
			helper.setTextColor(R.id.tv_item_coupons_user, context
					.getResources().getColor(R.color.text_color_gray));
		}
	}

}
