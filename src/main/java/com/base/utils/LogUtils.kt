/*
 * Writes a message to the error log under one fixed tag.
 */
package com.base.utils

import android.util.Log

fun log(mess : String) = Log.e("MYLOG", mess)
