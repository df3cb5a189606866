/*
 * Shows a floating calculator dialog as a system-level window. onCreate inflates the layout, sizes
 * and flags the window, and then wires every key. Digit, bracket, dot and operator buttons go
 * through onKeyClick, which appends the button's label to tv_input. The TextWatcher on tv_input
 * then calls calculate after each edit, so the result in tv_result follows the typing. Delete,
 * long-press delete and "=" share the same input and result views, and changeStatus switches an
 * error background on the container. Every findViewById call assumes setContentView has already
 * run.
 */
package com.calculator.mathcalculator.advanced.pro.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.utils.display
import com.calculator.mathcalculator.advanced.pro.R
import com.calculator.mathcalculator.advanced.pro.contans.ACTION_STOP_QUICK
import com.calculator.mathcalculator.advanced.pro.contans.TIME_SCROLL
import com.calculator.mathcalculator.advanced.pro.utils.addKey
import com.calculator.mathcalculator.advanced.pro.utils.cal
import com.calculator.mathcalculator.advanced.pro.utils.delKey
import com.calculator.mathcalculator.advanced.pro.utils.isNumber
import me.grantland.widget.AutofitTextView

class QuickDialog(context: Context) : Dialog(context) {
    /**
     * Handler() with no looper argument binds to the thread that constructs the dialog. Here it
     * only runs the delayed scroll posted by onKeyClick.
     */
    var hanUi: Handler = Handler()
    /**
     * This single params object is reassigned to tv_input by updateParams: wrap-content width and
     * full height. initParams adds the right gravity.
     */
    val paramsInput = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initParams()
        setContentView(R.layout.layout_quick)
        // The window is 130 px narrower and 150 px shorter than the display values. For example, a
        // 1080x1920 display gives a 950x1770 window.
        window!!.setLayout(display.widthPixels - 130, display.heightPixels - 150)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // TYPE_SYSTEM_ERROR makes this a system window that is not tied to an activity token.
        // Showing it needs the system alert window permission.
        window!!.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR)
        // Passing the same flag as value and mask sets only that bit and leaves the other window
        // flags untouched.
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // This must come after setContentView, because every listener is looked up in the inflated
        // layout.
        setListener()
    }

    private fun initParams() {
        paramsInput.gravity = Gravity.RIGHT
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.im_off).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Unlike im_close, this button also broadcasts ACTION_STOP_QUICK before
                // dismissing.
                context.sendBroadcast(Intent(ACTION_STOP_QUICK))
                dismiss()
            }
        })

        val rsInput = findViewById<AppCompatTextView>(R.id.tv_input)
        rsInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // While the input is a plain number, there is nothing to evaluate, so the result is
            // cleared. Otherwise calculate runs with isResultClick false, so a bad expression
            // while typing blanks the result but does not show the error background.
            override fun afterTextChanged(s: Editable?) {
                if (!isNumber(s.toString())) {
                    calculate()
                } else {
                    findViewById<AutofitTextView>(R.id.tv_result).text = ""
                }

            }
        })

        // Every key below except back and "=" goes through onKeyClick. The button's own label, not
        // its id, decides what is appended.
        findViewById<FrameLayout>(R.id.btn_0).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_6).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_7).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_8).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_9).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_00).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onDelClick(v)
            }
        })

        // Returning true consumes the long press, so the short-click delete does not also fire
        // when the finger lifts.
        findViewById<FrameLayout>(R.id.btn_back).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                onDelLongClick()
                return true
            }

        })

        findViewById<FrameLayout>(R.id.btn_bracket_open).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_bracket_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_dot).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        // Only this button calls calculate with isResultClick true. That is the one path that can
        // show the error background.
        findViewById<FrameLayout>(R.id.btn_cal).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onResultClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_division).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_multi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }
        })

        findViewById<FrameLayout>(R.id.btn_sum).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }

        })

        findViewById<FrameLayout>(R.id.btn_sub).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onKeyClick(v)
            }

        })

        findViewById<ImageView>(R.id.im_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }

        })
    }

    /**
     * v must be a key view that holds a TextView with id text. Its label, for example "7", "00" or
     * "(", is passed unchanged to addKey.
     */
    fun onKeyClick(v: View){
        val key = v.findViewById<TextView>(R.id.text).text.toString()

        val rsInput = findViewById<AppCompatTextView>(R.id.tv_input)

        addKey(rsInput, key)

        // Posted TIME_SCROLL ms later so the scroll uses the width after the new text is laid out, keeping
        // the newest key visible.
        hanUi.postDelayed(object : Runnable{
            override fun run() {
                findViewById<HorizontalScrollView>(R.id.scroll_input).fullScroll(View.FOCUS_RIGHT)
            }

        }, TIME_SCROLL)

    }


    /**
     * After delKey shortens the input, updateParams reapplies the wrap-content, right-aligned
     * params, so the field fits its new text.
     */
    fun onDelClick(v: View){
        val rsInput = findViewById<AppCompatTextView>(R.id.tv_input)
        delKey(rsInput)

        updateParams()
    }

    /**
     * This clears both the input and the result. Clearing the input also fires the TextWatcher on
     * tv_input.
     */
    fun onDelLongClick(){
        findViewById<AppCompatTextView>(R.id.tv_input).text = ""
        findViewById<AutofitTextView>(R.id.tv_result).text = ""

        updateParams()
    }

    /**
     * Assigning layoutParams requests a new layout for tv_input, using the shared paramsInput
     * instance.
     */
    private fun updateParams(){
        findViewById<AppCompatTextView>(R.id.tv_input).layoutParams = paramsInput
    }

    fun onResultClick(v: View){
        calculate(true)
    }

    /**
     * This evaluates tv_input through cal, with false as the second argument. On failure the
     * result is cleared. On success the result is shown, except that "NaN" is shown as an empty
     * string.
     */
    private fun calculate(isResultClick: Boolean = false){
        val rsInput = findViewById<AppCompatTextView>(R.id.tv_input)

        val rs = cal(rsInput.text.toString(), false)

        if (rs.isWrong){
            findViewById<AutofitTextView>(R.id.tv_result).text = ""

            // The error highlight is added only on an explicit "=" press. Errors reached while
            // typing leave the current background unchanged.
            if (isResultClick) changeStatus(false)

        }else{
            findViewById<AutofitTextView>(R.id.tv_result).text = when(rs.data) {
                "NaN" -> ""
                else -> rs.data
            }
            // A successful result clears the error background even during typing. So a highlight
            // from an earlier failed "=" goes away once the expression becomes valid.
            changeStatus(true)

        }
    }

    /**
     * true removes the background (resource 0 means none), and false draws error_drawable_corner
     * behind the result container.
     */
    private fun changeStatus(isStatus: Boolean){
        if (isStatus){
            findViewById<LinearLayout>(R.id.window_show_container).setBackgroundResource(0)
        }else{
            findViewById<LinearLayout>(R.id.window_show_container).setBackgroundResource(R.drawable.error_drawable_corner)
        }
    }
}
