/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling activity. One
 * location fix centres the map on the device and reverse-geocodes that point. Every
 * reverse-geocoding result refills poiList, which the list adapter shows, and each finger lift on
 * the map looks up the point at the map's target screen position. Tapping a row marks that place
 * and keeps its address and name; the right title view returns address, city and landmark with
 * RESULT_OK, and the left image closes without setting a result.
 */
package com.evdalix.cordova;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evdalix.cordova.adapter.LocationInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.R;

public class ACT_GetLocationInfo extends Activity implements View.OnClickListener {

    /**
     * Intent extra keys under which onClick returns the chosen address, city and landmark.
     */
    private final static String EXTRA_KEY_ADDRESS = "Address";
    private final static String EXTRA_KEY_CITY = "City";
    private final static String EXTRA_KEY_LANDMARK = "LandMark";
    private MapView                     mapView;
    private BaiduMap                    baiduMap;
    private TextView                    rightTitleView;
    private ImageView                   leftTitleImage;
    /**
     * Coordinates of the latest location fix.
     */
    private double                      latitude;
    private double                      longitude;
    /**
     * Point that turnBack returns to: at first the map's initial target, then replaced by each
     * location fix.
     */
    private LatLng                      targetLatLng;
    private ListView                    placeList;                        // 定位结果列表
    private LocationInfoAdapter         adapter;
    private List<PoiInfo>               poiList;
    /**
     * Address and name of the last tapped row; both stay null until a row is tapped, and the
     * confirm button sends them as they are.
     */
    private String                      address;
    private String                      landMark;
    private LocationClient              locationClient      = null;        // 定位客户端实例
    private MyBDLocationListner         locationListener    = null;        // 定位监听器实例
    /**
     * Only the first fix moves the map and starts a reverse-geocoding lookup; later fixes just
     * update the location layer and the stored coordinates.
     */
    private boolean                     isFirstLocate       = true;        // 是否第一次定位
    /**
     * Screen position of the map's target, read once in onCreate; the touch listener turns it back
     * into coordinates.
     */
    private Point targetScreenPoint = null;//目标位置点
    private GeoCoder geoCoder = null;
    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;
    /**
     * Filled from each location fix; stays empty if no fix arrives before confirming.
     */
    private String                 city             = "";                //城市
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result is ignored.
            if (result != null) {

                // On an error the list is left unchanged. Otherwise the results replace the
                // places in poiList, which backs the adapter, and the selection is cleared.
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                } else {
                    poiList.clear();
                    adapter.setSelectedIndex(-1);
                    if (result.getPoiList() != null) {
                        poiList.addAll(result.getPoiList());
                    }
                    adapter.notifyDataSetChanged();
                }



            }
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                } else {

                }

            }
        }
    };
    //使用圆心来锚定地图
    BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {

        @Override
        public void onTouch(MotionEvent event) {
            // Reacting only when the finger lifts gives one lookup per gesture instead of one per
            // move event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Without a target screen point there is nothing to look up.
                if (targetScreenPoint == null) {
                    return;
                }
                //获取屏幕中心点对应的经纬度
                LatLng mapCenterLatLng = baiduMap.getProjection().fromScreenLocation(targetScreenPoint);
                //反向地址解析引擎
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapCenterLatLng));

            }
        }
    };
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {

        @Override
        public void onMapClick(LatLng latLng) {
            // Clearing all overlays first keeps only the new marker on the map; this does not
            // change the list or the chosen address.
            baiduMap.clear();
            //设置标注物
            BitmapDescriptor markDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(msu);
            //标注物参数
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(markDescriptor).anchor(0.5f, 0.5f);
            baiduMap.addOverlay(markerOptions);
        }

        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            return false;
        }
    };
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //设置标注物
            BitmapDescriptor markDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
            baiduMap.clear();
            // Rows come from poiList through the adapter, so position indexes the latest
            // reverse-geocoding results.
            PoiInfo info = (PoiInfo) adapter.getItem(position);
            // This local variable shadows the field, so turnBack still returns to the last
            // location fix rather than to the tapped place.
            LatLng targetLatLng = info.location;
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(targetLatLng);
            baiduMap.animateMapStatus(msu);
            //标注物参数
            MarkerOptions markerOptions = new MarkerOptions().position(targetLatLng).icon(markDescriptor).anchor(0.5f, 0.5f);
            baiduMap.addOverlay(markerOptions);
            // Kept for the confirm button in onClick.
            address = info.address;
            landMark = info.name;
            // Redrawing the list shows the tapped row as selected.
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_ui_location);
        setTitle("选择位置");
        mapView = (MapView) findViewById(R.id.bmapView_select_location_info);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(17);
        baiduMap.setMapStatus(update);
        baiduMap.setOnMapTouchListener(mapTouchListener);
        baiduMap.setOnMapClickListener(mapClickListener);
        poiList = new ArrayList<>();
        // Both values are read once here from the map status at creation, before any location fix.
        targetScreenPoint = baiduMap.getMapStatus().targetScreen;
        targetLatLng = baiduMap.getMapStatus().target;


        // Turns the location layer on, which setMyLocationData in the listener draws into.
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationListener = new MyBDLocationListner();
        locationClient.registerLocationListener(locationListener); // 注册定位监听接口
        // 配置定位SDK各配置参数
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(0); // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true); // 可选，设置是否需要地址信息，默认不需要
        option.setLocationNotify(false); // 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false); // 可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死

        // These calls repeat the settings above, and the later calls win: location notify ends up
        // true and ignoreKillProcess ends up true.
        option.setIsNeedAddress(true); // 可选，设置是否需要地址信息，默认不需要
        option.setLocationNotify(true); // 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true); // 可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        locationClient.setLocOption(option);
        locationClient.start();
        // start() runs the client and requestLocation() asks for a fix; results arrive in
        // MyBDLocationListner.
        locationClient.requestLocation();
        //创建反向地址解析引擎
        geoCoder = GeoCoder.newInstance();
        // 设置反地理经纬度坐标转地址编码的查询监听器
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        placeList = (ListView) findViewById(R.id.place_list);
        placeList.setOnItemClickListener(itemClickListener);
        // The adapter shares poiList, so the geocoder callback's clear and addAll, followed by
        // notifyDataSetChanged, refresh the rows.
        adapter = new LocationInfoAdapter(this.getLayoutInflater(), poiList);
        adapter.setSelectedIndex(this.selectedIndex);
        placeList.setAdapter(adapter);

        rightTitleView = (TextView) findViewById(R.id.text_title_right);
        rightTitleView.setOnClickListener(this);

        leftTitleImage = (ImageView) findViewById(R.id.image_title_left);
        leftTitleImage.setOnClickListener(this);
    }

    /**
     * Moves the map back to targetLatLng, removes the markers and reverse-geocodes that point so
     * the list shows the places around it again.
     */
    public void turnBack(View view) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(targetLatLng);
        baiduMap.animateMapStatus(update);
        baiduMap.clear();
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(targetLatLng));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates, turns the location layer off and releases the map and the geocoder
        // created in onCreate.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        geoCoder.destroy();
    }


    @Override
    public void onClick(View view) {
        // Confirm: sends address, city and landMark, any of which may be unset if no row was
        // tapped or no fix arrived.
        if (view == rightTitleView) {
            Intent data = new Intent();
            data.putExtra(EXTRA_KEY_ADDRESS, address);
            data.putExtra(EXTRA_KEY_CITY, city);
            data.putExtra(EXTRA_KEY_LANDMARK, landMark);
            setResult(RESULT_OK, data);
            this.finish();
        } else if (view == leftTitleImage) {
          this.finish();
        }
    }

    /**
     * 监听函数，实现BDLocationListener接口，有新的位置信息时回调该方法
     */
    private class MyBDLocationListner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                // Fixes that arrive when the map view is not set are dropped.
                if (mapView == null) {
                    return;
                }
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
                baiduMap.setMyLocationConfigeration(config);
                // Each fix overwrites the stored coordinates, city and targetLatLng, so turnBack
                // and the confirm result follow the latest fix.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                city = location.getCity();
                LatLng center = new LatLng(latitude, longitude);
                targetLatLng = new LatLng(latitude, longitude);
                // The flag is cleared before the map moves, so later fixes never recentre the map
                // or refill the list.
                if (isFirstLocate) {
                    isFirstLocate = false;
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(center);
                    baiduMap.animateMapStatus(update);
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
                }

            }
        }
    }
}
