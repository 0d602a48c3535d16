package com.quanelor.exception.general

import java.io.IOException

/**
 * The back end answered with no content.
 */
class EmptyResponseException : IOException("Empty response")
