/*
 * Rewrites a calculator expression, entirely inside the constructor, into text that checkRaw can
 * evaluate. The text lives in the one StringBuilder original, and each step edits it in place in a
 * fixed order: brackets are balanced, then the symbol tables are substituted, then '*' is inserted
 * next to function symbols, then postfix squares, cubes and factorials are worked out, then carets
 * become Math.pow calls, and last, trig names get a Math. prefix with their arguments evaluated.
 * getSubValue and getIndexPow find operands, and calRaw evaluates each one through a nested
 * FormatUtils, so the whole pipeline recurses on sub-expressions.
 */
package com.calculator.mathcalculator.advanced.pro.utils

import com.base.utils.log
import com.calculator.mathcalculator.advanced.pro.contans.FUNTION
import com.calculator.mathcalculator.advanced.pro.contans.FUNTION_REPLACE
import com.calculator.mathcalculator.advanced.pro.contans.MATH_ORIGINAL
import com.calculator.mathcalculator.advanced.pro.contans.MATH_REPLACE
import com.calculator.mathcalculator.advanced.pro.contans.TRIG
import com.calculator.mathcalculator.advanced.pro.contans.prefix
import com.calculator.mathcalculator.advanced.pro.model.ResultSubValue

/**
 * expression is read only during construction. isToRadian makes trig arguments count as degrees
 * and inverse trig results come back in degrees, and it is passed on to every nested instance.
 */
class FormatUtils(var expression: String, var isToRadian: Boolean) {

    /**
     * Holds the rewritten expression and is the result callers read after construction; every step
     * changes its contents, never the reference.
     */
    var original: StringBuilder

    init {
        val temp = expression.replace(" ", "")
        original = StringBuilder(temp.trim())
        // Balancing comes first because getSubValue and getIndexPow match brackets by counting,
        // and getIndexPow finds no operand in a group that is never closed.
        opBracket(original)
        opMath()
        opFuction()
        // Postfix operators are turned into plain numbers before carets are rewritten, so a
        // caret's base can already be one of their results.
        opPow("²")
        opPow("³", 3)
        opPow("!")
        opPow()
        opTrig()
        // Brackets are balanced again because the rewrites above can leave a group unclosed, as
        // the trig pass does when a name's bracket has no match.
        opBracket()
        log("original: ${original}")
    }

    /**
     * For each symbol in FUNTION, inserts '*' between it and a neighbouring number, then swaps
     * every occurrence for the entry at the same position in FUNTION_REPLACE. For "2π3", fIndex is
     * 1: the digit after gets '*' at 2, then the digit before gets '*' at 1 and fIndex moves to 2,
     * giving "2*π*3" before the swap.
     */
    private fun opFuction() {
        FUNTION.forEachIndexed { index, s ->
            if (original.contains(s)) {
                var fIndex = original.indexOf(s)
                while (fIndex != -1) {
                    // The side that is checked depends on the symbol: constants take '*' on both
                    // sides, percent, closing bracket and factorial only after, and every other
                    // symbol only before.
                    when (s) {
                        "e", "π" -> {
                            // Inserting after the symbol leaves it in place; inserting before it
                            // shifts it right by one, so fIndex moves with it.
                            addPrefix(false, fIndex)
                            if (addPrefix(true, fIndex)) fIndex += 1
                        }
                        "%", ")", "!" -> {
                            // The '*' goes after the symbol here, so the extra step only makes the
                            // next search start past the inserted '*'.
                            if (addPrefix(false, fIndex)) fIndex += 1
                        }
                        else -> {
                            if (addPrefix(true, fIndex)) fIndex += 1
                        }
                    }
                    fIndex += s.length
                    fIndex = original.indexOf(s, fIndex)
                }
                // The swap happens once, after all insertions, so the search above runs on the
                // symbol's own text.
                reset(original, original.toString().replace(s, "${FUNTION_REPLACE[index]}"))
            }
        }
    }

    /**
     * Inserts '*' between the character at index and its neighbour on the chosen side when that
     * neighbour is a number character not listed in prefix, and reports whether it did. At either
     * end of the string there is no neighbour on that side, so nothing is inserted.
     */
    private fun addPrefix(isAddBeforeIndex: Boolean, index: Int): Boolean {
        var add = false
        val index_sub = if (isAddBeforeIndex) index - 1 else index + 1
        log("index: $index_sub")
        if (index_sub in 0..(original.length - 1)) {
            if (isNumber("${original[index_sub]}") && prefix.indexOf("${original[index_sub]}") == -1) {
                original.insert(if (isAddBeforeIndex) index else index + 1, "*")
                add = true
            }
        }
        return add
    }


