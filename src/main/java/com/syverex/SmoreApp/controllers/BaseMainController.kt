/*
 * Routes incoming intents and deep links to the host screen callbacks, performs token-based
 * auto-login, records install attribution and controls the home-screen news widget. handleIntent
 * is the entry point: it logs the extras and stores title/text pairs as notification messages. It
 * then sends links on the app scheme or domain to IHandleIntent.handleAction and opens other
 * http(s) links in a browser. doAutoLogin and handleInstallDeepLink read query parameters or path
 * segments from a Uri and report outcomes through FirebaseEvents. The widget provider component
 * stays enabled only when both the user setting and a remote config boolean are true.
 */
package com.syverex.SmoreApp.controllers

import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import com.syverex.SmoreApp.IAutoLogin
import com.syverex.SmoreApp.IHandleIntent
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.Smore.getInstance
import com.syverex.SmoreApp.appwidget.SearchNewsAppWidgetProvider
import com.syverex.SmoreApp.appwidget.UpdateSearchNewsAppWidgetService
import com.syverex.SmoreApp.api.RestCallback
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.AdCampaign
import com.syverex.SmoreApp.data.model.AuthenticationResponse
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Helper
import com.syverex.SmoreApp.helpers.NetworkTools

import okhttp3.Response

import timber.log.Timber

class BaseMainController {

    /**
     * Flattens a Bundle into newline-separated key=value lines for logging, and an empty bundle
     * yields an empty string. Nested Bundles recurse with the prefix extended by two spaces, so
     * {a=1, b={c=2}} becomes the line "a=1", then "b=", then "  c=2".
     */
    fun getBundleString(bundle: Bundle, prefix:String): String {
        var extrasString = ""

        for (key in bundle.keySet()) {
            val value = bundle.get(key)

            if (value is Bundle) {
                extrasString += "\n" + prefix + key + "=" + getBundleString(value, "$prefix  ")
            } else {
                extrasString += "\n" + prefix + key + "=" + value
            }
        }

        return extrasString
    }

    fun apiDown() {
        getInstance().restClient.toggleDisabled(false)
    }

    /**
     * Exchanges the token from the "t" query parameter, together with the stored login secret, for
     * an authentication response. The "rt" parameter picks the post-login path; when it is absent
     * it becomes the text "null", which matches neither branch below.
     */
    fun doAutoLogin(uri: Uri, autologin: IAutoLogin) {
        try {
            val loginSecret = getInstance().localStore.loginSecret
            val token = uri.getQueryParameter("t")
            val returnTo = uri.getQueryParameter("rt") ?: "null"

            Timber.d("doAutoLogin: returnTo = $returnTo")

            getInstance().restClient.getApiService().postAccessTokenAutoLogin(token, loginSecret).enqueue(object : RestCallback<AuthenticationResponse>() {
                override fun failure(restError: RestError) {
                    Timber.d("autologin failed: $restError")

                    // An error snackbar is shown only when the failure is not a server-down case
                    // and no user is already authenticated.
                    if (!NetworkTools.getInstance().checkServerDown(restError) && !Authenticator.isAuthenticated()) {
                        CommonTools.getInstance().showErrorSnackBar(restError.message)
                    }
                }

                override fun success(authenticationResponse: AuthenticationResponse?, rawResponse: Response?) {
                    getInstance().initializeAppUser(authenticationResponse?.data?.uuid, authenticationResponse?.identity, "login")

                    var normalLogin = true

                    // An edit-phone return queues a confirmation snackbar and marks the login as
                    // not normal, and that flag is passed to restartForLogin.
                    if ("editphone" == returnTo) {
                        FirebaseEvents.sendEventEditphoneAutologin()
                        getInstance().saveLoginSnackbar(getInstance().getString(R.string.new_phone_number_saved))
                        normalLogin = false
                    } else if("login" == returnTo) {
                        FirebaseEvents.sendEventLoginAutologin()
                    }

                    // With overlay permission the host restarts in relogin mode; without it,
                    // control goes straight to afterLoginFragment.
                    if (getInstance().permissionsManager.haveOverlayPermission()) {
                        getInstance().setIsRelogin(true)
                        autologin.restartForLogin(normalLogin)
                    } else {
                        autologin.afterLoginFragment()
                    }

                }
            })
        } catch (npe: NullPointerException) {
            // A NullPointerException while building the request is logged as a token-less
            // autologin and nothing else happens.
            Timber.e("autologin without token: $uri")
        }
        catch (npe: UnsupportedOperationException) {
            // Uri.getQueryParameter throws UnsupportedOperationException for opaque,
            // non-hierarchical URIs, so those links are only logged.
            Timber.e("autologin with unsupported uri: $uri")
        }
    }

    fun handleInstallDeepLink(uri: Uri) {
        if (getInstance().appUser == null) {
            var pathSegments: List<String>? = uri.pathSegments

            pathSegments = if(uri.scheme.equals("http", true) || uri.scheme.equals("https", true)){
                if(pathSegments != null && pathSegments.isNotEmpty()){
                    pathSegments.subList(1, pathSegments.size)
                }else{
                    null
                }
            }else if(uri.scheme.equals(getInstance().getString(R.string.data_scheme), true)){
                pathSegments
            }else{
                null
            }

            // An http(s) link with a single segment leaves an empty list after subList(1, 1), so
            // it falls into the no-attribution branch, as do links on other schemes.
            if (pathSegments != null && pathSegments.isNotEmpty()) {
                getInstance().localStore.saveInstallAttributionCode(pathSegments[0])

                val ac = AdCampaign(pathSegments[0])
                FirebaseEvents.sendEvent(ac.getFirebaseEventKey("app_install"))
            } else {

                val bundle = Bundle()
                bundle.putString("uri", uri.toString())

                FirebaseEvents.sendEvent("app_install_noatt", bundle)
            }
        } else {

            val bundle = Bundle()
            bundle.putString("uri", uri.toString())

            FirebaseEvents.sendEvent("app_install_existing", bundle)
        }
    }

