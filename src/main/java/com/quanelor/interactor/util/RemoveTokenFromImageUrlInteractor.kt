package com.quanelor.interactor.util

import android.net.Uri

/**
 * Drops the access token from an image URL, so the URL can be shared or cached without it.
 */
class RemoveTokenFromImageUrlInteractor {

    companion object {
        private const val TOKEN = "token"
    }

    fun execute(imageUrl: String): String {
        val uri = Uri.parse(imageUrl)
        if (!uri.isHierarchical || uri.getQueryParameter(TOKEN) == null) return imageUrl
        val builder = uri.buildUpon().clearQuery()
        (uri.queryParameterNames - TOKEN).forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        return builder.build().toString()
    }
}
