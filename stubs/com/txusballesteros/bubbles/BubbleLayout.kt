// Small working replacement for the bubbles library, which is not served: the bubble's view,
// whose click reaches its listener.
package com.txusballesteros.bubbles

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BubbleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnBubbleClickListener {
        fun onBubbleClick(bubble: BubbleLayout)
    }

    fun setOnBubbleClickListener(listener: OnBubbleClickListener) {
        setOnClickListener { listener.onBubbleClick(this) }
    }
}
