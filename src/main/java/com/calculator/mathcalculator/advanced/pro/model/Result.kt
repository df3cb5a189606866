/*
 * Holds a result text and a flag marking it wrong, false by default.
 */
package com.calculator.mathcalculator.advanced.pro.model

data class Result(var data: String, var isWrong : Boolean = false)
