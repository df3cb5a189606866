package com.calculator.mathcalculator.advanced.pro

import android.graphics.Bitmap
import android.graphics.Canvas
import com.calculator.mathcalculator.advanced.pro.ui.activity.Main
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The start (README): Robolectric plays Android, which creates App and opens the launcher screen
 * Main. Prints what the screen shows and writes a screenshot of it to target/main.png. Run by name
 * only; mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launch {

    @Test
    fun start() {
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        println("input: '${main.tv_input.text}', result: '${main.tv_result.text}'")
        val screen = main.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        FileOutputStream("target/main.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/main.png")
    }
}
