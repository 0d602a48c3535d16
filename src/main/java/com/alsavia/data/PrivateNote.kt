package com.alsavia.data

/** A note only its author sees, linked to a contact or a listing. */
class PrivateNote {
    enum class Types { CONTACT, LISTING }
}
