package com.alsavia.ui.login

import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The sign-in screen.
 */
class ProspectsLogin : BaseAppCompatActivity() {

    enum class IntentKey {
        LOGIN_ERROR_CODE_EXIST;

        val key: String
            get() = name
    }
}
