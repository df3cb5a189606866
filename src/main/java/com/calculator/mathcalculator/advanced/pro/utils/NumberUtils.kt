/*
 * Accepts optional digits, at most one dot, then optional digits, so "", ".", "5." and "12.3" all
 * match.
 */
package com.calculator.mathcalculator.advanced.pro.utils

import kotlin.text.Regex

fun isNumber(string: String): Boolean {
    return string.matches(Regex("\\d*\\.?\\d*?"))
}
