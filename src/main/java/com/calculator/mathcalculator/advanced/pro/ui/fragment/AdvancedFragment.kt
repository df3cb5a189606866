/*
 * Hosts the advanced keypad and slides an extra panel, ll_more, in and out with translationY
 * animations. The more-function button and swipes either way on adv_container both call
 * animateFuntion, which plays opposite animations on ll_more and ll_origin and swaps the status
 * icon. isMoreFuntionShow is the only shared state, and it flips after every animateFuntion call,
 * so the next call plays the reverse motion. A long press on btn_back goes to the host activity's
 * onDelLongClick, so the fragment only works inside Main.
 */
package com.calculator.mathcalculator.advanced.pro.ui.fragment

import android.animation.ObjectAnimator
import android.view.View
import com.base.fragment.BaseFragment
import com.base.utils.display
import com.base.utils.log
import com.calculator.mathcalculator.advanced.pro.R
import com.calculator.mathcalculator.advanced.pro.listener.OnSwipeListener
import com.calculator.mathcalculator.advanced.pro.ui.activity.Main
import kotlinx.android.synthetic.main.fragment_advanced.view.*

class AdvancedFragment : BaseFragment() {
    override fun onViewReady() {
    }

    // true means the next animateFuntion call hides ll_more. onResume turns it back first, so its
    // zero-duration call keeps the panel as it was, and the first one, from false, starts it hidden.
    var isMoreFuntionShow = false
    // Milliseconds used for toggles the user starts; onResume passes no duration, so its call
    // takes 0 and jumps straight to the end position.
    val DURATION = 500L
    override fun onResume() {
        super.onResume()
        isMoreFuntionShow = !isMoreFuntionShow
        animateFuntion()

    }

    // Extra pixels ll_origin moves up beyond ll_more's height; with ll_more 400 px tall, ll_origin
    // goes to -430 while the panel shows.
    val PREFIX = 30

    override fun onCreated() {
        root.btn_back.setOnLongClickListener {
            (activity as Main).onDelLongClick()
            true
        }
        root.btn_more_function.setOnClickListener {
            log("more: ${root.ll_more.height}")
            animateFuntion(DURATION)
        }

        // Both directions toggle, so a swipe down while the panel is hidden still shows it.
        root.adv_container.setOnTouchListener(OnSwipeListener(object : OnSwipeListener.OnSwipe {
            override fun onSwipeUp() {
                animateFuntion(DURATION)
            }

            override fun onSwipeDown() {
                animateFuntion(DURATION)
            }

        }))
    }

    // When isMoreFuntionShow is true, ll_more drops from 0 to the screen height and ll_origin
    // returns from -(PREFIX + panel height) to 0; otherwise the moves are reversed. The panel
    // height is read on each call, so before layout it reads 0 and ll_origin moves only -PREFIX.
    private fun animateFuntion(duration: Long = 0L) {
        log("animate: ${root.ll_more.y}")
        if (isMoreFuntionShow) {
            animate(root.ll_more, duration, 0f, display.heightPixels.toFloat())
            animate(
                root.ll_origin,
                duration, (0 - PREFIX).toFloat() - root.ll_more.height,
                0f
            )
            root.im_funtion_status.setImageResource(R.drawable.ic_more_function)

        } else {
            animate(
                root.ll_more,
                duration, display.heightPixels.toFloat(), 0f
            )
            animate(
                root.ll_origin,
                duration, 0f,
                (0 - PREFIX).toFloat() - root.ll_more.height
            )
            root.im_funtion_status.setImageResource(R.drawable.ic_more_function_close)
        }

        // Flipped after the animations start, so a second click or swipe replays the opposite
        // motion.
        isMoreFuntionShow = !isMoreFuntionShow
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_advanced
    }

    // Starts at fromY rather than the view's current translationY, so a toggle during an animation
    // makes the view jump to fromY first.
    private fun animate(v: View, duration: Long = 0L, fromY: Float, toY: Float) {
        val transAnimation = ObjectAnimator.ofFloat(
            v,
            "translationY",
            fromY, toY
        )
        transAnimation.duration = duration
        transAnimation.start()
    }


}
