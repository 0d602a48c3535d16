/*
 * A listing photo's address and description, both nullable with null defaults.
 */
package com.quanelor.data.listing

data class Photo(val url: String? = null, val description: String? = null)