    /**
     * Builds, but does not start, an intent for UpdateSearchNewsAppWidgetService carrying the ids
     * of every placed SearchNewsAppWidgetProvider instance under WIDGET_IDS.
     */
    fun generateNewsWidgetIntent(): Intent {
        val appWidgetManager = AppWidgetManager.getInstance(getInstance())
        val thisAppWidgetList = ComponentName(getInstance(), SearchNewsAppWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetList)
        val updateIntent = Intent(getInstance(), UpdateSearchNewsAppWidgetService::class.java)
        updateIntent.putExtra("WIDGET_IDS", appWidgetIds)

        return updateIntent
    }

    fun handleIntent(intent: Intent?, fromInit: Boolean, handleIntent: IHandleIntent){

        // Intents without an action, including a null intent, only launch the initial fragment.
        if (intent != null && intent.action != null) {
            Timber.d("handleIntent: fromInitit = $fromInit / Action = ${intent.action} / Data = ${intent.dataString}")
            val extras = intent.extras

            if (extras != null && extras.size() > 0) {
                Timber.d("handleIntent: extras: " + getBundleString(extras, ""))

                // Both keys must be present for the pair to be added as a notification message.
                if (extras.containsKey("title") && extras.containsKey("text")) {
                    getInstance().notifications.addMessage(extras.getString("title"), extras.getString("text"))
                }
            }

            // A delete-notification intent stops here, before the initial fragment launch and any
            // deep link handling, even when fromInit is true.
            if (intent.action == "com.syverex.SmoreApp.DELETE_NOTIFICATION") {
                return
            }

            if (fromInit) {
                handleIntent.launchInitialFragment()
            }

            if ("UPDATE_NEWS_WIDGET" == intent.action) {
                handleIntent.startNewsWidgetService()
            }

            // Notification-action intents are only logged, and nothing after this point handles
            // intents that are not ACTION_VIEW with data.
            if (intent.action == "com.syverex.SmoreApp.notification") {
                Timber.d("handleIntent: type = " + intent.getStringExtra("type"))

            } else if (intent.action == Intent.ACTION_VIEW
                && intent.data != null
            ) {

                val uri = intent.data!!
                val uriString = intent.dataString
                val scheme = uri.scheme
                val host = uri.host
                Timber.d("handleIntent: ACTION_VIEW: scheme=$scheme uri=$uriString [$host]")
                val pathSegments = uri.pathSegments

                val isHttpSchema = scheme.equals("http", true) || scheme.equals("https", true)

                // A link counts as a deep link when it uses the app's data scheme, or when its
                // host is the configured domain or any subdomain of it.
                val isValidDeepLink = scheme.equals(getInstance().getString(R.string.data_scheme), true)
                        || (host != null
                        && isAppDomainHost(host, getInstance().getString(R.string.domain)))

                if (isValidDeepLink) {


                    // remove first. http schema has it.
                    var action: String?

                    action = if(isHttpSchema){
                        pathSegments.firstOrNull()
                    }else{
                        host
                    }

                    Timber.d("have some path segments! $pathSegments first=$action")

                    Timber.d("got action: $action")

                    // Send any firebase event included
                    val fbEvent = intent.getStringExtra("firebase_event")
                    if (!Helper.isNullOrEmpty(fbEvent)) {
                        FirebaseEvents.sendEvent(fbEvent)
                    }

                    if (action != null) {
                        // The same path segment list is passed for both list parameters.
                        handleIntent.handleAction(action, uri, pathSegments, pathSegments)
                    }
                } else if(isHttpSchema){
                    // Send web url to browser
                    // Started from the application context, so it needs a task of its own.
                    val it = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A web link outside the app domain is handed to whatever browser can handle
                    // it, and a missing browser is only logged.
                    try {
                        getInstance().startActivity(it)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e("No Browser Installed")
                    }

                }
            }
        } else {
            handleIntent.launchInitialFragment()
        }
    }

    /**
     * Compares the host case-insensitively with the domain after removing its leading dots, and
     * requires a dot boundary for subdomains. For domain ".example.com", news.example.com matches
     * but badexample.com does not; an empty domain matches no host.
     */
    private fun isAppDomainHost(host: String, domain: String): Boolean {
        val baseDomain = domain.trimStart('.')
        if (baseDomain.isEmpty()) {
            return false
        }
        return host.equals(baseDomain, true) || host.endsWith(".$baseDomain", true)
    }

    /**
     * Control visibility for the home screen AppWidgetProvider
     * @param visible set true for visible, false otherwise
     */
    private fun setHomeScreenWidgetVisibility(visible: Boolean) {
        val visibility = if(visible) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED

        val componentName = ComponentName(getInstance(), SearchNewsAppWidgetProvider::class.java)
        // DONT_KILL_APP keeps the process running while the widget component is enabled or
        // disabled.
        getInstance().packageManager.setComponentEnabledSetting(
            componentName, visibility, PackageManager.DONT_KILL_APP)
    }

    fun updateWidgetEnabledStatus(){
        // This is 2 layers. First layer allows users to turn-on/off from settings. Second is Remote Configs.
        val shouldEnableWidget = Smore.getInstance().settings.getHomeScreenWidgetEnabled() and
                // The infix and does not short-circuit, so the remote config flag is read even
                // when the user setting is off.
                FirebaseRemoteConfigHelper.getInstance().remoteConfig.getBoolean("widget_enabled")
        setHomeScreenWidgetVisibility(shouldEnableWidget)
    }

}
