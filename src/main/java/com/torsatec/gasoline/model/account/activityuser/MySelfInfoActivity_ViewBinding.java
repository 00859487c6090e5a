/*
 * Connects MySelfInfoActivity's six view fields to the views with matching resource ids, failing
 * on a missing view or a wrong widget type. unbind sets them back to null and can run only once.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class MySelfInfoActivity_ViewBinding implements Unbinder {
    private MySelfInfoActivity target;

    /**
     * Looks the views up under the window's decor view, so anywhere in the activity's window.
     */
    public MySelfInfoActivity_ViewBinding(MySelfInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MySelfInfoActivity_ViewBinding(MySelfInfoActivity target, View source) {
        this.target = target;

        target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
        target.tv_topbar_title_right = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title_right, "field 'tv_topbar_title_right'", TextView.class);
        target.tv_user_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tv_user_sex'", TextView.class);
        // mHeadImg comes from iv_vip_user_head; each other field has the same name as its resource
        // id.
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_vip_user_head, "field 'mHeadImg'", ImageView.class);
        target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
        target.tv_myself_info_alipay = Utils.findRequiredViewAsType(source, R.id.tv_myself_info_alipay, "field 'tv_myself_info_alipay'", TextView.class);

    }

    @Override
    public void unbind() {
        MySelfInfoActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_topbar_title = null;
        target.tv_topbar_title_right = null;
        target.tv_user_sex = null;
        target.mHeadImg = null;
        target.tv_user_phone = null;
        target.tv_myself_info_alipay = null;
    }
}
