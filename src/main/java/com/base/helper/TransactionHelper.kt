/*
 * Swaps the fragment in a container of the current activity, optionally recording the change on
 * the back stack under a tag.
 */
package com.base.helper

import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

/**
 * function use Replace to fragment at current activity.
 */
fun AppCompatActivity.replace(idContainer: Int, fr: Fragment, isAddTobackStack: Boolean = false, tag: String = "") {
	val trans = supportFragmentManager.beginTransaction()
	// With the back stack, pressing back undoes this replace; without it, the old fragment is
	// dropped.
	if (isAddTobackStack) trans.replace(idContainer, fr).addToBackStack(tag).commit() else trans.replace(idContainer, fr).commit()
}
