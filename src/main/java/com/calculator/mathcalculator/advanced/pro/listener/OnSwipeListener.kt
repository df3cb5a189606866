/*
 * Turns vertical flings on a view into up or down callbacks on the OnSwipe listener given at
 * construction. Each touch passes from onTouch to a gesture detector, whose inner listener
 * compares the fling's vertical distance and speed against thresholds and chooses the direction.
 * Because onTouch returns false, the view still handles the touch itself.
 */
package com.calculator.mathcalculator.advanced.pro.listener

import android.support.v4.view.GestureDetectorCompat
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.base.BaseApp

class OnSwipeListener(var listener: OnSwipe) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        this.mDetector.onTouchEvent(event)
        return false
    }

    var mDetector = GestureDetectorCompat(BaseApp.intance, Gesturdector())

    interface OnSwipe {

        fun onSwipeUp()
        fun onSwipeDown()

    }

    inner class Gesturdector : GestureDetector.SimpleOnGestureListener() {

        private val SWIPE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 100

        override fun onDown(e: MotionEvent): Boolean {
            // Returning true from onDown lets the detector keep tracking the gesture so that it
            // can later report a fling.
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            var result = false
            try {
                // A null event makes the !! throw; the catch below logs it and the fling counts as
                // unhandled.
                val diffY = e2!!.y - e1!!.y
                // Both the distance and the speed must exceed 100. For example, a 150 px drag at
                // 50 px/s fires nothing.
                if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    // Screen y grows downward, so a positive diffY means the finger moved down.
                    if (diffY > 0) {
                        listener.onSwipeDown()
                    } else {
                        listener.onSwipeUp()
                    }
                    result = true
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            return result
        }
    }
}
