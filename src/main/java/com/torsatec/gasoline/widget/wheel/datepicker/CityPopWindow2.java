/*
 * Shows a bottom-anchored dialog with three linked wheels for picking a province, a city and a
 * district. The data is a JSON list of ProvinceModel, each holding its cities in Data, and each
 * city holding its districts in Data. The JSON is read from the asset city2.txt the first time and
 * cached in shared preferences under "cityJsonStr2". Turning the province wheel rebuilds the city
 * wheel, which in turn rebuilds the district wheel, and the current names and IDs are kept in the
 * protected fields. Tapping Done packs them into a String array for the PopCityWindow listener, so
 * setOnCityListener must be called before the user taps Done.
 */
package com.torsatec.gasoline.widget.wheel.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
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
 * Implementing OnWheelChangedListener lets one onChanged method serve all three wheels; it tells
 * them apart by comparing references.
 */
public class CityPopWindow2 extends Dialog implements OnWheelChangedListener
{
	/**
	 * 所有省
	 */
	protected String[] mProvinceDatas;

	/**
	 * 当前省的名称
	 */
	protected String mCurrentProviceName;

	/**
	 * 当前省的ID
	 */
	protected String mCurrentProviceNameID;

	/**
	 * 当前市的名称
	 */
	protected String mCurrentCityName;

	/**
	 * 当前市的ID
	 */
	protected String mCurrentCityNameID;

	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName = "";

	/**
	 * 当前区的ID
	 */
	protected String mCurrentDistrictNameID = "";

	private WheelVerticalView mViewProvince;
	private WheelVerticalView mViewCity;
	private WheelVerticalView mViewDistrict;

	private int select = 0;

	private LayoutInflater layoutInflater;

	private int textSize;

	Context context;

	/**
	 * Receives the selection when Done is tapped; it stays null until setOnCityListener is called.
	 */
	private PopCityWindow pcw;

	private TextView title;

	private String type;

	/**
	 * Wheel positions index straight into this tree: the province wheel index picks the province,
	 * then the city wheel index picks an entry of its Data, then the district wheel index picks an
	 * entry of that city's Data.
	 */
	protected List<ProvinceModel> mAllDatas;

	public CityPopWindow2(Context context, String type)
	{
		super(context, R.style.MyDialogStyle);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View areaView = layoutInflater.inflate(R.layout.city, null);
		title = (TextView) areaView.findViewById(R.id.tv_wheel_title);

		title.setText("选择地区");
		this.context = context;
		this.type = type;
		setContentView(areaView);
		Window dialogWindow = this.getWindow();
		android.view.WindowManager.LayoutParams p = dialogWindow
				.getAttributes(); // 获取对话框当前的参数值
		// The dialog window gets the full screen width and one third of the screen height; for
		// example, a 1080 by 1920 screen gives 1080 by 640.
		int[] wheen = Utils.getScreenSize(context);
		p.width = wheen[0]; // 宽度为屏幕宽度
		p.height = wheen[1] / 3; // 高度为屏幕高度的三分之一
		dialogWindow.setGravity(Gravity.BOTTOM);

		dialogWindow.setWindowAnimations(R.style.action_sheet_animation);

		// Order matters here: initPop assigns the wheel fields that setUpListener and setUpData
		// use, and context must already be set because setUpData reads assets and resources
		// through it.
		initPop(areaView);

		setUpListener();
		setUpData();

	}

	/**
	 * Replaces the default header text "选择地区" set in the constructor.
	 */
	public void setTitle(String title)
	{
		this.title.setText(title);
	}