    /**
     * Replaces each postfix key, together with the operand before it, by a computed value. The
     * operand is evaluated and then raised to pow, or for "!" expanded by getFac and evaluated.
     * The key is taken to be one character long, since post starts at index + 1. For "3²+1" the
     * operand is "3" at 0, and "3²" becomes the value of Math.pow(3,2).
     */
    private fun opPow(key: String, pow: Int = 2) {
        var index = original.indexOf(key)
        while (index != -1) {
            // search again from the start only after a replacement, otherwise move past this key
            var next = index + 1
            val pre = original.substring(0, index)
            val preValue = getSubValue(pre)
            if (preValue.i != -1 && preValue.string.isNotEmpty()) {
                val calPreValue = calRaw(preValue.string)
                // If either evaluation fails, the key stays in place and next moves the search
                // past it.
                if (!calPreValue.isWrong) {
                    val value = if (key == "!") {
                        checkRaw("${getFac(calPreValue.data.toDouble())}")
                    } else {
                        checkRaw("Math.pow(${calPreValue.data},$pow)")
                    }
                    if (!value.isWrong) {
                        val post = original.substring(index + 1, original.length)
                        reset(original, original.substring(0, preValue.i) + value.data + post)
                        // The string has changed length, so the search restarts from the
                        // beginning.
                        next = 0
                    }
                }

            } else {
                // An empty operand, as after "+" in "1+²", ends the whole pass and leaves this key
                // and any later ones untouched.
                break
            }
            index = original.indexOf(key, next)
        }
    }


    /**
     * Rewrites each "a^b" into the text "Math.pow(a,b)" with both sides evaluated to values, but
     * does not compute the power itself. In "2^(1+2)" the base is "2" and the exponent "(1+2)", so
     * the base and the six characters from the caret on are replaced. Carets are handled left to
     * right, so in "2^3^2" the first becomes "Math.pow(2,3)", and that bracketed call then ends
     * the text before the second caret.
     */
    private fun opPow() {
        var index = original.indexOf("^")
        while (index != -1) {
            // search again from the start only after a replacement, otherwise move past this caret
            var next = index + 1
            val pre = original.substring(0, index)
            val preValue = getSubValue(pre)
            val post = original.substring(index + 1, original.length)
            val postValue = getIndexPow(post)
            // postValue.i is -1 when nothing follows the caret or its bracket is never closed, and
            // then the caret is left as it is.
            if (preValue.i >= 0 && postValue.i >= 0) {
                val calPre = calRaw(preValue.string)
                val calPost = calRaw(postValue.string)
                if (!calPre.isWrong && !calPost.isWrong) {
                    reset(
                        original,
                        original.substring(0, preValue.i) + "Math.pow(${calPre.data},${calPost.data})" + original.substring(
                            index + postValue.string.length + 1,
                            original.length
                        )
                    )
                    next = 0
                }
            }
            index = original.indexOf("^", next)
        }
    }

    // Exponent after "^": a bracket group up to its closing bracket, or the leading digits
    private fun getIndexPow(string: String): ResultSubValue {
        var indexPow = -1
        if (string.isNotEmpty()) {
            if (string[0] == '(') {
                var count = 0
                for (j in 0 until string.length) {
                    when ("${string[j]}") {
                        "(" -> count++
                        ")" -> {
                            count--
                            if (count == 0) {
                                // j + 1 is the length of the group with both brackets, so
                                // "(1+2)*4" gives 5.
                                indexPow = j + 1
                                break
                            }
                        }
                    }
                }
            } else {
                // Counts the leading number characters not in prefix, so "12+3" yields "12", and a
                // non-digit start yields an empty string at 0.
                indexPow = 0
                for (j in 0 until string.length) {
                    if (isNumber("${string[j]}") && prefix.indexOf("${string[j]}") == -1) {
                        indexPow++
                    } else {
                        break
                    }
                }
            }
        }
        return ResultSubValue(
            if (indexPow != -1) string.substring(0, indexPow) else "", indexPow
        )
    }

