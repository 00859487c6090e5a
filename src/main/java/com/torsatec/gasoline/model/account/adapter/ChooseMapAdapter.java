/*
 * Lists Baidu map PoiInfo search results, one row per point with a title line and an address line.
 */
package com.torsatec.gasoline.model.account.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

/**
 * 
 * 
 * @Description:地点选择
 */
public class ChooseMapAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

	public ChooseMapAdapter(int layoutResId, List<PoiInfo> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PoiInfo item) {
		// A POI with no name uses its address as the title as well, so the row shows the address
		// twice rather than a blank title.
		if (StringUtil.empty(item.name)) {
			helper.setText(R.id.name1, item.address);
		} else {
			helper.setText(R.id.name1, item.name);
		}
		helper.setText(R.id.tv_system_message_content, item.address);
	}

}
