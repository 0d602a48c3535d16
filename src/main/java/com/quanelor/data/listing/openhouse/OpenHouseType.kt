/*
 * Whether an open house is a public visit or a virtual one.
 */
package com.quanelor.data.listing.openhouse

enum class OpenHouseType {
    PUBLIC,
    VIRTUAL,
}
