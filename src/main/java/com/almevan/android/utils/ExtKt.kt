/*
 * Extension and top-level helpers for an Android app: pixel conversion, toasts, connectivity
 * checks, Glide image loading, joining a Wi-Fi network, expand/collapse animations,
 * interstitial-ad gating, and turning views into saved or shareable bitmaps. State is shared in
 * two ways: a file-level toast reference that showToast reuses across calls, and Prefs-backed
 * values (ad and outside flags, a Wi-Fi suggestion priority counter) that persist between calls. A
 * bitmap from createBitmapFromView can be passed to saveImageToGallery or savePlainQrForUse.
 */
@file:JvmName("ExtKt")

package com.almevan.android.utils

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.FullScreenContentCallback
import com.almevan.android.R
import com.almevan.android.model.constants.Constants
import com.almevan.android.premium.AppPurchase
import com.almevan.android.utils.adsmanager.InterAdPair

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Multiplies by the system display density and truncates toward zero, e.g. 10 dp at density 2.75
 * gives 27.5, returned as 27.
 */
fun dpToPx(dp: Int): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}
/**
 * Held at file level so every showToast call, from any Context, can cancel the toast before
 * showing a new one, keeping rapid messages from queuing up.
 */
private var toast: Toast? = null

fun Context.showToast(message: String) {
    toast?.cancel()
    toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
    toast?.show()
}

fun Context.isNetworkConnected(): Boolean {
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // True only when an active network exists and reports itself connected; the result is logged
    // before returning.
    val connected = cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected()
    Log.e("isNetworkConnected: ", connected.toString())
    return connected
}

/**
 * Decides by the active network's type alone, not its connected state: Wi-Fi or mobile gives true,
 * while no active network or any other type gives false.
 */
fun isInternetConnected(context: Context): Boolean {
    //----------function to check Internet Connection----------
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    if (activeNetworkInfo != null) { // connected to the internet
        if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
            return true
        } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            return true
        }
    }
    return false
}


/**
 * Clears the view first, then loads the uri as a Drawable with a placeholder into a custom target
 * that sets the drawable itself at each stage of the load; noCache turns off both disk and memory
 * caching for this request.
 */
fun ImageView.glideLarge(uri: String, noCache: Boolean = false) {
    this.setImageURI(null)
    val glide = Glide.with(this).asDrawable().placeholder(R.drawable.ic_placeholder).load(uri)
    if (noCache) {
        glide.diskCacheStrategy(DiskCacheStrategy.NONE)
        glide.skipMemoryCache(true)
    }
    glide.thumbnail(1f)
        .into(object : CustomViewTarget<ImageView, Drawable>(this@glideLarge) {

            // While loading, the placeholder is shown.
            override fun onResourceLoading(placeholder: Drawable?) {
                this@glideLarge.setImageDrawable(placeholder)
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                try {
                    this@glideLarge.setImageDrawable(resource)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // On failure the error drawable is set; it may be null, which leaves the view empty.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                this@glideLarge.setImageDrawable(errorDrawable)
            }

            // When the request is cleared the placeholder goes back in, so the view stops showing
            // a resource Glide may reuse.
            override fun onResourceCleared(placeholder: Drawable?) {
                this@glideLarge.setImageDrawable(placeholder)
            }
        })
}

/**
 * Takes one of two paths by API level. On Q and above it registers a network suggestion whose
 * priority is one above the stored value; below Q it builds a WPA-PSK WifiConfiguration, turns
 * Wi-Fi on, adds the network and reconnects to it. onEnd runs straight afterwards on both paths,
 * without waiting for a connection.
 */
fun Context.connectToWifi(ssid: String, pass: String, onEnd: (() -> Unit)? = null) {
    var wifiManager =
        this@connectToWifi.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

        //priority
        val mPriority = Prefs.getInt("Priority", 0)
        // Starts at 1 on first use because the default is 0; a stored 3 becomes 4, ranking this
        // suggestion above earlier ones.
        val newPriority = mPriority + 1
        val wifiNetworkSuggestion = WifiNetworkSuggestion.Builder()
            .setSsid(ssid)
            .setPriority(newPriority)
            .setWpa2Passphrase(pass)
            .setIsAppInteractionRequired(false)
            .setIsUserInteractionRequired(true)

            .build()
        val wifiManager2 =
            this@connectToWifi.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        var mSuggestionList = listOf(
            wifiNetworkSuggestion
        )

        // re-add if the suggestion already exists
        var status = wifiManager2.addNetworkSuggestions(mSuggestionList)
        // A duplicate suggestion is removed and added again so the new passphrase and priority
        // replace the old entry.
        if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE) {
            wifiManager2.removeNetworkSuggestions(mSuggestionList)
            status = wifiManager2.addNetworkSuggestions(mSuggestionList)
        }

        // Saved whatever the status, so the counter grows on every call on this path.
        Prefs.putInt("Priority", newPriority)
        if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
            Log.i("TAG", "PSK network added: $status")
        } else {
            Log.i("TAG", "PSK network not added: $status")
        }


    } else {
        showToast("${getString(R.string.connecting_to)} $ssid....")

//        code to connect < 29
        val conf = WifiConfiguration()
        // The legacy API takes SSID and key as quoted strings, e.g. MyNet is stored with
        // surrounding double quotes.
        conf.SSID = "\"$ssid\""
        conf.preSharedKey = "\"$pass\""
        conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        conf.status = WifiConfiguration.Status.ENABLED
        // Both TKIP and CCMP are allowed for group and pairwise ciphers, with WPA-PSK over RSN.
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
        conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
        wifiManager.isWifiEnabled = true
        // Disconnecting before enableNetwork with disableOthers true, then reconnecting, steers
        // the device to the newly added network id.
        val networkId = wifiManager.addNetwork(conf)
        wifiManager.disconnect()
        wifiManager.enableNetwork(networkId, true)
        wifiManager.reconnect()


    }
    onEnd?.invoke()


}

