/*
 * Lists the languages the application can be shown in.
 */
package com.quanelor.interactor.language

import com.quanelor.data.Language

interface GetApplicationLanguagesInteractor {
    fun execute(): List<Language>
}
