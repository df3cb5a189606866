/*
 * Lazily created singleton that loads the asset font once, on first access; if loading throws,
 * currentTypeFace stays null and callers must handle that.
 */
package com.calculator.mathcalculator.advanced.pro.data

import android.graphics.Typeface

import com.base.BaseApp

class Sessection private constructor() {

    private object Holder {val INTANCE = Sessection()}

    companion object {
        val intance: Sessection by lazy { Holder.INTANCE }
    }

    var currentTypeFace: Typeface? = null

    init {
        createTypeface()
    }

    private fun createTypeface() {
        try {
            currentTypeFace = Typeface.createFromAsset(BaseApp.intance.assets, "font/font.ttf")
        } catch (ignored: Exception) {

        }
    }

}
