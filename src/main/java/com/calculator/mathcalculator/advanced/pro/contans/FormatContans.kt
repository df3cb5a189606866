package com.calculator.mathcalculator.advanced.pro.contans

val prefix: String = "+ - * /"

/**
 * Trig
 * */
val TRIG = arrayOf("asin(", "acos(", "atan(", "sin(", "cos(", "tan(")

/**
 * Format math before calculator
 * */
val MATH_ORIGINAL = arrayOf("÷", "×")
/**
 * Holds Strings and Doubles, so it is typed Any and values must be stringified before use.
 */
val MATH_REPLACE = arrayOf<Any>("/", "*", "Math.log(", "/100", Math.PI, Math.E, "Math.sqrt(")

/**
 * Function definitions, includes 'percentage'
 */
val FUNTION = arrayOf("log(", "ln(", "%", "π", "e", "√(", "(", ")", "!")
/**
 * Entries pair by index with FUNTION, so both arrays must keep the same order and length. log is
 * base 10, written Math['log10']( so that no digit stands before its bracket.
 */
val FUNTION_REPLACE =
    arrayOf<Any>("Math['log10'](", "Math.log(", "/100", Math.PI, Math.E, "Math.sqrt(", "(", ")", "!")
