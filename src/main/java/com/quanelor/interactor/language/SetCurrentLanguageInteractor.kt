/*
 * Sets the current Language.
 */
package com.quanelor.interactor.language

import com.quanelor.data.Language

interface SetCurrentLanguageInteractor {
    fun execute(language: Language)
}
