/*
 * Vendors whose consent the interactors check, each mapped to a Didomi vendor ID.
 */
package com.evbenix.kmm.data

enum class DidomiVendor {
    COMSCORE,
    GOOGLE
}
