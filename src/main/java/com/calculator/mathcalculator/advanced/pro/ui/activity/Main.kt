/*
 * Runs the calculator screen: key, function and delete handlers edit the text in tv_input, and a
 * TextWatcher re-evaluates that text through cal on every change, writing the answer to tv_result.
 * Evaluation uses the shared isRadian flag, which onChangRanDeg flips and then re-evaluates. A
 * failed evaluation clears the result, and the error styling on the display appears only when the
 * evaluation came from onResultClick. A side drawer switches the ViewPager between the simple and
 * advanced fragment pages and highlights the chosen menu row.
 */
package com.calculator.mathcalculator.advanced.pro.ui.activity

import android.os.Handler
import android.os.Looper
import android.support.v7.app.ActionBarDrawerToggle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.base.activity.BaseActivity
import com.base.helper.getColors
import com.base.helper.gone
import com.base.helper.visible
import com.base.utils.log
import com.calculator.mathcalculator.advanced.pro.R
import com.calculator.mathcalculator.advanced.pro.adapter.ViewpagerAdapter
import com.calculator.mathcalculator.advanced.pro.contans.TIME_SCROLL
import com.calculator.mathcalculator.advanced.pro.data.Sessection
import com.calculator.mathcalculator.advanced.pro.ui.fragment.AdvancedFragment
import com.calculator.mathcalculator.advanced.pro.ui.fragment.SimpleFragment
import com.calculator.mathcalculator.advanced.pro.utils.addKey
import com.calculator.mathcalculator.advanced.pro.utils.cal
import com.calculator.mathcalculator.advanced.pro.utils.delKey
import com.calculator.mathcalculator.advanced.pro.utils.isNumber
import com.startapp.build.RateDialog
import com.startapp.build.Wallpaper
import kotlinx.android.synthetic.main.activity_main.*
import me.grantland.widget.AutofitHelper
import java.util.ArrayList

class Main : BaseActivity() {

    /**
     * Kept as fields so setupViewpager hands these same instances to the adapter as page 0 and
     * page 1, the indices the menu handlers set on the ViewPager.
     */
    val simple = SimpleFragment()
    val advandced = AdvancedFragment()
    /**
     * Main-looper handler, used only by onKeyClick to post the delayed scroll.
     */
    val hanUi = Handler(Looper.getMainLooper())
    /**
     * Starts true and is passed to every cal call, so a change of unit changes each later result.
     */
    var isRadian = true
    /**
     * One shared instance: the width wraps the content, the height matches the parent, and
     * initParams adds right gravity. updateParams assigns this same object back to tv_input after
     * deletions.
     */
    val paramsInput =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun onCreated() {
        // A failure here is only logged, and the rest of the setup still runs.
        try {
            Wallpaper.Init(this)
        } catch (e: Exception) {
            Log.e("eeeeeeeeeeeeee", e.toString())
        }
        initParams()
        preSet()
        setupMenu()
        setupViewpager()

        val arr = arrayOf<String>()
        log("errror: ${arr.size}")

        val arr1 = arrayOf("abc", "def", "ghi")
        log("errror2: ${arr1.size}")
    }


    private fun initParams() {
        paramsInput.gravity = Gravity.RIGHT
    }

    private fun preSet() {
        tv_input.typeface = Sessection.intance.currentTypeFace
        tv_result.typeface = Sessection.intance.currentTypeFace
        AutofitHelper.create(tv_result)
        tv_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For input that isNumber accepts, the result line is cleared. Anything else is
                // evaluated live without isResultClick, so a bad partial expression blanks the
                // result and never turns on the error styling.
                if (!isNumber(s.toString()))
                    calculate()
                else
                    tv_result.text = ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Opens the same Setting screen as m_set in the drawer.
        m_setting.setOnClickListener {
            Setting.start(this)
        }
        // Swallows clicks on the menu area
        menu_container.setOnClickListener {

        }
    }

    private fun setupMenu() {
        ActionBarDrawerToggle(
            this, drawerlayout,
            0, 0
        )
        menu.setOnClickListener {
            drawerlayout.openDrawer(Gravity.START)
        }

        m_set.setOnClickListener {
            Setting.start(this)
        }
        // Page 0 is the simple fragment. The two changeMode calls keep exactly one menu row
        // highlighted.
        m_basic.setOnClickListener {
            drawerlayout?.closeDrawers()
            viewpager?.currentItem = 0
            changeMode(m_basic, im_basic, true)
            changeMode(m_advanced, im_advanced, false)
        }
        m_advanced.setOnClickListener {
            drawerlayout?.closeDrawers()
            viewpager?.currentItem = 1
            changeMode(m_basic, im_basic, false)
            changeMode(m_advanced, im_advanced, true)
        }
    }

