/*
 * Keeps the normal EditText behaviour but, in each of its four constructors, swaps in the shared
 * typeface from Sessection.intance.currentTypeFace after the superclass has applied XML attributes
 * and styles. When that value is null, the inherited typeface stays.
 */
package com.calculator.mathcalculator.advanced.pro.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.calculator.mathcalculator.advanced.pro.data.Sessection

class CustomEdittext : EditText {
    constructor(context: Context?) : super(context) {
        // This runs after super, so it overrides any font from attrs or style. The value is read
        // only here, so a later change to currentTypeFace does not reach views already built.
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
