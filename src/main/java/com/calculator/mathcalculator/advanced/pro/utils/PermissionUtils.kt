/*
 * Checks and requests permission to draw over other apps. On Xiaomi devices whose build.prop has
 * MIUI keys, the check reads the app op through reflection and the request opens MIUI's permission
 * editor. Otherwise the check uses Settings.canDrawOverlays from Android M and returns true before
 * M. The request opens the overlay settings screen. Requests use startActivityForResult, so the
 * caller can run hasDraw again when the result arrives.
 */
package com.calculator.mathcalculator.advanced.pro.utils

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import com.base.BaseApp
import com.base.utils.showToast
import com.calculator.mathcalculator.advanced.pro.R
import java.io.File
import java.io.FileInputStream
import java.util.Properties

/**
 * If no activity handles the overlay settings intent, a toast asks the user to open settings.
 */
fun AppCompatActivity.gotoAccessDraw(requestCode: Int) {
    if (isMIUI())

        goToMiuiAcessDraw(requestCode)
    else {
        try {

            startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                ), requestCode
            )
        } catch (e: Exception) {

            showToast(getString(R.string.go_to_settings))
        }
    }
}


/**
 * Uses BaseApp.intance as the context, so it can be called without a Context.
 */
fun hasDraw(): Boolean {
    val isAllow: Boolean
    if (isMIUI())
        isAllow = isFloatWindowOptionAllowed()
    else
        isAllow = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> Settings.canDrawOverlays(
                BaseApp.intance
            )
            else -> true
        }

    return isAllow
}

/**
 * Applies only when the manufacturer is exactly "Xiaomi"; then any one of the three MIUI keys in
 * /system/build.prop is enough. A read failure returns false. The file is read again on each call.
 */
private fun isMIUI(): Boolean {
    if (Build.MANUFACTURER == "Xiaomi")
        try {
            val prop = Properties()
            FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { prop.load(it) }
            return prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    else return false

}

/**
 * Returns false if the reflective lookup or call throws, and for any mode other than MODE_ALLOWED.
 * Outside an incoming binder call, getCallingUid returns this process's uid.
 */
fun isFloatWindowOptionAllowed(): Boolean {
    var result = false
    val manager = BaseApp.intance.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    try {
        // AppOpsManager.checkOp is hidden, so it is reached through reflection
        val method = manager.javaClass.getMethod(
            "checkOp",
            Integer.TYPE, Integer.TYPE, String::class.java
        )

        if (method != null) {
            val OP_SYSTEM_ALERT_WINDOW = 24
            result = method.invoke(
                manager,
                OP_SYSTEM_ALERT_WINDOW,
                Binder.getCallingUid(),
                BaseApp.intance.packageName
            ) == AppOpsManager.MODE_ALLOWED
        }
    } catch (e: Exception) {
    }

    return result
}

/**
 * Tries PermissionsEditorActivity, then AppPermissionsEditorActivity, then the app's details
 * screen. An exception from that last start is not caught and reaches the caller.
 */
private fun AppCompatActivity.goToMiuiAcessDraw(req: Int) {
    if (isMIUI()) {
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setClassName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            intent.putExtra("extra_pkgname", packageName)
            startActivityForResult(intent, req)
        } catch (e: Exception) {
            try {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", packageName)
                startActivityForResult(intent, req)
            } catch (e1: Exception) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivityForResult(intent, req)
            }

        }
    }
}
