package com.calculator.mathcalculator.advanced.pro.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.calculator.mathcalculator.advanced.pro.data.Sessection

/**
 * Each constructor applies Sessection.intance.currentTypeFace after super, so the session font
 * wins over attrs and styles in every creation path.
 */
class CustomText : TextView{
    constructor(context: Context?) : super(context) {
        val typeFace = Sessection.intance.currentTypeFace
        // A null currentTypeFace keeps the typeface chosen by super.
        typeFace?.let { this.typeface = it }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val typeFace = Sessection.intance.currentTypeFace
        typeFace?.let { this.typeface = it }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typeFace = Sessection.intance.currentTypeFace
        typeFace?.let { this.typeface = it }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        val typeFace = Sessection.intance.currentTypeFace
        typeFace?.let { this.typeface = it }
    }
}
