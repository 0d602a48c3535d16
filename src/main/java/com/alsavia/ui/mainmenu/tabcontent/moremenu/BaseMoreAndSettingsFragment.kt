/*
 * Serves as the shared base for the More menu and settings screens. Subclasses build their rows by
 * calling addItemView into a container. They use the helpers to build the version label, open the
 * language picker and switch back to the production host. The fragment opts into the options menu
 * but clears it on every prepare, so no toolbar items show while it is visible. Interactors are
 * fetched from Koin with inject, mostly as local delegates that resolve on first use inside each
 * method.
 */
package com.alsavia.ui.mainmenu.tabcontent.moremenu

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.quanelor.data.HostType
import com.quanelor.data.LabelKey
import com.quanelor.interactor.board.ClearCurrentBoardInteractor
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor
import com.quanelor.interactor.hosttype.SetCurrentHostTypeInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.refvalues.applabel.GetAppLabelInteractor
import com.alsavia.DefaultApp
import com.alsavia.R
import com.alsavia.databinding.MoreMenuItemRowBinding
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.common.extensionfunctions.getAppVersion
import com.alsavia.ui.language.ApplicationLanguagePickerDialog
import com.alsavia.ui.utils.ServiceUtil
import com.alsavia.ui.utils.dialog.YesNoDialog
import org.koin.android.ext.android.inject

/**
 * This class serves as the base implementation of a More Menu and Settings page.
 */
abstract class BaseMoreAndSettingsFragment : BaseNavigationFragment() {

    private val getCurrentHostTypeInteractor: GetCurrentHostTypeInteractor by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Required so that the framework calls onPrepareOptionsMenu for this fragment, which then
        // clears the menu.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Remove all options menu items
        menu.clear()
    }

    protected fun addItemView(container: ViewGroup, title: String, value: String, icon: Int, displaySeparator: Boolean, onClickListener: View.OnClickListener) {
        // The row is inflated with attachToParent false and then added explicitly, so rows appear
        // in the order the subclass calls this method.
        val itemRowBinding = MoreMenuItemRowBinding.inflate(layoutInflater, container, false).apply {
            buttonTitle = title
            buttonValue = value
            buttonIcon = ContextCompat.getDrawable(requireContext(), icon)
            // Forwards the tapped view to the caller's listener.
            clickableLayout.setOnClickListener { view -> onClickListener.onClick(view) }
            this.displaySeparator = displaySeparator
        }
        container.addView(itemRowBinding.root)
    }

    protected fun getAppVersionLabel(): String {
        // A non-PROD host appends a space and the pre-prod label to the version, giving "<label>:
        // <version> <pre-prod label>"; on PROD nothing is appended.
        val buildTypeLabel = if (getCurrentHostTypeInteractor.execute() != HostType.PROD) {
            " ${getString(R.string.settings_pre_prod_label)}"
        } else {
            ""
        }
        val appLabel: GetAppLabelInteractor by inject()
        val context: Context by inject()
        return "${appLabel.execute(LabelKey.BUTTON_APPLICATION_VERSION)?.label}: ${context.getAppVersion(true)}$buildTypeLabel"
    }

    protected fun openLanguageDialog() {
        val getCurrentLanguageInteractor: GetCurrentLanguageInteractor by inject()
        // The picker opens with the current language, and the tag identifies the dialog within
        // childFragmentManager.
        ApplicationLanguagePickerDialog.newInstance(getCurrentLanguageInteractor.execute()).show(childFragmentManager, "languageDialog")
    }

    protected fun showBackToProdConfirmationDialog() {
        val setCurrentHostTypeInteractor: SetCurrentHostTypeInteractor by inject()
        val clearCurrentBoardInteractor: ClearCurrentBoardInteractor by inject()
        // Runs only when the user confirms. The host is set to PROD first, then the board and
        // local data are cleared, and the restart comes last so the app starts again on the prod
        // host with nothing left over.
        YesNoDialog().create(requireContext(), null, getString(R.string.settings_go_back_to_prod_confirmation), {
            setCurrentHostTypeInteractor.execute(HostType.PROD)
            clearCurrentBoardInteractor.execute()
            DefaultApp.cleanLocalData()
            ServiceUtil.restartApplication(false, activity)
        })
    }
}
