/*
 * Shows a contact's detail screen by observing ContactInfoFragmentViewModel for the contact,
 * favorite counts, unread counts, the private note count, the branding message and the loading
 * state, and CartViewModel for cart totals, then binding each value into the layout. Feature
 * checks through IsUserFeatureAllowedInteractor and IsBrandingAvailableInteractor decide which
 * rows and tabs exist, and the tab positions in TabInfo are shifted to match. Taps launch other
 * activities for results under RequestCode values. onActivityResult turns those results into the
 * reloadContact and reloadFavorites flags, which onResume reads to decide what to reload. The
 * branding share flow has two steps: a request is sent, and the share activity opens only when the
 * response arrives through its observer.
 */
package com.alsavia.ui.contact

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.core.DataUtil
import com.quanelor.data.Cart
import com.quanelor.data.LabelValue
import com.quanelor.data.importantdate.ImportantDate
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.phone.PhoneType
import com.quanelor.data.user.UserFeaturePermissionType.CONTACT_SYNC_WITH_EXTERNAL
import com.quanelor.data.user.UserFeaturePermissionType.IS_CART_AVAILABLE
import com.quanelor.data.user.UserFeaturePermissionType.IS_POSSIBILITIES_AVAILABLE
import com.quanelor.interactor.branding.IsBrandingAvailableInteractor
import com.quanelor.interactor.gender.GetGenderInteractor
import com.quanelor.interactor.language.GetContactLanguagesInteractor
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor
import com.alsavia.R
import com.alsavia.data.Contact
import com.alsavia.data.PrivateNote
import com.alsavia.databinding.ContactInfoFragBinding
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.network.GetBrandingMsgResponse
import com.alsavia.ui.agent.listing.LinkedListingActivity
import com.alsavia.ui.common.color.BrandingColorProvider
import com.alsavia.ui.common.component.DividerItemDecoration
import com.alsavia.ui.contact.ContactInfoFragment.RequestCode.EDIT_PRIVATE_NOTES
import com.alsavia.ui.contact.ContactInfoFragment.RequestCode.UPDATE_CARTS
import com.alsavia.ui.contact.ContactInfoFragment.RequestCode.UPDATE_CONTACT
import com.alsavia.ui.contact.ContactInfoFragment.RequestCode.UPDATE_FAVORITE
import com.alsavia.ui.contact.cart.cartlist.CartViewModel
import com.alsavia.ui.contact.cart.editcart.EditCartListActivity
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity.IntentKey.CONTACT_EMAIL
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity.IntentKey.CONTACT_SMS_NUMBER
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity.IntentKey.FULL_BRAND_CODE_URL
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity.IntentKey.GO_TO_SHARED_FRAGMENT
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity.IntentKey.SHARE_FRAGMENT_CONTENT
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity.IntentKey.SHARE_FRAGMENT_EMAIL_BUTTON_LABEL
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity.IntentKey.SHARE_FRAGMENT_SMS_BUTTON_LABEL
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity.IntentKey.SHARE_FRAGMENT_SUBJECT
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity.IntentKey.SHARE_FRAGMENT_TITLE_LINK
import com.alsavia.ui.notes.NotesActivity
import com.alsavia.ui.notes.NotesActivity.IntentKey.VIEWMODE
import com.alsavia.ui.notes.NotesActivity.ViewMode.NOTES_LIST
import com.alsavia.ui.privateNotes.EditPrivateNotesActivity
import com.alsavia.ui.privateNotes.EditPrivateNotesActivity.IntentKey.ACTION_BAR_TITLE
import com.alsavia.ui.privateNotes.EditPrivateNotesActivity.IntentKey.LINK_ID
import com.alsavia.ui.privateNotes.EditPrivateNotesActivity.IntentKey.TYPE
import com.alsavia.ui.profile.AdditionalInfoRecyclerViewAdapter
import com.alsavia.ui.profile.ImportantDatesRecyclerViewAdapter
import com.alsavia.ui.profile.ProfileInfoFragment
import com.alsavia.ui.utils.ColorUtil
import com.alsavia.ui.utils.ContactsUtil
import com.alsavia.ui.utils.DateUtil
import com.alsavia.ui.utils.FavoritesUtil
import com.alsavia.ui.utils.UIUtil
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Builds on ProfileInfoFragment, taking the contact id from the inherited profileId and reusing
 * inherited helpers for the header, phone, email and address sections.
 */
class ContactInfoFragment : ProfileInfoFragment() {

