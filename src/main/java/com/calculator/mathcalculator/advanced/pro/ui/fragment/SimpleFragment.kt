/*
 * Hosts the simple keypad layout; its only behaviour is to pass a long press on btn_back to the
 * host Main activity's onDelLongClick.
 */
package com.calculator.mathcalculator.advanced.pro.ui.fragment

import com.base.fragment.BaseFragment
import com.calculator.mathcalculator.advanced.pro.R
import com.calculator.mathcalculator.advanced.pro.ui.activity.Main
import kotlinx.android.synthetic.main.fragment_simple.view.*

class SimpleFragment : BaseFragment() {
    override fun onViewReady() {
    }


    // The cast requires this fragment to be attached to Main; returning true consumes the long
    // press.
    override fun onCreated() {
        root.btn_back.setOnLongClickListener {
            (activity as Main).onDelLongClick()
            true
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_simple
}
