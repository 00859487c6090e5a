/*
 * Lets the user pick a place on a Baidu map and sends the chosen point of interest back through
 * EventBus. When a device fix arrives in getLocationData, the map centres on it with an animated
 * marker. Each time panning or zooming stops, the map centre is reverse-geocoded and the nearby
 * POIs fill the list. In search mode the action button geocodes the typed text in the saved city,
 * then reverse-geocodes the found point so the list is rebuilt the same way. Tapping a row
 * completes its address text, posts that PoiInfo and closes the screen. The pois list is shared
 * with the adapter, so it is cleared and refilled in place.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseLocationActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.adapter.ChooseMapAdapter;
import com.torsatec.gasoline.model.account.iView.IChooseMapView;
import com.torsatec.gasoline.model.account.presenter.ChoseMapPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseMapActivity  extends BaseLocationActivity implements IChooseMapView , OnGetGeoCoderResultListener {

    /**
     * Handed to the base class through getPresenterArray; its results and errors come back through
     * the mvp* methods below.
     */
    private ChoseMapPresenter choseMapPresenter = new ChoseMapPresenter(this);

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mp_near_by_stroe)
    MapView mapview;
    @BindView(R.id.map_query_search)
    EditText map_query_search;
    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.tv_topbar_title_cancle)
    TextView tv_topbar_title_cancle;
    @BindView(R.id.btn_location_send)
    TextView btn_location_send;
    @BindView(R.id.iv_center_location)
    ImageView iv_center_location;
    @BindView(R.id.iv_center)
    ImageView iv_center;


    /**
     * One geocoder serves both forward and reverse lookups, and its results come back to this
     * activity through the two OnGetGeoCoderResultListener callbacks. It is released in onDestroy.
     */
    private GeoCoder mSearch = null;
    protected BaiduMap baiduMap;
    private MarkerOptions markerOptions;
    private ChooseMapAdapter chooseMapAdapter;
    /**
     * Mirrors whether the search field is showing: the action button sets it to true and the
     * cancel button sets it back to false.
     */
    private boolean ifSearch = false;
    public BDLocation bdLocation;
    /**
     * Backing list given to the adapter in initView. It must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<PoiInfo> pois = new ArrayList<>();
    /**
     * Latest successful reverse-geocode result, kept so a row click can put province and city in
     * front of short addresses.
     */
    private ReverseGeoCodeResult reverseGeoCodeResult;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_map;
    }

    @Override
    protected void initView() {
        // The geocoder and its listener are set up before the map listener below, because
        // onMapStatusChangeFinish calls mSearch.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        baiduMap = mapview.getMap();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chooseMapAdapter = new ChooseMapAdapter(R.layout.item_chat_location_info, pois);
        mRecyclerView.setAdapter(chooseMapAdapter);
        /** 选中地址然后回传 */
        chooseMapAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The address is completed on the listed object itself before posting. Example: an
                // address containing 省 and ending in 区 or 县, with name N, becomes that address
                // followed by N. An address with neither 省 nor 市, such as a bare street, gets the
                // province and city of the last reverse geocode put in front of it.
                PoiInfo poiInfo = pois.get(position);
                if (StringUtil.notEmpty(poiInfo.address)){
                    if (poiInfo.address.contains("省") ){
                        if (poiInfo.address.endsWith("区") || poiInfo.address.endsWith("县")){
                            if (StringUtil.notEmpty(pois.get(position).name)){
                                poiInfo.address += pois.get(position).name;
                            }
                        }
                    }else {
                        if (!poiInfo.address.contains("市")){
                            poiInfo.address = reverseGeoCodeResult.getAddressDetail().province+reverseGeoCodeResult.getAddressDetail().city + poiInfo.address;
                        }
                    }
                }
                // Posts the same PoiInfo instance that stays in pois, so subscribers see the
                // completed address.
                EventBus.getDefault().post(poiInfo);
                finish();
            }
        });

        /** 设置地图 */
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, null));
        // Panning or zooming shows the centre pin. When movement ends, the new centre is
        // reverse-geocoded, and onGetReverseGeoCodeResult then refreshes the list.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                iv_center.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }
        });
        map_query_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send or Enter is consumed by returning true without starting a geocode, so
                // lookups run only from the confirm button.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Cancel restores the title bar and relabels the action button 搜索 (search), so the next
        // tap enters search mode again instead of geocoding.
        tv_topbar_title_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_topbar_title.setVisibility(View.VISIBLE);
                ll_img.setVisibility(View.VISIBLE);
                map_query_search.setVisibility(View.GONE);
                tv_topbar_title_cancle.setVisibility(View.GONE);
                ifSearch = false;
                btn_location_send.setText("搜索");
            }
        });
        iv_center_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the last stored coordinates as strings. A missing key yields "0", so the
                // map would animate to latitude 0, longitude 0 at zoom 17.
                double longitude = Double.parseDouble(MyApplication.getInstance().spUtil.getString("loaction_longitude","0"));
                double latitude = Double.parseDouble(MyApplication.getInstance().spUtil.getString("loaction_latitude","0"));
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), 17.0f);
                baiduMap.animateMapStatus(u);
            }
        });
        btn_location_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label holds the mode. 确定 (confirm) geocodes the typed address within
                // the saved city, or within "" if none is saved. 搜索 (search) swaps the title bar
                // for the input field and relabels the button 确定.
                String trim = btn_location_send.getText().toString().trim();
                if ("确定".equals(trim)){
                    mSearch.geocode(new GeoCodeOption().city(MyApplication.getInstance().spUtil.getString("loaction_city","")).address( map_query_search.getText().toString().trim()));
                }else if ("搜索".equals(trim)){
                    btn_location_send.setText("确定");
                    tv_topbar_title.setVisibility(View.GONE);
                    ll_img.setVisibility(View.GONE);
                    map_query_search.setVisibility(View.VISIBLE);
                    tv_topbar_title_cancle.setVisibility(View.VISIBLE);
                    ifSearch = true;
                }
            }
        });

    }

    @Override
    protected void initData() {
        setLocatin();
    }

    @Override
    protected void getLocationData(BDLocation bdLocation) {
        // The fix is stored first because showMapWithLocationClient reads bdLocation.
        this.bdLocation = bdLocation;
        showMapWithLocationClient();
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{choseMapPresenter};
    }

    @Override
    public <M> void mvpData(String tag, M data) {

    }

    @Override
    public <M> void mvpDataList(String tag, M data, boolean isRefresh) {

    }

    @Override
    public void mvpLoading(String tag, boolean show) {
        // pd may be null, in which case show and hide requests are ignored.
        if(show){
            if(pd!=null){
                pd.show();
            }
        }else{
            if(pd!=null){
                pd.dismiss();
            }
        }
    }

    @Override
    public void mvpError(String tag, int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On failure the list keeps its previous rows, because pois is cleared only after this
        // check.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未能找到地址", Toast.LENGTH_LONG).show();
            return;
        }else {
            pois.clear();
            this.reverseGeoCodeResult = reverseGeoCodeResult;
            // Each nearby POI is copied into a new PoiInfo that also gets the province and
            // district of the whole result, so every row carries the same region fields.
            if (CollectionUtils.isNotEmpty(reverseGeoCodeResult.getPoiList())){
                for (int index =0 ;index < reverseGeoCodeResult.getPoiList().size(); index++ ){
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.city = reverseGeoCodeResult.getPoiList().get(index).city;
                    poiInfo.name = reverseGeoCodeResult.getPoiList().get(index).name;
                    poiInfo.address  = reverseGeoCodeResult.getPoiList().get(index).address;
                    poiInfo.location = reverseGeoCodeResult.getPoiList().get(index).location;
                    poiInfo.province = reverseGeoCodeResult.getAddressDetail().province;
                    poiInfo.area = reverseGeoCodeResult.getAddressDetail().district;
                    pois.add(poiInfo);
                }
            }else {
                /*没有周边POI时，直接使用逆地理编码结果*/
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.address = reverseGeoCodeResult.getAddress();
                poiInfo.location = reverseGeoCodeResult.getLocation();
                poiInfo.city = reverseGeoCodeResult.getAddressDetail().city;
                poiInfo.name = reverseGeoCodeResult.getAddressDetail().street;
                poiInfo.province = reverseGeoCodeResult.getAddressDetail().province;
                poiInfo.area = reverseGeoCodeResult.getAddressDetail().district;
                pois.add(poiInfo);
            }
            // Needed because the adapter holds pois itself and the list was changed in place.
            chooseMapAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        /** 由GeoCodeResult获取返回数据 */
        double latitude = result.getLocation().latitude;
        double longitude = result.getLocation().longitude;
        LatLng latLng = new LatLng(latitude, longitude);
        // Reverse-geocoding the found point fills the list with its nearby POIs, just as after a
        // manual pan.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        // Removes the location marker drawn by showMapWithLocationClient before moving to the
        // search result.
        baiduMap.clear();
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    private void showMapWithLocationClient(){
        // Clears any earlier marker, so repeated fixes leave only one marker on the map.
        baiduMap.clear();
        LatLng mLatLng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
        /**-----动态图标----------*/
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        // Six frames form the animated marker, which cycles through them at the set period.
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));
        markerOptions = new MarkerOptions().position(mLatLng).icons(giflist)
                .period(10);
        baiduMap.addOverlay(markerOptions);
        // Zoom 18 is one step closer than the 17 used by the recentre button.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mLatLng,18f);
        baiduMap.animateMapStatus(mapStatusUpdate);

    }

    @Override
    protected void onPause() {
        // MapView must be given the activity's lifecycle events to pause and resume its rendering.
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapview.onResume();
        super.onResume();
    }
    @Override
    public void onDestroy() {
        mapview.onDestroy();
        // Releases the geocoder created in initView after the map view is destroyed.
        mSearch.destroy();
        super.onDestroy();
    }
}
