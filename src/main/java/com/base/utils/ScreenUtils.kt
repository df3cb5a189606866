/*
 * Converts dp values to pixels with the application's display metrics.
 */
package com.base.utils

import android.util.DisplayMetrics
import android.util.TypedValue

import com.base.BaseApp

val display: DisplayMetrics get() = BaseApp.intance.resources.displayMetrics

/**
 * At density 2, 8dp gives 16px.
 */
fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, display)
