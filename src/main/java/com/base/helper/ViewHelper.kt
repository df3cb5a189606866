/*
 * View helpers for inflating layouts and toggling visibility.
 */
package com.base.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Extensions view
 */

fun ViewGroup.inflate(idView: Int): View {
	// The parent supplies layout params, but false leaves attaching to the caller.
	return LayoutInflater.from(context).inflate(idView, this, false)
}

fun Context.inflate(idView: Int): View {
	// With no parent, the root's layout params are not applied.
	return LayoutInflater.from(this).inflate(idView, null)
}

fun View.gone() {
	visibility = View.GONE
}

fun View.visible() {
	visibility = View.VISIBLE
}
