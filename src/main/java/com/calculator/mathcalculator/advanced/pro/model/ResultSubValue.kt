/*
 * Pairs a mutable string with a mutable integer named i.
 */
package com.calculator.mathcalculator.advanced.pro.model

class ResultSubValue(var string: String, var i: Int)
