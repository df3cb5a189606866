package com.calculator.mathcalculator.advanced.pro

import android.view.View
import android.widget.TextView

/**
 * Clicks, as a user would, the key of each label among the keys under root: a key is the parent
 * of the TextView (id text) that shows its label.
 */
fun press(root: View, vararg labels: String) {
    for (label in labels) {
        val found = ArrayList<View>()
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        (found.first { it.id == R.id.text && (it as TextView).text.toString() == label }.parent as View).performClick()
    }
}
