/*
 * Full-screen player screen that plays one video, local or remote, in a JZVideo player. The static
 * start method packs a title and a URL into the launching intent. initUI reads both back, hides
 * the status bar, sets the player's portrait and landscape orientations, and chooses how the
 * thumbnail is loaded. Back presses go to the player first, all videos are released on pause, and
 * full screen is applied again after each configuration change.
 */
package com.jaldetor.cloudsealandroid.module.common.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.utils.OpenFileUtils
import com.jaldetor.mybase.http.glide.GlideImgManager
import kotlinx.android.synthetic.main.activity_video_detial.*

class VideoDetailActivity : EnitureBaseActivity() {

    private var videoTitle: String? = null
    private var videoUrl: String? = null

    companion object {
        /**
         * A null context launches nothing; the extra keys "title" and "url" must match the ones
         * initUI reads.
         */
        fun start(context: Context?, title: String?, url: String) {
            if (context != null) {
                val intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("url", url)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId(): Int {
        // Asks for a window with no title bar while the layout id is being supplied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_video_detial
    }

    override fun initUI() {
        videoTitle = getString("title")
        videoUrl = getString("url")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )  //去除状态栏

        /*
        设置视频的播放的时候横屏方式
         */
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        //显示视频播放的方式，现在是竖屏
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        jsVideo.setUp(
            videoUrl,
            videoTitle, Jzvd.SCREEN_NORMAL
        )

        // A URL containing "http" gets its thumbnail from a frame of the network video; any other
        // value, such as a local file path, is loaded through Glide.
        if (videoUrl?.contains("http") == true) {
            OpenFileUtils.setNetVideoBitmap(jsVideo.thumbImageView, videoUrl)
        } else {
            GlideImgManager.loadNormal(this, videoUrl, jsVideo.thumbImageView)
        }
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press itself, for example by
        // leaving full screen, so the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releases every player when the screen is paused so that playback does not go on in the
        // background.
        Jzvd.releaseAllVideos()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rotating into or out of landscape can bring the status bar back, so the full-screen flag
        // is set again.
        super.onConfigurationChanged(newConfig)
        //去除状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun isLoadToolbar(): Boolean {
        return false
    }

}
