package com.alsavia.ui.utils

object FacebookUtil {
    /**
     * An error answered by the Facebook Graph API.
     */
    class GraphApiError(val type: String, val code: Int, val message: String?)
}
