/*
 * Binds each TaskInnerEntity of a business order list to its row layout through BaseQuickAdapter's
 * convert callback. Each bind fills the avatar, order number, plate, phone, order time and invoice
 * label, then uses ActionType to choose which product views are shown. It reads user_BusType from
 * the application's shared preferences to choose which price fills the amount view, and maps
 * UserLevel and UsingState to labels. Clicks on rl_state1 are registered as child clicks, so the
 * hosting screen handles them through the adapter's child click listener.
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

public class OrderBusinessInnerAdapter extends BaseQuickAdapter<TaskInnerEntity, BaseViewHolder> {
    /**
     * Used in convert to load the avatar image and to resolve colour resources.
     */
    private Context context;

    public OrderBusinessInnerAdapter(Context context, int layoutResId, List<TaskInnerEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TaskInnerEntity item) {

        // When HeadImg is empty the avatar shows the default head.
        if (StringUtil.notEmpty(item.HeadImg)) {
            // ImageLoader gets the default head drawable along with the URL and draws the image
            // with a circular crop.
            ImageView imageView = helper.getView(R.id.tv_my_order_bg1);
            ImageLoader.displayImageCircleCrop(context, imageView, item.HeadImg, R.drawable.iv_head_defaul);
        } else {
            helper.setImageResource(R.id.tv_my_order_bg1, R.drawable.iv_head_defaul);
        }
        // The order number is always set, so a null OrderNum shows as the text null after the
        // label.
        helper.setText(R.id.tv_business_order_number, "订单号:" + item.OrderNum);
        if (StringUtil.notEmpty(item.CarNumber)) {
            helper.setText(R.id.tv_my_order_title, "车牌号：" + item.CarNumber);
        } else {
            // When CarNumber is empty, a fixed dashed plate text is shown instead.
            helper.setText(R.id.tv_my_order_title, "豫A-----------");
        }
        if (StringUtil.notEmpty(item.Phone)) {
            helper.setText(R.id.tv_my_order_address, "手机号：" + item.Phone);
        } else {
            // The phone and time views are cleared when empty, so a recycled row never keeps the
            // previous order's text.
            helper.setText(R.id.tv_my_order_address, "");
        }
        if (StringUtil.notEmpty(item.CreateTime)) {
            helper.setText(R.id.tv_business_order_xd, "下单时间" + item.CreateTime);
        } else {
            helper.setText(R.id.tv_business_order_xd, "");
        }
        // IsPrintBill picks between the invoiced and not-invoiced labels.
        if (item.IsPrintBill) {
            helper.setText(R.id.tv_business_is_fp, "开发票");
        } else {
            helper.setText(R.id.tv_business_is_fp, "未开发票");
        }
        // ActionType 3 is shown as an oil order, with money5, money6 and iv_right3 made visible.
        // setGone(id, true) shows a view, and false removes it from the layout.
        if (item.ActionType == 3) {
            String money2 = "";
            // OilType 0 to 3 map to 92#, 95# and 98# petrol and 0# diesel, each followed by the
            // gun number. For example, OilType 1 with OilGunNum 3 gives 95#汽油3号枪. Any other
            // OilType leaves the text empty.
            switch (item.OilType) {
                case 0:
                    money2 = "92#汽油" + item.OilGunNum + "号枪";
                    break;
                case 1:
                    money2 = "95#汽油" + item.OilGunNum + "号枪";
                    break;
                case 2:
                    money2 = "98#汽油" + item.OilGunNum + "号枪";
                    break;
                case 3:
                    money2 = "0#柴油" + item.OilGunNum + "号枪";
                    break;
            }
            helper.setText(R.id.tv_my_order_money2, money2);
            helper.setGone(R.id.tv_my_order_money2, true);
            helper.setGone(R.id.tv_my_order_money5, true);
            helper.setGone(R.id.tv_my_order_money6, true);
            helper.setGone(R.id.iv_right3, true);
        } else if (item.ActionType == 4) {
            String title = "";
            if (StringUtil.empty(item.ProTitle)) {
                // A dashed text is used when ProTitle is empty.
                title = "------------";
            } else {
                title = item.ProTitle;
            }
            helper.setText(R.id.tv_my_order_money2, title);
            helper.setGone(R.id.tv_my_order_money2, true);
            helper.setGone(R.id.tv_my_order_money5, false);
            helper.setGone(R.id.tv_my_order_money6, false);
            helper.setGone(R.id.iv_right3, false);

        } else {
            // Any other ActionType clears money2 and hides all four views.
            helper.setText(R.id.tv_my_order_money2, "");
            helper.setGone(R.id.tv_my_order_money2, false);
            helper.setGone(R.id.tv_my_order_money5, false);
            helper.setGone(R.id.tv_my_order_money6, false);
            helper.setGone(R.id.iv_right3, false);
        }
        // user_BusType defaults to 0. A value of 1 shows TotalSettlePrice and 2 shows Price, each
        // passed through roundByScale with scale 2 and given a 元 suffix. Any other value does not
        // set the amount view here.
        if (MyApplication.getInstance().spUtil.getInt("user_BusType", 0) == 1) {
            // TotalSettlePrice must be a numeric string, since Double.parseDouble throws on null
            // or non-numeric text.
            helper.setText(R.id.tv_my_order_money3, StringUtil.roundByScale(Double.parseDouble(item.TotalSettlePrice), 2) + "元");
        } else if (MyApplication.getInstance().spUtil.getInt("user_BusType", 0) == 2) {
            helper.setText(R.id.tv_my_order_money3, StringUtil.roundByScale(item.Price, 2) + "元");
        }
        // The litre text is set on every row, even when ActionType hides its view.
        helper.setText(R.id.tv_my_order_money6, item.OilLiters + "L");
        //等级
        switch (item.UserLevel) {
            // UserLevel 0, 1 and 2 map to the bronze, platinum and diamond member labels. Other
            // values do not set the level view.
            case 0:
                helper.setText(R.id.tv_myself_level, "青铜会员");
                break;
            case 1:
                helper.setText(R.id.tv_myself_level, "白金会员");
                break;
            case 2:
                helper.setText(R.id.tv_myself_level, "钻石会员");
                break;
        }
        // UsingState 0 shows a tap-to-complete prompt in the theme colour, while 1 and 2 both show
        // completed in black. Text and colour are set together in each case, so a recycled row
        // does not keep the other state's colour.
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
        // Registers rl_state1 for child clicks. The listener set on the adapter decides what a
        // click does.
        helper.addOnClickListener(R.id.rl_state1);
    }
}
