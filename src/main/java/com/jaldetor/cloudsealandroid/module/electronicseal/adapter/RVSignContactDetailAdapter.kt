/*
 * Shows a contract as a vertical run of page images, one image string per row, each sized to the
 * list's width.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.mybase.utils.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVSignContactDetailAdapter(var llManager: LinearLayoutManager)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sign_contact) {
    override fun convert(helper: BaseViewHolder, string: String) {
        // The width comes from the layout manager passed in, so it must belong to a RecyclerView
        // that has already been laid out; e.g. width 1000 gives height 1414.
        val layoutParams = helper.getView<ImageView>(R.id.iv_contact).layoutParams
        layoutParams.width = llManager.width
        // image keeps the A4 page ratio (height = width * 1.414)
        layoutParams.height = (layoutParams.width * 1.414).toInt()
        // Reassigning the params is what makes the view apply the new size.
        helper.getView<ImageView>(R.id.iv_contact).layoutParams = layoutParams
        // Both Glide caches are bypassed, so every bind reloads the page from its source.
        Glide.with(UiUtils.getContext()).load(string).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(helper.getView<ImageView>(R.id.iv_contact))
    }

}
