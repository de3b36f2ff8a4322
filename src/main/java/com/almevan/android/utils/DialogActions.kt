package com.almevan.android.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.almevan.android.R

// What the rate-us and network dialogs do: mail the developer, open the store page, and show or
// hide the keyboard for a field. The mail and store intents are the ones Settings sends.

fun Context.onEmailContact() {
    val sendIntent = Intent(Intent.ACTION_SENDTO)
    sendIntent.data = Uri.parse(
        "mailto:" + Uri.encode("feedback@app-mail.example") + "?subject=" +
            Uri.encode("Feedback for WifiLink App Improvement") + "&body=" + Uri.encode("")
    )
    startActivity(Intent.createChooser(sendIntent, getString(R.string.send_email_using)))
}

fun Context.rateUs() {
    val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
    }
}

fun displayKeyboard(context: Context, view: View) {
    view.requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun dismissKeyboard(context: Context, view: View) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