/**
 * Two-argument form; delegates with no completion callback.
 */
fun Context.connectToWifi(ssid: String, pass: String) {
connectToWifi(ssid, pass, null)
}

/**
 * Posted so the parent has been laid out; the view is measured at the parent's exact width with
 * unbounded height to get its target size, shrunk to 1×1, made visible, then grown frame by frame.
 */
fun View.expand(duration: Long = 500){

    val root = this
    this.post {
        // Precondition: when the posted block runs, the view must have a View parent, or this cast
        // throws.
        val parent = parent as View

        val matchParentMeasureSpecWidth = View.MeasureSpec.makeMeasureSpec(
            parent.width,
            View.MeasureSpec.EXACTLY
        );

        val wrapContentMeasureSpecHeight = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        );

        root.measure(matchParentMeasureSpecWidth, wrapContentMeasureSpecHeight)
        val finalHeight = root.measuredHeight
        val finalWidth = root.measuredWidth
        println("${root.height} - ${root.measuredHeight}")
        println("${root.width} - ${root.measuredWidth}")

        root.layoutParams.height = 1
        root.layoutParams.width = 1
        root.requestLayout()
        root.visibility = View.VISIBLE


        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // e.g. finalHeight 400 at interpolatedTime 0.25 gives 100; the last frame switches
                // to WRAP_CONTENT and MATCH_PARENT so the view keeps following its content and
                // parent afterwards.
                root.layoutParams.height =  if (interpolatedTime == 1f) WRAP_CONTENT else (finalHeight * interpolatedTime).toInt()
                root.layoutParams.width =  if (interpolatedTime == 1f) MATCH_PARENT else (finalWidth * interpolatedTime).toInt()
                root.requestLayout()
            }

            // Returning true tells the animation system that the view's bounds change during the
            // animation.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        a.duration = duration
        root.startAnimation(a)
    }

}

/**
 * Uses the size measured at call time and shrinks both dimensions by the interpolated fraction,
 * e.g. 300 high at 0.5 gives 150; on the final frame it hides the view with GONE and calls onEnd
 * instead of setting a size.
 */
fun View.collapse(duration: Long = 500,onEnd:()->Unit) {
    val root = this
    val initialHeight = measuredHeight
    val initialWidth = measuredWidth

    val a: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                root.visibility = View.GONE
                onEnd.invoke()
            } else {
                root.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                root.layoutParams.width = initialWidth - (initialWidth * interpolatedTime).toInt()
                requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    a.duration = duration
    startAnimation(a)

}
/**
 * Any purchase at all counts as premium; an empty list means not premium.
 */
fun checkIsPremium(): Boolean {
    return AppPurchase.getPurchases().isNotEmpty()
}
/**
 * Reads a global Prefs flag; the receiver Context is not used.
 */
fun Context.checkInterVisible(): Boolean {
   return Prefs.getBoolean(Constants.INTER_AD_SHOWING,false)
}

