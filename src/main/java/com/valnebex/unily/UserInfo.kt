/*
 * Immutable holder for a signed-in user's account details; as a data class it gets equality, copy
 * and toString over all nine properties.
 */
package com.valnebex.unily

import androidx.annotation.Keep

@Keep
data class UserInfo(val accountName: String,
                    val displayLanguage: String,
                    val emailAddress: String,
                    val hasOffice365License: Boolean,
                    val isAdmin: Boolean,
                    val key: String,
                    val placeholderProfileImage: String,
                    val sessionId: String,
                    val userId: String)
