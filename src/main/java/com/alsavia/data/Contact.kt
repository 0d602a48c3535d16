/*
 * Holds one contact of an agent: mutable id, agent and name fields, read-only lists, and derived
 * getters that pick display values from them.
 */
package com.alsavia.data

import com.quanelor.data.importantdate.ImportantDate
import com.quanelor.data.phone.Phone
import com.quanelor.data.phone.PhoneType
import java.util.Date

/** A contact (client or lead) of an agent. */
class Contact(
    var id: String? = null,
    var agentId: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    val keywords: List<String> = emptyList(),
    val followUpType: FollowUpType = FollowUpType(""),
    val phones: List<Phone> = emptyList(),
    val emails: List<String> = emptyList(),
    val addresses: List<String> = emptyList(),
    val language: String? = null,
    val gender: String? = null,
    val professionalTitle: String? = null,
    val company: String? = null,
    val importantDates: List<ImportantDate> = emptyList(),
    val isSyncWithExternalSystem: Boolean? = null,
    val publicAppDateLastUse: Date? = null,
    val publicAppUrl: String? = null,
) {
    /**
     * Null and blank parts are dropped so no stray space appears: first "Ann" and last " " give
     * "Ann"; both null give "".
     */
    val fullName: String get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
    /**
     * Falls back to lastName, which may itself be null or blank, only when firstName is null or
     * blank.
     */
    val firstOrLastName: String? get() = firstName?.takeIf { it.isNotBlank() } ?: lastName
    val firstEmail: String? get() = emails.firstOrNull()
    val nonEmptyAddresses: List<String> get() = addresses.filter { it.isNotBlank() }

    /**
     * Gives the first phone of that type in list order, or null when none matches.
     */
    fun getFirstPhoneByType(type: PhoneType): Phone? = phones.firstOrNull { it.type == type }
}
