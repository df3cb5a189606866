/*
 * For each broadcast it receives, sends ACTION_UPDATE_STATUS and then stops QuickService. With a
 * null context, both steps are skipped.
 */
package com.calculator.mathcalculator.advanced.pro.reciever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.base.utils.log
import com.calculator.mathcalculator.advanced.pro.contans.ACTION_UPDATE_STATUS
import com.calculator.mathcalculator.advanced.pro.service.QuickService

class QuickReciever : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        log("onDestroy quick")
        context?.sendBroadcast(Intent(ACTION_UPDATE_STATUS))
        context?.stopService(Intent(context, QuickService::class.java))
    }
}
