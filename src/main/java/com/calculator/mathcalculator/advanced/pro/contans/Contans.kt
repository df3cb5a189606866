/*
 * Holds one Long constant of 10 used for scroll timing.
 */
package com.calculator.mathcalculator.advanced.pro.contans

const val TIME_SCROLL = 10L
