/*
 * Shows the settings screen and toggles the floating QuickService on and off. The toggle starts
 * from QuickService.isRunning and only starts or stops the service when the draw-over permission
 * is present. Without that permission the user is sent to the permission screen with request code
 * 1, and on return the toggle is tried once more with isGoToAccess false, so a still-missing
 * permission shows a toast instead of reopening the screen. An ACTION_UPDATE_STATUS broadcast
 * resets the toggle while the receiver is registered, from onCreated until onDestroy.
 */
package com.calculator.mathcalculator.advanced.pro.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.base.activity.BaseActivity
import com.base.helper.loadResource
import com.base.utils.goToStore
import com.base.utils.share
import com.base.utils.showToast
import com.calculator.mathcalculator.advanced.pro.R
import com.calculator.mathcalculator.advanced.pro.contans.ACTION_UPDATE_STATUS
import com.calculator.mathcalculator.advanced.pro.service.QuickService
import com.calculator.mathcalculator.advanced.pro.utils.gotoAccessDraw
import com.calculator.mathcalculator.advanced.pro.utils.hasDraw
import kotlinx.android.synthetic.main.activity_setting.*

class Setting : BaseActivity() {

    companion object {
        /**
         * Works from any Context that can start an activity.
         */
        fun start(context: Context) {
            val intent = Intent(context, Setting::class.java)
            context.startActivity(intent)
        }
    }

    var isShowQuick = false

    override fun onCreated() {
        listener()
        isShowQuick = QuickService.isRunning
        changeStatus()
        filter()
    }

    private fun filter() {
        val fl = IntentFilter()
        fl.addAction(ACTION_UPDATE_STATUS)
        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(reciever,fl)
    }

    // An ACTION_UPDATE_STATUS broadcast forces the toggle to off.
    private val reciever = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action){
                ACTION_UPDATE_STATUS ->{
                    isShowQuick = false
                    changeStatus()
                }
            }
        }
    }

    private fun listener() {
        add_quick.setOnClickListener {
            onAddBubble()
        }
        rate.setOnClickListener {
            goToStore(this,packageName)
        }
        share.setOnClickListener {
            share(this,packageName)
        }
        im_back.setOnClickListener { finish() }
    }

    // isGoToAccess decides what happens without permission: true opens the permission screen, and
    // false only shows the error toast.
    private fun onAddBubble(isGoToAccess:Boolean = true) {
        if ( hasDraw()) {
            // The icon is updated before the service call, so it shows the requested state whether
            // or not the service starts.
            isShowQuick = !isShowQuick
            changeStatus()
            if (isShowQuick) {
                startService(Intent(this, QuickService::class.java))
            } else {
                stopService(Intent(this, QuickService::class.java))
            }
        } else {
            if (isGoToAccess){
                gotoAccessDraw(1)
            }
            else{
                showToast(getString(R.string.error_per))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1 matches the gotoAccessDraw(1) request. resultCode is ignored, because onAddBubble
        // checks hasDraw again itself.
        if(requestCode== 1)
            onAddBubble(false)
    }

    private fun changeStatus() {
        if (isShowQuick)
            add_quick_im.loadResource(R.drawable.st_on)
        else add_quick_im.loadResource(R.drawable.st_off)
    }

    override fun getLayoutID(): Int = R.layout.activity_setting

    override fun onDestroy() {
        unregisterReceiver(reciever)
        super.onDestroy()
    }

}
