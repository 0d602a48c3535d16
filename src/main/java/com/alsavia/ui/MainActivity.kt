package com.alsavia.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alsavia.R

/**
 * The launcher: the home of the signed-in user.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }
}
