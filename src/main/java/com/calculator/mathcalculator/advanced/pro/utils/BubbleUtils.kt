/*
 * Puts a floating bubble over other apps and opens a QuickDialog when the bubble is tapped.
 * addBubble inflates bb_layout as a BubbleLayout, sets a click listener that calls addLayout, and
 * hands the bubble to the BubblesManager with window parameters from buildParamsForBubble.
 * addLayout shows the dialog only when hasDraw reports overlay permission and ignores any
 * exception thrown while showing it.
 */
package com.calculator.mathcalculator.advanced.pro.utils

import android.content.Context
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.base.helper.inflate
import com.base.utils.dpToPx
import com.calculator.mathcalculator.advanced.pro.R
import com.calculator.mathcalculator.advanced.pro.view.QuickDialog
import com.txusballesteros.bubbles.BubbleLayout
import com.txusballesteros.bubbles.BubblesManager

/**
 * Always returns null; without overlay permission nothing happens, and errors from show are
 * swallowed.
 */
fun Context.addLayout(): View? {
    if (hasDraw()) {
        try {
            val dialog = QuickDialog(this)
            dialog.setCancelable(true)
            dialog.show()
        } catch (e: Exception) {

        }

    }

    return null
}

fun BubblesManager.addBubble(ctx: Context): BubbleLayout {

    val bubble = ctx.inflate(R.layout.bb_layout) as BubbleLayout
    bubble.setOnBubbleClickListener(object : BubbleLayout.OnBubbleClickListener {
        override fun onBubbleClick(bubble: BubbleLayout) {
            ctx.addLayout()

        }

    })
    // x is -dpToPx(30), so the bubble starts 30 dp past the left edge and partly hidden; y is 200
    // px from the top.
    addBubble(
        bubble,
        buildParamsForBubble(
            ((0 - dpToPx(
                30f
            )).toInt()),
            200
        )
    )
    return bubble
}

/**
 * The flags given to the constructor are replaced below, so only the later assignment counts.
 */
private fun buildParamsForBubble(x: Int, y: Int): WindowManager.LayoutParams {
    val paramBubble = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSPARENT
    )
    paramBubble.type = WindowManager.LayoutParams.TYPE_PHONE
    Log.e("lock run", "run")
    // NOT_FOCUSABLE leaves key input to the windows behind; LAYOUT_NO_LIMITS allows the negative x
    // offset; the lock-screen flags let the bubble appear over the keyguard.
    paramBubble.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
    // TOP|LEFT makes x and y offsets from the top-left corner.
    paramBubble.gravity = Gravity.TOP or Gravity.LEFT

    paramBubble.x = x
    paramBubble.y = y

    return paramBubble
}
