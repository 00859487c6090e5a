/*
 * Binds each ConfirmOrderQHEntity.GunList entry to a dialog row that shows only its gun number
 * with a gun suffix.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.ConfirmOrderQHEntity;

import java.util.List;

public class QHAdapter extends BaseQuickAdapter<ConfirmOrderQHEntity.GunList, BaseViewHolder> {
    private Context context;

    public QHAdapter(Context context, int layoutResId, List<ConfirmOrderQHEntity.GunList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ConfirmOrderQHEntity.GunList item) {
        // For GunNum 2 the row reads 2号枪. The entry's Id is not displayed.
        helper.setText(R.id.tv_item_dialog_content, item.GunNum + "号枪");
    }
}
