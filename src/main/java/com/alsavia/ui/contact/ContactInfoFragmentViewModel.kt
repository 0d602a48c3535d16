/*
 * Holds the id of the contact being shown and loads it through ContactDetailService inside
 * request, publishing each part of the reply to its own LiveData. refreshContact sets the id and
 * loads the contact plus the counts, while refreshLinkedListings reloads only the counts.
 * sendGetBrandingMsg posts the branding message as a one-shot Event. All three do nothing until
 * init or refreshContact has given an id.
 */
package com.alsavia.ui.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alsavia.data.Contact
import com.quanelor.data.listing.favorite.FavoritesInfo
import com.alsavia.data.FollowUpType
import com.alsavia.network.ContactDetailService
import com.alsavia.network.ContactIdBody
import com.alsavia.network.ContactRemoteEntity
import com.alsavia.network.GetBrandingMsgRequest
import com.alsavia.network.GetContactRequest
import com.alsavia.ui.common.Event
import com.alsavia.ui.common.BaseViewModelZ
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.phone.Phone
import com.quanelor.data.phone.PhoneType
import com.quanelor.exception.general.HttpErrorException
import com.quanelor.remotedatasource.common.ServiceFactory
import java.util.Date

/**
 * A contact's details, its linked listings' counts by status (all and unread) and its private notes' count, from the
 * back end; a contact the back end does not know is null.
 */
class ContactInfoFragmentViewModel(private val serviceFactory: ServiceFactory) : BaseViewModelZ() {

    private val _contact = MutableLiveData<Contact?>()
    private val _favoriteCountByStatus = MutableLiveData<Map<FavoriteStatusType, Int?>>()
    private val _favoritesUnreadCountByStatus = MutableLiveData<Map<FavoriteStatusType, Int?>>()
    private val _privateNotesCount = MutableLiveData<Int?>()
    private val _brandingMsgResponse = MutableLiveData<Event<*>?>()
    val contact: LiveData<Contact?> = _contact
    val favoriteCountByStatus: LiveData<Map<FavoriteStatusType, Int?>> = _favoriteCountByStatus
    val favoritesUnreadCountByStatus: LiveData<Map<FavoriteStatusType, Int?>> = _favoritesUnreadCountByStatus
    val privateNotesCount: LiveData<Int?> = _privateNotesCount
    val brandingMsgResponse: LiveData<Event<*>?> = _brandingMsgResponse

    private var contactId: String? = null
    /**
     * This is a getter, so serviceFactory.create is called on every access.
     */
    private val service get() = serviceFactory.create(ContactDetailService::class.java)

    /**
     * Only stores the id; no load starts until a refresh is called.
     */
    fun init(contactId: String) {
        this.contactId = contactId
    }

    fun refreshContact(contactId: String) {
        this.contactId = contactId
        load(withContact = true)
    }

    fun refreshLinkedListings() = load(withContact = false)

    fun sendGetBrandingMsg() {
        val id = contactId ?: return
        request { service.getBrandingMsg(GetBrandingMsgRequest(ContactIdBody(id))).body?.let { _brandingMsgResponse.value = Event(it) } }
    }

    /**
     * Built from the latest counts; before the first load both maps are empty.
     */
    fun getFavoritesInfo() = FavoritesInfo(_favoriteCountByStatus.value.orEmpty(), _favoritesUnreadCountByStatus.value.orEmpty())

    private fun load(withContact: Boolean) {
        val id = contactId ?: return
        request {
            try {
                val body = service.getContact(GetContactRequest(ContactIdBody(id))).body
                // The contact is replaced only when asked, so refreshing the linked listings keeps
                // the shown contact. A null body also publishes a null contact.
                if (withContact) _contact.value = body?.contact?.toContact()
                _favoriteCountByStatus.value = body?.favoriteCounts.orEmpty()
                _favoritesUnreadCountByStatus.value = body?.unreadCounts.orEmpty()
                // A missing notes count reads as 0, and missing maps become empty.
                _privateNotesCount.value = body?.privateNotesCount ?: 0
            } catch (e: HttpErrorException) {
                // Only a 404 is handled here: the contact is published as null and the counts keep
                // their last values. Any other HTTP error is passed on to request.
                if (e.statusCode != 404) throw e
                _contact.value = null
            }
        }
    }

    /**
     * Missing lists and keywords become empty, and the last-use timestamp becomes a Date read as
     * epoch milliseconds.
     */
    private fun ContactRemoteEntity.toContact() = Contact(
        id = id,
        agentId = agentId,
        firstName = firstName,
        lastName = lastName,
        keywords = keywords.orEmpty(),
        followUpType = FollowUpType(followUpType.orEmpty()),
        phones = phones.orEmpty().map { Phone(it.number, PhoneType.of(it.type)) },
        emails = emails.orEmpty(),
        addresses = addresses.orEmpty(),
        language = language,
        gender = gender,
        professionalTitle = professionalTitle,
        company = company,
        importantDates = importantDates.orEmpty(),
        isSyncWithExternalSystem = syncWithExternalSystem,
        publicAppDateLastUse = publicAppLastUse?.let { Date(it) },
        publicAppUrl = publicAppUrl,
    )
}
