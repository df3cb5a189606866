package com.calculator.mathcalculator.cryptoprofitcalculator.ultils

import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow

fun round(value: Double, places: Int): Double {
    if (places < 0) throw IllegalArgumentException()

    // Half-up rounding through a scaled long, e.g. round(1.2345, 3) scales to 1234.5, rounds to
    // 1235 and returns 1.235.
    val factor = 10.0.pow(places.toDouble()).toLong()
    return Math.round(value * factor).toDouble() / factor
}

fun formatTextWithE(string: String): String {
    val sub =
        string.substring(
            string.indexOf("E") + 1,
            string.length
        )

    val e = abs(sub.toInt())

    val builder = StringBuilder()

    val mantissa = round(
        string.substring(
            0, string.indexOf("E")
        ).toDouble(), 3
    )

    // The exponent's sign is dropped, so a negative exponent is assumed: "1.2345E-5" gives
    // "0.00001235". A mantissa that rounds up to ten takes one zero's place: "9.9996E-5" gives
    // "0.000100".
    builder.append("0.")
    for (i in 1 until if (mantissa >= 10) e - 1 else e) {
        builder.append("0")
    }
    builder.append(
        mantissa.toString().replace(".", "")
    )

    return builder.toString()
}

fun formatTextDot(sub: String): String {
    for (c in sub.indices) {
        try {
            val i = sub[c].toString().toInt()
            // only a zero digit ends the scan; other digits keep looking
            if (i == 0) {
                // Fewer than four digits follow the zero, so the digits are returned unrounded.
                if (c + 5 > sub.length) {
                    return "0.$sub"
                }
                val s1 = sub.substring(1, c + 5)
                return "0." + round(
                    (sub[0] + ".$s1").toDouble(), 3
                ).toString().replace(".", "")
            }
        } catch (e: Exception) {
        }
    }
    // With no zero digit, five digits are kept and rounded to four: "12345678" gives "0.1235", and
    // "99999", rounding up to "10000", gives "1".
    val append = if (sub.length > 4) {
        val s1 = sub.substring(0, 3)
        val substring = sub.substring(3, 5)
        round(("$s1.$substring").toDouble(), 1).toString()
            .replace(".", "")
    } else sub

    return if (append == "10000") "1" else "0.$append"
}

fun innerFormat(value: Double): String {
    var s: String

    // The branches below read only digits, so a negative value is formatted as its size after a sign.
    if (value < 0) return "-" + innerFormat(-value)

    if (value >= 1) {
        s = formatTextNoPrefix(value)
    } else {
        // Double.toString uses E notation below 1e-3, hence the two branches.
        val string = value.toString()

        // khong chua chu E
        if (!string.contains("E")) {
            val index = string.indexOf(".") + 1
            val length = string.length
            val sub = string.substring(index, length)

            s = formatTextDot(sub)
        } else {
            //chua chu E
            s = formatTextWithE(string)
        }
    }
    return s
}

fun formatTextNoPrefix(value: Any): String {
    return NumberFormat.getNumberInstance(Locale.US).format(value)
}
