/*
 * Binds a user's order entry to a row whose lower section depends on the type chosen at
 * construction. Type 0 shows rl_state1, type 1 shows rl_state2 with a distance, and type 2 shows
 * rl_state3 with a review label taken from UsingState. The fields above it are the station logo,
 * name, plate, address, price, and a product line built from ActionType. All three state views are
 * registered as child click targets on every bind, but collapsed ones cannot receive taps.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.MyOrderEntity;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderEntity, BaseViewHolder> {

    private Context context;
    /**
     * Fixed for each adapter instance, so every row in the list takes the same state branch. A
     * value other than 0, 1 or 2 leaves all three state views as they were.
     */
    private int type;

    public MyOrderAdapter(Context context, int type, int layoutResId, List<MyOrderEntity> data) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity item) {
        if (StringUtil.notEmpty(item.Logo)) {
            ImageView iv_head = helper.getView(R.id.tv_my_order_bg1);
            ImageLoader.displayImageCircleCrop(context, iv_head, item.Logo, R.drawable.iv_head_defaul);

        } else {
            helper.setImageResource(R.id.tv_my_order_bg1, R.drawable.iv_head_defaul);
        }

        if (StringUtil.notEmpty(item.Name)) {
            helper.setText(R.id.tv_my_order_title, item.Name);
        } else {
            helper.setText(R.id.tv_my_order_title, "");
        }
        if (StringUtil.notEmpty(item.CarNumber)) {
            helper.setText(R.id.tv_my_order_car_number, "车牌号：" + item.CarNumber);
        } else {
            helper.setText(R.id.tv_my_order_car_number, "-------------");
        }
        if (StringUtil.notEmpty(item.Address)) {
            helper.setText(R.id.tv_my_order_address, item.Address);
        } else {
            helper.setText(R.id.tv_my_order_address, "");
        }
        // Price is concatenated without rounding, unlike the scale-2 rounding used by the home and
        // merchant adapters.
        helper.setText(R.id.tv_my_order_money, item.Price + "元");

        String sValue = "";
        // Uses the same OilType mapping as the merchant order row; for example, OilType 3 with gun
        // 2 gives 0#柴油2号枪. ActionType 4 takes ProTitle as is, with no placeholder when it is
        // empty, and other types collapse the product view.
        if (item.ActionType == 3) {
            switch (item.OilType) {
                case 0:
                    sValue = "92#汽油" + item.OilGunNum + "号枪";
                    break;
                case 1:
                    sValue = "95#汽油" + item.OilGunNum + "号枪";
                    break;
                case 2:
                    sValue = "98#汽油" + item.OilGunNum + "号枪";
                    break;
                case 3:
                    sValue = "0#柴油" + item.OilGunNum + "号枪";
                    break;
            }
            helper.setGone(R.id.tv_my_order_money2, true);
        } else if (item.ActionType == 4) {
            sValue = item.ProTitle;
            helper.setGone(R.id.tv_my_order_money2, true);
        } else {
            helper.setGone(R.id.tv_my_order_money2, false);
        }
        helper.setText(R.id.tv_my_order_money2, sValue);
        switch (type) {
            case 0:
                // setVisible(false) would hide a view with INVISIBLE and keep its space, while
                // setGone(false) removes it from layout. Here the chosen state view is shown and
                // the other two are collapsed.
                helper.setVisible(R.id.rl_state1, true);
                helper.setGone(R.id.rl_state2, false);
                helper.setGone(R.id.rl_state3, false);
                break;
            case 1:
                helper.setGone(R.id.rl_state1, false);
                helper.setVisible(R.id.rl_state2, true);
                helper.setGone(R.id.rl_state3, false);
                // Follows the same kilometre-to-metre rule as the home list: "0.8" shows 800.0
                // rounded at scale 2 with m, while "1" stays in km.
                if (StringUtil.notEmpty(item.Distance)) {
                    if (Double.parseDouble(item.Distance) < 1) {
                        helper.setText(R.id.tv_item_home_distance, StringUtil.roundByScale(Double.parseDouble(item.Distance) * 1000, 2) + "m");
                    } else {
                        helper.setText(R.id.tv_item_home_distance, StringUtil.roundByScale(Double.parseDouble(item.Distance), 2) + "km");
                    }
                } else {
                    helper.setText(R.id.tv_item_home_distance, "0km");
                }
                break;
            case 2:
                helper.setGone(R.id.rl_state1, false);
                helper.setGone(R.id.rl_state2, false);
                helper.setVisible(R.id.rl_state3, true);
                // UsingState 2 means the order is already reviewed and 1 offers the review action.
                // Other values leave the label unchanged.
                if (item.UsingState == 2) {
                    helper.setText(R.id.tv_item_my_order_pj, "已评价");
                } else if (item.UsingState == 1) {
                    helper.setText(R.id.tv_item_my_order_pj, "评价");
                }
                break;

        }
        helper.addOnClickListener(R.id.rl_state1);
        helper.addOnClickListener(R.id.rl_state2);
        helper.addOnClickListener(R.id.rl_state3);
    }
}
