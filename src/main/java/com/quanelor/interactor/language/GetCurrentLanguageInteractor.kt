/*
 * Gives the Language in use, which its type makes non-null.
 */
package com.quanelor.interactor.language

import com.quanelor.data.Language

interface GetCurrentLanguageInteractor {
    fun execute(): Language
}
