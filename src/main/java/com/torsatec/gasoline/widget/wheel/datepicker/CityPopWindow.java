/*
 * Shows a bottom dialog where the user picks a province, a city and a district on three linked
 * wheels, and hands the chosen names and IDs to a callback. The constructor inflates the layout,
 * makes the window full screen width and a third of screen height, finds the wheels, registers
 * itself as their change listener, and then loads the data. The data is a JSON list of provinces,
 * each holding cities, each holding districts. It is read from the string cached under
 * "cityJsonStr" in the application's spUtil, or from the asset city.txt when that cache is empty.
 * A province change rebuilds the city wheel and then the district wheel. A city change rebuilds
 * only the district wheel. A district change only updates the current district name and ID. The
 * done button sends those current values through PopCityWindow.
 */
package com.torsatec.gasoline.widget.wheel.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.wheel.AbstractWheel;
import com.torsatec.gasoline.widget.wheel.ArrayWheelAdapter;
import com.torsatec.gasoline.widget.wheel.OnWheelChangedListener;
import com.torsatec.gasoline.widget.wheel.WheelVerticalView;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.CityModel;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.DistrictModel;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.ProvinceModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * One onChanged method serves all three wheels, and it tells them apart by object identity.
 */
public class CityPopWindow extends Dialog implements OnWheelChangedListener {
    private WheelVerticalView mViewProvince;
    private WheelVerticalView mViewCity;
    private WheelVerticalView mViewDistrict;
    private PopCityWindow pcw;
    private int select = 0;
    private TextView title;
    /**
     * Applied to every ArrayWheelAdapter built here, for province, city and district alike.
     */
    private int textSize = 17;

    Context context;

    /**
     * 所有省
     */
    protected String[] mProvinceDatas;

    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * Each ID field is kept in step with its name field by updateCities, updateAreas and
     * onChanged, and both are sent together in the done array.
     */
    protected String mCurrentProviceNameID;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    protected String mCurrentCityNameID;
    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";
    /**
     * Starts as "" and is reset to "" whenever the selected city has no districts, so the done
     * array never carries null in the district slots for such cities.
     */
    protected String mCurrentDistrictNameID = "";

    /**
     * Parsed tree of provinces. A wheel index taken from getCurrentItem is used directly as an
     * index here, at each level.
     */
    protected List<ProvinceModel> mAllDatas;

    private String type;
    private LayoutInflater layoutInflater;

