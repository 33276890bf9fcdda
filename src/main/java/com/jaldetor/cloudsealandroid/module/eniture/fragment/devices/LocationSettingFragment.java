/*
 * Shows a Baidu map with a single marker. Once the layout is inflated and the map view is bound,
 * loadData places the marker at a fixed position using the seal_map drawable. The lifecycle
 * overrides pass resume, pause and destroy on to the map view so it follows the fragment.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.orhanobut.logger.Logger;

public class LocationSettingFragment extends BaseFragment {
    @BindView(R.id.mv_remote)
    MapView mvRemote;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup group) {
        View rootview = View.inflate(getContext(), R.layout.fragment_remote, null);
        // Binding has to happen before loadData, because loadData reads mvRemote.
        ButterKnife.bind(this, rootview);

        Logger.e("设置");
        loadData();
        return rootview;
    }

    private void loadData() {
        BaiduMap map = mvRemote.getMap();
        // The marker position is hard-coded, and nothing in this class moves it later.
        LatLng ll = new LatLng(35.963175, 116.400244);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.seal_map);

        MarkerOptions options = new MarkerOptions()
                .position(ll)
                .icon(bitmap);

        map.addOverlay(options);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle call goes to the map view after super, so the map resumes, pauses and is
        // destroyed along with the fragment.
        mvRemote.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvRemote.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mvRemote.onDestroy();
    }
}
