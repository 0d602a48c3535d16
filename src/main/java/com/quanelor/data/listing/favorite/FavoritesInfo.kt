package com.quanelor.data.listing.favorite

import java.io.Serializable

/**
 * The favorites context a listing is shown in.
 */
class FavoritesInfo : Serializable
