package com.quanelor.exception.service

import java.io.IOException

/**
 * An error answered by a service: its code, and the title and messages it gave.
 */
open class AppErrorGenericException(
    val requestKey: String,
    val code: Int,
    val title: String,
    override val message: String,
    val detailedMessage: String,
) : IOException(message)
