package com.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * Opens the app page in the store, falling back to the web page
 * @param pkg: package name
 */
fun goToStore(context: Context, pkg: String) {
    val uri = Uri.parse("market://details?id=" + pkg)
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    // NEW_TASK lets a non-activity context start it; NO_HISTORY keeps the store page off the back
    // stack.
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_NEW_TASK
    )
    try {
        context.startActivity(goToMarket)
    } catch (e: Exception) {
        // The web page also needs NEW_TASK from a non-activity context, and may find no browser.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            log("error go to store: $e")
        }
    }

}

/**
* Share apps
* */
fun share(context: Context, pkg: String) {

    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    // NEW_TASK lets this run from a service or application context.
    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    sendIntent.putExtra(
        Intent.EXTRA_TEXT,
        "Visit to: https://play.google.com/store/apps/details?id=$pkg"
    )
    sendIntent.type = "text/plain"
    // A failure to start the chooser is logged and reported by toast instead of crashing.
    try {
        context.startActivity(sendIntent)
    } catch (e: Exception) {
        log("errrrrrrr share this aps: $e")
        Toast.makeText(context, "Error share this time!", Toast.LENGTH_SHORT).show()
    }

}
