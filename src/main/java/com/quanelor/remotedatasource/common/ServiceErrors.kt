/*
 * ServiceFactory uses this object when an error reply carries a numeric code. toException picks
 * one exception class for each known code and passes the request key, code, title, message and
 * detailed message through unchanged, so callers can branch on the exception type instead of on
 * raw numbers.
 */
package com.quanelor.remotedatasource.common

import com.quanelor.exception.service.AgentDisabledException
import com.quanelor.exception.service.AppErrorGenericException
import com.quanelor.exception.service.BoardIdChangedException
import com.quanelor.exception.service.DeviceDeactivatedException
import com.quanelor.exception.service.DeviceLimitReachedException
import com.quanelor.exception.service.InvalidBoardIdException
import com.quanelor.exception.service.InvalidCredentialException
import com.quanelor.exception.service.InvalidOauthException
import com.quanelor.exception.service.InvalidPublicAccessCodeException
import com.quanelor.exception.service.PublicAccessCodeDisabledException
import com.quanelor.exception.service.RefValuesVersionChangedException
import com.quanelor.exception.service.UserNotFoundException
import com.quanelor.exception.service.WarningException

/**
 * The back end's error codes, each with the exception of its kind; any other code is a generic service error.
 */
object ServiceErrors {
    /**
     * The codes run from 1001 to 1012, with one constant each; a new code needs both a constant
     * here and a branch in toException, or it falls through to the generic exception.
     */
    const val USER_NOT_FOUND = 1001
    const val INVALID_CREDENTIAL = 1002
    const val INVALID_OAUTH = 1003
    const val INVALID_BOARD_ID = 1004
    const val BOARD_ID_CHANGED = 1005
    const val REF_VALUES_VERSION_CHANGED = 1006
    const val PUBLIC_ACCESS_CODE_DISABLED = 1007
    const val AGENT_DISABLED = 1008
    const val INVALID_PUBLIC_ACCESS_CODE = 1009
    const val DEVICE_LIMIT_REACHED = 1010
    const val DEVICE_DEACTIVATED = 1011
    const val WARNING = 1012

    /**
     * From ServiceFactory, requestKey is the first top-level key of the sent JSON, or empty when
     * none could be read; title, message and detailedMessage come from the error reply, with empty
     * defaults.
     */
    fun toException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String): AppErrorGenericException {
        return when (code) {
            // The return type is AppErrorGenericException, so every branch yields a subtype of it,
            // and callers can catch either that type or the specific one; for example, code 1004
            // gives InvalidBoardIdException.
            USER_NOT_FOUND -> UserNotFoundException(requestKey, code, title, message, detailedMessage)
            INVALID_CREDENTIAL -> InvalidCredentialException(requestKey, code, title, message, detailedMessage)
            INVALID_OAUTH -> InvalidOauthException(requestKey, code, title, message, detailedMessage)
            INVALID_BOARD_ID -> InvalidBoardIdException(requestKey, code, title, message, detailedMessage)
            BOARD_ID_CHANGED -> BoardIdChangedException(requestKey, code, title, message, detailedMessage)
            REF_VALUES_VERSION_CHANGED -> RefValuesVersionChangedException(requestKey, code, title, message, detailedMessage)
            PUBLIC_ACCESS_CODE_DISABLED -> PublicAccessCodeDisabledException(requestKey, code, title, message, detailedMessage)
            AGENT_DISABLED -> AgentDisabledException(requestKey, code, title, message, detailedMessage)
            INVALID_PUBLIC_ACCESS_CODE -> InvalidPublicAccessCodeException(requestKey, code, title, message, detailedMessage)
            DEVICE_LIMIT_REACHED -> DeviceLimitReachedException(requestKey, code, title, message, detailedMessage)
            DEVICE_DEACTIVATED -> DeviceDeactivatedException(requestKey, code, title, message, detailedMessage)
            WARNING -> WarningException(requestKey, code, title, message, detailedMessage)
            else -> AppErrorGenericException(requestKey, code, title, message, detailedMessage)
        }
    }
}
