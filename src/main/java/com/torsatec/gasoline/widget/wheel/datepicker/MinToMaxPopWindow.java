/*
 * A dialog anchored to the bottom of the screen shows two wheels over the same string array, for
 * picking a minimum and a maximum. The constructor inflates the layout and sizes the window, then
 * wires the buttons, registers the dialog as changing listener on both wheels, and fills them.
 * Scrolling either wheel copies the item at that wheel's current index into mCurrentProviceName
 * (minimum) or mCurrentCityName (maximum). On done, for type "age" or "height", the unit suffix is
 * stripped and the numbers are compared. A valid pair goes to the PopCityWindow given by
 * setOnCityListener, which must be set before done is pressed for those types.
 */
package com.torsatec.gasoline.widget.wheel.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.wheel.AbstractWheel;
import com.torsatec.gasoline.widget.wheel.ArrayWheelAdapter;
import com.torsatec.gasoline.widget.wheel.OnWheelChangedListener;
import com.torsatec.gasoline.widget.wheel.WheelVerticalView;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.ProvinceModel;

import java.util.List;

public class MinToMaxPopWindow extends Dialog implements
        OnWheelChangedListener {

    private int textSize;
    private LayoutInflater layoutInflater;
    private String[] items;
    private String type;
    private WheelVerticalView mid_dialog_min;
    private WheelVerticalView mid_dialog_max;
    private PopCityWindow pcw;
    Context context;

    /**
     * Stores the receiver that gets a three-element array of type, minimum and maximum when done
     * is accepted.
     */
    public void setOnCityListener(PopCityWindow pcw){
        this.pcw=pcw;
    }
    public MinToMaxPopWindow(Context context,String[] items,String type,String title) {
        super(context, R.style.MyDialogStyle);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.dialog_min_to_max, null);
        TextView titleTextView = (TextView) rootView
                .findViewById(R.id.tv_wheel_title);
        titleTextView.setText(title);
        this.items=items;
        this.type=type;
        this.context=context;
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        int[] screenSize = Utils.getScreenSize(context);
        wlp.width = screenSize[0];
        // Full screen width and one third of screen height, e.g. a 1080x1920 screen gives a
        // 1080x640 window.
        wlp.height = screenSize[1] / 3;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.action_sheet_animation);
        // initPop must run first, since the listener and adapter steps use the wheels it looks up;
        // setUpData runs last so the initial names are read from wheels that already have
        // adapters.
        initPop(rootView);
        setUpListener();
        setUpData();
    }
    private int select = 0;
    private void initPop(View rootView) {
        mid_dialog_min = (WheelVerticalView) rootView.findViewById(R.id.id_dialog_min);
        mid_dialog_max = (WheelVerticalView) rootView.findViewById(R.id.id_dialog_max);
        rootView.findViewById(R.id.action_sheet_cancle).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        dismiss();
                    }
                });
        rootView.findViewById(R.id.action_sheet_done).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // A minimum above the maximum is ignored and the dialog stays open
                        if ("age".equals(type)) {
                            // The "岁" suffix is removed before parsing, e.g. "18岁" and "25岁"
                            // compare 18 > 25, which is false, so the pair is saved; equal values
                            // are also accepted because only a strictly greater minimum returns.
                            if (Integer.parseInt(mCurrentProviceName.replace("岁",""))>Integer.parseInt(mCurrentCityName.replace("岁",""))){
                                return;
                            }
                            String[] s = new String[]{"age", mCurrentProviceName,mCurrentCityName};
                            pcw.SaveData(s);
                        } else if ("height".equals(type)) {
                            if (Integer.parseInt(mCurrentProviceName.replace("cm",""))>Integer.parseInt(mCurrentCityName.replace("cm",""))){
                                return;
                            }
                            String[] s = new String[]{"height", mCurrentProviceName,mCurrentCityName};
                            pcw.SaveData(s);
                        }
                        // Any type other than "age" or "height" closes the dialog without calling
                        // the receiver.
                        dismiss();
                    }
                });
    }
    private void setUpListener() {
        mid_dialog_min.addChangingListener(this);
        mid_dialog_max.addChangingListener(this);
    }
    private void setUpData() {
        initProvinceDatas();
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                context, items);
        adapter.setTextSize((int) context.getResources().getDimension(R.dimen.dialog_contents_text_size));
        adapter.setTextColor(context.getResources().getColor(R.color.them_color));
        mid_dialog_min.setViewAdapter(adapter);
        updateCities();
    }
    /**
     * Reads the minimum wheel's index into the minimum name, gives the maximum wheel a new adapter
     * over the same items, then refreshes the maximum name.
     */
    private void updateCities() {
        int pCurrent = mid_dialog_min.getCurrentItem();
        mCurrentProviceName = items[pCurrent];
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                context, items);
        adapter.setTextSize((int) context.getResources().getDimension(R.dimen.dialog_contents_text_size));
        adapter.setTextColor(context.getResources().getColor(R.color.them_color));
        mid_dialog_max.setViewAdapter(adapter);
        updateAreas();
    }
    private void updateAreas() {
        int cCurrent = mid_dialog_max.getCurrentItem();
        // Both wheels index the same items array, so any valid wheel position is a valid index
        // here.
        mCurrentCityName = items[cCurrent];
    }

    /**
     * 所有省
     */
    protected String[] mProvinceDatas;
    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    protected List<ProvinceModel> mAllDatas;
    /**
     * Dispatches on which wheel moved, so only the affected name is refreshed.
     */
    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (wheel == mid_dialog_min) {
            updateCities();
        } else if (wheel == mid_dialog_max) {
            updateAreas();
        }
    }
    /**
     * Seeds both names with the first item before the wheels are read; a null or empty array
     * returns early and leaves both names null.
     */
    protected void initProvinceDatas() {
        if (items == null || items.length == 0) {
            return;
        }
        mCurrentProviceName = items[0];
        if (items == null || items.length == 0) {
            return;
        }
        mCurrentCityName = items[0];
    }

    /**
     * Implementations receive {type, minimum, maximum}, with the values still carrying their unit
     * suffix.
     */
    public interface PopCityWindow {
        void SaveData(String[] strings);
    }
}
