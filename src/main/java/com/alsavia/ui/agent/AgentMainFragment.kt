/*
 * Builds a plain ListView in code and fills it with the agents' full names once the agent list has
 * been fetched off the main thread. Tapping an agent opens ProfileInformationActivity for that
 * agent. The fetch lives in the view's lifecycle scope, so it stops with the view, and any error
 * is shown in a dialog.
 */
package com.alsavia.ui.agent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import com.alsavia.R
import com.alsavia.network.AgentService
import com.alsavia.network.GetAgentsRequest
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.profile.ProfileInformationActivity
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * The list of agents from the back end; an agent opens in its profile screen.
 */
class AgentMainFragment : BaseNavigationFragment() {
    private val serviceFactory: ServiceFactory by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtil.setActionBarTitle(activity, getString(R.string.agent_list_title))
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The call runs on the IO dispatcher, and the adapter is set after it returns,
                // back on the main thread. A missing body or list gives an empty list.
                val agents = withContext(Dispatchers.IO) {
                    serviceFactory.create(AgentService::class.java).getAgents(GetAgentsRequest()).body?.agents.orEmpty()
                }
                val list = view as ListView
                list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, agents.map { UIUtil.getFullName(it.firstName, it.lastName) })
                // The click position indexes agents directly, which holds because the adapter was
                // built from the same list in the same order.
                list.setOnItemClickListener { _, _, position, _ ->
                    val agent = agents[position]
                    val bundle = ProfileInformationActivity.getBundle(agent.id, ProfileInformationActivity.Type.AGENT, agent.firstName, agent.lastName, false)
                    startActivity(Intent(requireContext(), ProfileInformationActivity::class.java).putExtras(bundle))
                }
            } catch (t: Throwable) {
                ErrorDialogs.showErrorDialog(t)
            }
        }
    }
}
