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
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import org.koin.android.ext.android.inject

/**
 * The sign-in screen: the user picks a board, then signs in with the code that board gave; the main menu follows.
 */
class ProspectsLogin : BaseAppCompatActivity() {

    private val currentBoardLocalDataSource: CurrentBoardLocalDataSource by inject()

    override fun getActivityLayout() = R.layout.login_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val boardViewModel = ViewModelProvider(this, ProspectLoginBoardViewModelFactory(this))[ProspectLoginBoardViewModel::class.java]
        val authorizeViewModel = ViewModelProvider(this, ProspectLoginAuthorizeViewModelFactory(this))[ProspectLoginAuthorizeViewModel::class.java]
        val boardList = findViewById<ListView>(R.id.boardListView)
        val codeLayout = findViewById<View>(R.id.codeLayout)
        val codeEditText = findViewById<EditText>(R.id.codeEditText)

        findViewById<View>(R.id.loginErrorTextView).visibility =
            if (intent.getBooleanExtra(IntentKey.LOGIN_ERROR_CODE_EXIST.key, false)) View.VISIBLE else View.GONE
        boardViewModel.boards.observe(this) { boards ->
            boardList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, boards.map { it.name ?: it.id })
            boardList.setOnItemClickListener { _, _, position, _ ->
                currentBoardLocalDataSource.set(boards[position])
                findViewById<TextView>(R.id.boardNameTextView).text = getString(R.string.login_board, boards[position].name ?: boards[position].id)
                boardList.visibility = View.GONE
                codeLayout.visibility = View.VISIBLE
            }
        }
        boardViewModel.exception.observe(this, ServiceErrorObserver(this, supportFragmentManager, OnRetryListener { boardViewModel.loadBoards() }))
        authorizeViewModel.exception.observe(this, ServiceErrorObserver(this, supportFragmentManager))
        authorizeViewModel.authorized.observe(this) {
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
        findViewById<Button>(R.id.signInButton).setOnClickListener {
            authorizeViewModel.authorize(codeEditText.text.toString().trim())
        }
        if (savedInstanceState == null) boardViewModel.loadBoards()
    }

    enum class IntentKey {
        LOGIN_ERROR_CODE_EXIST;

        val key: String
            get() = name
    }
}
