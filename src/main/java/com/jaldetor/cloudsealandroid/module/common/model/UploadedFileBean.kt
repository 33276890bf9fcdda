/*
 * Holds one attached file's server and local details and acts as a multi-type list item whose view
 * type is fileType, one of the IMG, DOCUMENT or VIDEO constants.
 */
package com.jaldetor.cloudsealandroid.module.common.model

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class UploadedFileBean : Serializable, MultiItemEntity {

    var accessoryid: String? = null //文件id

    /**
     * docname : 1551810146508LongImage.jpg
     */

    var docname: String? = null

    /**
     * 是否被选中
     */
    var isCheck: Boolean = false


    var time: String? = null

    var strFileName: String? = null
    var strFileUrl: String? = null
    var strFileId: String? = null

    /*自定义*/
    var path: String? = null
    var name: String? = null //剔除后缀的文件名称
    var uploadedUrl: String? = null //本地文件上传OSS后的路径

    var size: Long? = null

    var uploadDocumentPosition = -1 //上传文件索引

    /**
     * 附件类型 0：图片 1：文档 2 视频
     */
    var fileType: Int = 0
    //是否可用
    var isEnable: Boolean = false

    /**
     * Returns fileType unchanged, so an adapter picks the layout from 0, 1 or 2, and an item with
     * the default 0 shows as an image.
     */
    override fun getItemType(): Int {
        return fileType
    }

    companion object {
        const val IMG = 0
        const val DOCUMENT = 1
        const val VIDEO = 2

        private const val serialVersionUID: Long = -90009925
    }
}
