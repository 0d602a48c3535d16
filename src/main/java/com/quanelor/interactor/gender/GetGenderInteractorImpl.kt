/*
 * Maps a gender key to a label from the app's string resources.
 */
package com.quanelor.interactor.gender

import android.content.Context
import com.alsavia.R

class GetGenderInteractorImpl(private val context: Context) : GetGenderInteractor {
    override fun execute(key: String): GetGenderInteractor.Gender? {
        // The else branch's return exits execute from inside the when, so any other key, including
        // lowercase "f", yields null; matching is case-sensitive.
        val label = when (key) {
            "F" -> R.string.common_gender_female
            "M" -> R.string.common_gender_male
            "X" -> R.string.common_gender_other
            else -> return null
        }
        // The label is read through context.getString at each call, so it follows that context's
        // resources.
        return GetGenderInteractor.Gender(key, context.getString(label))
    }
}
