/*
 * Names the sync settings; each key string is the constant's name, read back by fromKey.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.syncConfig

internal enum class SyncConfigKey {
	CONTACTS,
	FAVORITES,
	SAVED_SEARCHES,
	CARTS,
	BRANDING,
	UNDEFINED;

	internal fun getKey(): String {
		return name
	}

	companion object {
		internal fun fromKey(pKey: String): SyncConfigKey {
			for (key in values()) {
				if (key.getKey() == pKey) {
					return key
				}
			}
			// Unmatched strings map here.
			return UNDEFINED
		}
	}
}
