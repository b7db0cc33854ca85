package com.valnebex.unily

/**
 * The names the activities and WebAppViewModel use for classes of this package.
 */
typealias MdmReader = ManagedConfigReader

typealias ScreenOrientation = OrientationController

typealias StartupErrorStrategy = StartupErrorActionHandler

typealias ClientCodeStore = TextBuffer

typealias CookieAccessor = CookieStore

typealias CookieSetter = CookieSaver

typealias LoginDetectorViewModel = AppPageNavigator

typealias WebConsoleErrorTracker = WebViewErrorReporter

typealias StringResolver = ResourceProvider

typealias RouteParams = Router.Destination
