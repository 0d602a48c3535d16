package com.quanelor.exception.general

import java.io.IOException

/**
 * The device has no network to reach the back end.
 */
class NoConnectivityException : IOException("No network connectivity")
