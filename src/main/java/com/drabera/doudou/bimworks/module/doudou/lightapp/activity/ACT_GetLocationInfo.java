/*
 * Lets the user pick a place on a Baidu map and returns its address, city and landmark name to the
 * calling screen. Once location permission is granted, the first location fix centres the map and
 * starts a reverse geocode, and each successful geocode result refills the nearby-POI list shown
 * through the adapter. Lifting a finger off the map geocodes whatever lies under the map's target
 * screen point. Tapping the map drops a marker, while tapping a list row marks that POI and
 * records its address and name. The toolbar's right button puts the recorded values into the
 * result intent and finishes.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evdalix.cordova.adapter.LocationInfoAdapter;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.location.LocationHelper;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class ACT_GetLocationInfo extends ACT_Base {

    @BindView(R.id.bmapView_select_location_info)
    MapView mMapView;

    @BindView(R.id.place_list)
    ListView mListView;

    /**
     * Created in initViews and passed to LocationHelper both to start updates and, in onDestroy,
     * to stop them, so the same instance must reach both calls.
     */
    private MyBDLocationListner locationListener = null;
    private BaiduMap baiduMap = null;


    /**
     * Last fix from the location listener; 0 until one arrives.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Cleared by the first fix, so only that fix moves the camera and triggers a reverse geocode;
     * any later fix still updates the location dot and targetLatLng.
     */
    private boolean firstLocation = true;

    /**
     * Point turnBack returns to: the map's initial target from initViews, replaced by every
     * location fix.
     */
    private LatLng targetLatLng;
    /**
     * Screen position of the map's target, read once in initViews; on touch-up it is projected
     * back to a LatLng to find the place now under that spot.
     */
    private Point targetPoint = null;

    /**
     * Address and landmark of the tapped list row; both stay null until a row is tapped, and the
     * result intent carries whatever they hold.
     */
    private String address;
    /**
     * Starts empty rather than null, so City is an empty string in the result when no fix has
     * arrived.
     */
    private String city = "";
    private String landmark;

    private GeoCoder geoCoder = null;

    private List<PoiInfo> poiList;
    private LocationInfoAdapter adapter;
    /**
     * -1 means no row is selected; handed to the adapter at setup.
     */
    private int selectedIndex = -1;

    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is dropped before any map work.
            if (location == null) {
                return;
            }

            // mMapView is null once the bindings are cleared, so a late fix stops here instead of
            // touching a released map.
            if (mMapView == null) {
                return;
            }

            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(data);

            // NORMAL mode draws the location marker without moving the camera, true turns on
            // direction display, and the null icon keeps the SDK's default marker.
            MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null);
            baiduMap.setMyLocationConfigeration(locationConfiguration);

            latitude = location.getLatitude();
            longitude = location.getLongitude();

            // Filled because setIsNeedAddress(true) is set in the location options; this value is
            // what the result intent returns as City.
            city = location.getCity();

            LatLng locationLatLng = new LatLng(latitude, longitude);
            // Every fix moves the turnBack target to the latest position, not only the first.
            targetLatLng = new LatLng(latitude, longitude);
            if (firstLocation) {
                firstLocation = false;
                MapStatusUpdate mapstatusiplate = MapStatusUpdateFactory.newLatLng(locationLatLng);
                baiduMap.animateMapStatus(mapstatusiplate);
                // The result arrives in geoCodeListener, which refills the POI list.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(locationLatLng));
            }
        }
    }

    /**
     * Reverse-geocode results replace the contents of poiList, the list given to the adapter; a
     * null or failed result leaves the list as it was.
     */
    OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {
        // 反地址信息查询结果回调函数
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                //更新附近的poi列表信息
                poiList.clear();
                // The selection is reset because the old index would point at a different POI in
                // the refilled list.
                adapter.setSelectedIndex(-1);
                // A successful result without POIs leaves the list empty.
                if (result.getPoiList() != null) {
                    poiList.addAll(result.getPoiList());
                }
                adapter.notifyDataSetChanged();
            }
        }

        // 地理编码查询结果回调函数
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //GeoCode事件没有搜索到结果
                /*地址转换为经纬度失败*/
            }
        }
    };

    /**
     * Runs on every finger lift, after a drag or a tap, so the POI list follows the area under the
     * map's target point; it returns early while targetPoint or the projection is unavailable.
     */
    BaiduMap.OnMapTouchListener mapTouchListener=new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {

            if(motionEvent.getAction()==(MotionEvent.ACTION_UP)) {
                if(targetPoint==null){
                    return;
                }
                Projection projection=baiduMap.getProjection();
                if(projection==null){
                    return;
                }
                LatLng newLatLng=projection.fromScreenLocation(targetPoint);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(newLatLng));
            }

        }
    };

    //地图点击事件回调接口
    BaiduMap.OnMapClickListener mapClickListener=new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Clearing first keeps a single marker, which also removes a marker placed from the
            // list. No geocode is started here, and address and landmark stay unchanged.
            baiduMap.clear();
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
            MapStatusUpdate mapstatusiplate = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(mapstatusiplate);
            // Anchor 0.5, 0.5 centres the icon on the point rather than putting its bottom edge
            // there.
            MarkerOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(descriptor)
                    .anchor(0.5f,0.5f);
            baiduMap.addOverlay(option);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // Returning false reports the POI tap as not handled.
            return false;
        }
    };

    //列表项点击事件
    AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
            baiduMap.clear();
            // The row position indexes the adapter's data; the POI's location gets the marker, and
            // its address and name become the values the confirm button returns.
            PoiInfo selected= (PoiInfo) adapter.getItem(i);
            LatLng selectLatLng=selected.location;
            MapStatusUpdate mapstatusiplate = MapStatusUpdateFactory.newLatLng(selectLatLng);
            baiduMap.animateMapStatus(mapstatusiplate);
            MarkerOptions option = new MarkerOptions()
                    .position(selectLatLng)
                    .icon(descriptor)
                    .anchor(0.5f,0.5f);
            baiduMap.addOverlay(option);
            address=selected.address;
            landmark=selected.name;
            // The highlight stays on this row until the next geocode result resets it.
            adapter.setSelectedIndex(i);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ui_location_info;
    }

    private ToolbarUI toolbar;

    @Override
    protected void initViews() {
        setTitle(getResources().getString(R.string.social_selcet_location_title));

        mMapView.showZoomControls(false);
        baiduMap = mMapView.getMap();
        // Street-level zoom 17 is applied at once, without animation.
        MapStatusUpdate mapLevelChange = MapStatusUpdateFactory.zoomTo(17f);
        baiduMap.setMapStatus(mapLevelChange);
        baiduMap.setOnMapTouchListener(mapTouchListener);
        baiduMap.setOnMapClickListener(mapClickListener);
        // poiList has to exist before the adapter is built from it below, and geocode callbacks
        // write into this same list.
        poiList=new ArrayList<>();

        targetPoint = baiduMap.getMapStatus().targetScreen;
        targetLatLng=baiduMap.getMapStatus().target;
        baiduMap.setMyLocationEnabled(true);
        // The listener receives nothing until the permission grant in loadData calls
        // startLocation.
        locationListener = new MyBDLocationListner();
        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
        mListView.setOnItemClickListener(itemClickListener);
        adapter=new LocationInfoAdapter(getLayoutInflater(),poiList);
        adapter.setSelectedIndex(selectedIndex);
        mListView.setAdapter(adapter);

        toolbar=new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.social_selcet_location_title));
        toolbar.setRightText(getString(R.string.common_sure));
        toolbar.setRightPadding(R.dimen.dimen_8);
        // Registers the confirm text so its taps reach onViewClick.
        registerViewClick(toolbar.getRightTextView());

    }

    @Override
    protected void loadData() {
        // Location only starts after permission is granted, so until then the map shows its
        // default target and the list stays empty.
        requestLocationPermission();
    }

    @Override
    protected void bindEvents() {

    }

    /**请求定位权限*/
    protected void requestLocationPermission() {

        // The permission library passes request code 7105 back to both callbacks.
        AndPermission.with(this).requestCode(7105).permission(new String[]{Manifest.permission
                .ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                // bd09ll asks for Baidu lat/lng coordinates, the same system the map's LatLng
                // values use.
                option.setCoorType("bd09ll");
                // A scan span of 0 requests a single fix rather than periodic updates.
                option.setScanSpan(0);
                option.setIsNeedAddress(true);
                option.setLocationNotify(false);
                option.setIgnoreKillProcess(false);
                LocationHelper.getInstance().startLocation(option, locationListener);
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            }
        }).start();
    }

    /**
     * Recentres on the last fix, or on the initial target if no fix has arrived, removes markers
     * and geocodes that point again to rebuild the list.
     */
    public void turnBack(View v) {
        MapStatusUpdate mapstatusiplate = MapStatusUpdateFactory.newLatLng(targetLatLng);
        baiduMap.animateMapStatus(mapstatusiplate);
        baiduMap.clear();
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(targetLatLng));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so no fix arrives after the activity is gone, turns the location
        // layer off, then releases the map and the geocoder.
        LocationHelper.getInstance().stopLocation(true, locationListener);
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        geoCoder.destroy();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Only the confirm text finishes the screen; the three extras hold whatever was recorded,
        // including null address and landmark when no row was tapped.
        if(v==toolbar.getRightTextView()){
            Intent intent=new Intent();
            intent.putExtra("Address",address);
            intent.putExtra("City",city);
            intent.putExtra("LandMark",landmark);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
