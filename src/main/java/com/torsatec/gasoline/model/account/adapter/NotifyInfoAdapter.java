/*
 * Fills a notification row with an ArticleListEntity's title and remark, blanking either one when
 * its field is empty so a recycled row shows no leftover text.
 */
package com.torsatec.gasoline.model.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

public class NotifyInfoAdapter extends BaseQuickAdapter<ArticleListEntity, BaseViewHolder> {


    public NotifyInfoAdapter(int layoutResId, List<ArticleListEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListEntity item) {
        // Unlike the rule list, which uses ArticleListEntity only for numbering, this row shows
        // the entity's own Title and Remark text.
        if (StringUtil.notEmpty(item.Title)) {
            helper.setText(R.id.tv_find_notify_title, item.Title);//  标题
        } else {
            helper.setText(R.id.tv_find_notify_title, "");
        }
        if (StringUtil.notEmpty(item.Remark)) {
            helper.setText(R.id.tv_find_notify_content, item.Remark);//    内容
        } else {
            helper.setText(R.id.tv_find_notify_content, "");
        }
    }
}
