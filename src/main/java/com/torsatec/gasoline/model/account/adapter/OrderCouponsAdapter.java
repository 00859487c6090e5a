/*
 * Binds each CouponsEntity to a coupon row that shows its title and a chosen or unchosen icon
 * picked from isCheck. The icon is registered for child clicks.
 */
package com.torsatec.gasoline.model.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.CouponsEntity;

import java.util.List;

public class OrderCouponsAdapter extends BaseQuickAdapter<CouponsEntity, BaseViewHolder> {
    public OrderCouponsAdapter(int layoutResId, List<CouponsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CouponsEntity item) {
        // Appending an empty string turns a null Title into the text null.
        helper.setText(R.id.tv_order_des, item.Title + "");

        if (item.isCheck) {
            helper.setImageResource(R.id.iv_order_choose, R.drawable.iv_recharge_choose);
        } else {
            helper.setImageResource(R.id.iv_order_choose, R.drawable.iv_recharge_unchoose);
        }
        // The icon reflects isCheck only when the row is rebound, so code that changes the flag
        // must notify the adapter to redraw it.
        helper.addOnClickListener(R.id.iv_order_choose);

    }
}
