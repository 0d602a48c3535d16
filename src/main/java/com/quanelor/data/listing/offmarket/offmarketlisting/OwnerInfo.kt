package com.quanelor.data.listing.offmarket.offmarketlisting

import java.io.Serializable

/** The owner of an off-market listing, from whom a contact can be made. */
data class OwnerInfo(val firstName: String?, val lastName: String?, val phone: String?, val email: String?) : Serializable