    /**
     * Writes the factorial as a product string for checkRaw to evaluate. toInt() of the value sets
     * the number of factors, each one less than the last, so 4.0 gives "4.0*3.0*2.0*1.0" and 4.5
     * gives "4.5*3.5*2.5*1.5". Values from 0 up to, but not including, 1 give "1".
     */
    private fun getFac(value: Double): String {
        val result: String
        if (value >= 0.0 && value < 1.0) {
            result = "1"
        } else {
            val sb = StringBuilder()
            for (i in 0..value.toInt() - 1) {
                sb.append("${value - i}*")
            }
            // For a negative value the builder stays empty and substring(0, -1) throws; cal turns
            // that into its Error result.
            result = sb.toString().substring(0, sb.length - 1)
        }
        return result
    }

    // An operand's value as the engine gives it, without cal's grouping and rounding for display
    private fun calRaw(string: String) = checkRaw(FormatUtils(string, isToRadian).original.toString())

    // Operand that ends the given string: a bracket group with its function name, or the trailing number
    private fun getSubValue(string: String): ResultSubValue {
        var indexPos = -1

        if (string.isNotEmpty()) {
            when ("${string[string.length - 1]}") {
                ")" -> {
                    var count = 0
                    var index = 0
                    for (j in string.length - 1 downTo 0) {
                        when ("${string[j]}") {
                            ")" -> count++
                            "(" -> count--
                        }
                        // count reaches zero at the matching opening bracket, and index then
                        // points just before that bracket.
                        if (count == 0) {
                            index = j - 1
                            break
                        }
                    }
                    // Walks back from just before the opening bracket to the nearest prefix
                    // character, so a function name stays in the operand; "2+sin(30)" gives
                    // "sin(30)" at 2 when '+' is in prefix, and "sin(30)" gives it whole at 0.
                    while (index >= 0 && prefix.indexOf("${string[index]}") == -1) {
                        index--
                    }
                    indexPos = index

                }
                else -> {

                    // Scans back to the last character that is neither a number character nor '.',
                    // so "12+3.5" gives "3.5" at 3, and a string of digits alone is returned whole
                    // at 0.
                    for (j in string.length - 1 downTo 0) {
                        if (!isNumber("${string[j]}") && string[j] != '.') {
                            indexPos = j
                            break
                        }
                    }

                }
            }

        } else {
            return ResultSubValue("", -1)
        }

        // The returned index is where the operand starts, one past the boundary found, and callers
        // replace the text from there.
        return ResultSubValue(
            if (indexPos != -1) string.substring(indexPos + 1, string.length) else string,
            indexPos + 1
        )
    }

    /**
     * Puts "Math." before each name in TRIG, then hands each prefixed name to addPreFixTrig. An
     * inverse name always gets the prefix. Any other name is skipped when 'a' comes before it, so
     * the "sin(" inside "asin(" or "Math.asin(" is not prefixed a second time.
     */
    private fun opTrig() {
        TRIG.forEach {
            if (original.contains(it)) {
                var index = original.indexOf(it)
                while (index != -1) {
                    log("check: $it")
                    if(it == "acos(" || it == "asin(" || it == "atan(" ){
                        original.insert(index, "Math.")
                        index += "Math.".length
                    }else {
                        if (index >= 1) {
                            log("index: ${index} --> ${original[index - 1] == 'a'}")
                            if (original[index - 1] != 'a') {
                                log("check a: ${original[index - 1]}")
                                original.insert(index, "Math.")
                                index += "Math.".length
                            }
                        } else {
                            original.insert(index, "Math.")
                            index += "Math.".length
                        }
                    }

                    // After any insertion, index points at the name again, so the search resumes
                    // past it.
                    index = original.indexOf(it, index + it.length)
                }
                addPreFixTrig("Math.$it")
            }
        }
    }


