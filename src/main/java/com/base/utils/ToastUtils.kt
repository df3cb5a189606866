/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.base.utils

import android.widget.Toast

import com.base.BaseApp

fun showToast(message: String) {
    Toast.makeText(BaseApp.intance, message, Toast.LENGTH_SHORT).show()
}
