/*
 * Binds the views of ConfirmOrderOilActivity to its fields by resource id and releases them on
 * unbind, with the same life as the car-order binding: construct once, unbind once. Next to that
 * binding it also fills a money input, paired 100 and 200 amount views with their containers, and
 * several more order text fields. Every lookup goes through Utils.findRequiredViewAsType, so each
 * bound view is mandatory in the layout.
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

public class ConfirmOrderOilActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only from construction until the first unbind.
     */
    private ConfirmOrderOilActivity target;

    public ConfirmOrderOilActivity_ViewBinding(ConfirmOrderOilActivity target) {
        // Uses the window's decor view as root, so the activity's content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmOrderOilActivity_ViewBinding(ConfirmOrderOilActivity target, View source) {
        // Lookups run in field order and stop at the first missing or mistyped view with an
        // exception naming the field; fields assigned before that point keep their views, but the
        // constructor does not complete.
        this.target = target;

        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
        target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.tv_home_address = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'tv_home_address'", TextView.class);
        target.tv_home_money = Utils.findRequiredViewAsType(source, R.id.tv_home_money, "field 'tv_home_money'", TextView.class);
        target.tv_home_money5 = Utils.findRequiredViewAsType(source, R.id.tv_home_money5, "field 'tv_home_money5'", TextView.class);
        target.tv_home_money7 = Utils.findRequiredViewAsType(source, R.id.tv_home_money7, "field 'tv_home_money7'", TextView.class);
        target.tv_home_money3 = Utils.findRequiredViewAsType(source, R.id.tv_home_money3, "field 'tv_home_money3'", TextView.class);
        target.tv_order_yh = Utils.findRequiredViewAsType(source, R.id.tv_order_yh, "field 'tv_order_yh'", TextView.class);
        target.tv_order_qh = Utils.findRequiredViewAsType(source, R.id.tv_order_qh, "field 'tv_order_qh'", TextView.class);
        // rl_gift5 is looked up as a RelativeLayout, so the layout element with that id must be a
        // RelativeLayout or a subclass, or the type check throws.
        target.rl_gift5 = Utils.findRequiredViewAsType(source, R.id.rl_gift5, "field 'rl_gift5'", RelativeLayout.class);
        target.tv_order_bg = Utils.findRequiredViewAsType(source, R.id.tv_order_bg, "field 'tv_order_bg'", ImageView.class);
        // Both EditText fields have names unlike their ids: etCarNumber comes from et_car_number
        // and etMoney from et_confirm_order_money, so renaming either id in the layout means
        // changing the id here, not the field.
        target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_confirm_order_money, "field 'etMoney'", EditText.class);
        target.tv_order100 = Utils.findRequiredViewAsType(source, R.id.tv_order100, "field 'tv_order100'", TextView.class);
        target.tv_order200 = Utils.findRequiredViewAsType(source, R.id.tv_order200, "field 'tv_order200'", TextView.class);
        target.tv_order_search_ybdkje = Utils.findRequiredViewAsType(source, R.id.tv_order_search_ybdkje, "field 'tv_order_search_ybdkje'", TextView.class);
        target.tv_order_search_ybzje = Utils.findRequiredViewAsType(source, R.id.tv_order_search_ybzje, "field 'tv_order_search_ybzje'", TextView.class);

        target.tv_confirm_order_cph2 = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_cph2, "field 'tv_confirm_order_cph2'", TextView.class);
        target.tv_confirm_order_zh = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_zh, "field 'tv_confirm_order_zh'", TextView.class);
        target.tv_order_fwf = Utils.findRequiredViewAsType(source, R.id.tv_order_fwf, "field 'tv_order_fwf'", TextView.class);
        target.tv_order_bottom_kjs = Utils.findRequiredViewAsType(source, R.id.tv_order_bottom_kjs, "field 'tv_order_bottom_kjs'", TextView.class);
        target.tv_order_money_left = Utils.findRequiredViewAsType(source, R.id.tv_order_money_left, "field 'tv_order_money_left'", TextView.class);
        target.tv_order_yyh = Utils.findRequiredViewAsType(source, R.id.tv_order_yyh, "field 'tv_order_yyh'", TextView.class);
        target.tv_order_sf = Utils.findRequiredViewAsType(source, R.id.tv_order_sf, "field 'tv_order_sf'", TextView.class);
        target.tv_home_money2 = Utils.findRequiredViewAsType(source, R.id.tv_home_money2, "field 'tv_home_money2'", TextView.class);

        // The 100 and 200 amount views come in pairs: these two labels here, and their
        // RelativeLayout containers rl_buy_100 and rl_buy_200 further down.
        target.tv_buy_100 = Utils.findRequiredViewAsType(source, R.id.tv_buy_100, "field 'tv_buy_100'", TextView.class);
        target.tv_buy_200 = Utils.findRequiredViewAsType(source, R.id.tv_buy_200, "field 'tv_buy_200'", TextView.class);




        target.iv_switch_open_sound = Utils.findRequiredViewAsType(source, R.id.iv_switch_open_sound, "field 'iv_switch_open_sound'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.rl_order_bottom = Utils.findRequiredViewAsType(source, R.id.rl_order_bottom, "field 'rl_order_bottom'", RelativeLayout.class);
        target.rl_confirm_order_des1 = Utils.findRequiredViewAsType(source, R.id.rl_confirm_order_des1, "field 'rl_confirm_order_des1'", RelativeLayout.class);


        target.rl_buy_100 = Utils.findRequiredViewAsType(source, R.id.rl_buy_100, "field 'rl_buy_100'", RelativeLayout.class);
        target.rl_buy_200 = Utils.findRequiredViewAsType(source, R.id.rl_buy_200, "field 'rl_buy_200'", RelativeLayout.class);



        // Bound last; the layout must declare view_keyboard as an XKeyboardView.
        target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);

    }

    @Override
    public void unbind() {
        ConfirmOrderOilActivity target = this.target;
        // Reached on a second unbind, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field set in the constructor is nulled here, including the buy pairs and the
        // keyboard, so adding a binding above needs a matching line in this list.
        target.btn_login = null;
        target.tv_topbar_title = null;
        target.tv_home_title = null;
        target.tv_home_address = null;
        target.tv_home_money = null;
        target.tv_home_money5 = null;
        target.tv_home_money7 = null;
        target.tv_home_money3 = null;
        target.tv_order_yh = null;
        target.tv_order_qh = null;
        target.rl_gift5 = null;
        target.tv_order_bg = null;
        target.etCarNumber = null;
        target.etMoney = null;
        target.tv_order100 = null;
        target.tv_order200 = null;
        target.tv_order_search_ybdkje = null;
        target.tv_order_search_ybzje = null;
        target.tv_confirm_order_cph2 = null;
        target.tv_confirm_order_zh = null;
        target.tv_order_fwf = null;
        target.tv_order_bottom_kjs = null;
        target.tv_order_money_left = null;
        target.tv_order_yyh = null;
        target.tv_order_sf = null;
        target.tv_home_money2 = null;

        target.tv_buy_100 = null;
        target.tv_buy_200 = null;

        target.iv_switch_open_sound = null;
        target.mRecyclerView = null;
        target.rl_order_bottom = null;
        target.rl_confirm_order_des1 = null;
        target.rl_buy_100 = null;
        target.rl_buy_200 = null;
        target.viewKeyboard = null;
    }
}