    /**
     * For each prefixed call, inserts '*' before it unless it follows an operator in prefix or an
     * opening bracket. It then evaluates the argument between the brackets and writes the number
     * back. Without isToRadian the argument is replaced by its value. With it, a forward call gets
     * its argument turned to radians, so "Math.sin(90)" becomes "Math.sin(1.5707963267948966)".
     */
    private fun addPreFixTrig(it: String) {
        var index = original.indexOf(it)
        while (index != -1) {
            if (index >= 1) {
                if (!isNumber("${original[index - 1]}") && prefix.indexOf(
                        "${original[index - 1]}"
                    ) != -1
                ) {
                    // preceded by an operator: no multiplication sign needed
                } else {
                    if (original[index - 1].toString() != "(") {
                        original.insert(index, "*")
                        index += 1
                    }

                }
            }
            // index now points at the first character of the argument, just past the name's
            // opening bracket.
            index += it.length
            // The argument runs to the bracket that closes the name's, or without one to the end of
            // the string.
            val endBracket = getIndexPow(original.substring(index - 1)).i.let {
                if (it == -1) original.length else index + it - 2
            }
            val string = original.substring(index, endBracket)
            val value = StringBuilder(string)
            // The argument is balanced on its own, since an argument cut off at the end of the
            // string may hold an open bracket.
            opBracket(value)
            if (value.isNotEmpty()) {
                val calValue = checkRaw(value.toString())
                if (!calValue.isWrong) {
                    // Only a numeric result is written back; otherwise the call is left as it was
                    // and the search moves on.
                    if (isNumber(calValue.data)) {
                        log("result: ${calValue.data}\n")
                        if (isToRadian && it.startsWith("Math.a")) {
                            // An inverse function takes a ratio, not an angle: the call is worked
                            // out and its result turned to degrees, in brackets.
                            val degVal = Math.toDegrees(checkRaw("$it${calValue.data})").data.toDouble())
                            index -= it.length
                            reset(original,
                                original.substring(0, index) + "($degVal)" + original.substring(
                                    minOf(endBracket + 1, original.length), original.length
                                ))
                        } else if (isToRadian) {
                            val radVal = Math.toRadians(calValue.data.toDouble())
                            log("result: ${calValue.data}\n ---> $radVal")
                            reset(original,
                                original.substring(0, index) + radVal + original.substring(
                                    endBracket, original.length
                                ))
                        } else {
                            reset(original,
                                original.substring(0, index) + calValue.data + original.substring(
                                    endBracket, original.length
                                ))
                        }

                        log("result trig: ${original}")
                    }
                }
            }

            // Searching from just past the name, or from the degrees that replaced an inverse
            // call, skips the call that was just handled.
            index = original.indexOf(it, index)
        }
    }

    /**
     * Substitutes every entry of MATH_ORIGINAL with the entry at the same position in
     * MATH_REPLACE, in list order, so a later entry can also match text that an earlier one
     * produced.
     */
    private fun opMath() {
        MATH_ORIGINAL.forEachIndexed { index, it ->
            if (original.contains(it)) {
                reset(original, original.toString().replace(it, "${MATH_REPLACE[index]}"))
            }
        }
    }

    private fun opBracket() {
        opBracket(original)
    }

    // Closes missing brackets, or cuts off surplus closing brackets when there are more of them
    private fun opBracket(string: StringBuilder) {
        val count = findCountChar(string, "(") - findCountChar(string, ")")
        if (count > 0) {
            // "(2*(3" has two unclosed groups, so it gets "))" appended.
            repeat(count) {
                string.append(")")
            }
        } else {
            // count is zero or negative here; the last -count closing brackets are cut, "(2))+3"
            // becoming "(2)+3", and a balanced string is left as is.
            repeat(-count) {
                string.deleteCharAt(string.lastIndexOf(")"))
            }
        }
    }

    /**
     * Replaces the builder's contents in place, so every holder of that builder, original among
     * them, sees the new text.
     */
    private fun reset(builder: StringBuilder, temp: String) {
        builder.setLength(0)
        builder.append(temp)
    }

    private fun find(s: StringBuilder, key: String, startIndex: Int = 0): Int =
        find(s.toString(), key, startIndex)

    /**
     * Works like indexOf, but returns the string's length instead of -1 when key is absent, which
     * gives an end position usable in substring.
     */
    private fun find(s: String, key: String, startIndex: Int = 0): Int {
        return s.indexOf(key, startIndex).let {
            if (it == -1) s.length
            else it
        }
    }

    fun findCountChar(s: StringBuilder, key: String): Int = findCountChar(s.toString(), key)

    /**
     * Counts non-overlapping occurrences of key.
     */
    fun findCountChar(s: String, key: String): Int {
        var count = 0
        var index = s.indexOf(key, 0)
        while (index != -1) {
            count++
            index += key.length
            index = s.indexOf(key, index)
        }
        return count
    }
}