    // menu changed
    private fun changeMode(bg: View, im: View, isSelect: Boolean) {
        if (isSelect) {
            bg.setBackgroundColor(getColors(R.color.mode_select))
            im.visible()
        } else {
            bg.setBackgroundColor(getColors(R.color.mode_none))
            im.gone()

        }
    }

    //ViewPager
    private fun setupViewpager() {
        val fm = supportFragmentManager
        val pageViewer = listOf(
            simple, advandced
        )
        val adapter = ViewpagerAdapter(fm, ArrayList(pageViewer))
        viewpager.adapter = adapter
        indicator.setViewPager(viewpager)
    }

    fun onKeyClick(v: View) {
        // Every key view must contain a TextView with id text, because its label is the text that
        // gets inserted.
        val text = v.findViewById<TextView>(R.id.text).text.toString()
        addKey(tv_input, text)
        // Delayed TIME_SCROLL ms so the scroll runs after the new text is laid out. Scrolling at once would
        // use the old width.
        hanUi.postDelayed({
            scroll_input.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
        }, TIME_SCROLL)
    }

    fun onDelClick(v: View) {
        delKey(tv_input)
        updateParams()
    }

    /**
     * Clearing tv_input also fires the TextWatcher, which then runs on the empty text.
     */
    fun onDelLongClick() {
        tv_input.text = ""
        tv_result.text = ""
        updateParams()
    }

    /**
     * Setting layoutParams requests a new layout, so the shortened input is measured again with
     * right gravity.
     */
    private fun updateParams() {
        tv_input.layoutParams = paramsInput
    }

    fun onResultClick(v: View) {
        calculate(true)
    }

    fun onFunctionClick(v: View) {
        // The listed ids insert their label as it is, and the square and cube keys insert
        // superscript digits. Any other id is treated as a function and gets an opening bracket,
        // so a key labelled "sin" inserts "sin(".
        val key = when (v.id) {
            R.id.btn_factorial -> v.findViewById<TextView>(R.id.text).text.toString()
            R.id.btn_pow -> v.findViewById<TextView>(R.id.text).text.toString()
            R.id.btn_pi -> v.findViewById<TextView>(R.id.text).text.toString()
            R.id.btn_percent -> v.findViewById<TextView>(R.id.text).text.toString()
            R.id.btn_e -> v.findViewById<TextView>(R.id.text).text.toString()
            R.id.btn_double -> "²"
            R.id.btn_triple -> "³"
            else -> v.findViewById<TextView>(R.id.text).text.toString() + "("
        }
        addKey(tv_input, key)
    }

    /**
     * Recalculates after relabelling so the result shown matches the new angle unit at once.
     */
    fun onChangRanDeg(v: View) {
        isRadian = !isRadian
        val tv_status = v.findViewById<TextView>(R.id.text)
        if (isRadian)
            tv_status.text = "RAD"
        else
            tv_status.text = "DEG"
        calculate()
    }

    /**
     * isResultClick is true only from onResultClick. On success the styling is always reset, and a
     * "NaN" answer is shown as an empty line.
     */
    private fun calculate(isResultClick: Boolean = false) {
        val data = cal(tv_input.text.toString(), isRadian)
        if (data.isWrong) {
            tv_result.text = ""
            if (isResultClick)
                changeStatus(false)
        } else {
            tv_result.text = when (data.data) {
                "NaN" -> ""
                else -> data.data
            }
            changeStatus(true)
        }
    }

    /**
     * true restores the normal look. false sets the error drawable and the error colour on both
     * lines.
     */
    private fun changeStatus(isStatus: Boolean) {
        if (isStatus) {
            show_container.setBackgroundResource(0)
            line_top.setBackgroundColor(getColors(R.color.line_none))
            line_bot.setBackgroundColor(getColors(R.color.line_none))
        } else {
            show_container.setBackgroundResource(R.drawable.error_drawable)
            line_top.setBackgroundColor(getColors(R.color.line_error))
            line_bot.setBackgroundColor(getColors(R.color.line_error))
        }
    }

    override fun onBackPressed() {
        try {
            // The activity finishes only when showRate returns false. Otherwise it stays open.
            val isDoNotShow = RateDialog.build(this).showRate()
            if (!isDoNotShow)
                finish()

        } catch (e: Exception) {
            e.toString()
        }

    }

    override fun getLayoutID(): Int = R.layout.activity_main
}
