/*
 * Prints the bitmap held in the companion's printBitmap, scaled to fit the page. After the print
 * callback it recycles the bitmap, clears the field and closes the activity. If printBitmap is
 * null or getPrimaryBaseActivity() returns null, nothing is printed and the activity stays open.
 */
package com.almevan.android.activities

import android.graphics.Bitmap
import android.os.Bundle
import androidx.print.PrintHelper
import com.almevan.android.R
import java.util.Calendar

class PrintActivity : BaseActivity() {
    companion object{
        /**
         * Shared across instances and read once in onCreate, so it must be set before this
         * activity starts.
         */
        var printBitmap:Bitmap? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print)

        try {
            printBitmap?.let { b ->
                getPrimaryBaseActivity()?.let { context ->
                    val printHelper = PrintHelper(context)
                    printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
                    // The current time in the job name gives each job a distinct name. finish()
                    // sits outside the inner try, so the screen still closes if recycling throws.
                    printHelper.printBitmap("mywifi_print_${Calendar.getInstance().time}", b) {
                        try {
                            b.recycle()
                            printBitmap = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        finish()
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
