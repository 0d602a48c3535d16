/*
 * Hosts a nested navigation host for the "more" tab and picks its navigation graph when the view
 * is created: the client graph when the current application config is free, the agent graph
 * otherwise. The toolbar is then bound to that host's controller. onViewCreated and onBackPressed
 * both look only at the first child fragment. Back presses pop the nested stack until one of the
 * two root menu screens is showing, then return false so the caller handles the press.
 */
package com.alsavia.ui.mainmenu.tabcontent.moremenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.alsavia.R
import com.alsavia.databinding.MoreMenuContainerFragmentBinding
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.common.OnBackPressListener
import org.koin.android.ext.android.inject

class MoreMenuContainerFragment : BaseNavigationFragment(), OnBackPressListener {

    private lateinit var binding: MoreMenuContainerFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MoreMenuContainerFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragments: MutableList<Fragment?> = childFragmentManager.fragments
        // If there are no children yet, or the first one is not a NavHostFragment, no graph is set
        // and the toolbar is left unbound.
        if (fragments.size > 0 && fragments.first() is NavHostFragment) {
            val navHostFragment = fragments.first() as NavHostFragment

            // The graph must be set first, because binding the toolbar reads the controller's
            // graph and would fail without one.
            navHostFragment.findNavController().setGraph(getNavGraphResId())

            getToolbar()?.setupWithNavController(navHostFragment.findNavController())
        }
    }

    private fun getNavGraphResId(): Int {
        // Resolved through the injection delegate on each call.
        val appConfig  : GetCurrentApplicationConfigInteractor by inject()

        return if (appConfig.execute().isFree) {
            R.navigation.more_menu_client_nav_graph
        } else{
            R.navigation.more_menu_agent_nav_graph
        }
    }

    override fun onBackPressed(): Boolean {
        val fragments: MutableList<Fragment?> = childFragmentManager.fragments
        if (fragments.size > 0 && fragments.first() is NavHostFragment) {
            val navHostFragment = fragments.first() as NavHostFragment

            val currentDestination = navHostFragment.findNavController().currentDestination
            // At either root menu screen nothing is popped and false is returned. Any other
            // destination, including a null one, pops one entry and reports the press as handled.
            return if ((currentDestination != null &&
                        (currentDestination.id == R.id.moreMenuAgentFragment ||
                                currentDestination.id == R.id.moreMenuClientFragment))
            ) {
                false
            } else {
                navHostFragment.findNavController().popBackStack()

                true
            }
        }

        // No navigation host child, so the press is left to the caller.
        return false
    }
}
