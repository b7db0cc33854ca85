package com.valnebex.unily.webscreen

import com.valnebex.unily.upload.CoordinatorProvider
import com.valnebex.unily.upload.ErrorEventsViewModel
import com.valnebex.unily.upload.SessionProvider
import com.valnebex.unily.upload.SyncEventsViewModel
import com.valnebex.unily.upload.ThresholdEventsViewModel

/**
 * WebScreenActivity's names for the web view's fade-in and error dialogs of the upload package.
 */
typealias WebViewFadeInViewModel = ThresholdEventsViewModel

typealias WebScreenErrorDialogFragmentFactory = SessionProvider

typealias WebScreenErrorDialogViewModel = ErrorEventsViewModel

typealias WebScreenConnectionErrorDialogFragmentFactory = CoordinatorProvider

typealias WebScreenConnectionErrorDialogViewModel = SyncEventsViewModel
