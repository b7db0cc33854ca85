/*
 * Gives the sign-in classes of the auth package other names. Each alias is the same type as its
 * target, so instances and bindings under either name are interchangeable.
 */
package com.valnebex.unily.adal

import com.valnebex.unily.auth.AdalErrorDialogFactory
import com.valnebex.unily.auth.AdalTokenProviderFactory
import com.valnebex.unily.auth.ErrorDialogFactory
import com.valnebex.unily.auth.HomeViewModel
import com.valnebex.unily.auth.LoginViewModel
import com.valnebex.unily.auth.UserIdStore

/**
 * The names WebScreenActivity and WebAppViewModel use for the sign-in classes of the auth package.
 */
typealias AdalRxConfigurator = AdalTokenProviderFactory

typealias AdalUserIdStore = UserIdStore

typealias AdalRetryDialogFragmentFactory = ErrorDialogFactory

/**
 * The retry dialog's view model is LoginViewModel itself, as AdalRetryDialogFragment uses.
 */
typealias AdalRetryDialogFragmentViewModel = LoginViewModel

typealias AdalRefreshErrorDialogFragmentFactory = AdalErrorDialogFactory

typealias AdalRefreshErrorDialogFragmentViewModel = HomeViewModel
