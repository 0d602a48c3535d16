package com.quanelor.data.user

/**
 * Features whose use the back end grants to a user.
 */
enum class UserFeaturePermissionType {
    REALIST,
}
