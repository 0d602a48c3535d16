package com.quanelor.utility

import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor

/**
 * Makes the back end's relative URLs of pictures and files absolute on its base URL.
 */
class AbsoluteUrlMapper(
    private val getBaseHostUrlInteractor: GetBaseHostUrlInteractor,
) {
    fun toDataUrl(url: String): String =
        if (url.startsWith("http://") || url.startsWith("https://")) {
            url
        } else {
            getBaseHostUrlInteractor.execute().trimEnd('/') + "/" + url.trimStart('/')
        }
}
