/*
 * Types a city's key string; equality follows the string, as a data class.
 */
package com.quanelor.data.city

data class CityKey(val value: String)