    /**
     * Holds the contact and its linked-listing counts, and is given the contact id in
     * initViewModel.
     */
    private val viewModel: ContactInfoFragmentViewModel by viewModel()
    /**
     * Observed and asked for cart summaries only when IS_CART_AVAILABLE is allowed.
     */
    private val cartViewModel: CartViewModel by viewModel()
    private val isBrandingAvailableInteractor: IsBrandingAvailableInteractor by inject()
    private val isUserFeatureAllowedInteractor: IsUserFeatureAllowedInteractor by inject()

    override fun getTrackedScreen(): ScreenNameUtil.TrackedScreen = ScreenNameUtil.TrackedScreen.CONTACT_DETAILS

    private lateinit var binding: ContactInfoFragBinding
    /**
     * Last contact delivered by the observer. It stays null until the first load, and every
     * launcher reads it for its intent extras, so those extras carry null values before then.
     */
    private var contact: Contact? = null

    /**
     * Set by onActivityResult and cleared by the observers. Activity results arrive before
     * onResume, so onResume sees the flag on return from the launched screen.
     */
    private var reloadContact = false
    private var reloadFavorites = false

    /**
     * Remembers, from sending the branding request until its response arrives, whether the message
     * list must be opened beneath the share screen.
     */
    private var openMessageInBackStack = false

    /**
     * tabIndex is a var because the rejected and message positions depend on whether possibilities
     * are allowed. Enum constants are shared by every instance, so the values set in onViewCreated
     * apply to all fragments of this class. POSSIBILITIES_TAB keeps index 1 in both cases.
     */
    private enum class TabInfo(var tabIndex: Int, val iconResId: Int, val labelResId: Int) {
        FAVORITES_TAB(0, R.drawable.ic_heart, R.string.common_favorite_status_favorites),
        POSSIBILITIES_TAB(1, R.drawable.ic_heart_outline, R.string.common_favorite_status_possibilities),
        REJECTED_TAB(2, R.drawable.ic_delete, R.string.common_favorite_status_rejected),
        MESSAGE_TAB(3, R.drawable.ic_message, R.string.contact_info_messages)
    }

    /**
     * Codes passed to startActivityForResult and compared by value in onActivityResult.
     */
    enum class RequestCode(val code: Int) {
        UPDATE_CONTACT(1),
        UPDATE_FAVORITE(3),
        EDIT_PRIVATE_NOTES(5),
        UPDATE_CARTS(10),
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit, so no method that touches it may run before this assignment.
        binding = ContactInfoFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tabs are built before the observers are attached, so the count updates always find them
        // in place.
        initBrandedTabWidget()

        binding.sendBrandAndShareLayout
                .setOnClickListener { getBrandingMsgThenOpenShare(false) }
        // bindContactDetails applies the same visibility rule again after each contact load.
        binding.sendBrandAndShareLayout.visibility = if (isBrandingAvailableInteractor.execute()) View.VISIBLE else View.GONE

        binding.suggestedListingsLayout
                .setOnClickListener { openSuggestedListingsIntent() }

        binding.privatesNotesLayout
                .setOnClickListener { openEditPrivateNotesIntent() }

        binding.cartListingLayout.setOnClickListener { openCartList() }
        // The cart row, its observer and the summary request in the contact observer all check the
        // same IS_CART_AVAILABLE permission.
        binding.cartListingLayout.visibility = if (isUserFeatureAllowedInteractor.execute(IS_CART_AVAILABLE)) View.VISIBLE else View.GONE

        initEditFloatingActionButton()

        val contactId = profileId

        initViewModel(contactId)
        if (isUserFeatureAllowedInteractor.execute(IS_CART_AVAILABLE))
            observeCartList()

        // Without the possibilities tab, the following tabs move one position back
        if (!isUserFeatureAllowedInteractor.execute(IS_POSSIBILITIES_AVAILABLE)) {
            // These assignments run after initViewModel but still come before the first count
            // update, because LiveData delivers to viewLifecycleOwner observers only once the view
            // is started.
            TabInfo.REJECTED_TAB.tabIndex = 1
            TabInfo.MESSAGE_TAB.tabIndex = 2
        } else {
            TabInfo.REJECTED_TAB.tabIndex = 2
            TabInfo.MESSAGE_TAB.tabIndex = 3
        }
    }

    override fun onResume() {
        super.onResume()

        // A blank profileId loads nothing. Otherwise the contact is reloaded after an
        // UPDATE_CONTACT result or while none has been delivered yet. Failing that, only the
        // linked listings are refreshed, and only after a favorites result.
        if (!TextUtils.isEmpty(profileId)) {
            //reload only if needed
            if (reloadContact || viewModel.contact.value == null) {
                viewModel.refreshContact(profileId)
            } else if (reloadFavorites) {
                //refresh favorites if needed
                viewModel.refreshLinkedListings()
            }
        }
    }

