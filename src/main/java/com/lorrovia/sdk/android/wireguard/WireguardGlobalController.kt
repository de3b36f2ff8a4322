/*
 * Holds per-application WireGuard state and chooses a tunnel backend asynchronously. Constructing
 * an instance stores it in a companion WeakReference, so the static getters reach the most
 * recently created controller. initialize must then be called to create the root shell, tools
 * installer and module loader and to start backend selection on an IO coroutine. The chosen
 * backend is published both in the nullable backend field and through futureBackend. getBackend
 * therefore suspends until selection finishes or rethrows its failure, while getState returns null
 * until then.
 */
package com.lorrovia.sdk.android.wireguard

import android.app.Application
import android.os.Build
import android.util.Log
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import com.wireguard.android.backend.WgQuickBackend
import com.wireguard.android.util.ModuleLoader
import com.wireguard.android.util.RootShell
import com.wireguard.android.util.ToolsInstaller
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WireguardGlobalController(val application: Application) {

    private lateinit var rootShell: RootShell
    private lateinit var toolsInstaller: ToolsInstaller
    private lateinit var moduleLoader: ModuleLoader
    var backend: Backend? = null

    private val futureBackend = CompletableDeferred<Backend>()
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    init {
        // Only a weak reference is kept, so once the controller is collected get() throws a
        // NullPointerException; callers must keep the instance strongly reachable.
        weakSelf = WeakReference(this)
    }

    companion object {
        private const val TAG = "WireGuard/Application"
        private lateinit var weakSelf: WeakReference<WireguardGlobalController>
        /**
         * Computed once when the companion initializes. It is logged by initialize and passed to
         * ModuleLoader, and its ABI field is the first SUPPORTED_ABIS entry, or "unknown ABI" when
         * that array is empty.
         */
        val USER_AGENT = String.format(
            Locale.ENGLISH,
            "WireGuard/%s (Android %d; %s; %s; %s %s; %s)",
            "4.0.0", Build.VERSION.SDK_INT, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) TODO("VERSION.SDK_INT < LOLLIPOP") else if (Build.SUPPORTED_ABIS.isNotEmpty()) Build.SUPPORTED_ABIS[0] else "unknown ABI", Build.BOARD, Build.MANUFACTURER, Build.MODEL, Build.FINGERPRINT
        )

        @JvmStatic
        fun get(): WireguardGlobalController {
            return weakSelf.get()!!
        }

        @JvmStatic
        suspend fun getBackend(): Backend {
            // Suspends until initialize's coroutine completes the deferred and rethrows any
            // exception from determineBackend. If initialize never runs, the call waits
            // indefinitely.
            return get().futureBackend.await()
        }

        @JvmStatic
        fun getCoroutineScope(): CoroutineScope {
            return get().coroutineScope
        }

        /**
         * moduleLoader, rootShell and toolsInstaller are lateinit, so these getters throw if
         * called before initialize.
         */
        @JvmStatic
        fun getModuleLoader(): ModuleLoader {
            return get().moduleLoader
        }

        @JvmStatic
        fun getRootShell(): RootShell {
            return get().rootShell
        }

        @JvmStatic
        fun getState(tunnel: Tunnel): Tunnel.State? {
            // Does not suspend, so it returns null while backend selection is still running or
            // after it failed.
            return if (get().backend != null) get().backend!!.getState(tunnel) else null
        }

        @JvmStatic
        fun getToolsInstaller(): ToolsInstaller {
            return get().toolsInstaller
        }
    }

    // Prefers the kernel module backend via root, falling back to the userspace GoBackend.
    private fun determineBackend(): Backend {
        var backend: Backend? = null
        var rootShellStarted = false

        // Tries to load the kernel module only when it is absent but may exist, and swallows any
        // failure so the next check decides. rootShellStarted keeps the shell from being started
        // twice.
        if (!ModuleLoader.isModuleLoaded() && moduleLoader.moduleMightExist()) {
            try {
                rootShell.start()
                rootShellStarted = true
                moduleLoader.loadModule()
            } catch (ignored: Exception) {

            }
        }
        // Checked again after the load attempt. An exception here leaves backend null.
        if (ModuleLoader.isModuleLoaded()) {
            try {
                if (!rootShellStarted) rootShell.start()
                backend = WgQuickBackend(application.applicationContext, rootShell, toolsInstaller)
            } catch (ignored: Exception) {
            }
        }
        // With no module and no root, for example, both blocks skip or throw, backend stays null,
        // and GoBackend is returned.
        return backend ?: GoBackend(application.applicationContext)
    }

     /**
      * The installer and loader take rootShell, so it is created first.
      */
     fun initialize() {
        Log.i(TAG, USER_AGENT)
        rootShell = RootShell(application.applicationContext)
        toolsInstaller = ToolsInstaller(application.applicationContext, rootShell)
        moduleLoader = ModuleLoader(application.applicationContext, rootShell, USER_AGENT)
        coroutineScope.launch(Dispatchers.IO) {
            try {
                backend = determineBackend()
                // The field is assigned before the deferred completes, so code resumed from
                // getBackend also sees backend set.
                futureBackend.complete(backend!!)
            } catch (e: Throwable) {
                Log.e(TAG, Log.getStackTraceString(e))
                // The failure is logged and delivered to every getBackend caller, and the backend
                // field stays null.
                futureBackend.completeExceptionally(e)
            }
        }
    }
}
