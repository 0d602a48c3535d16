/*
 * A label paired with its value; the value may be null.
 */
package com.quanelor.data

data class LabelValue(val label: String, val value: String?)
