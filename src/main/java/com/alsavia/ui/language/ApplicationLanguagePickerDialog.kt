/*
 * Shows a non-cancelable single-choice dialog of the application languages, preselecting the
 * language passed through newInstance. Confirming a different language opens a second dialog. Only
 * that dialog's positive button clears cached reference values and web messages, stores the new
 * language and restarts the application. onCreateDialog, getSelection and getLanguageIndex each
 * fetch the language list again from the interactor. The checked position and the preselected
 * index therefore assume the same list order on every call.
 */
package com.alsavia.ui.language

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.data.Language
import com.quanelor.interactor.language.GetApplicationLanguagesInteractor
import com.quanelor.interactor.language.SetCurrentLanguageInteractor
import com.alsavia.DefaultApp
import com.alsavia.R
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.utils.ServiceUtil
import org.koin.android.ext.android.inject

internal class ApplicationLanguagePickerDialog : DialogFragment() {

    companion object {
        private const val SELECTED_LANGUAGE_KEY = "selected_language"
        /**
         * The language travels in the fragment arguments Bundle, which the framework restores when
         * it recreates the dialog.
         */
        fun newInstance(selectedLanguage: Language): ApplicationLanguagePickerDialog {
            return ApplicationLanguagePickerDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(SELECTED_LANGUAGE_KEY, selectedLanguage)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val getLanguagesInteractor: GetApplicationLanguagesInteractor by inject()
        val languageList: List<Language> = getLanguagesInteractor.execute()

        // A missing argument gives null here, which getLanguageIndex turns into index 0.
        val selectedLanguage: Language? = arguments?.getSerializable(SELECTED_LANGUAGE_KEY) as Language?
        val selectedLanguageIndex: Int = getLanguageIndex(selectedLanguage)

        return MaterialAlertDialogBuilder(requireContext())
                .setCancelable(false)
                .setTitle(R.string.common_language)
                .setSingleChoiceItems(languageList.map { it.label }.toTypedArray(), selectedLanguageIndex, null)
                .setPositiveButton(R.string.common_update) { dialog, _ ->
                    val language = getSelection(dialog)
                    // Confirming the language that was already selected just closes the dialog,
                    // with no confirmation and no restart.
                    if (language != selectedLanguage) {
                        // The activity is passed along so changeLanguage can restart from it after
                        // this dialog has been dismissed.
                        showConfirmationDialog(language, requireActivity())
                    }
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
                .create()
    }

    private fun getSelection(dialog:DialogInterface):Language {
        val getLanguagesInteractor: GetApplicationLanguagesInteractor by inject()
        val dlg = dialog as AlertDialog
        // The checked row is an index into the label array built in onCreateDialog, so it is
        // looked up in a freshly fetched list of the same order.
        val selectedPosition = dlg.listView.checkedItemPosition

        return getLanguagesInteractor.execute()[selectedPosition]
    }

    private fun showConfirmationDialog(language: Language, activity: Activity): AlertDialog =
            MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.settings_change_language, language.label))
                    .setPositiveButton(R.string.common_change) { _, _ ->
                        changeLanguage(language, activity)
                    }
                    .setNegativeButton(R.string.common_cancel) { _, _ ->
                    }
                    .show()

    private fun changeLanguage(language: Language, activity: Activity) {
        // The reference values version is saved and both caches are cleared before the new
        // language is stored and the application restarts.
        SettingsHelper.saveRefValuesVersion(SettingsHelper.getRefValuesVersion(), null, true)
        DefaultApp.cleanRefValues()
        DefaultApp.cleanWebMessages()

        val setCurrentLanguageInteractor: SetCurrentLanguageInteractor by inject()
        setCurrentLanguageInteractor.execute(language)
        ServiceUtil.restartApplication(false, activity)
    }

    private fun getLanguageIndex(language: Language?): Int {
        val getLanguageIndexInteractor: GetApplicationLanguagesInteractor by inject()
        val languageIndex = getLanguageIndexInteractor.execute().indexOf(language)
        // indexOf gives -1 for null or for a language not in the list, so for example a null
        // argument becomes 0 and the first item is preselected.
        return if (languageIndex < 0) 0 else languageIndex
    }
}
