/*
 * Evaluates calculator input. cal turns the typed text into a script expression with FormatUtils,
 * converting angles when isToRadian is set. It evaluates that with a new Rhino engine, parses the
 * result as a Double, formats it and drops a trailing ".0". Any failure returns Result("Error",
 * true). checkRaw evaluates the string without formatting and returns its string form, or
 * Result("", true) on failure.
 */
package com.calculator.mathcalculator.advanced.pro.utils

import com.base.utils.log
import com.calculator.mathcalculator.advanced.pro.model.Result
import com.calculator.mathcalculator.cryptoprofitcalculator.ultils.formatTextNoPrefix
import javax.script.ScriptEngineManager

fun cal(string: String,isToRadian : Boolean = false): Result {
    return try {
        val resultFormat = FormatUtils(string,isToRadian).original.toString()
        val engineManager = ScriptEngineManager()
        val engine = engineManager.getEngineByName("rhino")
        val d = engine.eval(resultFormat).toString().toDouble()
        var result = formatTextNoPrefix(d)


        // Drop a trailing ".0" so whole numbers show without decimals
        if (result.contains(".0")) {
            // For "12.0" start is 2 and check is ".0", so the result is "12"; "3.05" also contains
            // ".0", but check is ".05", so it is kept.
            val start = result.indexOf(".")
            val end = result.length
            val check = result.substring(start, end)
            log("check: $check")
            if (check == ".0") {
                result = result.substring(0, start)
            }
        }
        Result(result)

    } catch (e: Exception) {
        log("errror cal: $e")
        Result("Error", true)
    }
}

/**
 * No FormatUtils step and no numeric parsing, so any value the engine returns is passed back as
 * its string.
 */
fun checkRaw(value: String): Result {
    log("cal: $value")
    return try {
        val engineManager = ScriptEngineManager()
        val engine = engineManager.getEngineByName("rhino")
        Result(engine.eval(value).toString())

    } catch (e: Exception) {
        log("error check raw: " + e.toString())
        Result("", true)
    }
}
