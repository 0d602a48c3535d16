package com.quanelor.data

import java.io.Serializable

/**
 * A language the application can be shown in: its code and its label in that language.
 */
data class Language(val key: String, val label: String) : Serializable
