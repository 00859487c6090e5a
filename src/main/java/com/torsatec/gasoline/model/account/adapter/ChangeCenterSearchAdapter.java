/*
 * Binds ChangeCenterInfoEntity rows for a trading list. Each row shows the price and quantity with
 * a coloured value built from HTML, the user name with a fixed fallback, the recent deal count, a
 * circular avatar, and a type label chosen by chooseType. setType only affects rows bound after
 * the call, so already visible rows keep the old label until the list is refreshed.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.ChangeCenterInfoEntity;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

/**
 * 
 * 
 * @Description:交易中心/Tab按钮/采购/Tab按钮
 */
public class ChangeCenterSearchAdapter extends
		BaseQuickAdapter<ChangeCenterInfoEntity, BaseViewHolder> {

	private Context context;

	/**
	 * Read by convert: 1 and 2 each map to a label, and any other value sets nothing, so a
	 * recycled row keeps the label it last showed.
	 */
	private int chooseType = 1;// //1需求，2转让

	public ChangeCenterSearchAdapter(Context context, int layoutResId,
			List<ChangeCenterInfoEntity> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper,
			ChangeCenterInfoEntity item) {

		TextView tvItemPrase = helper.getView(R.id.tv_item_prase_center);
		// Html.fromHtml turns the font tag into a span, so only the price after the prefix is
		// coloured; SPANNABLE keeps that span on the TextView.
		tvItemPrase.setText(
				Html.fromHtml("单价: <font color='#00BD70'>$" + item.trading_price + "</font>"),
				TextView.BufferType.SPANNABLE);// 设置局部文字颜色

		// 交易用户
		helper.setText(R.id.tv_item_name_center,
				StringUtil.notEmpty(item.trading_user) ? item.trading_user : "漫步");

		// 成交
		helper.setText(R.id.tv_item_jy_center, "最近30成交:" + item.recent_deals+"");

		// 数量
		TextView tvItemSun = helper.getView(R.id.tv_item_sun_center);
		tvItemSun.setText(
				Html.fromHtml("数量: <font color='#00BD70'>"+item.trading_num+"</font>"),
				TextView.BufferType.SPANNABLE);// 设置局部文字颜色

		// 头像
		ImageView ivHeadName = helper.getView(R.id.iv_item_head_center);
		// Loads headimg cropped to a circle, passing iv_head_defaul as the default drawable.
		ImageLoader.displayImageCircleCrop(context, ivHeadName, item.headimg,
				R.drawable.iv_head_defaul);

		switch (chooseType) {
		case 1:
			helper.setText(R.id.tv_seeting_type, "需求");
			break;
		case 2:
			helper.setText(R.id.tv_seeting_type, "转让");
			break;
		}

		// Taps on ll_item_button reach the host through the adapter's item-child-click listener,
		// not the row click.
		helper.addOnClickListener(R.id.ll_item_button);
	}

	/**
	 * 设置Type
	 */
	public void setType(int code) {
		// Takes effect only on later convert calls.
		chooseType = code;
	}

}