    /**
     * Overrides the parent's progress handling without showing any dialog: the scroll content is
     * hidden only when hideContent is true, and hideProgressDialog makes it visible again.
     */
    override fun showProgressDialog(hideContent: Boolean) {
        if (hideContent) {
            binding.detailsNestedScrollView.visibility = View.INVISIBLE
        }
    }

    override fun hideProgressDialog() {
        binding.detailsNestedScrollView.visibility = View.VISIBLE
    }

    private fun initViewModel(contactId: String) {
        // Each delivery clears reloadContact and binds the details. When carts are allowed, it
        // also requests the cart summary for the new contact id.
        viewModel.contact.observe(viewLifecycleOwner) {
            reloadContact = false
            contact = it
            bindContactDetails(it)
            if (isUserFeatureAllowedInteractor.execute(IS_CART_AVAILABLE))
                contact?.let { contact -> cartViewModel.loadCartsSummary(contact.id) }
        }

        viewModel.favoriteCountByStatus.observe(viewLifecycleOwner) {
            // Both count observers clear reloadFavorites, so either delivery ends a pending
            // favorites reload.
            reloadFavorites = false
            updateLinkedListings(it)
        }

        viewModel.favoritesUnreadCountByStatus.observe(viewLifecycleOwner) {
            reloadFavorites = false
            updateLinkedListingsUnreadCount(it)
        }

        viewModel.privateNotesCount.observe(viewLifecycleOwner) {
            // A null count is shown as 0, which gives the label without a count.
            updatePrivateNotesCount(it ?: 0)
        }

        viewModel.brandingMsgResponse.observe(viewLifecycleOwner) {
            // The event is unwrapped through getContentIfNotHandled. A null result makes
            // openBrandAndShareIntent do nothing.
            it?.let { event -> openBrandAndShareIntent(event.getContentIfNotHandled() as GetBrandingMsgResponse?) }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                // Content is hidden only while no contact has been bound yet, so later reloads
                // keep the current details on screen.
                showProgressDialog(contact == null)
            } else {
                hideProgressDialog()
            }
        }

