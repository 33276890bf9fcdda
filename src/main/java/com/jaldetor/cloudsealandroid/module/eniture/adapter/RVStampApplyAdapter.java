/*
 * Binds each seal-application record to one row of a RecyclerView list through BaseQuickAdapter's
 * convert callback, which the library calls for each row it shows. The row gets the name,
 * applicant, purpose and a formatted creation time, then a chain icon, a seal image and a coloured
 * state label chosen from fields of the record. The chain icon and seal image are set on every
 * path through convert, because the library reuses row views between items.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MyApproveBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVStampApplyAdapter extends BaseQuickAdapter<MyApproveBean.DicSealapplyBean, BaseViewHolder> {

    private final String tag;


    public RVStampApplyAdapter(String tag) {
        // Every row uses this one layout, which the library inflates for each new view holder.
        super(R.layout.item_accredit_list);
        this.tag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyApproveBean.DicSealapplyBean item) {
        // nCreattime is in seconds; append "000" to get milliseconds
        helper.setText(R.id.tv_item_apply_device, item.strName)
                .setText(R.id.tv_applyer, item.strApplicant)
                .setText(R.id.tv_apply_reason, item.strPurpose)
                .setText(R.id.tv_item_apply_time, MeUtils.getDate(Long.valueOf(item.nCreattime + "000")));

        // A null or empty chain type and the value "0" both hide the chain icon; any other value,
        // such as "1", shows it.
        if (TextUtils.isEmpty(item.strBlockchainType)) {
            helper.getView(R.id.imgLian).setVisibility(View.GONE);
        } else {
            if (item.strBlockchainType.equals("0")) {
                helper.getView(R.id.imgLian).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.imgLian).setVisibility(View.VISIBLE);
            }
        }


        // Only the flag "1" selects the newseal drawable; null, empty or any other value falls
        // back to the plain seal drawable.
        if (!TextUtils.isEmpty(item.StrQuantumFlag)) {
            if (item.StrQuantumFlag.equals("1")) {
                helper.setImageResource(R.id.iv_seal, R.drawable.newseal);
            } else {
                helper.setImageResource(R.id.iv_seal, R.drawable.seal);
            }
        } else {
            helper.setImageResource(R.id.iv_seal, R.drawable.seal);
        }

        // Maps the numeric state to a label and a colour: 0 gets the waiting colour, 1 and 8 get
        // green, and 2 to 5 get red.
        switch (item.nState) {
            case 0:
                helper.setText(R.id.tv_apply_state, R.string.state_approving);
                helper.setTextColor(R.id.tv_apply_state, UiUtils.getColor(R.color.textWait));
                break;
            case 1:
                helper.setText(R.id.tv_apply_state, R.string.state_using);
                helper.setTextColor(R.id.tv_apply_state, UiUtils.getColor(R.color.textGreen));
                break;
            case 2:
                helper.setText(R.id.tv_apply_state, R.string.state_disagree);
                helper.setTextColor(R.id.tv_apply_state, UiUtils.getColor(R.color.red));
                break;
            case 3:
                helper.setText(R.id.tv_apply_state, R.string.state_canceled_apply);
                helper.setTextColor(R.id.tv_apply_state, UiUtils.getColor(R.color.red));

                break;
            case 4:
                helper.setText(R.id.tv_apply_state, R.string.state_finished_using_eniture);
                helper.setTextColor(R.id.tv_apply_state, UiUtils.getColor(R.color.red));
                break;
            case 5:
                helper.setText(R.id.tv_apply_state, R.string.state_expired);
                helper.setTextColor(R.id.tv_apply_state, UiUtils.getColor(R.color.red));

                break;
            case 8:
                helper.setText(R.id.tv_apply_state, R.string.state_finishing);
                helper.setTextColor(R.id.tv_apply_state, UiUtils.getColor(R.color.textGreen));
                break;
            // States with no case, such as 6 or 7, change neither the label text nor its colour.
            default:
                break;
        }

    }
}
