/*
 * Resource lookups through the app-wide context, so BaseApp.onCreate must have run first.
 */
package com.base.helper

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import com.base.BaseApp
import com.calculator.mathcalculator.advanced.base.R

/**
 * get colors to id
 */
fun getColors(id: Int): Int {
	return ContextCompat.getColor(BaseApp.intance, id)
}

fun getDrawable(id: Int): Drawable {
	var d = ContextCompat.getDrawable(BaseApp.intance, id)
	// A missing drawable falls back to the error drawable, so callers always get a non-null
	// result.
	if (d == null) {
		d = ContextCompat.getDrawable(BaseApp.intance, R.drawable.error)!!
	}
	return d
}
