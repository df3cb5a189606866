/*
 * Drives the launcher screen Main under Robolectric through key presses, clicks, long clicks, a
 * drawn drag and the back press. It then checks the input and result lines, the top line's color,
 * the function panel, the drawer and the activities started. JUnit builds a new MainTest for every
 * test, so each test starts from a freshly set up Main with an empty input. The page and text
 * getters read through main on every call. Animated changes are read only after idle has moved the
 * main looper's clock forward.
 */
package com.calculator.mathcalculator.advanced.pro.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.base.BaseApp
import com.base.helper.getColors
import com.calculator.mathcalculator.advanced.pro.App
import com.calculator.mathcalculator.advanced.pro.R
import com.calculator.mathcalculator.advanced.pro.press
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_advanced.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so the
     * pager is filled before any test body runs. The controller is kept so a test can pause and
     * resume this same activity later.
     */
    private val controller = Robolectric.buildActivity(Main::class.java).setup()
    private val main = controller.get()
    private val simple get() = main.simple.root
    private val advanced get() = main.advandced.root
    /**
     * Each read converts the current text to a String, so an assertion compares with what the
     * screen shows at that moment.
     */
    private val input get() = main.tv_input.text.toString()
    private val result get() = main.tv_result.text.toString()

    /**
     * Advances the main looper's clock by millis and runs every task that falls due, so with the
     * default 0 it runs only what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The cast fails the test if the top line's background is anything other than a ColorDrawable.
     */
    private fun lineColor() = (main.line_top.background as ColorDrawable).color

    // A vertical drag that starts on the empty part of the advanced page's top row.
    private fun swipe(page: View, distance: Float) {
        val x = page.width * 0.6f
        val y = page.height * 0.1f
        val time = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            // Event i is sent 50 ms after the previous one at y + distance·i/2, all sharing one
            // down time. With distance 300 the down is at y, the move at y+150 and the up at
            // y+300, so a positive distance drags down and a negative one drags up.
            page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50L * i, action, x, y + distance * i / 2, 0))
        }
    }

    @Test
    fun startOpensTheBasicPageOfTwoWithAnEmptyInput() {
        assertTrue(BaseApp.intance is App)
        // The pager and the indicator both have two entries, and page 0 is the basic keypad.
        assertEquals(2, main.viewpager.adapter!!.count)
        assertEquals(0, main.viewpager.currentItem)
        assertEquals(2, main.indicator.childCount)
        assertEquals("", input)
    }

    @Test
    fun keysAppendTheirLabelsAndTheResultFollows() {
        // 00 adds two zeros in one press; 100÷8 − 2.5×2 + 3 = 12.5 − 5 + 3 = 10.5.
        press(simple, "1", "00", "÷", "8", "-", "(", "2", ".", "5", ")", "×", "2", "+", "3")
        assertEquals("100÷8-(2.5)×2+3", input)
        assertEquals("10.5", result)
    }

    @Test
    fun aPlainNumberBlanksTheResult() {
        press(simple, "4", "+", "2")
        assertEquals("6", result)
        simple.findViewById<View>(R.id.btn_back).performClick()
        simple.findViewById<View>(R.id.btn_back).performClick()
        assertEquals("4", input)
        // 4+2 shows 6, but after two backs the lone number 4 leaves the result blank.
        assertEquals("", result)
    }

    @Test
    fun equalsOnABadExpressionShowsTheErrorStylingUntilItIsMended() {
        press(simple, "5", "×")
        assertEquals("", result)
        // An incomplete expression shows no result and keeps the normal line color until = is
        // pressed; a key that completes it (5×2 = 10) restores the normal color.
        assertEquals(getColors(R.color.line_none), lineColor())
        press(simple, "=")
        assertEquals(getColors(R.color.line_error), lineColor())
        press(simple, "2")
        assertEquals("10", result)
        assertEquals(getColors(R.color.line_none), lineColor())
    }

    @Test
    fun backRemovesOneCharacterAndALongPressClearsAll() {
        press(simple, "7", "+", "8")
        simple.findViewById<View>(R.id.btn_back).performClick()
        assertEquals("7+", input)
        press(simple, "1")
        // Back turns 7+8 into 7+, and then 7+1 gives 8; the long press empties both lines at once.
        assertEquals("8", result)
        simple.findViewById<View>(R.id.btn_back).performLongClick()
        assertEquals("", input)
        assertEquals("", result)
    }

    @Test
    fun sineFollowsTheRadDegKey() {
        press(advanced, "sin", "3", "0", ")")
        assertEquals("sin(30)", input)
        // 30 is read as degrees at first, giving 0.5; after RAD it is read as radians, and sin 30
        // ≈ −0.988.
        assertEquals("0.5", result)
        press(advanced, "RAD")
        assertEquals("-0.988", result)
        // The key now reads DEG, and a second press turns it back.
        press(advanced, "DEG")
        assertEquals("0.5", result)
    }

    @Test
    fun functionKeysInsertWhatTheCalculationReads() {
        press(advanced, "√", "9", ")", "+", "2", "x²", "+", "2", "x³", "+", "3", "!", "+", "2", "^", "2")
        assertEquals("√(9)+2²+2³+3!+2^2", input)
        // √ inserts √( and the test closes it; x² and x³ insert superscripts, so the sum is
        // 3+4+8+6+4 = 25.
        assertEquals("25", result)
        advanced.btn_back.performLongClick()
        press(advanced, "log", "1", "00", ")", "+", "ln", "e", ")", "+", "5", "0", "%", "+", "π")
        assertEquals("log(100)+ln(e)+50%+π", input)
        // 2 + 1 + 0.5 + 3.14159… = 6.64159…, shown rounded to three decimals.
        assertEquals("6.642", result)
    }

    @Test
    fun theMoreButtonAndVerticalSwipesShowAndHideTheFunctionPanel() {
        val hidden = main.resources.displayMetrics.heightPixels.toFloat()
        // The hidden panel is moved down by the full display height in pixels.
        assertEquals(hidden, advanced.ll_more.translationY)
        advanced.btn_more_function.performClick()
        idle(600)
        assertEquals(0f, advanced.ll_more.translationY)
        // The status icon shows its close image while the panel is open and its plain image once
        // the panel is hidden.
        assertEquals(R.drawable.ic_more_function_close, shadowOf(advanced.im_funtion_status.drawable).createdFromResId)
        // Leaving the screen and coming back keeps the panel as it was, open or hidden.
        controller.pause().resume()
        // Runs the tasks already posted by resume before the position is read.
        idle()
        assertEquals(0f, advanced.ll_more.translationY)
        swipe(advanced.adv_container, 300f)
        idle(600)
        assertEquals(hidden, advanced.ll_more.translationY)
        controller.pause().resume()
        idle()
        assertEquals(hidden, advanced.ll_more.translationY)
        assertEquals(R.drawable.ic_more_function, shadowOf(advanced.im_funtion_status.drawable).createdFromResId)
        swipe(advanced.adv_container, -300f)
        idle(600)
        assertEquals(0f, advanced.ll_more.translationY)
    }

    @Test
    fun theDrawerSwitchesPagesAndOpensSettings() {
        // Each pass runs 16 ms of looper tasks and then draws the decor view into a 1×1 bitmap, so
        // 40 passes give the drawer about 640 ms of frames.
        main.menu.performClick()
        // The drawer slides as the screen is drawn, frame by frame.
        repeat(40) {
            idle(16)
            main.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        }
        assertTrue(main.drawerlayout.isDrawerOpen(Gravity.START))
        // Choosing advanced moves the pager to page 1, shows im_advanced, hides im_basic and
        // paints the entry with mode_select.
        main.m_advanced.performClick()
        assertEquals(1, main.viewpager.currentItem)
        assertEquals(View.VISIBLE, main.im_advanced.visibility)
        assertEquals(View.GONE, main.im_basic.visibility)
        assertEquals(getColors(R.color.mode_select), (main.m_advanced.background as ColorDrawable).color)
        main.m_basic.performClick()
        assertEquals(0, main.viewpager.currentItem)
        assertEquals(View.VISIBLE, main.im_basic.visibility)
        for (entry in listOf(main.m_set, main.m_setting)) {
            entry.performClick()
            // nextStartedActivity takes the intent off Robolectric's queue, so each pass sees only
            // its own click.
            assertEquals(Setting::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun backFinishesWhenNoRatingIsShown() {
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
