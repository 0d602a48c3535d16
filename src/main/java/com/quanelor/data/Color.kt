package com.quanelor.data

/**
 * An ARGB color, written in hex as RRGGBB when opaque and AARRGGBB otherwise.
 */
data class Color(val argb: Int) {

    /** @param hex RRGGBB or AARRGGBB, with or without a leading '#' */
    constructor(hex: String) : this(parse(hex.removePrefix("#")))

    fun toHexWithoutHashTag(): String =
        if (argb ushr 24 == 0xFF) "%06X".format(argb and 0xFFFFFF) else "%08X".format(argb)

    private companion object {
        fun parse(hex: String): Int = when (hex.length) {
            6 -> 0xFF000000.toInt() or hex.toInt(16)
            8 -> hex.toLong(16).toInt()
            else -> throw IllegalArgumentException("Not a hex color: $hex")
        }
    }
}
