/*
 * Shows LabelValue items as label and value rows; a missing value is shown as empty.
 */
package com.alsavia.ui.profile

import com.quanelor.data.LabelValue

class AdditionalInfoRecyclerViewAdapter(items: List<LabelValue>) :
    LabelValueRowAdapter(items.map { it.label to it.value.orEmpty() })