fun Context.checkIsOutside():Boolean{
    return Prefs.getBoolean(Constants.IS_OUTSIDE, false)
}
/**
 * Writes the flag that checkIsOutside reads.
 */
fun Context.setOutSide(isOutSide: Boolean){
    Prefs.putBoolean(Constants.IS_OUTSIDE, isOutSide)
}

fun Activity.changeStatusBarClr(isLight: Boolean = false, color: Int = R.color.colorStatusBar, isStatusTextColorsWhite: Boolean = !isLight) {
    // color is a resource id, resolved to a color value through ContextCompat before it is set on
    // the window.
    this.window?.statusBarColor = ContextCompat.getColor(this,color)
}
/**
 * funBlock runs at once when there is no pair, the ad is not loaded, or showAd returns false.
 * Otherwise it runs on dismissal, through the callback attached after the show attempt; that
 * callback is attached only when interAM is non-null.
 */
fun showInterAd(activity: Activity, interAdPair: InterAdPair?,funBlock:()->Unit,onAdShowed :()->Unit,isDelayEnabled:Boolean= false) {
    if (interAdPair == null) {

        funBlock.invoke()
        return
    }
    if (interAdPair.isLoaded) {
        if (!interAdPair.showAd(activity,isDelayEnabled )) {
            funBlock.invoke()
        }
    } else {

        funBlock.invoke()
    }

    interAdPair.interAM?.fullScreenContentCallback = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {

            funBlock.invoke()
        }

        // Reports to the caller that the ad has appeared.
        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            onAdShowed.invoke()
        }
        override fun onAdClicked() {
            super.onAdClicked()
        }
    }
}

/**
 * Forces the view to full-display size with MATCH_PARENT params, an exact measure and a layout at
 * the origin, then draws it into an ARGB_8888 bitmap of the measured size. On a 1080×2340 display
 * that is 1080×2340×4, about 10.1 MB.
 */
fun Activity.createBitmapFromView(view: View): Bitmap {

    val displayMetrics = DisplayMetrics()

    windowManager.getDefaultDisplay().getMetrics(displayMetrics)
    view.setLayoutParams(
        RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
    )

    view.measure(
        View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

    view.buildDrawingCache()
    val bitmap = Bitmap.createBitmap(
        view.measuredWidth, view.measuredHeight,
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(bitmap)
    view.draw(canvas)
    return bitmap
}

fun Activity.saveImageToGallery(finalBitmap: Bitmap) {

    // Without write permission it asks for it with request code 200 and returns without saving;
    // the caller has to invoke this again once permission is granted.
    if (ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
    ) {

        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            200
        )
        return
    } else {
        val root =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
        val myDir = File("$root/MyWifi")
        myDir.mkdirs()

        // Timestamps have one-second resolution, so two saves in the same second map to the same
        // file, and FileOutputStream overwrites it.
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().time)
        val fname = "mywifi_$timeStamp.png"
        val file = File(myDir, fname)

        try {
            file.createNewFile()
            val out = FileOutputStream(file)
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.flush()
            out.close()
            Toast.makeText(
                this, "${getString(R.string.file_saved_as)} ${file.path}", Toast.LENGTH_LONG).show()

            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // The DATA column records the absolute path, so the MediaStore entry points at the
            // file just written.
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)


        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, from file creation to the MediaStore insert, is shown to the user as a
            // toast.
            showToast(e.localizedMessage ?: e.toString())
        }
    }
}

/**
 * Writes a JPEG at quality 100 to one fixed cache file and returns a FileProvider content URI; the
 * authority is the package name plus .fileProvider. Returns null on IOException, while other
 * exceptions propagate.
 */
fun Context.savePlainQrForUse(image: Bitmap): Uri? {
    var uri : Uri? = null
    try {
        val cachePath = File(cacheDir, "mywifi.jpg")
        val stream = FileOutputStream(cachePath) // overwrites this image every time
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.close()

       uri = FileProvider.getUriForFile(this, "${applicationContext.packageName}.fileProvider", cachePath)
    } catch (e: IOException) {
        return uri
    }
        return uri
}
/**
 * The safe cast yields null instead of throwing if the service is not a WifiManager.
 */
val Context.wifiManager: WifiManager?
    get() = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

/**
 * Locale.ROOT keeps the result independent of the device locale, so a lowercase i always becomes
 * I, even under a Turkish locale.
 */
fun String.toCaps() = uppercase(Locale.ROOT)