	private void initPop(View v)
	{

		// 省
		mViewProvince = (WheelVerticalView) v.findViewById(R.id.id_province);
		mViewCity = (WheelVerticalView) v.findViewById(R.id.id_city);
		mViewDistrict = (WheelVerticalView) v.findViewById(R.id.id_district);

		v.findViewById(R.id.action_sheet_cancle).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						CityPopWindow2.this.dismiss();
					}
				});
		v.findViewById(R.id.action_sheet_done).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Layout: index 0 is the tag "city", then province name and ID, then city
						// name and ID, then district name and ID; the district entries are empty
						// strings when the chosen city has no districts.
						String[] city = { "city", mCurrentProviceName,mCurrentProviceNameID,
								mCurrentCityName,mCurrentCityNameID,

								mCurrentDistrictName,mCurrentDistrictNameID
								 };

						// 保存选定的数据
						pcw.SaveData(city);
						CityPopWindow2.this.dismiss();
					}
				});
	}

	private void setUpListener()
	{
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
	}

	private void setUpData()
	{

		// Province names must be parsed first, because the adapter below and updateCities both
		// index mProvinceDatas.
		initProvinceDatas();
		// Adapter
		ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(context,
				mProvinceDatas);
		adapter.setTextSize(textSize);
		adapter.setTextColor(context.getResources().getColor(
				R.color.them_color));
		mViewProvince.setViewAdapter(adapter);
		// updateCities already ends with updateAreas, so the district wheel is built twice here
		// with the same result.
		updateCities();
		updateAreas();
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas()
	{
		mViewDistrict.setCurrentItem(0);
		List<DistrictModel> areas = mAllDatas.get(mViewProvince.getCurrentItem()).Data
				.get(mViewCity.getCurrentItem()).Data;
		mViewCity.getCurrentItem();
		mCurrentCityName = mAllDatas.get(mViewProvince.getCurrentItem()).Data
				.get(mViewCity.getCurrentItem()).Name;
		mCurrentCityNameID = mAllDatas.get(mViewProvince.getCurrentItem()).Data
				.get(mViewCity.getCurrentItem()).ID;
		// A city with an empty district list leaves the district wheel with no items and clears
		// both district fields rather than indexing into an empty list.
		if (CollectionUtils.isNotEmpty(mAllDatas.get(mViewProvince.getCurrentItem()).Data
				.get(mViewCity.getCurrentItem()).Data))
		{
			mCurrentDistrictName = mAllDatas.get(mViewProvince.getCurrentItem()).Data
					.get(mViewCity.getCurrentItem()).Data.get(mViewDistrict.getCurrentItem()).Name;
			mCurrentDistrictNameID = mAllDatas.get(mViewProvince.getCurrentItem()).Data
					.get(mViewCity.getCurrentItem()).Data.get(mViewDistrict.getCurrentItem()).ID;
		}
		else
		{
			mViewDistrict.setCurrentItem(0);
			mCurrentDistrictName = "";
			
			mCurrentDistrictNameID = "";
		}
		// For example, a city with five districts produces a five-label adapter, with position 0
		// already selected.
		String[] athreaArray = new String[areas.size()];
		for (int i = 0; i < areas.size(); i++)
		{
			athreaArray[i] = areas.get(i).Name;
		}

		ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(context,
				athreaArray);
		adapter.setTextSize(textSize);
		adapter.setTextColor(context.getResources().getColor(
				R.color.them_color));
		this.mViewDistrict.setViewAdapter(adapter);

	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities()
	{

		// Resets the city wheel to 0 so a new province starts at its first city; the old index
		// could be past the end of a shorter city list.
		mViewCity.setCurrentItem(0);
		int pCurrent = mViewProvince.getCurrentItem();

		List<CityModel> cities = mAllDatas.get(pCurrent).Data;
		// mProvinceDatas is parallel to mAllDatas, so the same index gives both the label and the
		// model.
		mCurrentProviceName = mProvinceDatas[pCurrent];
		mCurrentProviceNameID = mAllDatas.get(pCurrent).ID;
		String[] cityArray = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++)
		{
			cityArray[i] = cities.get(i).Name;
		}

		ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(context,
				cityArray);
		adapter.setTextSize(textSize);
		adapter.setTextColor(context.getResources().getColor(
				R.color.them_color));
		mViewCity.setViewAdapter(adapter);
		// Cascades the change so the district wheel and the city fields follow the new province.
		updateAreas();

	}

	public void setOnCityListener(PopCityWindow pw)
	{
		this.pcw = pw;
	}

	/**
	 * Province changes rebuild cities and districts, and city changes rebuild districts; a
	 * district change only refreshes the district name and ID and leaves the adapters alone.
	 */
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
	{
		if (wheel == mViewProvince)
		{
			updateCities();
		}
		else if (wheel == mViewCity)
		{
			updateAreas();
		}
		else if (wheel == mViewDistrict)
		{
			if (CollectionUtils.isNotEmpty(mAllDatas.get(mViewProvince.getCurrentItem()).Data
					.get(mViewCity.getCurrentItem()).Data))
			{
				mCurrentDistrictName = mAllDatas.get(mViewProvince.getCurrentItem()).Data
						.get(mViewCity.getCurrentItem()).Data.get(mViewDistrict.getCurrentItem()).Name;
				mCurrentDistrictNameID = mAllDatas.get(mViewProvince.getCurrentItem()).Data
						.get(mViewCity.getCurrentItem()).Data.get(mViewDistrict.getCurrentItem()).ID;
				
			}
			else
			{
				mViewDistrict.setCurrentItem(0);
				mCurrentDistrictName = "";
				mCurrentDistrictNameID = "";
			}
		}
	}

	/**
	 * 读取assets中省市区数据文件的内容
	 * 
	 * @param fileName
	 *            json文件名称
	 * @return 文件内容，读取失败时为已读到的部分
	 */
	private String getJson(String fileName)
	{
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bf = null;
		try
		{
			bf = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
			String line;
			while ((line = bf.readLine()) != null)
			{
				stringBuilder.append(line);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();

		}
		finally
		{
			if (bf != null)
			{
				try
				{
					bf.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * 解析全国城市json数据
	 */
	protected void initProvinceDatas()
	{
		// Uses the cached copy when present and falls back to the asset; only non-empty asset text
		// is written back, so a failed read is retried on the next open.
		String cityJsonStr = MyApplication.getInstance().spUtil.getString("cityJsonStr2", "");
		if (StringUtil.empty(cityJsonStr))
		{
			cityJsonStr = getJson("city2.txt");
			if (StringUtil.notEmpty(cityJsonStr))
			{
				MyApplication.getInstance().spUtil.putString("cityJsonStr2",
						cityJsonStr);
			}
		}
		Log.i("cityJsonStr", cityJsonStr);
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic List<ProvinceModel> type, so Gson
		// builds ProvinceModel objects instead of plain maps.
		mAllDatas = gson.fromJson(cityJsonStr,
				new TypeToken<List<ProvinceModel>>()
				{
				}.getType());

		// Seeds the current fields from the first province, its first city and that city's first
		// district, each only if its list is non-empty; otherwise the field keeps its earlier
		// value.
		if (mAllDatas != null && !mAllDatas.isEmpty())
		{
			// 第一次把第一个省的数据赋给当前
			mCurrentProviceName = mAllDatas.get(0).Name;
			mCurrentProviceNameID = mAllDatas.get(0).ID;
			List<CityModel> cityList = mAllDatas.get(0).Data;
			if (cityList != null && !cityList.isEmpty())
			{
				// 默认第一个市
				mCurrentCityName = cityList.get(0).Name;
				mCurrentCityNameID = cityList.get(0).ID;
				List<DistrictModel> districtList = cityList.get(0).Data;
				if (CollectionUtils.isNotEmpty(districtList))
				{
					mCurrentDistrictName = districtList.get(0).Name;
					mCurrentDistrictNameID = districtList.get(0).ID;
				}
			}
		}
		// 赋值所有省的数据
		mProvinceDatas = new String[mAllDatas.size()];

		for (int i = 0; i < mAllDatas.size(); i++)
		{
			// 遍历所有省的数据
			mProvinceDatas[i] = mAllDatas.get(i).Name;
			List<CityModel> cityList = mAllDatas.get(i).Data;
			String[] cityNames = new String[cityList.size()];
			for (int j = 0; j < cityList.size(); j++)
			{
				// 遍历省下面的所有市的数据
				cityNames[j] = cityList.get(j).Name;
				List<DistrictModel> districtList = cityList.get(j).Data;
				String[] distrinctNameArray = new String[districtList.size()];
				DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
				for (int k = 0; k < districtList.size(); k++)
				{
					// 遍历市下面所有区/县的数据
					DistrictModel districtModel = new DistrictModel();
					districtModel.Name = districtList.get(k).Name;
					districtModel.ID = districtList.get(k).ID;
					distrinctArray[k] = districtModel;
					distrinctNameArray[k] = districtModel.Name;
				}
			}
		}
	}

	/**
	 * Callback that receives the seven-element selection array described in the Done handler; it
	 * is called just before the dialog dismisses itself.
	 */
	public interface PopCityWindow
	{
		public void SaveData(String[] city);

	}
}
