package com.alsavia.ui.common

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import com.quanelor.remotedatasource.getrequests.GetRequest

/**
 * A fragment shown with the activity's toolbar (the app bar); a fragment that wants none hides it in its
 * onViewCreated, after this one has shown it.
 */
open class BaseNavigationFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    fun hideToolbar() {
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    fun getToolbar(): Toolbar? = activity?.findViewById(androidx.appcompat.R.id.action_bar)

    fun cancelGetRequest(request: GetRequest?) {
        request?.cancel()
    }
}
