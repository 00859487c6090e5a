/*
 * Drives a paged order list and a filter dialog for one view. getTask keeps a page counter that a
 * refresh resets and a further load advances, sends it with the StartTime and EndTime fields
 * through userBiz, and reports loading, data or error to the attached view, using the list URL as
 * the action key. setSureOrder sends one confirmation and reports under its own URL key.
 * showReport builds a dialog whose level and pay buttons write the public UserLevel and PayWay
 * fields and restyle the buttons through setChangeLevel and setChangePay, which need the button
 * arrays that showReport fills.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.TaskInnerObjectEntity;
import com.torsatec.gasoline.model.account.iView.ITaskInnerView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

public class OrderBusinessInnerPresenter extends BasePresenter<ITaskInnerView> {
    /**
     * URL constant used as the action key in every view callback from getTask, so the view can
     * tell list results from other requests.
     */
    private String ACTION_LOGIN = Define.URL_BUSINESS_GETBUSORDERLIST;
    /**
     * Refilled on each showReport call with the four level buttons and the three pay buttons; a
     * button's index is the typ value that setChangeLevel or setChangePay highlights.
     */
    private TextView[] idsLevel = new TextView[4];
    private TextView[] idsPay = new TextView[3];
    /**
     * Page size sent with every list request, while page holds the 1-based page last requested.
     */
    private int perpage = 10;
    private int page = 1;
    private LifecycleProvider lifecycle;

    /**
     * The provider is handed to each userBiz call together with its callback.
     */
    public OrderBusinessInnerPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * type is forwarded unchanged to userBiz; both Boolean flags are unboxed, so passing null for
     * either throws NullPointerException.
     */
    public void getTask(final int type, Boolean isPullDownRefresh, Boolean isShowDlg) {
        // A refresh restarts at page 1; otherwise the page advances before sending. For example, a
        // refresh followed by two loads asks for pages 1, 2 and 3. A failed or cancelled load
        // moves the page back.
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page++;
        }
        // Loading is shown only when isShowDlg is true, but every callback below hides it, so a
        // quiet load still sends a hide.
        if (isViewAttached()&&isShowDlg) {
            getView().mvpLoading(ACTION_LOGIN, true);
        }
        RHttpCallback callback = new RHttpCallback<TaskInnerObjectEntity>() {
            @Override
            public void onSuccess(TaskInnerObjectEntity o) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_LOGIN, false);
                    // The refresh flag goes to the view together with the parsed entity.
                    getView().mvpData(ACTION_LOGIN, o, isPullDownRefresh);
                }
            }

            @Override
            public TaskInnerObjectEntity convert(String s) {
                // Gson maps the response body onto TaskInnerObjectEntity, with a new Gson instance
                // for each response.
                return new Gson().fromJson(s, TaskInnerObjectEntity.class);
            }

            @Override
            public void onError(int code, String msg) {
                // Only a load that advanced the page undoes it, so the next load asks for the same
                // page again; a refresh left page at 1 and needs no undo.
                if (!isPullDownRefresh)
                    page--;
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpError(ACTION_LOGIN, code, msg);
                }
            }

            @Override
            public void onCancel() {
                // Same rollback as onError, but the view only has loading hidden and receives no
                // error.
                if (!isPullDownRefresh)
                    page--;
                if (isViewAttached())
                    getView().mvpLoading(ACTION_LOGIN, false);
            }
        };
        // StartTime and EndTime are read when the request is sent; both start as empty strings
        // until something outside this method sets them.
        userBiz.getTask(StartTime, EndTime, type, perpage, page, lifecycle, callback);
    }

    /**
     * Confirms one order by its ID, reporting under the confirmation URL rather than ACTION_LOGIN
     * so the view can keep this result apart from list results.
     */
    public void setSureOrder(String BusOrderID) {
        String action = Define.URL_BUSINESS_BUSCONFIRMORDER;
        if (isViewAttached())
            getView().mvpLoading(action, true);
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public void onSuccess(String str) {
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                    getView().mvpData(action, str);
                }
            }

            @Override
            public String convert(String s) {
                // The raw response body is passed to the view unparsed.
                return s;
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                    getView().mvpError(action, code, msg);
                }
            }

            @Override
            public void onCancel() {

                if (isViewAttached())
                    getView().mvpLoading(action, false);
            }
        };
        userBiz.setSureOrder(BusOrderID, lifecycle, callback);

    }


    /**
     * Kept between calls so showReport reuses a dialog that is still open; the dismiss listener
     * sets both to null, so the first call after a dismiss builds a new dialog.
     */
    public Dialog dialog;
    public View view;

    public void showReport(final Context context) {
        // A new layout is inflated on every call, even when the dialog is reused, so the buttons
        // and listeners wired below always belong to the content being shown.
        view = View.inflate(context, R.layout.dialog_order_choose_type, null);
        if (dialog == null) {
            dialog = new Dialog(context, R.style.action_sheet);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The first value sets the width and half of the second sets the height; for example, a
        // 1080 by 1920 result gives a 1080 by 960 window, centered.
        int[] windown = Utils.getScreenSize(context);
        wl.width = windown[0];
        wl.height = (int) (windown[1] * .50);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        TextView rl_choose_order_level_all = (TextView) view.findViewById(R.id.rl_choose_order_level_all);
        TextView rl_choose_order_level_qt = (TextView) view.findViewById(R.id.rl_choose_order_level_qt);
        TextView rl_choose_order_level_bj = (TextView) view.findViewById(R.id.rl_choose_order_level_bj);
        TextView rl_choose_order_level_zs = (TextView) view.findViewById(R.id.rl_choose_order_level_zs);
        TextView rl_choose_order_pay_all = (TextView) view.findViewById(R.id.rl_choose_order_pay_all);
        TextView rl_choose_order_pay_alipay = (TextView) view.findViewById(R.id.rl_choose_order_pay_alipay);
        TextView rl_choose_order_pay_weixin = (TextView) view.findViewById(R.id.rl_choose_order_pay_weixin);

        // Array order fixes the index that typ refers to: the _all button is index 0 in both
        // arrays, followed by the other buttons in the order listed.
        idsLevel[0] = rl_choose_order_level_all;
        idsLevel[1] = rl_choose_order_level_qt;
        idsLevel[2] = rl_choose_order_level_bj;
        idsLevel[3] = rl_choose_order_level_zs;
        idsPay[0] = rl_choose_order_pay_all;
        idsPay[1] = rl_choose_order_pay_alipay;
        idsPay[2] = rl_choose_order_pay_weixin;
        // Restores the saved filters: UserLevel values -1 to 2 map to indexes 0 to 3 by adding 1,
        // PayWay -1 maps to index 0, and 1 and 2 keep their own value as index.
        setChangeLevel(context, UserLevel + 1);
        setChangePay(context, PayWay == -1 ? 0 : PayWay);
        rl_choose_order_level_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when this option is already chosen, so nothing is restyled; each
                // level listener stores its UserLevel value and highlights that value plus one.
                if (UserLevel == -1)
                    return;
                UserLevel = -1;
                setChangeLevel(context, 0);
            }
        });
        rl_choose_order_level_qt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLevel == 0)
                    return;
                UserLevel = 0;
                setChangeLevel(context, 1);
            }
        });
        rl_choose_order_level_bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLevel == 1)
                    return;
                UserLevel = 1;
                setChangeLevel(context, 2);
            }
        });
        rl_choose_order_level_zs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLevel == 2)
                    return;
                UserLevel = 2;
                setChangeLevel(context, 3);
            }
        });

        rl_choose_order_pay_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay listeners follow the same pattern, but their stored values are -1, 1 and
                // 2, so index 0 stands for -1 instead of 0.
                if (PayWay == -1)
                    return;
                PayWay = -1;
                setChangePay(context, 0);
            }
        });
        rl_choose_order_pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayWay == 1)
                    return;
                PayWay = 1;
                setChangePay(context, 1);
            }
        });
        rl_choose_order_pay_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayWay == 2)
                    return;
                PayWay = 2;
                setChangePay(context, 2);
            }
        });

        ImageView closeContact = (ImageView) view.findViewById(R.id.iv_close);
        closeContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the listener attached below, which clears dialog and view.
                dialog.dismiss();
            }
        });
        dialog.show();
        // Attached after show, and run on any dismiss, which resets both fields so the next
        // showReport starts fresh.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                dialog = null;
                view = null;
            }
        });
    }

    /**
     * Filter state lives here rather than in the dialog, so it survives closing and reopening; -1
     * selects the _all button in each group.
     */
    public int UserLevel = -1;
    public int PayWay = -1;
    public String StartTime = "";
    public String EndTime = "";

    /**
     * Highlights the button at index typ and grays every other one; a typ outside 0 to 3 grays all
     * four. idsLevel must already be filled by showReport, or the loop hits a null entry.
     */
    private void setChangeLevel(Context context, int typ) {
        for (int i = 0; i < idsLevel.length; i++) {
            if (i == typ) {
                idsLevel[i].setBackgroundResource(R.drawable.selector_line_them_round2);
                idsLevel[i].setTextColor(context.getResources().getColor(R.color.them_color));
            } else {
                idsLevel[i].setBackgroundResource(R.drawable.selector_line_gray_round);
                idsLevel[i].setTextColor(context.getResources().getColor(R.color.text_color_black));
            }
        }
    }

    /**
     * Same as setChangeLevel, for the three pay buttons at indexes 0 to 2.
     */
    private void setChangePay(Context context, int typ) {
        for (int i = 0; i < idsPay.length; i++) {
            if (i == typ) {
                idsPay[i].setBackgroundResource(R.drawable.selector_line_them_round2);
                idsPay[i].setTextColor(context.getResources().getColor(R.color.them_color));
            } else {
                idsPay[i].setBackgroundResource(R.drawable.selector_line_gray_round);
                idsPay[i].setTextColor(context.getResources().getColor(R.color.text_color_black));
            }
        }
    }
}
