/*
 * View pager adapter over a list of fragments; it adds nothing, passing manager and list straight
 * to BaseViewpager.
 */
package com.calculator.mathcalculator.advanced.pro.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.base.adapter.BaseViewpager

class ViewpagerAdapter(manager: FragmentManager, list: ArrayList<Fragment>) : BaseViewpager(manager, list){

}
