package com.quanelor.datasource.remote.search.criteriavisibilities

/**
 * Whether the living area criterion is hidden from the search criteria.
 */
interface IsLivingAreaSearchCriteriaInvisibleRemoteDataSource {
    fun get(): Boolean
}
