/*
 * Lets the user pick a start or end time, to the minute, from a bottom wheel dialog, and keeps
 * both choices as "yyyy-MM-dd HH:mm" strings in StartTime and EndTime. gotoChooseData seeds the
 * picker from the stored value for the requested end. Its Done and Cancel buttons report back
 * through the view's mvpType, always with 1 as the first argument.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.iView.IOrderBusinessFragView;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.wheel.datepicker.DatePicker;
import com.torsatec.gasoline.widget.wheel.datepicker.NumberPicker;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderBusinessFragPresenter extends BasePresenter<IOrderBusinessFragView>  {
    //起止时间
    public String StartTime;
    /**
     * Both times start null until a Done tap stores them; reopening the picker then shows the
     * stored value again.
     */
    public String EndTime;
    /**
     * Shared formatter that parses the stored strings back into the picker and formats the picked
     * time. It keeps minutes only, so a time of 08:30:45 is stored as 08:30. It uses the default
     * locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public String ACTION_CHOOSE_DATE="action_choose_date";//选择时间
    private LifecycleProvider lifecycle;


    public OrderBusinessFragPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * 精确时间选择
     *
     * @param context
     * @param type    1表示开始时间，2表示结束时间
     */
    public void gotoChooseData(final Context context, final int type) {
        //精确到分钟
        //弹出筛选框
        View passwordView = View.inflate(context, R.layout.layout_wheel_date_common, null);
        //窗口
        final Dialog passwordDialog = Utils.getActionSpSheet(context, passwordView, Gravity.BOTTOM, true, 3);
        // The seconds wheel is hidden because the stored format has minute precision.
        NumberPicker second_picker = (NumberPicker) passwordView.findViewById(R.id.second_picker);
        second_picker.setVisibility(View.GONE);
        TextView tv_wheel_title = (TextView) passwordView.findViewById(R.id.tv_wheel_title);
        final DatePicker datePicker = (DatePicker) passwordView.findViewById(R.id.datepicker);
        datePicker.setTextColor(context.getResources().getColor(R.color.them_color))
                .setFlagTextColor(context.getResources().getColor(R.color.them_color))
                .setSoundEffectsEnabled(true);
        // type 1 edits StartTime and type 2 edits EndTime. Any other value leaves the title unset
        // and the picker unseeded, and Done then only closes the dialog.
        switch (type) {
            case 1:
                tv_wheel_title.setText("选择开始时间");
                if (StringUtil.notEmpty(StartTime)) {
                    try {
                        // If the stored text does not parse, the error is printed and the picker
                        // keeps its own starting time.
                        datePicker.setNowTime(dateFormat.parse(StartTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                tv_wheel_title.setText("选择结束时间");
                if (StringUtil.notEmpty(EndTime)) {
                    try {
                        datePicker.setNowTime(dateFormat.parse(EndTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        passwordView.findViewById(R.id.action_sheet_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                        // The picked time is formatted to minute precision, stored, and sent as
                        // mvpType(1, type, text), so the view learns which end changed and its new
                        // text.
                        StartTime = dateFormat.format(new Date(datePicker.getMillis()));
                        getView().mvpType(1, type, StartTime);
                        break;
                    case 2:
                        EndTime = dateFormat.format(new Date(datePicker.getMillis()));
                        getView().mvpType(1, type, EndTime);
                        break;
                }
                passwordDialog.dismiss();
            }
        });
        passwordView.findViewById(R.id.action_sheet_cancle).setOnClickListener(new View.OnClickListener() {

            // Cancel leaves StartTime and EndTime unchanged and reports type 3 with an empty
            // string.
            @Override
            public void onClick(View v) {
                //3 表示取消
                getView().mvpType(1, 3, "");
                passwordDialog.dismiss();
            }

        });
        passwordDialog.show();
    }
}
