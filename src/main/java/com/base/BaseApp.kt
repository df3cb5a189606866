/*
 * Application base class that stores itself in a static field, giving helpers an app-wide context,
 * and installs MultiDex on creation.
 */
package com.base

import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication

abstract class BaseApp : MultiDexApplication() {

    companion object {
        lateinit var intance: BaseApp
    }

    override fun onCreate() {
        super.onCreate()
        intance = this
        MultiDex.install(this)
    }
}
