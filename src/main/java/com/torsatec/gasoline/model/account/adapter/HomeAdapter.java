/*
 * Binds a gas station entry to a home-list row. The row shows the name and address with fallbacks,
 * the distance scaled to metres or kilometres, and the best price beside two struck-through
 * prices. It also shows the discount between them, monthly sales, a logo and a car-wash badge.
 * rl_goto is registered as a child click target, so taps on it reach the adapter's item-child
 * click listener.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.HomeListEntity;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeListEntity, BaseViewHolder> {
    private Context context;

    public HomeAdapter(Context context, int layoutResId, List<HomeListEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListEntity item) {
        helper.setText(R.id.tv_home_title, StringUtil.notEmpty(item.Name) ? item.Name : "油你");//名字
        helper.setText(R.id.tv_home_address, StringUtil.notEmpty(item.Address) ? item.Address : "中国");//地址
        // Distance is read as kilometres. Below 1 it is multiplied by 1000 and labelled m, so
        // "0.35" becomes 350.0 passed to roundByScale with scale 2, while "2.5" keeps its value
        // and is labelled km. An empty value shows 0km, and a non-numeric one makes parseDouble
        // throw.
        if (StringUtil.notEmpty(item.Distance)) {
            if (Double.parseDouble(item.Distance) < 1) {
                helper.setText(R.id.tv_item_home_distance, StringUtil.roundByScale(Double.parseDouble(item.Distance) * 1000, 2) + "m");
            } else {
                helper.setText(R.id.tv_item_home_distance, StringUtil.roundByScale(Double.parseDouble(item.Distance), 2) + "km");
            }
        } else {
            helper.setText(R.id.tv_item_home_distance, "0km");
        }

        helper.setText(R.id.tv_home_money, String.valueOf(item.BestPrice));
        helper.setText(R.id.tv_home_money5, "￥" + String.valueOf(item.Price));
        TextView tvMoney5 = (TextView) helper.getView(R.id.tv_home_money5);
        // setFlags replaces every paint flag with the strike-through flag alone, which is why
        // anti-aliasing is switched back on right after it.
        tvMoney5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvMoney5.getPaint().setAntiAlias(true);//抗锯齿

        helper.setText(R.id.tv_home_money7, "￥" + String.valueOf(item.OilPrice));
        TextView tvMoney7 = (TextView) helper.getView(R.id.tv_home_money7);
        tvMoney7.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvMoney7.getPaint().setAntiAlias(true);//抗锯齿

        TextView tvYh = (TextView) helper.getView(R.id.tv_home_yh);
        // The discount is Price minus BestPrice, for example 7.5 - 6.8 = 0.7 before rounding at
        // scale 2, and Html.fromHtml renders it in red.
        tvYh.setText(Html.fromHtml("已优惠金额:<font color='#F04141'>" + StringUtil.roundByScale(item.Price - item.BestPrice, 2) + "</font>元"), TextView.BufferType.SPANNABLE);//已优惠金额

        TextView tvXL = (TextView) helper.getView(R.id.tv_home_yx);
        tvXL.setText(Html.fromHtml("月销:<font color='#f7b22d'>" + item.SellCount + "</font>单"), TextView.BufferType.SPANNABLE);//月销

        ImageView ivBg = helper.getView(R.id.tv_home_bg1);
        if (StringUtil.notEmpty(item.Logo)) {
            ImageLoader.displayImageCircleCrop(context, ivBg, item.Logo, R.drawable.iv_head_defaul);

        } else {
            ivBg.setImageResource(R.drawable.iv_head_defaul);
        }
        // With BaseViewHolder.setGone, true makes the car-wash badge visible and false collapses
        // it, so the badge shows only when FreeCarWash is set.
        if (item.FreeCarWash) {
            helper.setGone(R.id.tv_home_bg_x, true);//洗车
        } else {
            helper.setGone(R.id.tv_home_bg_x, false);//洗车
        }

        helper.addOnClickListener(R.id.rl_goto);
    }
}
