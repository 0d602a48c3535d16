/*
 * Declares twelve subclasses of AppErrorGenericException that add no members and pass all five
 * constructor arguments straight through to it. They differ only by type, so callers can catch or
 * match one service error by its class. Code that takes AppErrorGenericException can still read
 * requestKey, code, title, message and detailedMessage from any of them. Each is also an
 * IOException through that base.
 */
package com.quanelor.exception.service

/**
 * Nothing here ties any class to a particular code value; the code that constructs an instance
 * decides which class it gets.
 */
class UserNotFoundException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

class InvalidCredentialException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

class InvalidOauthException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

class InvalidBoardIdException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

class BoardIdChangedException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

/**
 * In a when or catch chain, test these subclasses before AppErrorGenericException, since any of
 * them also matches the base.
 */
class RefValuesVersionChangedException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

class PublicAccessCodeDisabledException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

class AgentDisabledException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

class InvalidPublicAccessCodeException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

class DeviceLimitReachedException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

class DeviceDeactivatedException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)

/**
 * WarningException shares the same base, so a catch of AppErrorGenericException or IOException
 * also takes warnings along with the errors above.
 */
class WarningException(requestKey: String, code: Int, title: String, message: String, detailedMessage: String) :
    AppErrorGenericException(requestKey, code, title, message, detailedMessage)
