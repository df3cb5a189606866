/*
 * Calls cal, the calculation behind the screens, directly and checks the data string of the Result
 * it returns, or the whole Result for errors. The cases cover precedence, three-decimal display
 * with comma grouping, ∞, auto-closed brackets, implied multiplication, percent, powers,
 * factorials, degree and radian trigonometry, and logarithms.
 */
package com.calculator.mathcalculator.advanced.pro.utils

import com.calculator.mathcalculator.advanced.pro.model.Result
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// cal is what the screens run on every change; Robolectric serves the android.util.Log it writes to.
@RunWith(RobolectricTestRunner::class)
class CalculateTest {

    /**
     * With isToRadian true, trig arguments are taken as degrees and inverse results come back in
     * degrees (asin(0.5) gives 30). With false, asin(0.5) gives 0.524 radians.
     */
    private fun result(text: String, isToRadian: Boolean = false) = cal(text, isToRadian).data

    @Test
    fun operatorsFollowPrecedenceAndResultsAreGroupedToThreeDecimals() {
        assertEquals("14", result("2+3×4"))
        assertEquals("0.333", result("1÷3"))
        assertEquals("1,234,000", result("1234×1000"))
        // 1÷3 = 0.3333… shows as 0.333, 1,234,000 is grouped by thousands, and division by zero
        // shows ∞.
        assertEquals("∞", result("1÷0"))
    }

    @Test
    fun unclosedBracketsAreClosedAndNumbersBesideConstantsMultiply() {
        assertEquals("10", result("2×(2+3"))
        assertEquals("6.283", result("2π"))
        // 2×(2+3 is read as 2×5 = 10, 2π as 2×3.14159… = 6.283, and 50% as 0.5.
        assertEquals("0.5", result("50%"))
    }

    @Test
    fun badExpressionsEndInTheErrorResult() {
        assertEquals(Result("Error", true), cal("5×"))
        // An operator with no right operand, and two brackets side by side, both give the error
        // result.
        assertEquals(Result("Error", true), cal("(2)(3)"))
    }

    @Test
    fun powersTakeAnOperandThatStartsTheText() {
        assertEquals("0.25", result("sin(30)²", true))
        assertEquals("1.25", result("1+sin(30)²", true))
        assertEquals("8", result("(1+1)³"))
        // Carets are worked from the left: (2³)² = 64, not 2⁹ = 512. In the next case 1+…+8 = 36,
        // 36² = 1296 and 1296² = 1,679,616.
        assertEquals("64", result("2^3^2"))
        // The first power's text is shorter than what it replaces, so the second caret moves back.
        assertEquals("1,679,616", result("(1+2+3+4+5+6+7+8)^2^2"))
    }

    @Test
    fun powersAndFactorialsTakeTheirOperandUnroundedAndUngrouped() {
        assertEquals("1,000,000", result("1000^2"))
        assertEquals("1,000,000", result("1000²"))
        assertEquals("2", result("√(2)²"))
        // 1000 must be squared as 1000, not as the grouped 1,000. √2 gives 2 only when its full
        // value is squared, since 1.414² would show 1.999. 1000! gives ∞.
        assertEquals("∞", result("1000!"))
    }

    @Test
    fun factorialsStartAtOne() {
        assertEquals("1", result("0!"))
        assertEquals("1", result("0.5!"))
        assertEquals("24", result("4!"))
        // 0! and 0.5! give 1 and 4! gives 24, but a negative operand gives the error result.
        assertEquals(Result("Error", true), cal("(0-3)!"))
    }

    @Test
    fun inDegreesATrigArgumentRunsToItsOwnBracketAndInverseFunctionsGiveDegrees() {
        // sin((1+2)×10) = sin 30° = 0.5, so the degree argument runs to its matching bracket, not
        // to the first closing one.
        assertEquals("0.5", result("sin((1+2)×10)", true))
        assertEquals("30", result("asin(0.5)", true))
        assertEquals("0.524", result("asin(0.5)"))
    }

    @Test
    fun logIsBaseTenAndLnIsNatural() {
        assertEquals("2", result("log(100)"))
        // log(10)² = 1² = 1, so the square applies to the log's result; ln(100) = 4.605.
        assertEquals("1", result("log(10)²"))
        assertEquals("4.605", result("ln(100)"))
    }
}
