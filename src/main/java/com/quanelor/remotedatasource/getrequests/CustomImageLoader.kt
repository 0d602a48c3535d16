/*
 * Volley image loader that rewrites each request URL through the injected AbsoluteUrlMapper before
 * fetching, while keeping ImageLoader's caching and result delivery.
 */
package com.quanelor.remotedatasource.getrequests

import android.graphics.Bitmap
import android.widget.ImageView
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.ImageRequest
import com.quanelor.utility.AbsoluteUrlMapper
import org.koin.java.KoinJavaComponent

class CustomImageLoader(queue: RequestQueue?, imageCache: ImageLoader.ImageCache?) :
    ImageLoader(
        queue,
        imageCache
    ) {

    private val mBitmapConfig = Bitmap.Config.ARGB_8888
    /**
     * The mapper is resolved from Koin on first access, so a definition must be registered before
     * the first image request is built.
     */
    private val urlMapper: AbsoluteUrlMapper by KoinJavaComponent.inject(AbsoluteUrlMapper::class.java)

    override fun makeImageRequest(
        requestUrl: String,
        maxWidth: Int,
        maxHeight: Int,
        scaleType: ImageView.ScaleType,
        cacheKey: String
    ): Request<Bitmap?> {

        // Results are routed back by cacheKey rather than the mapped URL, so cache hits and
        // waiting requests keep using the key ImageLoader passed in.
        return ImageRequest(
            urlMapper.toDataUrl(requestUrl),
            { response -> onGetImageSuccess(cacheKey, response) },
            maxWidth,
            maxHeight,
            scaleType,
            mBitmapConfig,
            { error -> onGetImageError(cacheKey, error) }
        )
    }

}
