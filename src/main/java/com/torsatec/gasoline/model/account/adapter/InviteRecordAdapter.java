/*
 * Serves one list of InviteRecordEntity rows. BaseQuickAdapter inflates the layout id given to the
 * constructor and calls convert for each bound entry, and the held Context feeds ImageLoader for
 * the avatar.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.InviteRecordEntity;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;

import java.util.List;

/**
 * Invite record row showing phone, registration time and avatar. Each is cleared, or reset to the
 * placeholder, when its field is empty.
 */
public class InviteRecordAdapter extends BaseQuickAdapter<InviteRecordEntity, BaseViewHolder> {
    /**
     * Held for the adapter's lifetime and used only by ImageLoader.
     */
    private Context context;

    public InviteRecordAdapter(Context context, int layoutResId, List<InviteRecordEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRecordEntity item) {
        if (StringUtil.notEmpty(item.Phone)) {
            helper.setText(R.id.tv_find_notify_title, item.Phone);//  标题
        } else {
            helper.setText(R.id.tv_find_notify_title, "");
        }
        if (StringUtil.notEmpty(item.RegisterTime)) {
            // RegisterTime is shown as received, with no parsing or reformatting.
            helper.setText(R.id.tv_find_notify_content, item.RegisterTime);//     内容
        } else {
            helper.setText(R.id.tv_find_notify_content, "");
        }
        if (StringUtil.notEmpty(item.HeadImg)) {
            ImageView ivHead = helper.getView(R.id.iv_find_notify_icon);
            // head_default serves both as the loader's placeholder and as the image set directly
            // when HeadImg is empty. It differs from the iv_head_defaul drawable used by the
            // station and order adapters.
            ImageLoader.displayImageCircleCrop(context, ivHead, item.HeadImg, R.drawable.head_default);
        } else {
            helper.setImageResource(R.id.iv_find_notify_icon, R.drawable.head_default);
        }
    }
}
