package com.quanelor.data.phone

/** The kind of a phone number, as the back end names it. */
sealed class PhoneType(val key: String) {
    class Cellular : PhoneType("CELLULAR")
    class Home : PhoneType("HOME")
    class Work : PhoneType("WORK")
    class Other(key: String) : PhoneType(key)

    override fun equals(other: Any?) = other is PhoneType && other.key == key
    override fun hashCode() = key.hashCode()

    companion object {
        fun of(key: String?): PhoneType = when (key) {
            "CELLULAR" -> Cellular()
            "HOME" -> Home()
            "WORK" -> Work()
            else -> Other(key.orEmpty())
        }
    }
}