        // Called last, after every observer has been registered.
        viewModel.init(contactId)
    }

    private fun observeCartList() {
        cartViewModel.cartList.observe(viewLifecycleOwner) { cartList ->
            cartList?.let { updateCount(it) }
        }
    }

    /**
     * Sums listingCount over all carts. For example, carts holding 2 and 3 listings give count 5.
     */
    private fun updateCount(cartList: List<Cart>) {
        var count = 0
        for (cart in cartList) {
            count += cart.listingCount.toInt()
        }
        // An empty list shows the empty label instead of a count. Otherwise the listing string for
        // the total and the cart string for the number of carts are joined with one space, e.g.
        // the strings for 5 listings and 2 carts.
        binding.cartListingLayout.value = if (cartList.isEmpty()) {
            getString(R.string.contact_info_cart_listings_empty)
        } else {
            getListingString(count) + " " + getCartString(cartList.size)
        }
    }

    private fun getListingString(nbListing: Int): String {
        return UIUtil.getSingularOrPluralString(
            resources, R.string.contact_info_cart_listing,
            R.string.contact_info_cart_listing_multiple, nbListing
        )
    }

    private fun getCartString(size: Int): String {
        return UIUtil.getSingularOrPluralString(
            resources, R.string.contact_info_cart_listing_cart,
            R.string.contact_info_cart_listing_carts, size
        )
    }


    /**
     * Colors the edit button with the branding accent and uses ColorUtil.getHighlightedColor for
     * the pressed state. The provider is injected lazily inside the method, so it is resolved on
     * first use.
     */
    private fun initEditFloatingActionButton() {
        val brandingColorProvider: BrandingColorProvider by inject()
        val brandingColor = brandingColorProvider.accentColor
        val brandingColorDark = ColorUtil.getHighlightedColor(brandingColor)
        binding.editFloatingActionButton.setColorNormal(brandingColor)
        binding.editFloatingActionButton.setColorPressed(brandingColorDark)
        val icon = UIUtil.getDrawable(resources, R.drawable.ic_pencil, true)
        // SRC_ATOP paints white only where the icon has pixels, keeping its shape. A null icon
        // skips tinting and is passed on as is.
        icon?.setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white), PorterDuff.Mode.SRC_ATOP)
        binding.editFloatingActionButton.setIconDrawable(icon)
        binding.editFloatingActionButton.setOnClickListener { showEditForm() }
    }

    /**
     * Tabs are added in a fixed order: favorites, possibilities if allowed, rejected, and messages
     * if branding is available. They start with zero counts, and updateLinkedListings replaces the
     * labels later. The widget starts hidden, and updateLinkedListings decides its visibility.
     */
    private fun initBrandedTabWidget() {
        binding.brandedTabWidget.setVisibility(View.GONE)
        binding.brandedTabWidget.setLayout(R.layout.common_single_tab_indicator)
        binding.brandedTabWidget.addTab(TabInfo.FAVORITES_TAB.iconResId, getTabLabel(TabInfo.FAVORITES_TAB.labelResId, 0))

        // Shifts the tab positions that follow favorites. With possibilities off, the tabs are
        // favorites 0, rejected 1 and messages 2, so 2 + (-1) selects rejected and 3 + (-1)
        // selects messages.
        val favTabOffset: Int
        if (isUserFeatureAllowedInteractor.execute(IS_POSSIBILITIES_AVAILABLE)) {
            binding.brandedTabWidget.addTab(TabInfo.POSSIBILITIES_TAB.iconResId, getTabLabel(TabInfo.POSSIBILITIES_TAB.labelResId, 0))
            favTabOffset = 0
        } else {
            favTabOffset = -1
        }

        binding.brandedTabWidget.addTab(TabInfo.REJECTED_TAB.iconResId, getTabLabel(TabInfo.REJECTED_TAB.labelResId, 0))
        if (isBrandingAvailableInteractor.execute()) {
            binding.brandedTabWidget.addTab(TabInfo.MESSAGE_TAB.iconResId, getString(TabInfo.MESSAGE_TAB.labelResId))
        }

        binding.brandedTabWidget.setOnTabChangedListener {
            // when takes the first matching branch. With the offset at -1, index 0 also equals 1 +
            // favTabOffset, but it still opens favorites.
            when (it) {
                0 -> openFavoriteListingsIntent()
                1 + favTabOffset -> openPossibilityListingsIntent()
                2 + favTabOffset -> openRejectedListingsIntent()
                3 + favTabOffset -> {
                    // When ContactsUtil reports a warning, a dialog replaces the message screen. A
                    // contact with no publicAppDateLastUse gets the never-activated dialog, and
                    // any other contact gets the activated-a-while-ago dialog.
                    if (ContactsUtil.isSendMessageToContactWarning(contact)) {
                        if (contact?.publicAppDateLastUse == null) {
                            showBrandingNotActivatedDialog()
                        } else {
                            showBrandingActivatedAWhileAgoDialog()
                        }
                    } else {
                        openMessageIntent()
                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Fills the linked-listings label format with the localized status name and its count.
     */
    private fun getTabLabel(@StringRes pFavoriteStatusResId: Int, pCount: Int): String {
        return getString(R.string.contact_info_linked_listings_tab_label, getString(pFavoriteStatusResId), pCount)
    }

    /**
     * A null map or a missing status counts as 0. Each tab gets its label with the count and a
     * flag that is true only when the count is above 0.
     */
    private fun updateLinkedListings(favoriteStatusTypeIntegerMap: Map<FavoriteStatusType, Int?>?) {
        // The possibilities tab exists only when this permission holds, so it is updated only
        // then.
        if (isUserFeatureAllowedInteractor.execute(IS_POSSIBILITIES_AVAILABLE)) {
            val possibilitiesCount = favoriteStatusTypeIntegerMap?.get(FavoriteStatusType.POSSIBILITY) ?: 0
            binding.brandedTabWidget.updateTab(
                TabInfo.POSSIBILITIES_TAB.tabIndex,
                TabInfo.POSSIBILITIES_TAB.iconResId,
                getTabLabel(TabInfo.POSSIBILITIES_TAB.labelResId, possibilitiesCount),
                possibilitiesCount > 0)
        }

        val favoritesCount = favoriteStatusTypeIntegerMap?.get(FavoriteStatusType.FAVORITE) ?: 0
        binding.brandedTabWidget.updateTab(
            TabInfo.FAVORITES_TAB.tabIndex,
            TabInfo.FAVORITES_TAB.iconResId,
            getTabLabel(TabInfo.FAVORITES_TAB.labelResId, favoritesCount),
            favoritesCount > 0)

        val rejectedCount = favoriteStatusTypeIntegerMap?.get(FavoriteStatusType.REJECTED) ?: 0
        binding.brandedTabWidget.updateTab(
            TabInfo.REJECTED_TAB.tabIndex,
            TabInfo.REJECTED_TAB.iconResId,
            getTabLabel(TabInfo.REJECTED_TAB.labelResId, rejectedCount),
            rejectedCount > 0)

        // Visibility comes from FavoritesUtil, not from the counts, so the tabs can show even when
        // all counts are 0.
        binding.brandedTabWidget.visibility = if (FavoritesUtil.hasFavoritesByStatus()) View.VISIBLE else View.GONE
        // Suggested listings have no tab. Their count goes into a row value, and 0 or a missing
        // entry shows the not-available text.
        val suggestedCount = favoriteStatusTypeIntegerMap?.get(FavoriteStatusType.SUGGESTED) ?: 0
        binding.suggestedListingsLayout.value = if (suggestedCount > 0) {
            getString(R.string.contact_info_suggested_listings_value_count, suggestedCount)
        } else {
            getString(R.string.contact_info_suggested_listings_value_na)
        }
    }

    /**
     * A null map leaves every badge unchanged. In a non-null map, a missing status resets its
     * badge to 0.
     */
    private fun updateLinkedListingsUnreadCount(pFavoriteUnreadCountByStatusTypeLiveData: Map<FavoriteStatusType, Int?>?) {
        pFavoriteUnreadCountByStatusTypeLiveData?.let {
            val favoritesUnreadCount = it[FavoriteStatusType.FAVORITE]
            val possibilitiesUnreadCount = it[FavoriteStatusType.POSSIBILITY]
            val rejectedUnreadCount = it[FavoriteStatusType.REJECTED]

            binding.brandedTabWidget.updateTabBadge(TabInfo.FAVORITES_TAB.tabIndex, favoritesUnreadCount ?: 0)
            binding.brandedTabWidget.updateTabBadge(TabInfo.POSSIBILITIES_TAB.tabIndex, possibilitiesUnreadCount ?: 0)
            binding.brandedTabWidget.updateTabBadge(TabInfo.REJECTED_TAB.tabIndex, rejectedUnreadCount ?: 0)
        }
    }

    private fun updatePrivateNotesCount(count: Int) {
        // A positive count is put into the label. A count of 0 or less uses the plain label.
        binding.privatesNotesLayout.label = if (count > 0)
            getString(R.string.contact_info_private_notes_with_count, count)
        else
            getString(R.string.contact_info_private_notes)
    }

    /**
     * A null contact is passed to onProfileNotFound, and no section is bound.
     */
    private fun bindContactDetails(contact: Contact?) {
        if (contact == null) {
            onProfileNotFound()
            return
        }

        bindHeaderToolbarAndPicturesLayout(contact.fullName)

        if (isBrandingAvailableInteractor.execute()) {
            // The never label is the default. When publicAppDateLastUse is set, DateUtil formats
            // the time from that date to now instead, and either text is then wrapped in the
            // last-use format.
            var lastLoginDate = getString(R.string.common_values_never)
            if (contact.publicAppDateLastUse != null) {
                lastLoginDate = DateUtil.getDateTimeDiffInString(resources, contact.publicAppDateLastUse, Date())
            }
            val lastUseDate = getString(R.string.contact_info_last_use_date_value, lastLoginDate)
            binding.sendBrandAndShareLayout.value = lastUseDate
        }
        binding.sendBrandAndShareLayout.visibility = if (isBrandingAvailableInteractor.execute()) View.VISIBLE else View.GONE

        bindLabelValueLayout(binding.keywordsLayout, formatContactKeywords(contact.keywords))
        bindLabelValueLayout(binding.followUpTypeLayout, contact.followUpType.label)

        // hasFirstEmail or hasAddresses is passed as the phones flag, and hasAddresses alone as
        // the emails flag, so each list is told whether the contact has data for the sections
        // below it.
        val hasFirstEmail = !TextUtils.isEmpty(contact.firstEmail)
        val hasAddresses = !DataUtil.isEmpty(contact.addresses)

        bindPhoneListLayout(binding.phonesLayout, contact.phones, hasFirstEmail || hasAddresses)
        bindEmailsLayout(binding.emailsLayout, contact.emails, hasAddresses)
        // Receives nonEmptyAddresses, while the emails flag uses contact.addresses.
        bindAddressesLayout(binding.addressesLayout, contact.nonEmptyAddresses)

        val language = getContactLanguage(contact.language)
        val gender = getContactGenderLabel(contact.gender)
        val professionalTitle = contact.professionalTitle
        val company = contact.company
        bindAdditionalInfoLayout(language, gender, professionalTitle, company)

        bindImportantDatesLayout(contact.importantDates)

        bindSendToExternal(contact.isSyncWithExternalSystem)
    }

    /**
     * Joins the keywords with a comma and space. An empty list gives an empty string.
     */
    private fun formatContactKeywords(keywords: List<String>): String {
        return if (keywords.isNotEmpty())
            TextUtils.join(", ", keywords)
        else
            ""
    }

    /**
     * A null key, or a key the interactor does not resolve, gives an empty string, which
     * bindAdditionalInfoLayout treats as absent.
     */
    private fun getContactGenderLabel(genderKey: String?): String {
        if (genderKey == null) return ""
        val getGenderInteractor: GetGenderInteractor by inject()
        val genderInfo = getGenderInteractor.execute(genderKey)
        return genderInfo?.label ?: ""
    }

    /**
     * Returns null when the key is null, when no languages are available, or when no language has
     * a matching key. Otherwise it returns the label of the first match. execute is called once
     * for the check and again for the search.
     */
    private fun getContactLanguage(languageKey: String?): String? {
        val getContactLanguagesInteractor: GetContactLanguagesInteractor by inject()
        if (languageKey == null || getContactLanguagesInteractor.execute().isEmpty()) return null
        return getContactLanguagesInteractor.execute().firstOrNull { it.key == languageKey }?.label
    }

    /**
     * Hides the section when all four values are empty. Otherwise only the non-empty values become
     * rows, in the order language, gender, professional title, company.
     */
    private fun bindAdditionalInfoLayout(language: String?, gender: String?, professionalTitle: String?, company: String?) {
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(gender) && TextUtils.isEmpty(professionalTitle) && TextUtils.isEmpty(company))  {
            binding.additionalInfoLayout.visibility = View.GONE
            return
        }

        val labelValueList = ArrayList<LabelValue>()
        if (!TextUtils.isEmpty(language))
            labelValueList.add(LabelValue(getString(R.string.common_profile_info_language), language))
        if (!TextUtils.isEmpty(gender))
            labelValueList.add(LabelValue(getString(R.string.common_profile_info_gender), gender))
        if (!TextUtils.isEmpty(professionalTitle))
            labelValueList.add(LabelValue(getString(R.string.contact_info_professional_title), professionalTitle))
        if (!TextUtils.isEmpty(company))
            labelValueList.add(LabelValue(getString(R.string.contact_info_company), company))

        val margin = resources.getDimensionPixelSize(R.dimen.profile_info_row_bottom_divider_margin_start)
        binding.additionalInfoLayout.setItemDecoration(
                DividerItemDecoration(context, 1, margin, 0, null)
        )

        val adapter = AdditionalInfoRecyclerViewAdapter(labelValueList)

        binding.additionalInfoLayout.adapter = adapter
        binding.additionalInfoLayout.visibility = View.VISIBLE
    }

    /**
     * The row shows enabled or disabled only when the flag is known and CONTACT_SYNC_WITH_EXTERNAL
     * is allowed, and it is hidden in every other case.
     */
    private fun bindSendToExternal(syncWithExternal: Boolean?) {
        if (syncWithExternal != null && isUserFeatureAllowedInteractor.execute(CONTACT_SYNC_WITH_EXTERNAL)) {
            val value = if (syncWithExternal) getString(R.string.common_enabled) else getString(R.string.common_disabled)
            binding.sendToExternalLayout.value = value
            binding.sendToExternalLayout.visibility = View.VISIBLE
        } else {
            binding.sendToExternalLayout.visibility = View.GONE
        }
    }

    private fun bindImportantDatesLayout(importantDates: List<ImportantDate>) {
        // An empty list hides the section and leaves any earlier adapter in place.
        val importantDatesEmpty = DataUtil.isEmpty(importantDates)

        if (importantDatesEmpty) {
            binding.importantDatesLayout.visibility = View.GONE
            return
        }

        binding.importantDatesLayout.adapter = ImportantDatesRecyclerViewAdapter(importantDates)
        binding.importantDatesLayout.visibility = View.VISIBLE
    }

    /**
     * All four listing launchers use UPDATE_FAVORITE, so their results go through
     * isUpdateFavoritesNeeded.
     */
    private fun openSuggestedListingsIntent() {
        val intent = getFavoriteIntent(FavoriteStatusType.SUGGESTED)
        startActivityForResult(intent, UPDATE_FAVORITE.code)
    }

    private fun openPossibilityListingsIntent() {
        val intent = getFavoriteIntent(FavoriteStatusType.POSSIBILITY)
        startActivityForResult(intent, UPDATE_FAVORITE.code)
    }

    private fun openFavoriteListingsIntent() {
        val intent = getFavoriteIntent(FavoriteStatusType.FAVORITE)
        startActivityForResult(intent, UPDATE_FAVORITE.code)
    }

    private fun openRejectedListingsIntent() {
        val intent = getFavoriteIntent(FavoriteStatusType.REJECTED)
        startActivityForResult(intent, UPDATE_FAVORITE.code)
    }

    /**
     * The title is the member-listings string with the contact's first or last name. When that
     * name is empty or null, the title is that same empty or null value. For SUGGESTED, the title
     * always comes from FavoritesUtil instead.
     */
    private fun getFavoriteIntent(pFavoriteStatusType: FavoriteStatusType): Intent {
        val intent = Intent(activity, LinkedListingActivity::class.java)

        val firstOrLastName = contact?.firstOrLastName
        var title = if (!TextUtils.isEmpty(firstOrLastName))
            getString(R.string.search_results_member_listings_actionbar_title, firstOrLastName)
        else
            firstOrLastName
        if (FavoriteStatusType.SUGGESTED == pFavoriteStatusType) title = getString(FavoritesUtil.getSuggestedListingsLabelResId())

        intent.putExtras(LinkedListingActivity.getBundle(
                contact?.id,
                pFavoriteStatusType,
                viewModel.getFavoritesInfo(),
                title))
        return intent
    }

    /**
     * Only the result of this launch can update the private notes count, and it reads the
     * update_count extra.
     */
    private fun openEditPrivateNotesIntent() {
        val intent = Intent(requireActivity(), EditPrivateNotesActivity::class.java)
        intent.putExtra(ACTION_BAR_TITLE.key, getString(R.string.contact_info_privates_notes_title))
        intent.putExtra(TYPE.key, PrivateNote.Types.CONTACT)
        intent.putExtra(LINK_ID.key, contact?.id)
        startActivityForResult(intent, EDIT_PRIVATE_NOTES.code)
    }

    /**
     * Started without a request code, so returning from the message list reloads nothing.
     */
    private fun openMessageIntent() {
        val intent = Intent(requireActivity(), NotesActivity::class.java)
        intent.putExtra(NotesActivity.IntentKey.CONTACT_ID.key, contact?.id)
        intent.putExtra(NotesActivity.IntentKey.CONTACT_FULL_NAME.key, contact?.fullName)
        intent.putExtra(VIEWMODE.key, NOTES_LIST)
        startActivity(intent)
    }

    /**
     * Passes the contact id under the plain CONTACT_ID key. The slide transition is set right
     * after the start so that it applies to this launch.
     */
    private fun openCartList() {
        val intent = Intent(requireActivity(), EditCartListActivity::class.java)
        intent.putExtra("CONTACT_ID", contact?.id)
        startActivityForResult(intent, UPDATE_CARTS.code)
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Share requests the branding message and asks for the message list to be opened under the
     * share screen. Cancel closes the dialog and does nothing more.
     */
    private fun showBrandingNotActivatedDialog() {
        context?.let { MaterialAlertDialogBuilder(it)
            .setMessage(resources.getString(R.string.notes_conversations_contact_branding_never_activated))
            .setPositiveButton(resources.getString(R.string.common_share)) { _, _ -> getBrandingMsgThenOpenShare(true) }
            .setNegativeButton(resources.getString(R.string.common_cancel)) { _, _ -> }
            .create()
            .show()
        }
    }

    /**
     * Share works as in the never-activated dialog. Ignore opens the message list directly,
     * without branding.
     */
    private fun showBrandingActivatedAWhileAgoDialog() {
        context?.let { MaterialAlertDialogBuilder(it)
                .setMessage(getString(R.string.notes_conversations_contact_branding_activated_a_while))
                .setPositiveButton(resources.getString(R.string.common_share)) { _, _ -> getBrandingMsgThenOpenShare(true) }
                .setNegativeButton(resources.getString(R.string.common_ignore)) { _, _ -> openMessageIntent() }
                .create()
                .show()
        }
    }

    /**
     * Without a loaded contact, no request is sent and the flag stays unchanged. Otherwise the
     * flag is stored for openBrandAndShareIntent, which runs when the response arrives.
     */
    private fun getBrandingMsgThenOpenShare(messageInBackStack: Boolean) {
        if (contact != null) {
            openMessageInBackStack = messageInBackStack
            viewModel.sendGetBrandingMsg()
        }
    }

    /**
     * A null response opens nothing. When the flag is set, the message list starts first and the
     * share screen starts on top of it, so going back from sharing lands in the messages. The flag
     * is then cleared so that later responses do not open the list again.
     */
    private fun openBrandAndShareIntent(brandingMsgResponse: GetBrandingMsgResponse?) {
        if (brandingMsgResponse != null) {
            if (openMessageInBackStack) {
                val notesIntent = Intent(context, NotesActivity::class.java)
                // SINGLE_TOP reuses a NotesActivity that is already on top instead of stacking a
                // second one.
                notesIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                notesIntent.putExtra(VIEWMODE.key, NOTES_LIST)
                notesIntent.putExtra(NotesActivity.IntentKey.CONTACT_ID.key, contact?.id)
                notesIntent.putExtra(NotesActivity.IntentKey.CONTACT_FULL_NAME.key, contact?.fullName)
                startActivity(notesIntent)
                openMessageInBackStack = false
            }

            val intent = Intent(context, SelectListingsColorActivity::class.java)
            intent.putExtra(GO_TO_SHARED_FRAGMENT.key, true)
            intent.putExtra(SelectListingsColorActivity.IntentKey.CONTACT_ID.key, contact?.id)
            intent.putExtra(SelectListingsColorActivity.IntentKey.CONTACT_FULL_NAME.key, contact?.fullName)
            // Only the contact's first cellular phone is passed as the SMS number. The extra is
            // left out when there is none.
            contact?.getFirstPhoneByType(PhoneType.Cellular())?.also {
                intent.putExtra(CONTACT_SMS_NUMBER.key, it.phoneNumber)
            }
            intent.putExtra(CONTACT_EMAIL.key, contact?.firstEmail)
            intent.putExtra(FULL_BRAND_CODE_URL.key, contact?.publicAppUrl)
            intent.putExtra(SHARE_FRAGMENT_SUBJECT.key, brandingMsgResponse.subject)
            intent.putExtra(SHARE_FRAGMENT_TITLE_LINK.key, brandingMsgResponse.titleLink)
            intent.putExtra(SHARE_FRAGMENT_CONTENT.key, brandingMsgResponse.content)
            intent.putExtra(SHARE_FRAGMENT_SMS_BUTTON_LABEL.key, brandingMsgResponse.labelSmsButton)
            intent.putExtra(SHARE_FRAGMENT_EMAIL_BUTTON_LABEL.key, brandingMsgResponse.labelEmailButton)

            startActivity(intent)
        }
    }


    /**
     * Only RESULT_OK results are handled. A contact edit marks the contact for reload, and a
     * favorites change marks the favorites. Both also call refreshParentList and return without
     * calling super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UPDATE_CONTACT.code) {
                refreshParentList()
                reloadContact = true
                return
            } else if (isUpdateFavoritesNeeded(requestCode, intent)) {
                reloadFavorites = true
                refreshParentList()
                return
            } else if (isUpdatePrivateNotesNeeded(requestCode, intent)) {
                if (intent != null) {
                    // Applies the count returned by the notes editor directly, without reloading
                    // from the view model.
                    updatePrivateNotesCount(intent.getIntExtra("update_count", 0))
                }
            } else if (requestCode == UPDATE_CARTS.code){
                viewModel.contact?.value?.let {
                    // The second argument is passed as true only on this path, after returning
                    // from the cart list.
                    cartViewModel.loadCartsSummary(it.id, true)
                }
            }

            // Private notes, cart and unmatched results, as well as non-OK results, reach the
            // parent's handler.
            super.onActivityResult(requestCode, resultCode, intent)
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }


    /**
     * The extra must be present, so a missing count is never shown as 0.
     */
    private fun isUpdatePrivateNotesNeeded(requestCode: Int, intent: Intent?): Boolean {
        return requestCode == EDIT_PRIVATE_NOTES.code
                && intent != null
                && intent.hasExtra("update_count")
    }

    /**
     * Requires notify_parent_refresh_data to be explicitly true. An absent extra or a null intent
     * means no reload.
     */
    private fun isUpdateFavoritesNeeded(requestCode: Int, intent: Intent?): Boolean {
        return requestCode == UPDATE_FAVORITE.code && intent != null
                && intent.getBooleanExtra("notify_parent_refresh_data", false)
    }


    companion object {

        /**
         * The arguments bundle comes from the inherited getBundle with the id and both names. The
         * id is later read back through profileId.
         */
        fun newInstance(pContactId: String?, pFirstName: String?, pLastName: String?): ContactInfoFragment {
            val fragment = ContactInfoFragment()
            fragment.setArguments(getBundle(pContactId, pFirstName, pLastName))
            return fragment
        }
    }

}
