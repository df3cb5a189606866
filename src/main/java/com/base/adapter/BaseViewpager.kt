/*
 * Fragment pager that pages through a fixed fragment list and shows optional tab titles.
 */
package com.base.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

abstract class BaseViewpager(manager: FragmentManager, var list: ArrayList<Fragment>, var lable: ArrayList<String> = ArrayList<String>()) : FragmentStatePagerAdapter(manager) {

	override fun getCount(): Int {
		return list.size
	}

	override fun getPageTitle(position: Int): CharSequence? {
		// Titles appear only when every fragment has one; for example, three fragments with two
		// labels give no titles at all.
		return if (lable.size == list.size) lable[position] else null
	}

	override fun getItem(position: Int): Fragment {
		return list[position]
	}

}
