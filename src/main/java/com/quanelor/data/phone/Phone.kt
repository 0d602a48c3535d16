/*
 * A phone number with its kind; equality compares the types by key.
 */
package com.quanelor.data.phone

data class Phone(val phoneNumber: String, val type: PhoneType)
