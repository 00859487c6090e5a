/*
 * Binds FindInnerEntity rows into a five-column table that adds OilGunNum to Id, Title, Price and
 * BestPrice. The operation button's enabled state and label are driven by State, and taps on it
 * are reported as child clicks.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;

import java.util.List;

/**
 * 
 * 
 * @Description:门店列表
 */
public class EditInfoOilAdapter extends
		BaseQuickAdapter<FindInnerEntity, BaseViewHolder> {

	private Context context;

	public EditInfoOilAdapter(Context context, int layoutResId,
			List<FindInnerEntity> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, FindInnerEntity item) {

		// String.valueOf keeps the int Id from being taken as a string resource id.
		helper.setText(R.id.tv_edit_info_bussiness1,
				String.valueOf(item.Id));

		helper.setText(R.id.tv_edit_info_bussiness2, item.Title);
		helper.setText(R.id.tv_edit_info_bussiness3, item.Price);

		helper.setText(R.id.tv_edit_info_bussiness4, item.BestPrice);
		helper.setText(R.id.tv_edit_info_bussiness5, item.OilGunNum);

		// State 0 disables the button and shows a pending-review label. Any other State enables it
		// with a delete label. Both branches set the enabled state and the text, so a recycled row
		// never keeps the previous item's state.
		if (item.State==0){
			helper.getView(R.id.tv_operation).setEnabled(false);
			helper.setText(R.id.tv_operation,"审核中");
		}else {
			helper.getView(R.id.tv_operation).setEnabled(true);
			helper.setText(R.id.tv_operation,"删除");
		}
		helper.addOnClickListener(R.id.tv_operation);
	}

}
