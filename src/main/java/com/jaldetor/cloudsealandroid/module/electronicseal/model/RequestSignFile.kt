package com.jaldetor.cloudsealandroid.module.electronicseal.model

import android.view.View

/**
 * One contract file of an execute_signaffix/ request with the seals placed on it.
 */
class RequestSignFile {
    var signfile_name: String? = null
    var signfile_id: String? = null
    var signfile_signet_info: ArrayList<SignfileSignetInfo>? = null

    /**
     * One placed seal. signet_type "0" is a normal seal at (signet_x, signet_y) on page
     * signfile_page_num; "1" is a perforation seal at height signet_h. Coordinates are on the
     * 594 x 842 page. signImg is the stamp view on screen (normal seals only), not sent.
     */
    class SignfileSignetInfo {
        var signet_type: String? = null
        var signet_id: String? = null
        var signet_x: String? = null
        var signet_y: String? = null
        var signet_h: String? = null
        var signfile_page_num: String? = null
        var signImg: View? = null
    }
}
