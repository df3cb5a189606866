/*
 * Fragment base that inflates a subclass layout and calls two subclass hooks in a fixed order:
 * onCreated after inflation, before the view is returned, and onViewReady once the view is
 * attached.
 */
package com.base.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.helper.inflate

abstract class BaseFragment : Fragment() {
	lateinit var root: View
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflating against the container applies its layout params without attaching the view,
		// since the framework adds it.
		root = container!!.inflate(getLayoutID())
		onCreated()
		return root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		onViewReady()
	}

	abstract fun onCreated()
	abstract fun getLayoutID(): Int
	abstract fun onViewReady()
}
