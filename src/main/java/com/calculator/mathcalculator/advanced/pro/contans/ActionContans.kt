/*
 * String constants naming actions, kept in one place so every user shares them.
 */
package com.calculator.mathcalculator.advanced.pro.contans

const val ACTION_STOP_QUICK = "action.stop.quick"

const val ACTION_UPDATE_STATUS = "action.update.quick"
