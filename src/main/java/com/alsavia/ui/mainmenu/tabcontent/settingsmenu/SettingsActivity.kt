/*
 * Shows one of three screens in the content frame, chosen by a ViewMode passed as a serializable
 * intent extra under the VIEWMODE key. Without the extra it falls back to SETTINGS.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.syncConfig.SyncConfigFragment

class SettingsActivity : BaseAppCompatActivity() {
    enum class ViewMode {
        SETTINGS, SUPPORT, SYNC_CONFIG
    }

    enum class IntentKey {
        VIEWMODE;

        /**
         * The extra key is the constant's own name, so callers must use this property when putting
         * the extra.
         */
        val key: String
            get() = this.name
    }

    private var mViewMode: ViewMode = ViewMode.SETTINGS

    override fun getActivityLayout(): Int {
        return R.layout.toolbar_fragment_activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // already in the frame, so it is not replaced again.
        if (savedInstanceState == null) {
            val intent = intent
            if (intent != null && intent.hasExtra(IntentKey.VIEWMODE.key)) {
                // The cast throws if the extra under this key is not a ViewMode.
                mViewMode = intent.getSerializableExtra(IntentKey.VIEWMODE.key) as ViewMode
            }

            when (mViewMode) {
                ViewMode.SETTINGS -> showFragment(SettingsContainerFragment(), false)
                ViewMode.SUPPORT -> showFragment(SupportFragment.newInstance(), false)
                ViewMode.SYNC_CONFIG -> showFragment(SyncConfigFragment.newInstance(), false)
                else -> {}
            }
        }
    }

    /**
     * Replaces whatever is in the frame under one tag. Every call here passes false, so back
     * leaves the activity rather than returning to an earlier fragment.
     */
    private fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
                .replace(CONTENT_FRAME_LAYOUT_RES_ID, fragment, CURRENT_FRAGMENT_TAG)

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

    companion object {
        private val CONTENT_FRAME_LAYOUT_RES_ID: Int = R.id.contentFrameLayout
        private const val CURRENT_FRAGMENT_TAG = "CURRENT_FRAG"
    }
}
