/*
 * Edits the calculator display text: appends a key, deletes the last character or clears it, or
 * appends a function name with its opening parenthesis.
 */
package com.calculator.mathcalculator.advanced.pro.utils

import android.widget.TextView

fun addKey(view: TextView, string: String) {
    view.text = StringBuilder(view.text.toString()).append(string)
}

fun delKey(view: TextView, isRemoveAll: Boolean = false) {
    if (isRemoveAll)
        view.text = ""
    else {
        val temp = StringBuilder(view.text.toString())

        // Empty text is left as it is, so deleting never fails.
        if (temp.isNotEmpty()) {
            view.text = temp.substring(0, temp.length - 1)
        }
    }
}

/**
 * Appending "sin" to "2+" gives "2+sin(".
 */
fun addPrefix(view: TextView, string: String) {
    val temp = StringBuilder(view.text.toString()).append("$string(")
    view.text = temp.toString()

}
