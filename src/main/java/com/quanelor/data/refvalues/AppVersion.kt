package com.quanelor.data.refvalues

/**
 * The application versions given by the reference values: the oldest version still served.
 */
data class AppVersion(val minAppVersion: String? = null)
