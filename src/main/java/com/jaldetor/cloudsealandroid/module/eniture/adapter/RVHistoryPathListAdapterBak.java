/*
 * Shows the result list of a HistoryPathBean in a RecyclerView, with each row showing the
 * formatted time and location. A tap passes that row's ResultBean to an optional listener. setData
 * replaces the whole bean and refreshes every row, and until it is called the list is empty.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.HistoryPathBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;

public class RVHistoryPathListAdapterBak extends RecyclerView.Adapter {
    private Context mContext;
 private HistoryPathBean historyList;
    public RVHistoryPathListAdapterBak(Context context) {
        this.mContext = context;
    }

    public void setData(HistoryPathBean list) {
        this.historyList=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_two_textview, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Appending "000" to the seconds value createtime gives milliseconds, e.g. 120 becomes
        // 120000, before MeUtils.getDate formats it.
        HistoryPathBean.ResultBean model = historyList.result.get(position);

        ((ViewHolder) holder).tvMonitorTime.setText(MeUtils.getDate(Long.valueOf(model.createtime+"000")));
        ((ViewHolder) holder).tvMonitorLocation.setText(model.strLocation+"");

        ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still
                // receives taps; the item is fetched again using the position this row was bound
                // with.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(historyList.result.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean counts as zero rows, but once a bean is set its result list must not be
        // null.
        return historyList == null ? 0 : historyList.result.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_monitor_time)
        TextView tvMonitorTime;
        @BindView(R.id.tv_monitor_location)
        TextView tvMonitorLocation;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Gets the tapped row's ResultBean rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(HistoryPathBean.ResultBean model);
    }

}
