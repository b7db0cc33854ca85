/*
 * Holds the client settings mapped from JSON names by Moshi and classifies WebView URLs against
 * them. All URL checks share one PageMatchers instance, which is built from the pattern strings on
 * first use and kept out of serialization, so each regex compiles once per object. resolvePageType
 * reads the current history entry and tries the home, login and app checks in that order. The same
 * fifteen constructor values feed equals, hashCode, toString and the Parcelable round trip, where
 * writeToParcel and ClientConfigurationCreator must use one shared field order.
 */
package com.valnebex.unily

import android.os.Parcel
import android.os.Parcelable
import android.webkit.WebBackForwardList
import com.squareup.moshi.Json
import com.valnebex.unily.auth.AdalConfig
import okhttp3.HttpUrl
import timber.log.Timber

class ClientConfiguration(
        @field:Json(name = "ApplicationUrl") val applicationUrl: String,
        @field:Json(name = "StatusBarStyleKey") private val statusBarStyleKey: String?,
        @field:Json(name = "BackgroundRedirectUrlPattern") val backgroundRedirectUrlPattern: String,
        @field:Json(name = "LoginPagePattern") val loginPagePattern: String?,
        @field:Json(name = "UnilyApplicationPagesPattern") val unilyApplicationPagesPattern: String,
        @field:Json(name = "LogoutPagePattern") val logoutPagePattern: String?,
        @field:Json(name = "NotificationHubName") val notificationHubName: String?,
        @field:Json(name = "NotificationHubConnectionString") val notificationHubConnectionString: String?,
        @field:Json(name = "GCMSenderId") val gCMSenderId: String?,
        @field:Json(name = "FingerprintAuthEnabled") val fingerprintAuthEnabled: Boolean?,
        @field:Json(name = "AdalAuthority") private val adalAuthority: String?,
        @field:Json(name = "AdalClientId") private val adalClientId: String?,
        @field:Json(name = "AdalEnabled") private val adalEnabled: Boolean,
        @field:Json(name = "CustomUserAgent") val customUserAgent: String?,
        @field:Json(name = "WebViewReportErrors") private val webviewReportErrors: Boolean
) : Parcelable {
    /**
     * Credentials exist only when both authority and client id are set; adalEnabled is not
     * consulted, so callers check isAdalEnabled separately.
     */
    val adalCredentials get() = if (adalAuthority != null && adalClientId != null) AdalConfig(adalAuthority, adalClientId) else null

    /**
     * Derived only from the pattern fields, so it is kept out of serialization, equals, hashCode
     * and the parcel; a copy rebuilt from a parcel compiles its own.
     */
    @Transient
    private var matchers: PageMatchers? = null
    
    val isAdalEnabled: Boolean
        get() = adalEnabled
    
    val isWebviewReportErrors: Boolean
        get() = webviewReportErrors

    /**
     * True for any casing of "light", such as "Light"; a null or other key gives false.
     */
    val isLightStatusBar: Boolean
        get() = statusBarStyleKey.equals("light", ignoreCase = true)

    /**
     * Creates PageMatchers on first access and reuses it afterwards, so an invalid pattern only
     * throws when the first URL check runs.
     */
    private val pageMatchers: PageMatchers
        get() {
            if (matchers == null) {
                matchers = PageMatchers(this)
            }
            return matchers!!
        }

    /**
     * Because home is tested first, the application URL itself is HOME_PAGE even if the app-pages
     * pattern also matches it; a URL matching both login and app patterns is LOGIN_PAGE. With no
     * current history item the result is NO_PAGE.
     */
    fun resolvePageType(history: WebBackForwardList): PageType {
        if (history.currentItem === null) {
            return PageType.NO_PAGE
        }

        val url: String? = history.currentItem!!.url
        Timber.d(url.toString())

        return if (isHomePage(url!!)) {
            PageType.HOME_PAGE
        } else if (isLoginPage(url)) {
            PageType.LOGIN_PAGE
        } else if (isAppPage(url)) {
            PageType.APP_PAGE
        } else {
            PageType.UNKNOWN_PAGE
        }
    }

    /**
     * containsMatchIn finds the pattern anywhere in the URL, so an unanchored pattern such as
     * "/pages/" matches every URL containing that text.
     */
    fun isAppPage(url: String): Boolean= pageMatchers.appPagesRegex.containsMatchIn(url)

    /**
     * A URL is external only when it matches neither the app-pages nor the background-redirect
     * pattern; a login-page match alone does not stop it counting as external.
     */
    fun isExternalUrl(url: String): Boolean {
        Timber.d(url)

        return !isAppPage(url) && !isBackgroundRedirect(url)
    }

    fun isHomePage(url: String): Boolean {
        Timber.d("$applicationUrl : $url")
        val home = HttpUrl.parse(applicationUrl)
        val test = HttpUrl.parse(url)
        return test != null && test.host() == home?.host() &&
                test.encodedPath() == home?.encodedPath()
    }

    fun isLoginPage(url: String): Boolean = pageMatchers.loginRegex?.containsMatchIn(url) == true

    fun isLogoutPage(url: String): Boolean = pageMatchers.logoutRegex.containsMatchIn(url)

    fun isBackgroundRedirect(url: String): Boolean = pageMatchers.backgroundRedirectRegex.containsMatchIn(url)

    override fun describeContents(): Int = 0

    /**
     * Compares every constructor field but not the cached matchers; a new field must also be added
     * to hashCode, toString and both parcel methods.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ClientConfiguration -> false
            applicationUrl != other.applicationUrl -> false
            statusBarStyleKey != other.statusBarStyleKey -> false
            backgroundRedirectUrlPattern != other.backgroundRedirectUrlPattern -> false
            loginPagePattern != other.loginPagePattern -> false
            unilyApplicationPagesPattern != other.unilyApplicationPagesPattern -> false
            logoutPagePattern != other.logoutPagePattern -> false
            notificationHubName != other.notificationHubName -> false
            notificationHubConnectionString != other.notificationHubConnectionString -> false
            gCMSenderId != other.gCMSenderId -> false
            fingerprintAuthEnabled != other.fingerprintAuthEnabled -> false
            adalAuthority != other.adalAuthority -> false
            adalClientId != other.adalClientId -> false
            adalEnabled != other.adalEnabled -> false
            customUserAgent != other.customUserAgent -> false
            webviewReportErrors != other.webviewReportErrors -> false
            else -> true
        }
    }

    /**
     * Folds the same fields as equals with the multiply-by-31 step, nulls adding 0 and booleans 1
     * or 0, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = applicationUrl.hashCode()
        result = 31 * result + (statusBarStyleKey?.hashCode() ?: 0)
        result = 31 * result + backgroundRedirectUrlPattern.hashCode()
        result = 31 * result + (loginPagePattern?.hashCode() ?: 0)
        result = 31 * result + unilyApplicationPagesPattern.hashCode()
        result = 31 * result + (logoutPagePattern?.hashCode() ?: 0)
        result = 31 * result + (notificationHubName?.hashCode() ?: 0)
        result = 31 * result + (notificationHubConnectionString?.hashCode() ?: 0)
        result = 31 * result + (gCMSenderId?.hashCode() ?: 0)
        result = 31 * result + (fingerprintAuthEnabled?.hashCode() ?: 0)
        result = 31 * result + (adalAuthority?.hashCode() ?: 0)
        result = 31 * result + (adalClientId?.hashCode() ?: 0)
        result = 31 * result + (if (adalEnabled) 1 else 0)
        result = 31 * result + (customUserAgent?.hashCode() ?: 0)
        result = 31 * result + (if (webviewReportErrors) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ClientConfiguration(" +
                "applicationUrl=$applicationUrl, " +
                "statusBarStyleKey=$statusBarStyleKey, " +
                "backgroundRedirectUrlPattern=$backgroundRedirectUrlPattern, " +
                "loginPagePattern=$loginPagePattern, " +
                "unilyApplicationPagesPattern=$unilyApplicationPagesPattern, " +
                "logoutPagePattern=$logoutPagePattern, " +
                "notificationHubName=$notificationHubName, " +
                "notificationHubConnectionString=$notificationHubConnectionString, " +
                "gCMSenderId=$gCMSenderId, " +
                "fingerprintAuthEnabled=$fingerprintAuthEnabled, " +
                "adalAuthority=$adalAuthority, " +
                "adalClientId=$adalClientId, " +
                "adalEnabled=$adalEnabled, " +
                "customUserAgent=$customUserAgent, " +
                "webviewReportErrors=$webviewReportErrors" +
                ")"
    }

    /**
     * This order is the parcel format; createFromParcel reads in exactly this sequence, and any
     * mismatch shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(applicationUrl)
            writeString(statusBarStyleKey)
            writeString(backgroundRedirectUrlPattern)
            writeString(loginPagePattern)
            writeString(unilyApplicationPagesPattern)
            writeString(logoutPagePattern)
            writeString(notificationHubName)
            writeString(notificationHubConnectionString)
            writeString(gCMSenderId)
            // presence flag, followed by the value only when present
            if (fingerprintAuthEnabled != null) {
                // For example, false writes 1 then 0, while null writes a single 0, so the reader
                // must check the first int before reading a second.
                writeInt(1)
                writeInt(if (fingerprintAuthEnabled) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(adalAuthority)
            writeString(adalClientId)
            writeInt(if (adalEnabled) 1 else 0)
            writeString(customUserAgent)
            writeInt(if (webviewReportErrors) 1 else 0)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<ClientConfiguration> = ClientConfigurationCreator()
    }

    // private or specialised classes

    private class PageMatchers(clientConfiguration: ClientConfiguration) {
        val backgroundRedirectRegex = Regex(clientConfiguration.backgroundRedirectUrlPattern)
        val appPagesRegex = Regex(clientConfiguration.unilyApplicationPagesPattern)
        /**
         * A null logout pattern falls back to "/surface/logout", so isLogoutPage can still match.
         */
        val logoutRegex = Regex(clientConfiguration.logoutPagePattern ?: "/surface/logout")
        /**
         * With no configured pattern, no URL counts as a login page.
         */
        val loginRegex = clientConfiguration.loginPagePattern?.let { Regex(it) }
    }
    
    class ClientConfigurationCreator : Parcelable.Creator<ClientConfiguration> {
        /**
         * For fingerprintAuthEnabled a first int of 0 yields null; otherwise a second int gives
         * true when non-zero, so the pair 1,0 reads back as false.
         */
        override fun createFromParcel(parcel: Parcel): ClientConfiguration = with(parcel) {
            return ClientConfiguration(
                    applicationUrl = readString(),
                    statusBarStyleKey = readString(),
                    backgroundRedirectUrlPattern = readString(),
                    loginPagePattern = readString(),
                    unilyApplicationPagesPattern = readString(),
                    logoutPagePattern = readString(),
                    notificationHubName = readString(),
                    notificationHubConnectionString = readString(),
                    gCMSenderId = readString(),
                    fingerprintAuthEnabled = if (readInt() != 0) readInt().compareTo(0) != 0 else null,
                    adalAuthority = readString(),
                    adalClientId = readString(),
                    adalEnabled = readInt() != 0,
                    customUserAgent = readString(),
                    webviewReportErrors = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ClientConfiguration?> = arrayOfNulls(size)
    }
}
