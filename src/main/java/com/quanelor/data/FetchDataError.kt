package com.quanelor.data

/**
 * A failed request as the back end described it.
 */
data class FetchDataError(val code: Int, val title: String, val message: String)
