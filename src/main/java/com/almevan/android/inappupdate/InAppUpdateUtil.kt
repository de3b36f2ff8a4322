/*
 * Drives Google Play in-app updates through one lazily created AppUpdateManager that all methods
 * share. A string update type is mapped to a Play update type, and one value means no flow is
 * started. Update info is fetched asynchronously, an update flow is launched through a
 * caller-supplied activity result launcher, and results are reported through optional callbacks.
 * When a flexible download has finished, a snackbar offers to complete the install. This check
 * runs both when update info is fetched on the main screen and through an install-state listener,
 * which unregisterUpdateListener removes.
 */
package com.almevan.android.inappupdate

import android.content.Context
import android.content.IntentSender
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.nortero.admobmanager.isForceUpdate

object InAppUpdateUtil {
    private const val TAG = "InAppUpdateUtil"

    var appUpdateManager: AppUpdateManager? = null

    // Listener registered by registerUpdateListener, kept so it can be unregistered later
    private var installStateListener: InstallStateUpdatedListener? = null

    /**
     * Creates the manager on first use and returns the same instance afterwards, so the context
     * passed to later calls is not used.
     */
    private fun getAppUpdateManager(context: Context): AppUpdateManager {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(context)
        }
        return appUpdateManager!!
    }

    /**
     * FORCE and IMMEDIATE both map to IMMEDIATE, and NORMAL maps to null so that callers start no
     * flow. Any unrecognised string falls back to FLEXIBLE.
     */
    private fun determineUpdateType(updateType: String): Int? {
        return when (updateType) {
            InAppUpdateEnum.FORCE.type, InAppUpdateEnum.IMMEDIATE.type -> AppUpdateType.IMMEDIATE
            InAppUpdateEnum.FLEXIBLE.type -> AppUpdateType.FLEXIBLE
            InAppUpdateEnum.NORMAL.type -> null
            else -> AppUpdateType.FLEXIBLE
        }
    }

    /**
     * On success, only the first matching branch runs. A finished download takes priority only
     * when fromScreen is MAIN_SCREEN.
     */
    fun Context.checkForUpdate(
        view: View? = null,
        fromScreen: Int = UpdateScreenEnum.MAIN_SCREEN.value,
        updateType: String = isForceUpdate(),
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onUpdateAvailable: ((info: AppUpdateInfo) -> Unit)? = null,
        onUpdateNotAvailable: (() -> Unit)? = null,
        onUpdateFailed: (() -> Unit)? = null,
    ) {
        appUpdateManager = getAppUpdateManager(this)
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { info ->
            when {
                // For example, a call with SPLASH_SCREEN (1) and a downloaded update skips this
                // branch and goes on to the availability checks.
                info.installStatus() == InstallStatus.DOWNLOADED && fromScreen == UpdateScreenEnum.MAIN_SCREEN.value -> {
                    showInAppUpdateSnackBar(view)
                }

                info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                    // A null type (NORMAL) starts no flow, but onUpdateAvailable below still
                    // fires.
                    determineUpdateType(updateType)?.let { updateType ->
                        try {
                            appUpdateManager?.startUpdateFlowForResult(
                                info,
                                activityResultLauncher,
                                AppUpdateOptions.newBuilder(updateType)
                                    .setAllowAssetPackDeletion(true)
                                    .build()
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                            onUpdateFailed?.invoke()
                        }
                    }
                    // This runs whether the flow was started, skipped or failed with
                    // SendIntentException, so onUpdateFailed and onUpdateAvailable can both fire
                    // for one check.
                    onUpdateAvailable?.invoke(info)
                }

                else -> {
                    // Reached for every other availability state, including an update that is
                    // already in progress.
                    onUpdateNotAvailable?.invoke()
                }
            }
        }?.addOnCanceledListener { onUpdateFailed?.invoke() }
            ?.addOnFailureListener {
                // Cancellation and failure of the info task are both reported through
                // onUpdateFailed.
                onUpdateFailed?.invoke()
            }
    }

    /**
     * Starts the flow again only when Play reports a developer-triggered update in progress. Any
     * other state does nothing and invokes no callback.
     */
    fun Context.resumeUpdate(
        updateType: String = isForceUpdate(),
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onResumeFailed: (() -> Unit)? = null
    ) {
        appUpdateManager = getAppUpdateManager(this)
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    determineUpdateType(updateType)?.let { updateType ->
                        appUpdateManager?.startUpdateFlowForResult(
                            info,
                            activityResultLauncher,
                            AppUpdateOptions.newBuilder(updateType)
                                .setAllowAssetPackDeletion(true)
                                .build()
                        )

                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    onResumeFailed?.invoke()
                }
            }
        }?.addOnFailureListener {
            // Only task failure is reported here, because no cancellation listener is attached.
            onResumeFailed?.invoke()
        }
    }

    /**
     * Shows the completion snackbar each time the install state reaches DOWNLOADED. The listener
     * is stored so unregisterUpdateListener can remove it.
     */
    fun Context.registerUpdateListener(view: View? = null) {
        appUpdateManager = getAppUpdateManager(this)
        val listener = InstallStateUpdatedListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showInAppUpdateSnackBar(view)
            }
        }
        installStateListener = listener
        appUpdateManager?.registerListener(listener)
    }

    /**
     * Does nothing without a view. The action calls completeUpdate on the shared manager, and
     * exceptions are logged rather than thrown.
     */
    private fun showInAppUpdateSnackBar(view: View?) {
        try {
            view?.let { mView ->
                with(SnackbarUtils) {
                    mView.showSnackBar {
                        getAppUpdateManager(mView.context).completeUpdate()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "showInAppUpdateSnackbar: ${e.message}")
        }
    }

    /**
     * Does nothing when no listener is stored, and clearing the field makes a repeated call a
     * no-op.
     */
    fun unregisterUpdateListener() {
        installStateListener?.let { appUpdateManager?.unregisterListener(it) }
        installStateListener = null
    }
}
