package com.android.launcher3

import android.app.Activity
import android.os.Bundle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The start: applies the icon pack named by the intent's iconPackPkg extra, or the apps' own
 * icons when there is none.
 */
class Launcher : Activity() {
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope.launch {
            val packageName = intent.getStringExtra("iconPackPkg")
            IconPackLoadCoroutine(IconPackLoader(this@Launcher), this@Launcher, packageName)()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
