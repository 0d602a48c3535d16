/*
 * Turns a Dart "openSlideshow" call into a PhotoViewerActivity launch: each image map becomes a
 * PhotoImage, an empty list is refused, and the requested start index is clamped into the list
 * before the activity starts.
 */
package ca.belvero.mobile

import android.app.Activity
import android.content.Intent
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import photos.PhotoImage

/**
 * "openSlideshow" {images: [{name, location}], initialIndex} opens PhotoViewerActivity on those images at that
 * index.
 */
class MediaSlideshowChannelHandler(private val activity: Activity) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "openSlideshow") return result.notImplemented()
        // A missing "images" argument gives an empty list, and a missing name or location becomes
        // an empty string rather than failing.
        val images = call.argument<List<Map<String, String>>>("images").orEmpty()
            .mapTo(ArrayList()) { PhotoImage(it["name"].orEmpty(), it["location"].orEmpty()) }
        // The list must be non-empty here because coerceIn below needs images.size - 1 to be at
        // least 0.
        if (images.isEmpty()) return result.error("INVALID_ARGUMENT", "No images to show", null)
        val initialIndex = call.argument<Int>("initialIndex") ?: 0
        // The index is clamped into the list, so with 3 images an index of 7 becomes 2 and -1
        // becomes 0; no index given means 0.
        activity.startActivity(
            Intent(activity, PhotoViewerActivity::class.java)
                .putParcelableArrayListExtra("images", images)
                .putExtra("initialIndex", initialIndex.coerceIn(0, images.size - 1))
        )
        result.success(true)
    }
}
