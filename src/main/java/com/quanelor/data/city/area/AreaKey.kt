/*
 * Types an area's key string; two keys are equal when their strings are.
 */
package com.quanelor.data.city.area

data class AreaKey(val value: String)
