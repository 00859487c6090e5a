/*
 * Binds FindEntity store rows: name and address with fallbacks, a distance string, score and
 * monthly sales as coloured HTML spans, a round logo, and a nested RecyclerView that lists the
 * store's CarWashProList through FindInnerAdapter. Every bind builds a fresh LinearLayoutManager
 * and FindInnerAdapter for the nested list. Taps on rl_goto are reported as child clicks.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.FindEntity;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

/**
 * 
 * 
 * @Description:油汪
 */
public class FindAdapter extends
		BaseQuickAdapter<FindEntity, BaseViewHolder> {

	private Context context;

	public FindAdapter(Context context, int layoutResId, List<FindEntity> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, FindEntity item) {

		// 能源名称
		helper.setText(R.id.tv_home_title,
				StringUtil.notEmpty(item.Name) ? item.Name:"油你");

		// 地址
		helper.setText(R.id.tv_home_address,
                StringUtil.notEmpty(item.Address) ? item.Address:"中国");

		// 距离多少米
		if (StringUtil.notEmpty(item.Distance)) {

			// Distance is taken as kilometres. Below 1 it is shown in metres: "0.35" becomes
			// 350.0, goes to roundByScale with scale 2 and gets "m". "2.5" goes through as 2.5
			// with "km". Non-numeric text makes Double.parseDouble throw NumberFormatException.
			if (Double.parseDouble(item.Distance) < 1) {
				helper.setText(R.id.tv_item_home_distance,
						StringUtil.roundByScale(Double.parseDouble(item.Distance) * 1000,2) + "m");
			} else {
				helper.setText(R.id.tv_item_home_distance,
                        StringUtil.roundByScale(Double.parseDouble(item.Distance),2) + "km");
			}

		} else {
			// A missing distance still shows a value, "0km", rather than an empty view.
			helper.setText(R.id.tv_item_home_distance, "0km");
		}


		TextView tvRealName2 = helper.getView(R.id.tv_find_yh);

		// An empty Score still renders a coloured 0 inside the span.
		tvRealName2.setText(
				Html.fromHtml(StringUtil.notEmpty(item.Score) ? ("评价:<font color='#F04141'>"+item.Score+"</font>"):"评价:<font color='#F04141'>0</font>"),
				TextView.BufferType.SPANNABLE);// 设置局部文字颜色

		// 月销量
		TextView tvPrice = helper.getView(R.id.tv_find_yx);

		tvPrice.setText(
				Html.fromHtml("月销:<font color='#f7b22d'>"+item.SellCount+"</font>单")
				,TextView.BufferType.SPANNABLE);// 设置局部文字颜色

		// 图标
		ImageView ivDate = helper.getView(R.id.tv_home_bg1);
		// With no Logo, the image view shows the default image.
		if (StringUtil.notEmpty(item.Logo)) {
			ImageLoader.displayImageCircleCrop(context, ivDate, item.Logo, R.drawable.iv_head_defaul);
		} else {
			ivDate.setImageResource(R.drawable.iv_head_defaul);
		}

		// Nested scrolling is off so the inner list moves with the outer list instead of scrolling
		// by itself. setHasFixedSize is false because each store has a different number of
		// products.
		RecyclerView recyclerView = helper.getView(R.id.recycler);
		recyclerView.setHasFixedSize(false);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// A new adapter on every bind makes a recycled row show this item's products and not those
		// of the store it last held.
		FindInnerAdapter findInnerAdapter=new FindInnerAdapter(context,R.layout.item_find_inner,item.CarWashProList);
		recyclerView.setAdapter(findInnerAdapter);

		helper.addOnClickListener(R.id.rl_goto);//门店
	}
}
