/*
 * Runs each upload as a chain. asyncImagesUpLoad prepares the files on a new thread, then
 * uploadNext puts one object, and that put's success callback calls uploadNext for the next index,
 * so one put is in flight at a time. urls, doneSize and totalSize are passed through the
 * recursion, not kept in fields, so separate uploads on one service don't share them. tempFiles is
 * the shared state: upright adds the rotated copies it writes, and release removes and deletes
 * them on success or failure.
 */
package com.jaldetor.cloudsealandroid.module.common.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Uploads local files to an Aliyun OSS bucket, one after another, and reports the public object
 * URLs in the order of the given paths. Every callback runs on the main thread:
 * onStart, then onProgress (bytes over all files), then onSuccess(urls) or onError, then onFinish.
 */
class OssService(private val oss: OSS?, private val bucketName: String, context: Context) {

    private val appContext: Context = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Synchronized because upright adds to it from the worker thread while release removes from
     * SDK callback threads. Only paths listed here are deleted, so the caller's own files stay.
     */
    private val tempFiles: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    interface ImageUpLoadCallback {
        fun onStart()

        fun onProgress(currentSize: Long, totalSize: Long)

        fun onSuccess(fileUrlList: ArrayList<String>?)

        fun onError(clientExcepion: ClientException?, serviceException: ServiceException?)

        fun onFinish()
    }

    /**
     * @param list            local file paths
     * @param autoOrientation true uploads images turned upright by their EXIF orientation
     */
    fun asyncImagesUpLoad(list: ArrayList<String>, autoOrientation: Boolean, imageUpLoadCallback: ImageUpLoadCallback) {
        // Posted rather than called, so onStart is queued on the main thread ahead of any progress
        // or error post.
        mainHandler.post { imageUpLoadCallback.onStart() }
        if (oss == null) {
            // MyApplication builds the client on a background thread; it may not exist yet.
            fail(imageUpLoadCallback, ClientException("OSS client is not ready"), null)
            return
        }
        Thread {
            val files = list.map { path -> if (autoOrientation) upright(path) else path }
            // Sizes are measured after rotation, so they match the bytes actually sent; a missing
            // file counts as 0 bytes.
            val totalSize = files.sumOf { File(it).length() }
            uploadNext(files, 0, 0L, totalSize, ArrayList(), imageUpLoadCallback)
        }.start()
    }

    private fun uploadNext(files: List<String>, index: Int, doneSize: Long, totalSize: Long,
                           urls: ArrayList<String>, callback: ImageUpLoadCallback) {
        // An empty path list reaches this branch at once, and onSuccess gets an empty list.
        if (index >= files.size) {
            release(files)
            mainHandler.post {
                callback.onSuccess(urls)
                callback.onFinish()
            }
            return
        }
        val path = files[index]
        val objectKey = objectKey(path)
        val request = PutObjectRequest(bucketName, objectKey, path)
        // currentSize covers only this file, so doneSize is added for a running total: with a
        // 300-byte file done and 50 bytes of a 200-byte file sent, onProgress reports 350 of 500.
        request.setProgressCallback { _, currentSize, _ ->
            mainHandler.post { callback.onProgress(doneSize + currentSize, totalSize) }
        }
        oss!!.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                val url = oss.presignPublicObjectURL(bucketName, objectKey)
                Logger.e("OSS上传成功---$url")
                urls.add(url)
                // Recurses from the SDK callback, so the next put starts on that callback's
                // thread; doneSize grows by the finished file's length.
                uploadNext(files, index + 1, doneSize + File(path).length(), totalSize, urls, callback)
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?,
                                   serviceException: ServiceException?) {
                Logger.e("OSS上传失败---$path---${clientException?.message}---${serviceException?.rawMessage}")
                // Stops the chain at the first failure. Later files are not uploaded, URLs
                // gathered so far are dropped, and every rotated copy is deleted, including copies
                // not yet sent.
                release(files)
                fail(callback, clientException, serviceException)
            }
        })
    }

    private fun release(files: List<String>) {
        // remove returns true only for paths this service wrote, so only those files are deleted.
        files.filter { tempFiles.remove(it) }.forEach { File(it).delete() }
    }

    private fun fail(callback: ImageUpLoadCallback, clientException: ClientException?, serviceException: ServiceException?) {
        mainHandler.post {
            callback.onError(clientException, serviceException)
            callback.onFinish()
        }
    }

    /** android/yyyyMMdd/<uuid>.<extension of the local file> */
    private fun objectKey(path: String): String {
        val name = File(path).name
        val dot = name.lastIndexOf('.')
        // Keeps the dot: photo.jpg gives .jpg, and a name without a dot gives no extension.
        val extension = if (dot >= 0) name.substring(dot) else ""
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // The UUID loses its four hyphens, leaving 32 hex characters, so two uploads of the same
        // local name still get different keys.
        return "android/$day/${UUID.randomUUID().toString().replace("-", "")}$extension"
    }

    /**
     * The image at path turned by its EXIF orientation, written as a JPEG to the cache dir; the
     * path itself when the image needs no turn or cannot be read.
     */
    private fun upright(path: String): String {
        try {
            // Any other value returns the path untouched, including a missing tag, normal
            // orientation and the mirrored orientations.
            val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> return path
            }
            val source = BitmapFactory.decodeFile(path) ?: return path
            val matrix = Matrix().apply { postRotate(degrees) }
            // Filtering smooths the rotated pixels; a 90 or 270 degree turn swaps width and
            // height.
            val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
            val out = File(appContext.cacheDir, "oss_" + UUID.randomUUID().toString() + ".jpg")
            // Re-encodes at JPEG quality 90 whatever the source format was, which is why the copy
            // is named .jpg. Bitmap.compress writes no EXIF, so the copy carries no orientation
            // tag to turn it again.
            FileOutputStream(out).use { rotated.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            tempFiles.add(out.absolutePath)
            return out.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            return path
        }
    }
}
