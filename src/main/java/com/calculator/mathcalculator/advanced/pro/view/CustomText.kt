/*
 * Works like CustomEdittext for a plain TextView: every constructor applies
 * Sessection.intance.currentTypeFace, when it is non-null, after the superclass constructor has
 * finished.
 */
package com.calculator.mathcalculator.advanced.pro.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.calculator.mathcalculator.advanced.pro.data.Sessection

class CustomText : TextView{
    constructor(context: Context?) : super(context) {
        // This runs after super, so it overrides a typeface set in XML or a style. A null shared
        // typeface leaves the inherited one in place.
        Sessection.intance.currentTypeFace?.let { this.typeface = it }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        Sessection.intance.currentTypeFace?.let { this.typeface = it }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        Sessection.intance.currentTypeFace?.let { this.typeface = it }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        Sessection.intance.currentTypeFace?.let { this.typeface = it }
    }
}
