/*
 * Shows long Android toasts and prints purchase summaries to standard output. Each toast helper
 * keeps its own last toast and cancels it before showing a new one, so repeated calls replace the
 * toast instead of queueing. status reads the purchases from AppPurchase and prints details for
 * three subscription product IDs.
 */
package com.almevan.android.premium

import android.content.Context
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shared by every call of the Context overload so that the next call can cancel the previous
 * toast.
 */
private var currentToast: Toast? = null

fun Context.showToast(message: String) {
    currentToast?.cancel()
    currentToast = Toast.makeText(this,message,Toast.LENGTH_LONG)
    currentToast?.show()
}

private var coroutineToast: Toast? = null
/**
 * Switches to the main dispatcher to create and show the toast. It keeps its own slot, so toasts
 * from the two overloads do not cancel each other.
 */
suspend fun CoroutineScope.showToast(context:Context,message: String){
    withContext(Dispatchers.Main){
        coroutineToast?.cancel()
        coroutineToast = Toast.makeText(context,message,Toast.LENGTH_LONG)
        coroutineToast?.show()
    }
}

 /**
  * For each matched purchase, prints the purchase time in the pattern MMM dd, yyyy hh:mm:ss a,
  * which uses a 12-hour clock with an AM/PM marker in the default locale and time zone. It then
  * prints the raw purchase state. A null purchaseTime throws NullPointerException.
  */
 fun status(){
    for (i in AppPurchase.getPurchases()){
        // Product IDs other than the three listed match no branch and print nothing.
        when(i.productId){
            "one_month"->{
                "Subscription : 1 Month : ${SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").format(
                    Calendar.getInstance().apply {
                        timeInMillis = i.purchaseTime!!
                    }.time
                )}".apply { println(this)}
                "Subscription : Purchase State : ${i.purchaseState}".apply { println(this)}
            }
            "three_month"->{
               "Subscription : 3 Months : ${SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").format(
                   Calendar.getInstance().apply {
                       timeInMillis = i.purchaseTime!!
                   }.time
               )}".apply { println(this)}
                "Subscription : Purchase State : ${i.purchaseState}".apply { println(this)}

            }
            "twelve_months"->{
                "Subscription : 12 Months : ${SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").format(
                    Calendar.getInstance().apply {
                        timeInMillis = i.purchaseTime!!
                    }.time
                )}".apply { println(this)}
                "Subscription : Purchase State : ${i.purchaseState}".apply { println(this)}
            }
        }
    }
}
