/*
 * Shows a map with a marker at the last known position and a list of nearby places, both refreshed
 * by periodic location fixes. Setup in initTopBar runs in order: initMap creates the map
 * controller and marker icon, initRV creates the list adapter, reviewMap draws the marker from the
 * coordinates in SPUtils, and initLocationOption starts the LocationClient. Each fix that reaches
 * MyLocationListener saves latitude and longitude to SPUtils, redraws the marker from them, and
 * fills the list with the current address followed by the nearby POIs. The search icon opens
 * ChooseAddressActivity with the last known city.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVChooseLocationAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.mybase.utils.SPUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/** 百度定位 */
public class BDLocationActivity extends BaseActivity implements RVChooseLocationAdapter.OnItemClickListener {

    @BindView(R.id.map)
    MapView mMapView;                        //地图

    @BindView(R.id.rv_poiList)
    RecyclerView rvPoiList;                 //附近地址列表

    @BindView(R.id.activity_select_location)
    RelativeLayout activitySelectLocation;


    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Latest fix, also written to SPUtils as strings so reviewMap and later visits start from it.
     */
    private double mLatitude;
    private double mLongitude;

    private LatLng mPoint;
    private BitmapDescriptor mBitmap;
    private List<Poi> mPoiList;             //附近定位地址POI
    /**
     * City from the latest fix; it is null until the first fix arrives and is passed as is to
     * ChooseAddressActivity.
     */
    private String mCity;

    private LinearLayoutManager mLinearLayoutManager;
    private RVChooseLocationAdapter mRvChooseLocationAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind so mMapView and rvPoiList are set before the map and list
        // are configured.
        initTopBar();
    }

    @Override
    public void initChildView(FrameLayout parent) {
        parent.addView(View.inflate(this, R.layout.activity_select_location, null));
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText("选择地址");
        ivAdd.setImageResource(R.drawable.search);
        ivAdd.setVisibility(View.VISIBLE);

        // initMap must come before reviewMap, which needs mBaiduMap and mBitmap, and initRV must
        // come before initLocationOption so the adapter exists when the first fix is delivered.
        initMap();
        initRV();
        reviewMap();
        initLocationOption();

        ivAdd.setOnClickListener(v -> {
            Intent intent = new Intent(BDLocationActivity.this, ChooseAddressActivity.class);
            intent.putExtra("city", mCity);
            startActivityForResult(intent, 200);
        });
    }

    /**初始化地图*/
    private void initMap() {
        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        //新建地图状态对象，设置缩放级别为 20
        final MapStatus mapStatus = new MapStatus.Builder().
                zoom(20).build();
        //根据地图状态对象，生成改变地图状态的更新对象
        final MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(msu);
        //显示我的位置图标
        mBaiduMap.setMyLocationEnabled(true);
        //创建图标资源
        mBitmap = BitmapDescriptorFactory.fromResource(R.drawable.seal_map);
    }

    /**配置定位SDK参数*/
    private void initLocationOption() {
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型为百度经纬度坐标
        option.setCoorType("BD09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(3000);
        //需要地址信息
        option.setIsNeedAddress(true);
        //需要位置语义化描述
        option.setIsNeedLocationDescribe(true);
        //设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //stop时不杀死定位进程
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        //需要附近POI列表
        option.setIsNeedLocationPoiList(true);
        //使用gps
        option.setOpenGps(true);
        //开启自动回调定位模式
        option.setOpenAutoNotifyMode(3000,1, 1);
        // The options, including a fix request every 3000 ms, take effect with this call, before
        // start, so the marker and list refresh about that often while the screen is open.
        mLocationClient.setLocOption(option);
        //*****开始定位*****/
        mLocationClient.start();
    }

    /**刷新地图信息*/
    private void reviewMap() {
        // Old overlays are cleared first, so each refresh leaves a single marker.
        mBaiduMap.clear();//清除原点
        //定义Maker坐标点
        if (TextUtils.isEmpty(SPUtils.getString(this, "latitude"))) {
            // With no saved latitude, the marker goes to this fixed coordinate.
            mPoint = new LatLng(39.9992684379, 116.3849643584);
        } else {
            // Both saved strings are parsed, so a saved latitude requires a saved, parsable
            // longitude or Double.valueOf throws.
            mPoint = new LatLng(Double.valueOf(SPUtils.getString(this, "latitude")), Double.valueOf(SPUtils.getString(this, "longitude")));
        }
        //定义MarkerOptions，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(mPoint).icon(mBitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // The camera moves to the marker with animation, keeping the zoom level of 20 set in
        // initMap.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mPoint));
    }

    /**初始化列表*/
    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvPoiList.setLayoutManager(mLinearLayoutManager);
        mRvChooseLocationAdapter = new RVChooseLocationAdapter(this, "location");
        rvPoiList.setAdapter(mRvChooseLocationAdapter);
        mRvChooseLocationAdapter.setOnItemClickListener(this);
    }

    /**定位监听*/
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is set to null in onDestroy, so fixes delivered after teardown are ignored.
            if (location == null || mMapView == null) return;
            Logger.e("location.getCity()---" + location.getCity());
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();         // 获取经纬度,更新附近显示点
            // Coordinates are stored before reviewMap, which reads them back from SPUtils to place
            // the marker at this fix.
            SPUtils.setString(BDLocationActivity.this, "latitude", String.valueOf(mLatitude));
            SPUtils.setString(BDLocationActivity.this, "longitude", String.valueOf(mLongitude));
            reviewMap();
            String myAddress = location.getAddrStr();
            mPoiList = location.getPoiList();
            // A fix without POIs still gets a list, so the current address can be shown alone.
            if (mPoiList == null) mPoiList = new ArrayList<>();
            mCity = location.getCity();

            // The current address is inserted at index 0, so the list always starts with it,
            // followed by the POIs from the fix.
            mPoiList.add(0, new Poi("", myAddress, mLatitude));
            mRvChooseLocationAdapter.setLocationLisData(mPoiList);

        }
    }

    @Override
    public void onItemClick(int position, SealInfoBean sealInfoBean) {

    }

    /**
     * Location updates are stopped before the map is destroyed, and mMapView is set to null so any
     * late callback returns early.
     */
    @Override
    protected void onDestroy() {
        //优先级，注意别弄错逻辑顺序
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

}
