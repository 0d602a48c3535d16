package com.quanelor.interactor.gender

/** The gender of a key the back end stores ("F", "M", "X"), with its label; null for an unknown key. */
interface GetGenderInteractor {
    fun execute(key: String): Gender?

    data class Gender(val key: String, val label: String)
}
