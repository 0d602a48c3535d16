/*
 * A contact's follow-up category; two are equal when their labels are equal.
 */
package com.alsavia.data

data class FollowUpType(val label: String)
