package com.quanelor.data

/**
 * A yes/no flag as the back end writes it.
 */
enum class BinaryValue(val key: String) {
    TRUE("1"),
    FALSE("0");

    companion object {
        @JvmStatic
        fun fromBoolean(value: Boolean) = if (value) TRUE else FALSE
    }
}
