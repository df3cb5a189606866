// Small working replacement for the bubbles library, which is not served: the manager shows each
// bubble as a window of its own and removes them all on recycle. Dragging a bubble to the trash
// is not replaced; the trash layout is only kept.
package com.txusballesteros.bubbles

import android.content.Context
import android.view.WindowManager

class BubblesManager private constructor(context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val bubbles = ArrayList<BubbleLayout>()
    private var trashLayoutId = 0
    private var callback: OnInitializedCallback? = null

    fun initialize() {
        callback?.onInitialized()
    }

    fun addBubble(bubble: BubbleLayout, params: WindowManager.LayoutParams) {
        windowManager.addView(bubble, params)
        bubbles.add(bubble)
    }

    fun recycle() {
        bubbles.forEach { windowManager.removeView(it) }
        bubbles.clear()
    }

    class Builder(context: Context) {
        private val manager = BubblesManager(context)

        fun setTrashLayout(id: Int): Builder {
            manager.trashLayoutId = id
            return this
        }

        fun setInitializationCallback(callback: OnInitializedCallback): Builder {
            manager.callback = callback
            return this
        }

        fun build(): BubblesManager = manager
    }
}
