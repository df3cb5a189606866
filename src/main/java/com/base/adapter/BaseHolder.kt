/*
 * Row holder for BaseAdapter, which passes each row's item to setData.
 */
package com.base.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class BaseHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
	fun setData(data: T) {
	}
}
