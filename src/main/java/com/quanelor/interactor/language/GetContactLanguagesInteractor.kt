/*
 * Lists the Language values for contacts.
 */
package com.quanelor.interactor.language

import com.quanelor.data.Language

interface GetContactLanguagesInteractor {
    fun execute(): List<Language>
}
