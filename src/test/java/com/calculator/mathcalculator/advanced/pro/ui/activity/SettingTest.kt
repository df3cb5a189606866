/*
 * Checks the settings screen Setting under Robolectric. It covers the quick-calculator switch with
 * and without permission to draw over other apps, the bubble and QuickDialog that QuickService
 * puts up, and the rate, share and back entries. Robolectric only records startService, so tests
 * that need QuickService build and create it themselves and destroy it at the end.
 * QuickService.isRunning is static, and destroy turns it off again. The bubble is found among the
 * windows recorded by the window manager's shadow.
 */
package com.calculator.mathcalculator.advanced.pro.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calculator.mathcalculator.advanced.pro.App
import com.calculator.mathcalculator.advanced.pro.R
import com.calculator.mathcalculator.advanced.pro.press
import com.calculator.mathcalculator.advanced.pro.service.QuickService
import com.calculator.mathcalculator.advanced.pro.view.QuickDialog
import com.txusballesteros.bubbles.BubbleLayout
import kotlinx.android.synthetic.main.activity_setting.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    private val setting = Robolectric.buildActivity(Setting::class.java).setup().get()
    private val app = setting.application as App

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Resource id the switch icon was created from: st_on while the quick calculator is on, st_off
     * when it is off.
     */
    private fun switchImage() = shadowOf(setting.add_quick_im.drawable).createdFromResId

    /**
     * Views currently added as windows; a bubble stays in this list until the manager's recycle
     * removes it.
     */
    private fun windows() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views

    @Test
    fun withoutTheOverlayPermissionTheSwitchAsksForItOnceThenToasts() {
        setting.add_quick.performClick()
        val request = shadowOf(setting).nextStartedActivityForResult
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", request.intent.action)
        // Without the permission, the click asks for it with request code 1.
        assertEquals(1, request.requestCode)
        shadowOf(setting).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.error_per), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(setting).nextStartedActivityForResult)
        // A canceled result shows the error_per toast, and after that there is no second request
        // and no service start.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun theQuickCalculatorRunsFromTheSwitchToItsOffButton() {
        // From here Settings.canDrawOverlays reports true.
        ShadowSettings.setCanDrawOverlays(true)
        setting.add_quick.performClick()
        assertEquals(R.drawable.st_on, switchImage())
        val started = shadowOf(app).nextStartedService
        assertEquals(QuickService::class.java.name, started.component!!.className)
        // The service is built from the very intent that was recorded and given one start command
        // with flags 0 and start id 1.
        val service = Robolectric.buildService(QuickService::class.java, started).create().startCommand(0, 1)
        assertTrue(QuickService.isRunning)
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast())
        // single() fails if there is no bubble window or more than one.
        val bubble = windows().filterIsInstance<BubbleLayout>().single()

        bubble.performClick()
        // The bubble click shows QuickDialog, the latest dialog Robolectric recorded.
        val dialog = ShadowDialog.getLatestDialog() as QuickDialog
        assertTrue(dialog.isShowing)
        val pad = dialog.window!!.decorView
        val result = dialog.findViewById<TextView>(R.id.tv_result)
        press(pad, "7", "×", "8")
        assertEquals("56", result.text.toString())
        press(pad, "+", "=")
        // An expression ending in + shows no result, even after =.
        assertEquals("", result.text.toString())
        dialog.findViewById<View>(R.id.btn_back).performClick()
        press(pad, "=")
        // Back removes the trailing +, and = then shows 56 again.
        assertEquals("56", result.text.toString())
        dialog.findViewById<View>(R.id.btn_back).performLongClick()
        assertEquals("", dialog.findViewById<TextView>(R.id.tv_input).text.toString())

        dialog.findViewById<View>(R.id.im_off).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // im_off dismisses the dialog, sets the switch back to off and asks to stop QuickService.
        assertEquals(R.drawable.st_off, switchImage())
        assertEquals(QuickService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        assertFalse(QuickService.isRunning)
        // After destroy the flag is off and no bubble window is left.
        assertTrue(windows().filterIsInstance<BubbleLayout>().isEmpty())
    }

    @Test
    fun closeOnlyDismissesTheQuickCalculator() {
        ShadowSettings.setCanDrawOverlays(true)
        // create() alone, with no start command, is enough for the bubble window to appear.
        val service = Robolectric.buildService(QuickService::class.java).create()
        windows().filterIsInstance<BubbleLayout>().single().performClick()
        val dialog = ShadowDialog.getLatestDialog() as QuickDialog
        dialog.findViewById<View>(R.id.im_close).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // im_close only hides the dialog: no stop request is recorded and the service keeps
        // running, so the test destroys it itself.
        assertNull(shadowOf(app).nextStoppedService)
        assertTrue(QuickService.isRunning)
        service.destroy()
    }

    @Test
    fun aSecondTapOnTheSwitchStopsTheService() {
        ShadowSettings.setCanDrawOverlays(true)
        setting.add_quick.performClick()
        // The service is never created here; the second tap records a stop request and turns the
        // switch back off.
        setting.add_quick.performClick()
        assertEquals(R.drawable.st_off, switchImage())
        assertEquals(QuickService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun rateOpensTheStorePageAndShareSendsText() {
        setting.rate.performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + app.packageName, store.dataString)
        setting.share.performClick()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // Share sends plain text whose end is this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(app.packageName))
    }

    @Test
    fun rateFallsBackToTheWebPageWithoutAStore() {
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.packageName))
        // A made-up activity that answers the web store intent.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // With checking on, starting an intent that no activity resolves fails instead of being
        // recorded.
        shadowOf(app).checkActivities(true)
        // With no browser either, nothing opens and the settings stay.
        setting.rate.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(app.packageManager).addResolveInfoForIntent(web, browser)
        setting.rate.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(web.data, started.data)
        // Once a browser resolves the web page, rate opens it in a new task.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun backClosesTheSettings() {
        setting.im_back.performClick()
        // The back image finishes Setting.
        assertTrue(setting.isFinishing)
    }
}
