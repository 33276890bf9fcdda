/*
 * Shows the users in a UserListBean as swipe-menu rows and passes row taps and deletions to an
 * OnItemClickListener. setList swaps in the data and redraws all rows, and getItemCount reports
 * zero until it has been called. Each bind fills the row text, wires the tap on the info area, and
 * wires delete only when the current user type is "1"; delete is hidden for other types and in
 * "chooseApprover" mode. Callbacks receive the position together with the whole list, not a single
 * user.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.SwipeMenuLayout;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;

public class RVUserListAdapterBat extends RecyclerView.Adapter {

    /**
     * The whole response object; rows read its usersinfo list by position.
     */
    private UserListBean mInfoBeanList;
    private OnItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Mode key; the value "chooseApprover" hides the delete action.
     */
    private String mKey;

    public RVUserListAdapterBat(Context context, String key) {
        this.mContext = context;
        this.mKey = key;
    }

    /**
     * 设置数据源
     */
    public void setList(UserListBean infoList) {
        this.mInfoBeanList = infoList;
        // Triggers a full refresh because the whole list object is replaced.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same user row; parent supplies layout params, but the view
        // is not attached here because RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_user_list, parent, false);
        return new ViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Depends on setList having run; before that getItemCount returns 0, so no row is bound.
        UserinfoBean userinfo = mInfoBeanList.usersinfo.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (mKey.equals("chooseApprover")) {
            viewHolder.tvDelete.setVisibility(View.GONE);
        }
        viewHolder.tvUserName.setText(userinfo.strName);
        viewHolder.tvUserDepartment.setText(userinfo.strDepartmentname);
        // A missing job or email shows the placeholder text instead of an empty field.
        viewHolder.tvUserDuty.setText(TextUtils.isEmpty(userinfo.strJob) ? "暂无" : userinfo.strJob);
        viewHolder.tvUserEmail.setText(TextUtils.isEmpty(userinfo.strEmail) ? "暂无" : userinfo.strEmail);
        // This list never offers the edit action.
        viewHolder.tvEdit.setVisibility(View.GONE);
        viewHolder.llUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Passes the position captured when the row was bound, together with the full
                    // list, so the listener looks up the user itself.
                    mItemClickListener.onItemClick(position, mInfoBeanList);
                }
            }
        });
        // Only user type "1" gets a working delete action; for other types the delete view is
        // hidden.
        if (EnitureFunctionUtils.getUsertype(mContext).equals("1")) {
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the row's swipe menu before notifying, which requires the row's root
                    // view to be a SwipeMenuLayout.
                    if (mItemClickListener != null) {
                        ((SwipeMenuLayout) viewHolder.itemView).quickClose();
                        mItemClickListener.onItemDelete(position, mInfoBeanList);
                    }
                }
            });
        } else {
            viewHolder.tvDelete.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // With no list set yet the count is 0; otherwise it is the size of usersinfo.
        return mInfoBeanList == null ? 0 : mInfoBeanList.usersinfo.size();
    }

    /**
     * 设置item事件监听接口
     */
    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    /**
     * item的回调接口
     */
    public interface OnItemClickListener {

        /**
         * Called when the info area of a row is tapped.
         */
        void onItemClick(int position, UserListBean userListBean);

        /**
         * Called from the swipe menu's delete view, after the menu has closed.
         */
        void onItemDelete(int position, UserListBean userListBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_department)
        TextView tvUserDepartment;
        @BindView(R.id.tv_user_duty)
        TextView tvUserDuty;
        @BindView(R.id.tv_user_email)
        TextView tvUserEmail;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.ll_user_info)
        LinearLayout llUserInfo;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through RVUserListAdapterBat$ViewHolder_ViewBinding; it
            // must run here, before onBindViewHolder reads those fields.
            ButterKnife.bind(this, itemView);
        }
    }

}
