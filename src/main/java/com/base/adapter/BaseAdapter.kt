/*
 * Generic RecyclerView adapter over a mutable list: subclasses supply the row layout, each row is
 * wrapped in a BaseHolder, and clicks and long clicks go to one listener with the row's position.
 * The list can be changed through addItem and removeItem, which also notify the view.
 */
package com.base.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.base.helper.inflate

abstract class BaseAdapter<T>(var list: ArrayList<T> , var listener: OnItemListener) : RecyclerView.Adapter<BaseHolder<T>>() {
	abstract fun getLayoutItemId(): Int

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<T> {
		val view: View = parent.inflate(getLayoutItemId())
		val holder: BaseHolder<T> = BaseHolder<T>(view)
		holder.itemView.let {
			if (holder.adapterPosition < list.size) {
				it.setOnClickListener(object : View.OnClickListener {
					override fun onClick(p0: View?) {
						// The position is read when the click happens, not when the holder is
						// created, so it follows the row's current place after inserts or
						// removals.
						listener.onItemClick(p0!!, holder.adapterPosition)
					}
				})
				it.setOnLongClickListener(object : View.OnLongClickListener {
					override fun onLongClick(p0: View?): Boolean {
						listener.onItemLongClick(p0!!, holder.adapterPosition)
						// Returning true consumes the long press, so a plain click is not also
						// fired.
						return true
					}
				})
			}
		}
		return holder
	}

	override fun getItemCount(): Int {
		return list.size
	}

	override fun onBindViewHolder(holder: BaseHolder<T>, position: Int) {
		holder.setData(list[position])
	}

	interface OnItemListener {
		fun onItemClick(view: View, position: Int)
		fun onItemLongClick(view: View, position: Int)
	}

	/**
	 * The default position appends to the end; for example, with three items it inserts at index
	 * 3.
	 */
	fun addItem(item: T, position: Int = list.size) {
		list.add(position, item)
		notifyItemInserted(position)
	}

	fun removeItem(position: Int) {
		// Removing before notifying keeps the list and the shown rows in step when the view asks
		// for the new count.
		list.removeAt(position)
		notifyItemRemoved(position)
	}
}
