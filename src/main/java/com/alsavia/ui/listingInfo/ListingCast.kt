/*
 * Sends listing photos to a Google Cast receiver as buffered image media. loadImage skips a photo
 * whose URL matches the last one sent, which is kept in the shared companion field
 * imageUrlForSize. It builds metadata holding the description as title and the URL both as a
 * custom "url" string and as an image. MediaInfo is then built from that "url" entry.
 * isCastingActivated reports whether a cast session with a remote media client exists.
 */
package com.alsavia.ui.listingInfo

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.common.images.WebImage
import com.quanelor.data.listing.Photo

class ListingCast {
    companion object {
        var imageUrlForSize: String? = null

        fun isCastingActivated(sessionManager: SessionManager?): Boolean {
            return sessionManager?.currentCastSession?.remoteMediaClient != null
        }

        fun loadImage(photo: Photo, sessionManager: SessionManager) {

            if (photo.url != imageUrlForSize) {
                // The URL is recorded before the load, even when there is no current session, so a
                // later call with the same URL is skipped.
                imageUrlForSize = photo.url

                val mediaInfo = buildMediaInfo(getMediaMetaData(photo))
                sessionManager.currentCastSession?.remoteMediaClient?.load(
                    MediaLoadRequestData.Builder()
                        .setMediaInfo(mediaInfo)
                        .build()
                )
            }
        }

        private fun buildMediaInfo(mediaMetadata: MediaMetadata): MediaInfo? {
            val mediaUrl = mediaMetadata.getString("url")

            // A null "url" entry yields a null MediaInfo instead of a built one.
            return mediaUrl?.let {
                MediaInfo.Builder(mediaUrl)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("image/*")
                    .setMetadata(mediaMetadata)
                    .build()
            }
        }

        private fun getMediaMetaData(photo: Photo): MediaMetadata {
            val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO).apply {
                putString(MediaMetadata.KEY_TITLE, photo.description)
                // This custom "url" key is what buildMediaInfo reads back as the content URL.
                putString("url", photo.url)
                addImage(WebImage(Uri.parse(photo.url)))
            }

            return mediaMetadata
        }
    }
}
