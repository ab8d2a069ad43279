/*
 * Enumerates the ways a user can sign in, including three third-party platforms.
 */
package com.renmevan.read.ui.account

enum class LoginType {
    OCSId,
    AuthCode,

    ThirdPlatformWeixin,
    ThirdPlatformQQ,
    ThirdPlatformWeibo
}
