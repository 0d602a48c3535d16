/*
 * Shows settings as switch rows. Each bound row shows the item's label, a state description
 * supplied by the item's listener, and a switch. Toggling the switch writes the new state back
 * into the item, refreshes the description and then notifies the listener. Items other than switch
 * items count toward the size but are not bound.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R

/**
 * Rows of settings; a switch row shows its label, the description of its state and the switch.
 */
class SettingItemsAdapter(private val context: Context?, private val items: MutableList<SettingItem>) :
    RecyclerView.Adapter<SettingItemsAdapter.ViewHolder>() {

    /**
     * The base row type; only the SettingSwitchItem subtype is drawn.
     */
    open class SettingItem(val key: String)

    /**
     * checked is mutable so the adapter can keep the shown state in the item when the row is
     * rebound.
     */
    class SettingSwitchItem(key: String, val label: String, var checked: Boolean, val listener: OnSwitchChangeListener) : SettingItem(key)

    interface OnSwitchChangeListener {
        fun onSwitchChanged(pPosition: Int, pIsChecked: Boolean)

        fun getSwitchLabel(pPosition: Int, isChecked: Boolean): String
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.settingLabelTextView)
        val description: TextView = view.findViewById(R.id.settingDescriptionTextView)
        val switch: SwitchCompat = view.findViewById(R.id.settingSwitch)
    }

    /**
     * Every row uses the switch layout, whatever the view type. The given context is used when
     * present, and the parent's context otherwise.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.setting_switch_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only switch items are bound; any other item returns here.
        val item = items[position] as? SettingSwitchItem ?: return
        holder.label.text = item.label
        // The old listener is removed before isChecked is set. Otherwise a recycled row's listener
        // would fire for its previous item and change that item.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = item.checked
        holder.description.text = item.listener.getSwitchLabel(position, item.checked)
        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            val at = holder.bindingAdapterPosition
            item.checked = isChecked
            holder.description.text = item.listener.getSwitchLabel(at, isChecked)
            item.listener.onSwitchChanged(at, isChecked)
        }
    }
}
