/*
 * Binds each SearchIllegalInnerEntity to a search-result row showing its area, its act text and a
 * summary built from the fen and money strings.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.SearchIllegalEntity;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

public class SearchIllegalAdapter extends BaseQuickAdapter<SearchIllegalEntity.SearchIllegalInnerEntity, BaseViewHolder> {
    private Context context;

    public SearchIllegalAdapter(Context context, int layoutResId, List<SearchIllegalEntity.SearchIllegalInnerEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchIllegalEntity.SearchIllegalInnerEntity item) {
        // Empty area or act values clear those views.
        if (StringUtil.notEmpty(item.area)) {
            helper.setText(R.id.tv_item_search_location, item.area);
        } else {
            helper.setText(R.id.tv_item_search_location, "");
        }
        if (StringUtil.notEmpty(item.act)) {
            helper.setText(R.id.tv_item_search_des3, item.act);
        } else {
            helper.setText(R.id.tv_item_search_des3, "");
        }

        // content2 starts empty, so a record with neither points nor fine shows a blank summary.
        String content2 = "";
        // fen and money are parsed only when non-empty, and must then be integer strings, or
        // Integer.parseInt throws NumberFormatException. Zero counts as absent: fen 3 with money
        // 200 gives 记3分，罚款200元, fen 0 with money 200 gives 罚款200元, and fen 3 with money 0 gives
        // 记3分.
        if (StringUtil.notEmpty(item.fen) && Integer.parseInt(item.fen) != 0) {
            if (StringUtil.notEmpty(item.money) && Integer.parseInt(item.money) != 0) {
                content2 = "记" + item.fen + "分，罚款" + item.money + "元";
            } else {
                content2 = "记" + item.fen + "分";
            }
        } else if (StringUtil.notEmpty(item.money) && Integer.parseInt(item.money) != 0) {
            content2 = "罚款" + item.money + "元";
        }
        helper.setText(R.id.tv_item_search_des, content2);
    }
}
