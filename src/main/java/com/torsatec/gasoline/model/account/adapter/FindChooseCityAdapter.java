/*
 * Lists DistrictModel names, one title per row, for choosing a province, city or district. Taps on
 * rl2 are reported as child clicks so the host can read which entry was picked.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.DistrictModel;

import java.util.List;

/**
 * 
 * 
 * @Description:省份/地市/区县
 */
public class FindChooseCityAdapter extends BaseQuickAdapter<DistrictModel, BaseViewHolder>{

	private Context context;

	public FindChooseCityAdapter(Context context, int layoutResId, List<DistrictModel> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, DistrictModel item) {
		helper.setText(R.id.tv_title, item.Name);
		helper.addOnClickListener(R.id.rl2);
	}

}
