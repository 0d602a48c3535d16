package com.alsavia.ui

import android.os.Bundle
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The launcher: the home of the signed-in user.
 */
class MainActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }
}
