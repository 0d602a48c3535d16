package com.quanelor.exception.general

import java.io.IOException

/**
 * The back end answered with an HTTP error status.
 */
class HttpErrorException(val statusCode: Int, message: String? = null) : IOException(message ?: "HTTP $statusCode")
