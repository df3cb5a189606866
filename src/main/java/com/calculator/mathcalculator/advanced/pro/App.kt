/*
 * Application class that takes all its behaviour unchanged from BaseApp.
 */
package com.calculator.mathcalculator.advanced.pro

import com.base.BaseApp

class App : BaseApp()
