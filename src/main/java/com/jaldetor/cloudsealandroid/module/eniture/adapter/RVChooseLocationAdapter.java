/*
 * Shows place names in a RecyclerView in one of two modes, fixed by the key passed to the
 * constructor. With "location", rows come from a list of Baidu location Poi objects and show only
 * the name. With any other key, rows come from a list of map search PoiInfo results and show the
 * name plus the address. Each setter replaces its list and refreshes every row.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.baidu.location.Poi;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class RVChooseLocationAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Poi> mLocationListBean;
    private List<PoiInfo> mPoiListBean;
    /**
     * Decides which of the two lists getItemCount and onBindViewHolder read, so callers must fill
     * the list that matches it.
     */
    private final String key;

    public RVChooseLocationAdapter(Context context, String key) {
        this.mContext = context;
        this.key = key;
    }

    public void setLocationLisData(List<Poi> locationListBean) {
        mLocationListBean = locationListBean;
        notifyDataSetChanged();
    }

    public void sePoiLisData(List<PoiInfo> mPoiListBean) {
        this.mPoiListBean = mPoiListBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout params declared on the row layout's root
        // element.
        View view = View.inflate(mContext, R.layout.item_location_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only PoiInfo rows fill tvAddressDesc and make it visible; location rows leave its text
        // and visibility as the layout sets them.
        if ("location".equals(key)) {
            Poi model = mLocationListBean.get(position);
            ((ViewHolder) holder).tvAddress.setText(model.getName());
        } else {
            PoiInfo model = mPoiListBean.get(position);

            ((ViewHolder) holder).tvAddress.setText(model.getName());
            ((ViewHolder) holder).tvAddressDesc.setText(model.getAddress());
            ((ViewHolder) holder).tvAddressDesc.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as zero rows, so the view can be shown before
        // any data arrives.
        if ("location".equals(key)) {
            return mLocationListBean != null ? mLocationListBean.size() : 0;
        } else {
            return mPoiListBean != null ? mPoiListBean.size() : 0;
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, and the matching binding class
     * clears them on unbind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_address_desc)
        TextView tvAddressDesc;
        @BindView(R.id.iv_locaiton)
        ImageView ivLocaiton;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SealInfoBean model);
    }

}
