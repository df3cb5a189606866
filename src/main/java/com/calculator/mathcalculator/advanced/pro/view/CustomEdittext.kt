package com.calculator.mathcalculator.advanced.pro.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.calculator.mathcalculator.advanced.pro.data.Sessection

/**
 * Every constructor applies Sessection.intance.currentTypeFace after super, so the font holds
 * however the view is inflated or created in code.
 */
class CustomEdittext : EditText {
    constructor(context: Context?) : super(context) {
        val typeFace = Sessection.intance.currentTypeFace
        // A null currentTypeFace leaves whatever typeface super set from attrs or style.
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
