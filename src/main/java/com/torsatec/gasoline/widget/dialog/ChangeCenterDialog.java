/*
 * Shows a bottom dialog that takes a unit price and an integer count, recomputes their rounded
 * total in tv_dialog_al_money on each edit of either field, and lets the user set chooseType to 1
 * or 2 through two toggle rows. Both text watchers write the shared price and count fields, so
 * each total uses the latest value of the other field. Confirm clicks are throttled and post the
 * trimmed raw texts with chooseType on the default EventBus. The dialog stays open, and a caller
 * can learn of dismissal through DismissListener.
 */
package com.torsatec.gasoline.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.ChangeCenterSubmitEntity;
import com.torsatec.gasoline.utils.StringUtil;
import com.jakewharton.rxbinding2.view.RxView;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Bottom dialog for entering a price and a quantity. It shows their product and posts a
 * ChangeCenterSubmitEntity on confirm. The arguments must hold "curprice", "lowest" and "highest".
 */
public class ChangeCenterDialog extends BaseBottomDialog {
    TextView tv_current_price;
    LinearLayout layout_sure;
    TextView tv_price;
    EditText et_dialog_price;
    EditText et_dialog_count;
    TextView tv_dialog_al_money;
    LinearLayout ll_change_xq;
    LinearLayout ll_change_zr;
    TextView tv_change_xq;
    TextView tv_change_zr;
    Bundle bundle;
    /**
     * Both fields start at 0, so the total stays 0 until each input has been parsed; only the
     * final else branch of each watcher updates them.
     */
    int count;
    double price;
    /**
     * Defaults to 1, the value the ll_change_xq row sets; the row listeners swap backgrounds so
     * the tapped row gets selector_them and the other gets selector_gray2.
     */
    private int chooseType = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_dialog_payinformation;
    }

    @Override
    public void bindView(View view) {
        bundle = getArguments();
        tv_price = view.findViewById(R.id.tv_price);
        tv_current_price = view.findViewById(R.id.tv_current_price);
        tv_current_price.setText("当前价格$:" + bundle.getString("curprice"));
        tv_price.setText("价格$(" + bundle.getString("lowest") + "-" + bundle.getString("highest") + ")");
        view.findViewById(R.id.layout_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        layout_sure = (LinearLayout) view.findViewById(R.id.layout_sure);
        ll_change_xq = view.findViewById(R.id.ll_change_xq);
        ll_change_zr = view.findViewById(R.id.ll_change_zr);
        tv_change_xq = (TextView) view.findViewById(R.id.tv_change_xq);
        tv_change_zr = (TextView) view.findViewById(R.id.tv_change_zr);
        ll_change_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType = 1;
                ll_change_xq.setBackgroundResource(R.drawable.selector_them);
                ll_change_zr.setBackgroundResource(R.drawable.selector_gray2);
            }
        });
        ll_change_zr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType = 2;
                ll_change_zr.setBackgroundResource(R.drawable.selector_them);
                ll_change_xq.setBackgroundResource(R.drawable.selector_gray2);
            }
        });
        et_dialog_price = view.findViewById(R.id.et_dialog_price);
        et_dialog_count = view.findViewById(R.id.et_dialog_count);
        tv_dialog_al_money = view.findViewById(R.id.tv_dialog_al_money);
        et_dialog_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made here re-enter this watcher. Typing "." becomes "0.", the next pass
                // shows 0.00, and setSelection(2) puts the cursor after the dot. Typing "05"
                // becomes "0.5", and the next pass parses 0.5 and updates the total. Only the
                // final branch changes price.
                String str = s.toString();
                int left = str.length();
                if (StringUtil.empty(s.toString().trim())) {
                    tv_dialog_al_money.setText("0.00");
                } else if (s.toString().trim().equals("0")) {
                    tv_dialog_al_money.setText("0.00");
                } else if (s.toString().trim().equals("0.")) {
                    tv_dialog_al_money.setText("0.00");
                } else if (s.toString().trim().equals(".")) {
                    et_dialog_price.setText("0.");
                    tv_dialog_al_money.setText("0.00");
                    et_dialog_price.setSelection(2);
                } else if (s.toString().trim().startsWith("0") && !s.toString().trim().startsWith("0.")) {
                    et_dialog_price.setText("0." + s.toString().trim().substring(1));
                } else {
                    // With price 2.5 and count 3, the total shown is roundByScale(7.5, 2).
                    price = Double.parseDouble(s.toString().trim());
                    tv_dialog_al_money.setText(StringUtil.roundByScale(price * count, 2) + "");
                }

            }
        });
        et_dialog_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int left = str.length();
                // This uses the same re-entrant handling as the price field, except that a leading
                // zero is dropped: "05" becomes "5", which the next pass parses as count 5.
                if (StringUtil.empty(s.toString().trim())) {
                    tv_dialog_al_money.setText("0.00");
                } else if (s.toString().trim().equals("0")) {
                    tv_dialog_al_money.setText("0.00");
                } else if (s.toString().trim().equals("0.")) {
                    tv_dialog_al_money.setText("0.00");
                } else if (s.toString().trim().equals(".")) {
                    et_dialog_count.setText("0.");
                    tv_dialog_al_money.setText("0.00");
                    et_dialog_count.setSelection(2);
                } else if (s.toString().trim().startsWith("0")) {
                    et_dialog_count.setText(s.toString().trim().substring(1));
                } else {
                    count = Integer.parseInt(s.toString().trim());
                    tv_dialog_al_money.setText(StringUtil.roundByScale(price * count, 2) + "");
                }
            }
        });
        // throttleFirst lets the first click through and drops any others within the next 2
        // seconds, so a quick double tap posts only one entity.
        RxView.clicks(layout_sure).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // This local shadows the price field. The entity carries the trimmed text as
                // typed, not the parsed numbers, and is posted to the EventBus subscribers of
                // ChangeCenterSubmitEntity.
                String price = et_dialog_price.getText().toString().trim();
                String num = et_dialog_count.getText().toString().trim();
                ChangeCenterSubmitEntity entity = new ChangeCenterSubmitEntity();
                entity.price = price;
                entity.num = num;
                entity.chooseType = chooseType;
                EventBus.getDefault().post(entity);
            }
        });

    }

    @Override
    public boolean getCancelOutside() {
        // Touches outside do not cancel this dialog, and its background dims more than the base
        // default of 0.1.
        return false;
    }

    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * EventBus of this package line finds subscriber methods by their onEvent name prefix, so this
     * method receives String events on the main thread while the fragment is registered, and it
     * ignores them.
     */
    public void onEventMainThread(String event) {

    }

    private DismissListener onDisMissListener;

    public void setOnDisMissListener(DismissListener onDisMissListener) {
        this.onDisMissListener = onDisMissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before super.onDismiss, and only when one has been set; a dismissal
        // through the cancel row also passes through here.
        if (onDisMissListener != null)
            onDisMissListener.onDismiss();

        super.onDismiss(dialog);
    }

}
