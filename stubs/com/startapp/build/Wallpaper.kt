// Stand-in for the start-up call of an ad and rating service that is not served here: it does
// nothing.
package com.startapp.build

import android.content.Context

object Wallpaper {
    fun Init(context: Context) {
    }
}
