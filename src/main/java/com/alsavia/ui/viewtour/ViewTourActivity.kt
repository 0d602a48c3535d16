/*
 * Shows a full-screen, swipeable tour whose pages come from the view model's config list. It shows
 * Skip only on the first page and OK only on the last. The launch mode is read from an intent
 * extra and sets the OK label. When the tour finishes after a version change, the activity also
 * clears the forced-tour setting and restarts MainActivity in a fresh task. The current page index
 * survives recreation through the saved state and drives both buttons' visibility.
 */
package com.alsavia.ui.viewtour

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.quanelor.data.ViewTourConfig
import com.alsavia.R
import com.alsavia.databinding.ViewTourMainBinding
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.ui.MainActivity
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.common.color.BrandingColorProvider
import org.koin.java.KoinJavaComponent.inject

class ViewTourActivity : BaseAppCompatActivity() {

    private val viewModel: ViewTourViewModel by inject(ViewTourViewModel::class.java)

    /**
     * Stays FROM_LOGIN when the intent carries no VIEWMODE extra.
     */
    private var mViewMode = ViewMode.FROM_LOGIN
    /**
     * Saved in onSaveInstanceState and restored in onCreate.
     */
    private var currentPageIndex: Int = 0
    private lateinit var binding: ViewTourMainBinding

    override fun getActivityLayout(): Int = R.layout.view_tour_main

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applies the immersive system UI flags as if focus had been gained, before super.onCreate
        // runs.
        onWindowFocusChanged(true)
        super.onCreate(savedInstanceState)
        binding = rootBinding as ViewTourMainBinding

        binding.skipButton.setOnClickListener { finish() }
        binding.okViewTourButton.setOnClickListener { finish() }

        val extras = intent.extras
        if (extras != null && extras.containsKey(IntentKey.VIEWMODE.key)) {
            // The extra must hold a ViewMode, or the cast throws.
            mViewMode = extras.getSerializable(IntentKey.VIEWMODE.key) as ViewMode
        }

        // FROM_LOGIN keeps the label set in the layout.
        if (ViewMode.FROM_SETTING == mViewMode || ViewMode.AFTER_VERSION_CHANGED == mViewMode) {
            binding.okViewTourButton.text = getString(R.string.common_ok)
        }

        // Restored before any configs are bound, so the first visibility refresh uses the restored
        // page.
        if (savedInstanceState != null) {
            currentPageIndex = savedInstanceState.getInt(SaveInstanceStateKey.CURRENT_PAGE_INDEX.key, 0)
        }

        setupViewPagerPageChangeListener()
        viewModel.initViewTourConfigs()
        observeViewTourConfigs()

        val colorProvider: BrandingColorProvider by inject(BrandingColorProvider::class.java)
        binding.pageIndicator.selectedDotColor = colorProvider.getAccentColor()
    }

    private fun setupViewPagerPageChangeListener() {
        binding.viewTourViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Nothing to do here...
            }

            // Button visibility is refreshed here, on page change, and when the pages are bound.
            // Skip shows only on the first page and OK only on the last, so a one-page tour shows
            // both.
            override fun onPageSelected(position: Int) {
                currentPageIndex = position
                refreshOkButtonVisibility()
                refreshSkipButtonVisibility()
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Nothing to do here...
            }
        })
    }

    private fun observeViewTourConfigs() {
        // Each emission builds a new adapter, then reattaches the indicator so it tracks the
        // adapter now set.
        viewModel.viewTourConfigs.observe(this) {
            bindViewTourConfigs(it)
            binding.pageIndicator.attachToPager(binding.viewTourViewPager)
        }
    }

    private fun bindViewTourConfigs(viewTourConfigs: List<ViewTourConfig>) {
        val colorProvider: BrandingColorProvider by inject(BrandingColorProvider::class.java)
        // A fresh adapter replaces any earlier one, and the buttons are refreshed because the page
        // count may have changed.
        binding.viewTourViewPager.adapter = SliderPagerAdapter(viewTourConfigs, colorProvider)
        refreshOkButtonVisibility()
        refreshSkipButtonVisibility()
    }

    private fun refreshOkButtonVisibility() {
        binding.okViewTourButton.visibility = if (isLastPage()) View.VISIBLE else View.GONE
    }

    private fun isLastPage(): Boolean {
        // This is null before any adapter is set, which gives false. With 3 pages, index 2 gives 2
        // + 1 == 3, so it is the last page. An empty list gives 0 + 1 != 0, so OK stays hidden
        // while Skip shows.
        val pagerAdapterCount = binding.viewTourViewPager.adapter?.count
        return pagerAdapterCount != null && currentPageIndex + 1 == pagerAdapterCount
    }

    private fun refreshSkipButtonVisibility() {
        binding.skipButton.visibility = if (isFirstPage()) View.VISIBLE else View.GONE
    }

    private fun isFirstPage() = currentPageIndex == 0

    override fun onSaveInstanceState(pOutState: Bundle) {
        super.onSaveInstanceState(pOutState)
        pOutState.putInt(SaveInstanceStateKey.CURRENT_PAGE_INDEX.key, currentPageIndex)
    }

    override fun onResume() {
        super.onResume()
        setCurrentScreenName(ScreenNameUtil.TrackedScreen.VIEW_TOUR.screenName)
    }

    /**
     * Both buttons close the tour through this override.
     */
    override fun finish() {
        if (ViewMode.AFTER_VERSION_CHANGED == mViewMode) {
            // Clears the forced-tour setting before MainActivity is relaunched.
            SettingsHelper.saveForceShowingViewTour(false)
            val restart = Intent(this, MainActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes the existing task's activities, so MainActivity
            // starts as the new root.
            restart.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(restart)
        }
        super.finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Hide everything since this moment
            val decorView = window.decorView
            // With IMMERSIVE_STICKY, bars revealed by a swipe show only briefly and then hide
            // again.
            val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
        }
    }


    /**
     * Passed as a Serializable intent extra under IntentKey.VIEWMODE.
     */
    enum class ViewMode {
        FROM_LOGIN,             // First time installing and login
        AFTER_VERSION_CHANGED,  // After updating version
        FROM_SETTING;           // When user open it manually from settings page

        /**
         * Returns the constant's name and is computed on each read.
         */
        val key: String
            get() = name
    }

    enum class IntentKey {
        VIEWMODE;

        val key: String
            get() = name
    }

    enum class SaveInstanceStateKey {
        CURRENT_PAGE_INDEX;

        /**
         * Holds the same name value, stored once per constant instead of computed on each read.
         */
        val key: String = name
    }
}