    /**
     * The steps run in a fixed order: the view is inflated and set as content, then the window is
     * sized, then initPop finds the wheels, and only then can setUpListener attach to them and
     * setUpData fill them.
     */
    public CityPopWindow(Context context, String type) {
        super(context, R.style.MyDialogStyle);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.city, null);
        title = (TextView) view.findViewById(R.id.tv_wheel_title);
        title.setText("选择地区");
        this.context = context;
        this.type = type;
        setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is the full screen width and height is one third of the screen height, for example
        // a 1080 by 1920 screen gives a 1080 by 640 window.
        int[] screenSize = Utils.getScreenSize(context);
        wl.width = screenSize[0];
        wl.height = screenSize[1] / 3;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.action_sheet_animation);
        initPop(view);
        setUpListener();
        setUpData();
    }

    /**
     * Writes to the layout's own title TextView, which the constructor first sets to "选择地区".
     */
    public void setTitle(String textTitle) {
        title.setText(textTitle);
    }

    private void initPop(View view) {
        mViewProvince = (WheelVerticalView) view.findViewById(R.id.id_province);
        mViewCity = (WheelVerticalView) view.findViewById(R.id.id_city);
        mViewDistrict = (WheelVerticalView) view.findViewById(R.id.id_district);

        // view上的控件点击事件
        // 取消按钮
        view.findViewById(R.id.action_sheet_cancle).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        // 确定按钮
        view.findViewById(R.id.action_sheet_done).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用于确定获取的是哪个框里的数据
                        String[] strs = new String[]{"city", mCurrentProviceName,mCurrentProviceNameID, mCurrentCityName,mCurrentCityNameID, mCurrentDistrictName,mCurrentDistrictNameID};
                        pcw.SaveData(strs);
                        dismiss();
                    }
                });
    }

    /**
     * 添加监听器
     */
    private void setUpListener() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    /**
     * 设置数据
     */
    private void setUpData() {
        // Must run first, because the province adapter needs mProvinceDatas. updateCities already
        // ends by calling updateAreas, so the call after it rebuilds the district wheel a second
        // time with the same data.
        initProvinceDatas();
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, mProvinceDatas);
        adapter.setTextSize(textSize);
        adapter.setTextColor(context.getResources().getColor(R.color.them_color));
        mViewProvince.setViewAdapter(adapter);//设置省
        updateCities();
        updateAreas();
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Resets the city index before the city list is swapped. This keeps an index from the
        // previous province from being used against the new province's list, which may be shorter.
        mViewCity.setCurrentItem(0);// 将显示的表项设置为0
        int pCurrent = mViewProvince.getCurrentItem();///得到当前表项的索引
        List<CityModel> choiceCity = mAllDatas.get(pCurrent).Data;
        mCurrentProviceName = mProvinceDatas[pCurrent];
        mCurrentProviceNameID = mAllDatas.get(pCurrent).ID;
        // 得到所有市显示在wheel控件上
        String[] cities;
        // For example, a province with three cities yields a three-entry array in list order, so
        // city wheel index 2 maps to choiceCity.get(2).
        cities = new String[choiceCity.size()];
        for (int i = 0; i < choiceCity.size(); i++) {
            cities[i] = choiceCity.get(i).Name;
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, cities);
        adapter.setTextSize(textSize);
        adapter.setTextColor(context.getResources().getColor(R.color.them_color));
        mViewCity.setViewAdapter(adapter);
        // The district wheel must follow the new city list, so districts are rebuilt for city
        // index 0.
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Reset first so that the branch below reads district 0 of the newly selected city.
        mViewDistrict.setCurrentItem(0);
        List<DistrictModel> country = mAllDatas.get(mViewProvince.getCurrentItem()).Data.get(mViewCity.getCurrentItem()).Data;
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mAllDatas.get(mViewProvince.getCurrentItem()).Data.get(mViewCity.getCurrentItem()).Name;
        mCurrentCityNameID = mAllDatas.get(mViewProvince.getCurrentItem()).Data.get(mViewCity.getCurrentItem()).ID;
        // When the city has no districts, the name and ID become "" and the wheel gets a
        // zero-length array.
        if (CollectionUtils.isNotEmpty(mAllDatas.get(mViewProvince.getCurrentItem()).Data.get(mViewCity.getCurrentItem()).Data)) {
            mCurrentDistrictName = mAllDatas.get(mViewProvince.getCurrentItem()).Data.get(mViewCity.getCurrentItem()).Data.get(mViewDistrict.getCurrentItem()).Name;
            mCurrentDistrictNameID = mAllDatas.get(mViewProvince.getCurrentItem()).Data.get(mViewCity.getCurrentItem()).Data.get(mViewDistrict.getCurrentItem()).ID;
        } else {
            mViewDistrict.setCurrentItem(0);
            mCurrentDistrictName = "";
            mCurrentDistrictNameID = "";
        }
        String[] areas;
        areas = new String[country.size()];
        for (int i = 0; i < country.size(); i++) {
            areas[i] = country.get(i).Name;
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, areas);
        adapter.setTextSize(textSize);
        adapter.setTextColor(context.getResources().getColor(R.color.them_color));
        mViewDistrict.setViewAdapter(adapter);

    }

    /**
     * Receives the seven-entry array built by the done button.
     */
    public interface PopCityWindow {
        /**
         * 改interface是市级选择每个条目的点击事件
         *
         * @param strs
         */
        void SaveData(String[] strs);
    }

    public void setOnCityListener(PopCityWindow pcw) {
        this.pcw = pcw;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // A province change also rebuilds districts, since updateCities calls updateAreas.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // 设置区县选中的位置
            if (CollectionUtils.isNotEmpty(mAllDatas.get(mViewProvince.getCurrentItem()).Data.get(mViewCity.getCurrentItem()).Data)) {
                mCurrentDistrictName = mAllDatas.get(mViewProvince.getCurrentItem()).Data.get(mViewCity.getCurrentItem()).Data.get(mViewDistrict.getCurrentItem()).Name;
                mCurrentDistrictNameID = mAllDatas.get(mViewProvince.getCurrentItem()).Data.get(mViewCity.getCurrentItem()).Data.get(mViewDistrict.getCurrentItem()).ID;
            } else {
                mViewDistrict.setCurrentItem(0);
                mCurrentDistrictName = "";
                mCurrentDistrictNameID = "";
            }
        }
    }

    /**
     * Joins the asset's lines with no separator between them. On an IOException it returns
     * whatever was read before the failure, which may be "", and the reader is closed in finally
     * in either case.
     */
    private String getJson(String fileName) {

        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 解析省市区的JSON数据
     */

    protected void initProvinceDatas() {
        String string;
        // The cached string is tried first. The asset is read only when the cache is empty.
        string = MyApplication.getInstance().spUtil.getString("cityJsonStr", "");
        if (StringUtil.empty(string)) {
            string = getJson("city.txt");
            // Only non-empty text is cached, so a failed asset read is retried on the next load.
            if(StringUtil.notEmpty(string)){
                MyApplication.getInstance().spUtil.putString("cityJsonStr",string);
            }
        }
        Gson gson = new Gson();
        // Gson returns null for empty input. The check below therefore guards the first-item
        // defaults against both null and an empty list.
        mAllDatas = gson.fromJson(string, new TypeToken<List<ProvinceModel>>() {
        }.getType());
        // Pre-selects the first province, its first city and that city's first district, which
        // matches the wheels' initial index 0.
        if (mAllDatas != null && !mAllDatas.isEmpty()) {
            mCurrentProviceName = mAllDatas.get(0).Name;
            mCurrentProviceNameID = mAllDatas.get(0).ID;
            List<CityModel> cityList = mAllDatas.get(0).Data;
            // 遍历该省的所有城市
            if (cityList != null && !cityList.isEmpty()) {
                mCurrentCityName = cityList.get(0).Name;
                mCurrentCityNameID = cityList.get(0).ID;
                List<DistrictModel> districtList = cityList.get(0).Data;
                if (districtList != null && !districtList.isEmpty()) {
                    mCurrentDistrictName = districtList.get(0).Name;
                    mCurrentDistrictNameID = districtList.get(0).ID;
                }
            }
        }


        // Province names are stored in list order, so province wheel index i names
        // mAllDatas.get(i). The same order is relied on in updateCities.
        mProvinceDatas = new String[mAllDatas.size()];//数组对象用来保存就是所有省
        for (int i = 0; i < mAllDatas.size(); i++) {
            // 遍历所有省的数据
            mProvinceDatas[i] = mAllDatas.get(i).Name;
            List<CityModel> cityList = mAllDatas.get(i).Data;
            String[] cityNames = new String[cityList.size()];
            // 遍历该省的所有城市
            for (int j = 0; j < cityList.size(); j++) {
                cityNames[j] = cityList.get(j).Name;
                List<DistrictModel> districtList = cityList.get(j).Data;
                String[] distrinctNameArray = new String[districtList.size()];
                DistrictModel[] distrinctArray = new DistrictModel[districtList
                        .size()];
                for (int k = 0; k < districtList.size(); k++) {
                    // 遍历该城市的所有区县
                    DistrictModel districtModel = new DistrictModel();
                    districtModel.Name = districtList.get(k).Name;
                    districtModel.ID = districtList.get(k).ID;

                    distrinctArray[k] = districtModel;
                    distrinctNameArray[k] = districtModel.Name;
                }
            }
        }
    }
}
