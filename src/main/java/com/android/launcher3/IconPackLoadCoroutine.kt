/*
 * Switches the launcher to the icon pack named by packageName while a progress dialog is shown.
 * Invoking the class records the choice with SesameFrontend, prepares the loader, feeds it each
 * launcher item's component on the IO dispatcher, and then finishes loading and forces the model
 * to reload.
 */
package com.android.launcher3

import android.app.ProgressDialog
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SesameFrontend
import projekt.launcher.R

class IconPackLoadCoroutine(
    private val loader: IconPackLoader,
    private val context: Context,
    private val packageName: String?
) {
    suspend operator fun invoke() {
        val state = LauncherAppState.getInstance(context)
        // Indeterminate and not cancelable, so it stays shown until the reload below completes,
        // fails or is cancelled.
        val dialog = ProgressDialog.show(
            ContextThemeWrapper(
                state.context,
                R.style.SettingsTheme,
            ),
            null,
            context.getString(R.string.icon_pack_loading),
            true,
            false
        )
        try {
            SesameFrontend.setLookFeelPreferences(bundleOf("iconPackPkg" to packageName))
            loader.prepare()
            // Launcher items are enumerated off the caller's dispatcher, and items whose
            // componentName is null are skipped.
            withContext(Dispatchers.IO) {
                loader.setLoading(packageName, true)
                for (info in Utilities.getLauncherItems(context)) {
                    info.componentName?.let { loader.addComponent(it) }
                }
            }
            // Runs back on the caller's dispatcher, only after every component has been added and
            // before the model reload.
            IconPackLoader.finish(null)
            state.model.forceReload(-1)
        } finally {
            dialog.dismiss()
        }
    }
}
