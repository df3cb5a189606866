/*
 * Sends a broadcast with the given action and the boolean under the extra "DATA", which defaults
 * to false.
 */
package com.calculator.mathcalculator.advanced.pro.utils

import android.content.Context
import android.content.Intent

fun Context.sendRequest(action: String, data :Boolean = false) {
    val intent = Intent(action)
    intent.putExtra("DATA", data)
    sendBroadcast(intent)
}
