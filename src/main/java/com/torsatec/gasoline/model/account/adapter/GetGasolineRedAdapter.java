/*
 * Binds each coupon entry of a GetGasolineEntity to a list row, filling its amount, two fixed
 * description lines and a quantity label. BaseQuickAdapter calls convert once for each row it
 * binds.
 */
package com.torsatec.gasoline.model.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.GetGasolineEntity;

import java.util.List;

public class GetGasolineRedAdapter extends BaseQuickAdapter<GetGasolineEntity.CouponList, BaseViewHolder> {

    public GetGasolineRedAdapter(int layoutResId, List<GetGasolineEntity.CouponList> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetGasolineEntity.CouponList item) {
        // OilPrice is shown in its plain String.valueOf form, with no currency sign and no
        // rounding.
        helper.setText(R.id.tv_item_get_gasoline_money, String.valueOf(item.OilPrice));
        if (1 == item.Types) {
            helper.setText(R.id.tv_item_coupons_des, "1.油券包");
        } else {
            helper.setText(R.id.tv_item_coupons_des, "1.油券包");
        }
        helper.setText(R.id.tv_item_coupons_date, "2.使用条件:加油订单可抵扣");
        // Num is appended after the fixed prefix, so a count of 2 shows as the prefix followed by
        // X2.
        helper.setText(R.id.tv_item_coupons_user, "数量：X" + item.Num);
    }
}
