package com.alsavia.data

import java.io.Serializable

/**
 * A message the back end has for the app's users; [message] is HTML.
 */
data class WebMessage(
    val id: String = "",
    val title: String = "",
    val message: String = "",
) : Serializable
