/*
 * Shows a floating bubble overlay while the service runs. When the base service is ready, a
 * BubblesManager is built with a trash layout and this service as its callback, then initialized.
 * The bubble is added and a success toast appears only once onInitialized fires. isRunning is true
 * from ready until destroy.
 */
package com.calculator.mathcalculator.advanced.pro.service

import com.base.service.BaseService
import com.base.utils.log
import com.base.utils.showToast
import com.calculator.mathcalculator.advanced.pro.R
import com.calculator.mathcalculator.advanced.pro.utils.addBubble
import com.txusballesteros.bubbles.BubblesManager
import com.txusballesteros.bubbles.OnInitializedCallback

class QuickService : BaseService(true), OnInitializedCallback {

    companion object {
        var isRunning = false
    }

    /**
     * This is set only in onServiceReady, so onDestroy relies on that having run first.
     */
    lateinit var manager: BubblesManager

    override fun onServiceReady() {
        log("service created!")
        this.manager = BubblesManager.Builder(this)
                .setTrashLayout(R.layout.trash_layout)
                .setInitializationCallback(this)
                .build()
        this.manager.initialize()
        isRunning = true
    }

    override fun onDestroy() {
        this.manager.recycle()
        isRunning = false
        super.onDestroy()
    }

    override fun onInitialized() {
        this.manager.addBubble(this)
        showToast(getString(R.string.success))
    }

}
