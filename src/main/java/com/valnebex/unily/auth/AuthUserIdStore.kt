package com.valnebex.unily.auth

/**
 * The name AuthUserIdStoreTypeToken gives the ADAL user-id store.
 */
typealias AuthUserIdStore = UserIdStore
