/*
 * Looks up each required child view of ConfirmOrderCarActivity by resource id and stores it in the
 * matching activity field, then nulls those same fields when unbind is called. The one-argument
 * constructor passes the window's decor view to the two-argument one as the search root, so the
 * activity's content view must already be set when it runs. One instance serves one bind and one
 * unbind; a second unbind throws.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.kw.lib.ui.keyboardview.XKeyboardView;

public class ConfirmOrderCarActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, which uses its null value to detect
     * a repeated call.
     */
    private ConfirmOrderCarActivity target;

    public ConfirmOrderCarActivity_ViewBinding(ConfirmOrderCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws at once if the id is missing from source or the view is not of the
     * requested class, and the message names the field, so a layout lacking any of these views
     * fails here rather than later through a null field.
     */
    public ConfirmOrderCarActivity_ViewBinding(ConfirmOrderCarActivity target, View source) {
        this.target = target;

        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
        target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.tv_home_address = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'tv_home_address'", TextView.class);
        target.tv_home_money = Utils.findRequiredViewAsType(source, R.id.tv_home_money, "field 'tv_home_money'", TextView.class);
        target.tv_home_money5 = Utils.findRequiredViewAsType(source, R.id.tv_home_money5, "field 'tv_home_money5'", TextView.class);
        target.tv_home_money3 = Utils.findRequiredViewAsType(source, R.id.tv_home_money3, "field 'tv_home_money3'", TextView.class);
        target.tv_order_bg = Utils.findRequiredViewAsType(source, R.id.tv_order_bg, "field 'tv_order_bg'", ImageView.class);
        // The field name differs from the id here: etCarNumber is bound to et_car_number, and
        // mRecyclerView below is bound to recycler.
        target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);

        target.tv_order_search_yhq = Utils.findRequiredViewAsType(source, R.id.tv_order_search_yhq, "field 'tv_order_search_yhq'", TextView.class);
        target.tv_find_inner_title = Utils.findRequiredViewAsType(source, R.id.tv_find_inner_title, "field 'tv_find_inner_title'", TextView.class);
        target.tv_find_inner_current_price = Utils.findRequiredViewAsType(source, R.id.tv_find_inner_current_price, "field 'tv_find_inner_current_price'", TextView.class);
        target.tv_find_inner_price = Utils.findRequiredViewAsType(source, R.id.tv_find_inner_price, "field 'tv_find_inner_price'", TextView.class);
        target.tv_order_fwf = Utils.findRequiredViewAsType(source, R.id.tv_order_fwf, "field 'tv_order_fwf'", TextView.class);
        target.tv_order_bottom_kjs = Utils.findRequiredViewAsType(source, R.id.tv_order_bottom_kjs, "field 'tv_order_bottom_kjs'", TextView.class);
        target.tv_order_yyh = Utils.findRequiredViewAsType(source, R.id.tv_order_yyh, "field 'tv_order_yyh'", TextView.class);
        target.tv_order_sf = Utils.findRequiredViewAsType(source, R.id.tv_order_sf, "field 'tv_order_sf'", TextView.class);
        target.iv_switch_open_sound = Utils.findRequiredViewAsType(source, R.id.iv_switch_open_sound, "field 'iv_switch_open_sound'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.rl_order_bottom = Utils.findRequiredViewAsType(source, R.id.rl_order_bottom, "field 'rl_order_bottom'", RelativeLayout.class);

        // The layout element with id view_keyboard must be an XKeyboardView or a subclass for this
        // typed lookup to succeed.
        target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);

    }

    @Override
    public void unbind() {
        ConfirmOrderCarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any second unbind hits the exception above
        // instead of running again.
        this.target = null;

        // Every field assigned in the constructor is reset to null, so the activity no longer
        // refers to its views; the activity must not use these fields after unbind.
        target.btn_login = null;
        target.tv_topbar_title = null;
        target.tv_home_title = null;
        target.tv_home_address = null;
        target.tv_home_money = null;
        target.tv_home_money5 = null;
        target.tv_home_money3 = null;
        target.tv_order_bg = null;
        target.etCarNumber = null;

        target.tv_order_search_yhq = null;
        target.tv_find_inner_title = null;
        target.tv_find_inner_current_price = null;
        target.tv_find_inner_price = null;
        target.tv_order_fwf = null;
        target.tv_order_bottom_kjs = null;
        target.tv_order_yyh = null;
        target.tv_order_sf = null;
        target.iv_switch_open_sound = null;
        target.mRecyclerView = null;
        target.rl_order_bottom = null;
        target.viewKeyboard = null;

    }
}
