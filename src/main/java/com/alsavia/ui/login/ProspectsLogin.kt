/*
 * Runs sign-in as one activity with two flows. In the board flow it loads boards through
 * ProspectLoginBoardViewModel and stores the tapped board as current. It then swaps the list for
 * the code field and passes the trimmed code to ProspectLoginAuthorizeViewModel, whose success
 * opens the main menu. When the config is free, it sends the code to ActivateBrokerLink through
 * the shared request queue instead. On a valid answer it stores the client's ids, user info, board
 * and branding, then opens the main menu. Both flows end in openMainMenu, which clears the task.
 */
package com.alsavia.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alsavia.R
import com.alsavia.network.error.OnRetryListener
import com.alsavia.network.error.ServiceErrorObserver
import com.alsavia.ui.MainActivity
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.common.SettingsHelper
import com.quanelor.data.UserInfo
import com.quanelor.data.board.Board
import com.quanelor.data.branding.BrandingConfig
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.user.current.SetCurrentUserInfoInteractor
import com.quanelor.localdatasource.branding.current.CurrentBrandingConfigLocalDataSource
import com.quanelor.remotedatasource.getrequests.ActivateBrokerLink
import com.quanelor.remotedatasource.getrequests.GetRequest
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The sign-in screen: the user picks a board, then signs in with the code that board gave; the main menu follows.
 * In the free application a client links it to an agent with the agent's access code instead (the agent's board
 * becomes the current one), or goes on without one where the code is not mandatory.
 */
class ProspectsLogin : BaseAppCompatActivity() {

    private val currentBoardLocalDataSource: CurrentBoardLocalDataSource by inject()
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor by inject()

    override fun getActivityLayout() = R.layout.login_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers set IntentKey.LOGIN_ERROR_CODE_EXIST to true to show the error line; without the
        // extra it stays hidden.
        findViewById<View>(R.id.loginErrorTextView).visibility =
            if (intent.getBooleanExtra(IntentKey.LOGIN_ERROR_CODE_EXIST.key, false)) View.VISIBLE else View.GONE
        // Returns before any view model is made, so the free flow shares nothing with the board
        // flow below.
        if (getCurrentApplicationConfigInteractor.execute().isFree) return linkWithAgentCode()
        val boardViewModel = ViewModelProvider(this, ProspectLoginBoardViewModelFactory(this))[ProspectLoginBoardViewModel::class.java]
        val authorizeViewModel = ViewModelProvider(this, ProspectLoginAuthorizeViewModelFactory(this))[ProspectLoginAuthorizeViewModel::class.java]
        val boardList = findViewById<ListView>(R.id.boardListView)
        val codeLayout = findViewById<View>(R.id.codeLayout)
        val codeEditText = findViewById<EditText>(R.id.codeEditText)

        // Each new list rebuilds the adapter and the click handler. The handler indexes the same
        // list that is shown, so row 0 is boards[0]. A board without a name shows its id.
        boardViewModel.boards.observe(this) { boards ->
            boardList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, boards.map { it.name ?: it.id })
            boardList.setOnItemClickListener { _, _, position, _ ->
                currentBoardLocalDataSource.set(boards[position])
                findViewById<TextView>(R.id.boardNameTextView).text = getString(R.string.login_board, boards[position].name ?: boards[position].id)
                boardList.visibility = View.GONE
                codeLayout.visibility = View.VISIBLE
            }
        }
        // Board errors get a retry listener that loads the boards again; sign-in errors get none.
        boardViewModel.exception.observe(this, ServiceErrorObserver(this, supportFragmentManager, OnRetryListener { boardViewModel.loadBoards() }))
        authorizeViewModel.exception.observe(this, ServiceErrorObserver(this, supportFragmentManager))
        authorizeViewModel.authorized.observe(this) { openMainMenu() }
        findViewById<Button>(R.id.signInButton).setOnClickListener {
            authorizeViewModel.authorize(codeEditText.text.toString().trim())
        }
        // Only on a fresh start: after recreation the view model still holds the boards, and
        // LiveData hands them to the new observer.
        if (savedInstanceState == null) boardViewModel.loadBoards()
    }

    /** ActivateBrokerLink's answer makes the link that later requests carry; an unknown code shows its message. */
    private fun linkWithAgentCode() {
        findViewById<TextView>(R.id.loginTitleTextView).setText(R.string.login_agent_code_title)
        findViewById<View>(R.id.boardListView).visibility = View.GONE
        findViewById<View>(R.id.codeLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.noCodeButton).apply {
            // Hidden when the config makes the agent code mandatory, so the user cannot skip it.
            visibility = if (getCurrentApplicationConfigInteractor.execute().isAgentCodeMandatory) View.GONE else View.VISIBLE
            setOnClickListener {
                // Records that the client went on without a code, before leaving this screen.
                SettingsHelper.savePublicClientNoAccessCode(true)
                openMainMenu()
            }
        }
        findViewById<Button>(R.id.signInButton).setOnClickListener {
            val code = findViewById<EditText>(R.id.codeEditText).text.toString().trim()
            // The request goes on the shared queue, and its answer comes back through the callback
            // object below.
            NetworkRequestHelper.getInstance().addToRequestQueue(ActivateBrokerLink(code, true, object : ActivateBrokerLink.Response() {
                override fun onResponse(request: GetRequest, userInfo: UserInfo?, brandingConfig: BrandingConfig?, contactId: String,
                                        agentId: String, leadId: String, valid: Boolean) {
                    // Nothing is stored for an invalid code, and the screen stays open.
                    if (!valid) return
                    SettingsHelper.savePublicClientInfos(code, agentId, contactId, leadId)
                    userInfo?.let(get<SetCurrentUserInfoInteractor>()::execute)
                    // Only the board id comes back here, so the board is stored as Board(id,
                    // null).
                    userInfo?.boardId?.let { currentBoardLocalDataSource.set(Board(it, null)) }
                    brandingConfig?.let(get<CurrentBrandingConfigLocalDataSource>()::set)
                    openMainMenu()
                }
            }))
        }
    }

    private fun openMainMenu() {
        // CLEAR_TASK with NEW_TASK removes this screen and everything under it from the task, so
        // back from the main menu does not come here; finish closes this activity at once.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    enum class IntentKey {
        LOGIN_ERROR_CODE_EXIST;

        /**
         * The key is the constant's name, so the extra is stored under "LOGIN_ERROR_CODE_EXIST".
         */
        val key: String
            get() = name
    }
}
