/*
 * Numbers the rows of a rule list made of ArticleListEntity items. Only the row position is shown,
 * and no field of the entity is read.
 */
package com.torsatec.gasoline.model.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;

import java.util.List;

public class GetGasolineRuleAdapter extends BaseQuickAdapter<ArticleListEntity, BaseViewHolder> {

    public GetGasolineRuleAdapter(int layoutResId, List<ArticleListEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListEntity item) {
        // getAdapterPosition is zero-based and counts any header rows the adapter holds, so the
        // first data row shows 1 only when no header comes before it.
        helper.setText(R.id.tv_message_count, String.valueOf(helper.getAdapterPosition() + 1));
    }
}
