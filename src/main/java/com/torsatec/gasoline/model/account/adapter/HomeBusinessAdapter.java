/*
 * Binds a merchant-side order entry to a row. The row shows the customer avatar, order number,
 * plate, phone, order time, invoice state, a product line, an amount chosen by the stored
 * user_BusType, litres, membership level and a completion label. ActionType selects both the
 * product text and which of four detail views stay visible. The amount branch reads a shared
 * preference through MyApplication on every bind, so a changed value affects only rows bound
 * afterwards. rl_state1 is registered as a child click target.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.TaskInnerEntity;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

public class HomeBusinessAdapter extends BaseQuickAdapter<TaskInnerEntity, BaseViewHolder> {
    /**
     * Used for the avatar load and to resolve the colour resources for the completion label.
     */
    private Context context;

    public HomeBusinessAdapter(Context context, int layoutResId, List<TaskInnerEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInnerEntity item) {
        if (StringUtil.notEmpty(item.HeadImg)) {
            ImageView iv_head = helper.getView(R.id.tv_my_order_bg1);
            ImageLoader.displayImageCircleCrop(context, iv_head, item.HeadImg, R.drawable.iv_head_defaul);

        } else {
            helper.setImageResource(R.id.tv_my_order_bg1, R.drawable.iv_head_defaul);
        }

        helper.setText(R.id.tv_business_order_number, "订单号:" + item.OrderNum);
        if (StringUtil.notEmpty(item.CarNumber)) {
            helper.setText(R.id.tv_my_order_title, "车牌号：" + item.CarNumber);
        } else {
            // An empty CarNumber shows a fixed placeholder plate text instead of a blank.
            helper.setText(R.id.tv_my_order_title, "豫A-----------");
        }
        if (StringUtil.notEmpty(item.Phone)) {
            helper.setText(R.id.tv_my_order_address, "手机号：" + item.Phone);
        } else {
            helper.setText(R.id.tv_my_order_address, "");
        }
        if (StringUtil.notEmpty(item.CreateTime)) {
            helper.setText(R.id.tv_business_order_xd, "下单时间" + item.CreateTime);
        } else {
            helper.setText(R.id.tv_business_order_xd, "");
        }
        if (item.IsPrintBill) {
            helper.setText(R.id.tv_business_is_fp, "开发票");
        } else {
            helper.setText(R.id.tv_business_is_fp, "未开发票");
        }
        String sValue = "";
        // ActionType 3 builds a fuel-and-pump text from OilType 0 to 3 and OilGunNum; for example,
        // OilType 1 with gun 4 gives 95#汽油4号枪. An OilType outside 0 to 3 leaves the text empty.
        // All four detail views are shown in this case.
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
            helper.setGone(R.id.tv_my_order_money5, true);
            helper.setGone(R.id.tv_my_order_money6, true);
            helper.setGone(R.id.iv_right3, true);
        } else if (item.ActionType == 4) {
            // ActionType 4 shows the product title, or a dash placeholder when the title is empty,
            // and keeps only money2 visible.
            sValue = StringUtil.empty(item.ProTitle) ? "------------" : item.ProTitle;
            helper.setGone(R.id.tv_my_order_money2, true);
            helper.setGone(R.id.tv_my_order_money5, false);
            helper.setGone(R.id.tv_my_order_money6, false);
            helper.setGone(R.id.iv_right3, false);
        } else {
            // Any other ActionType collapses all four views, and sValue stays empty.
            helper.setGone(R.id.tv_my_order_money2, false);
            helper.setGone(R.id.tv_my_order_money5, false);
            helper.setGone(R.id.tv_my_order_money6, false);
            helper.setGone(R.id.iv_right3, false);
        }
        helper.setText(R.id.tv_my_order_money2, sValue);

        // 按用户类型显示金额
        if (MyApplication.getInstance().spUtil.getInt("user_BusType", 0) == 1) {

            // user_BusType 1 shows TotalSettlePrice, a string parsed with Double.parseDouble that
            // throws on empty or non-numeric text. Type 2 shows Price instead. Both are rounded at
            // scale 2 and suffixed with 元, and the preference reads as 0 when unset.
            helper.setText(R.id.tv_my_order_money3, StringUtil.roundByScale(Double.parseDouble(item.TotalSettlePrice), 2) + "元");
        } else if (MyApplication.getInstance().spUtil.getInt("user_BusType", 0) == 2) {
            helper.setText(R.id.tv_my_order_money3, StringUtil.roundByScale(item.Price, 2) + "元");
        }
        // OilLiters is shown in its String.valueOf form with an L suffix, whatever the ActionType.
        helper.setText(R.id.tv_my_order_money6, String.valueOf(item.OilLiters) + "L");
        // A business car overrides the membership level. Otherwise UserLevel 0, 1 and 2 map to
        // three level names, and any other value leaves the label unchanged.
        if (item.IsBusinessCar) {
            helper.setText(R.id.tv_myself_level, "商用车");//  等级
        } else {
            switch (item.UserLevel) {
                case 0:
                    helper.setText(R.id.tv_myself_level, "青铜会员");//  等级
                    break;
                case 1:
                    helper.setText(R.id.tv_myself_level, "白金会员");//  等级
                    break;
                case 2:
                    helper.setText(R.id.tv_myself_level, "钻石会员");//  等级
                    break;
            }
        }
        // UsingState 0 marks the order as awaiting completion in the theme colour. States 1 and 2
        // both show the completed text in black. Colours are resolved through the held Context's
        // resources.
        switch (item.UsingState) {
            case 0:
                helper.setText(R.id.tv_item_my_order_distance, "点击完成订单");
                helper.setTextColor(R.id.tv_item_my_order_distance, context.getResources().getColor(R.color.them_color));
                break;
            case 1:
                helper.setText(R.id.tv_item_my_order_distance, "已完成");
                helper.setTextColor(R.id.tv_item_my_order_distance, context.getResources().getColor(R.color.text_color_black));

                break;
            case 2:
                helper.setText(R.id.tv_item_my_order_distance, "已完成");
                helper.setTextColor(R.id.tv_item_my_order_distance, context.getResources().getColor(R.color.text_color_black));
                break;
        }
        helper.addOnClickListener(R.id.rl_state1);
    }
}
