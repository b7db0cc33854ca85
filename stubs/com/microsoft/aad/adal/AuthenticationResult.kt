// Stands in for ADAL's AuthenticationResult and UserInfo (com.microsoft.aad.adal), which no
// registry serves.
package com.microsoft.aad.adal

import java.util.Date

class AuthenticationResult(val accessToken: String, val expiresOn: Date, val userInfo: UserInfo?)

class UserInfo(val userId: String)
