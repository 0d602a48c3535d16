package com.quanelor.data

/**
 * Back-end environment the application talks to.
 */
enum class HostType {
    PROD,
    DEV
}
