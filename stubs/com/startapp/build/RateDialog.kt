// Stand-in for the rating dialog of an ad and rating service that is not served here: it shows
// nothing and never holds the back press.
package com.startapp.build

import android.app.Activity

class RateDialog private constructor() {

    companion object {
        fun build(activity: Activity): RateDialog = RateDialog()
    }

    // false: no dialog was shown, so the caller goes on and finishes.
    fun showRate(): Boolean = false
}
