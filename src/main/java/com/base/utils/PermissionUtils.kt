package com.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

/**
 * Returns true when all permissions are granted; otherwise requests them through
 * the given activity or fragment and returns false.
 */
fun Context.checkPermission(any : Any, strings: Array<String>, requestCode : Int = 0) : Boolean{
    var status = true
    // Below API 23 permissions are granted at install, so the function returns true.
    if(Build.VERSION.SDK_INT >= 23){
        for (item in strings){
            if(ActivityCompat.checkSelfPermission(this, item) != PackageManager.PERMISSION_GRANTED){
                //Call request permission
                status = false
                // The whole array is requested, not only the missing entry. Any other `any` type
                // requests nothing but still returns false.
                if(any is AppCompatActivity){
                    any.requestPermissions(strings, requestCode)
                }else if(any is Fragment){
                    any.requestPermissions(strings, requestCode)
                }
                // Stops at the first missing permission so only one request dialog is raised.
                break
            }
        }
    }
    return status
}
