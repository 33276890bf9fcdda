/*
 * Shows a grid of images from a list of path strings, either for viewing only or with a trailing
 * add tile for choosing more. The constructor's key picks the mode: "onlyScan" shows exactly the
 * list, any other key appends one add tile until the list holds 50 entries. Each tile is sized at
 * bind time from the shared GridLayoutManager's width and span count, and taps report the bound
 * position to the OnItemClickListener.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class RVImageContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only for its width and span count when sizing tiles.
     */
    private GridLayoutManager glm;
    private Context mContext;
    private List<String> imageList;
    private OnItemClickListener mItemClickListener;
    private String key;//跳转key值

    public RVImageContainerAdapter(GridLayoutManager glm, Context context,
                                   List<String> imageList, String key) {
        this.glm = glm;
        this.mContext = context;
        this.imageList = imageList;
        this.key = key;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's root gets no layout params from its XML.
        final View view = View.inflate(mContext, R.layout.item_image_full, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mHolder = (ViewHolder) holder;
        ViewGroup.LayoutParams llp = mHolder.ivDisplay.getLayoutParams();
        // Tiles are square; with a grid 1000 px wide, dip2px(40) returning 120 and 4 spans, each
        // side is (1000 - 120) / 4 = 220.
        llp.width = (glm.getWidth() - UiUtils.dip2px(40)) / (glm.getSpanCount());
        llp.height = llp.width;
        mHolder.ivDisplay.setLayoutParams(llp);
        // No null check is needed here, because in this mode getItemCount returns 0 for a null
        // list and no bind happens.
        if ("onlyScan".equals(key)) {
            String path = imageList.get(position);
            GlideImgManager.loadNormal(mContext, path, mHolder.ivDisplay);
        } else {
            // position == size marks the trailing add tile; a null list yields only that tile, at
            // position 0.
            if (imageList == null || position == imageList.size()) {
                Glide.with(mContext)
                        .load(R.drawable.add_image)
                        .into(mHolder.ivDisplay);
            } else {
                String path = imageList.get(position);
                GlideImgManager.loadNormal(mContext, path, mHolder.ivDisplay);
            }
        }
        // The lambda captures the position of this bind, so the add tile reports the list size,
        // e.g. 3 with three images.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if ("onlyScan".equals(key)) {
            return imageList == null ? 0 : imageList.size();
        } else {
            // Three images give 4 items, three pictures and an add tile; at 50 or more the count
            // is capped at 50 with no add tile, so entries past index 49 are never shown.
            return imageList == null ? 1 : imageList.size() >= 50 ? 50 : 1 + imageList.size();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_display)
        ImageView ivDisplay;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind uses RVImageContainerAdapter$ViewHolder_ViewBinding to fill
            // ivDisplay.
            ButterKnife.bind(this, view);
        }
    }

}
