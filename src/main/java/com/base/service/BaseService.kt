/*
 * Base for services that run the subclass's setup once created and choose restart behaviour from
 * keepService; binding returns null.
 */
package com.base.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class BaseService(var keepService : Boolean) : Service(){

    abstract fun onServiceReady() // abstract method sub class must implement

    override fun onCreate() {
        super.onCreate()
        onServiceReady()
    }

    /**
     * Sticky asks the system to recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return if(!keepService){
            Service.START_NOT_STICKY
        }else {
            Service.START_STICKY
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
