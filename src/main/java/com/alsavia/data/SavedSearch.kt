package com.alsavia.data

import java.io.Serializable

/**
 * A search the user saved on the back end.
 */
class SavedSearch(val id: String?) : Serializable
