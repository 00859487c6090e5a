/*
 * Binds ArticleListEntity system-notification rows, putting Title and Remark into the same two
 * view ids and with the same logic as FindNotifyAdapter.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

/**
 * 
 * 
 * @Description: 系统通知
 */
public class FindSystemAdapter extends
		BaseQuickAdapter<ArticleListEntity, BaseViewHolder> {

	private Context context;

	public FindSystemAdapter(Context context, int layoutResId,
			List<ArticleListEntity> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ArticleListEntity item) {
		// An empty Title or Remark clears that view's text.
		if (StringUtil.notEmpty(item.Title)){
			helper.setText(R.id.tv_find_notify_title,item.Title);
		} else {
			// Setting "" instead of skipping the call keeps a recycled row from showing the
			// previous item's text.
			helper.setText(R.id.tv_find_notify_title,"");
		}

		if (StringUtil.notEmpty(item.Remark)){
			helper.setText(R.id.tv_find_notify_content,item.Remark);
		} else {
			helper.setText(R.id.tv_find_notify_content,"");
		}
	}

}
