/*
 * Grid adapter that shows picked or uploaded files as square tiles of three kinds, chosen by item
 * type: 0 for images, 1 for documents and 2 for videos. convert sizes each tile from the
 * GridLayoutManager's width and span count, then fills it according to its type. An item whose
 * uploadedUrl is "add_file" becomes the add-file tile: it shows the add_image drawable and never a
 * delete button. Other tiles show a delete button unless type is "show_only", and the button's
 * click goes to the adapter's child-click listener. getImgResource picks a document icon from the
 * file extension.
 */
package com.jaldetor.cloudsealandroid.module.common.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.common.model.UploadedFileBean
import com.jaldetor.cloudsealandroid.utils.OpenFileUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.http.glide.GlideImgManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.net.URLDecoder
import java.util.Locale

/**
 * type is "show_delete" by default; "show_only" hides the delete button on every tile.
 */
class RVSelectedFileAdapter(private val layoutManager: GridLayoutManager, var type :String = "show_delete"): BaseMultiItemQuickAdapter<UploadedFileBean, BaseViewHolder>(null) {

    init {
        addItemType(0, R.layout.item_image)
        addItemType(2, R.layout.item_video)
        addItemType(1, R.layout.item_document)
    }

    override fun convert(holder: BaseViewHolder, item: UploadedFileBean) {
        val frameLayout = holder.getView<View>(R.id.flFileContainer)
        val layoutParams: ViewGroup.LayoutParams = frameLayout.getLayoutParams()

        //通过GridLayoutManager获取当前尺寸及spanCount,设置填充父布局数据
        layoutParams.width = (layoutManager.getWidth() - UiUtils.dip2px(20)) / layoutManager.getSpanCount()
        // Each tile is one pixel shorter than it is wide; for example, a 1080 px grid with 20 dp
        // equal to 60 px and 3 spans gives (1080 - 60) / 3 = 340 px wide and 339 px high.
        layoutParams.height = layoutParams.width - 1
        holder.getView<View>(R.id.flFileContainer).setLayoutParams(layoutParams)
        when (holder.getItemViewType()) {
            0 -> {
                if ("add_file" == item.uploadedUrl) {
                    holder.getView<View>(R.id.ivDeleteFile).visibility = View.GONE
                    GlideImgManager.loadNormal(mContext, R.drawable.add_image, holder.getView<ImageView>(R.id.ivFile))
                } else {
                    holder.getView<View>(R.id.ivDeleteFile).visibility = if (type == "show_only") View.GONE else View.VISIBLE
                    GlideImgManager.loadNormal(mContext, item.uploadedUrl, holder.getView<ImageView>(R.id.ivFile))
                    // The click listener is registered only on real file tiles, so the add tile
                    // has no delete click.
                    holder.addOnClickListener(R.id.ivDeleteFile)
                }
            }
            1 -> {
                // Document names are URL-decoded as UTF-8 before they are shown.
                holder.setText(R.id.tvFile, URLDecoder.decode(item.name, "UTF-8"))
                if ("add_file" == item.uploadedUrl) {
                    holder.getView<View>(R.id.ivDeleteFile).visibility = View.GONE
                    GlideImgManager.loadNormal(mContext, R.drawable.add_image, holder.getView<ImageView>(R.id.ivFile))
                } else {
                    holder.getView<View>(R.id.ivDeleteFile).visibility = if (type == "show_only") View.GONE else View.VISIBLE
                    // The name is lowercased so that "Report.PDF" matches "pdf"; a null name
                    // becomes "" and gets the generic accessory icon.
                    GlideImgManager.loadNormal(mContext, getImgResource(item.name?.lowercase(Locale.ROOT) ?: ""), holder.getView<ImageView>(R.id.ivFile))
                    holder.addOnClickListener(R.id.ivDeleteFile)
                }
            }
            2 -> {
                if ("add_file" == item.uploadedUrl) {
                    holder.getView<View>(R.id.ivDeleteFile).visibility = View.GONE
                    // The play overlay is hidden on the add tile and shown only on real video
                    // tiles.
                    holder.getView<View>(R.id.ivPlay).visibility = View.GONE
                    GlideImgManager.loadNormal(mContext, R.drawable.add_image, holder.getView<ImageView>(R.id.ivFile))
                } else {
                    holder.getView<View>(R.id.ivDeleteFile).visibility = if (type == "show_only") View.GONE else View.VISIBLE
                    holder.getView<View>(R.id.ivPlay).visibility = View.VISIBLE

                    //自己拍的视频是本地视频
                    if (item.uploadedUrl?.contains("http") == true) {
                        // Remote videos get their thumbnail from a frame of the network video, and
                        // local recordings load straight through Glide.
                        OpenFileUtils.setNetVideoBitmap(holder.getView<ImageView>(R.id.ivFile), item.uploadedUrl)
                    } else {
                        GlideImgManager.loadNormal(mContext, item.uploadedUrl, holder.getView<ImageView>(R.id.ivFile))
                    }
                    holder.addOnClickListener(R.id.ivDeleteFile)
                }
            }
        }
    }

    /**
     * Matches only the end of the name, so "a.docx" gives the word icon, "b.pptx" the ppt icon and
     * "c.pdf" the pdf icon, and anything else gets the accessory icon.
     */
    private fun getImgResource(name: String): Int {
        return when {
            name.endsWith("doc") || name.endsWith("docx") -> R.drawable.word
            name.endsWith("ppt") || name.endsWith("pptx") -> R.drawable.ppt
            name.endsWith("pdf") -> R.drawable.pdf
            else -> R.drawable.accessory
        }
    }

}
