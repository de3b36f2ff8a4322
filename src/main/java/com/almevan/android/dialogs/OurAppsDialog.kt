/*
 * Shows a full-screen dialog listing other apps in a two-column grid. It fetches a JSON array from
 * a URL kept in Prefs, parses each element with Gson, drops the entry for the running package, and
 * sorts the rest newest first. The network callback replaces ourApps and installs a fresh Adapter,
 * which reads that list by position. Tapping an icon opens that app's store page. The loading
 * overlay is hidden on both success and error.
 */
package com.almevan.android.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import com.google.gson.Gson
import com.almevan.android.R
import com.almevan.android.databinding.RecyclerOurAppBinding
import com.almevan.android.utils.Prefs
import com.almevan.android.utils.glideLarge
import com.almevan.android.utils.showToast
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.json.JSONArray

/**
 * The activity supplies the package name for filtering, shows the toasts and starts the store
 * intents.
 */
class OurAppsDialog(var activity: Activity) : Dialog(activity, R.style.MyDialogTheme) {

    /**
     * Set in onCreate before the request starts, so both callbacks can hide it.
     */
    lateinit var loading: FrameLayout

    /**
     * Empty until a response arrives, so the first adapter reports zero items.
     */
    var ourApps = arrayListOf<ApplicationObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.layout_our_apps_dialog)

        findViewById<ImageView>(R.id.backButton)!!.setOnClickListener {
            dismiss()
        }

        loading = findViewById<FrameLayout>(R.id.loading)!!

        val recycler = findViewById<RecyclerView>(R.id.recycler)!!
        recycler.layoutManager = GridLayoutManager(context, 2)
        val adapter = Adapter()
        recycler.adapter = adapter

        // The "OurAppsUrl" preference is used when present, otherwise the default. The body must
        // be a JSON array.
        AndroidNetworking.get(Prefs.getString("OurAppsUrl", "http://203.0.113.10:555/GetOurApps")!!).build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray?) {
                    loading.visibility = View.GONE
                    if (response != null) {
                        val finalList = arrayListOf<ApplicationObject>()
                        for (i in 0 until response.length()) {
                            // Each element is turned back into text and mapped by key onto
                            // ApplicationObject properties, such as "AndroidLink".
                            val jsonApp = response.get(i)
                            finalList.add(Gson().fromJson(jsonApp.toString(), ApplicationObject::class.java))
                        }
                        // Leave out the app that is currently running
                        ourApps = ArrayList(finalList.filter {
                            it.AndroidLink != activity.packageName
                        })
                        // Newest CreatedDate comes first; an entry dated 2021 lands before one
                        // dated 2019.
                        if (ourApps.size > 1) {
                            ourApps.sortByDescending { it.Date }
                        }
                        // A new adapter makes the grid bind against the replaced list.
                        recycler.adapter = Adapter()
                    } else {
                        // A null response leaves ourApps unchanged.
                        activity.showToast("No App Found")
                    }
                }

                override fun onError(error: ANError) {
                    loading.visibility = View.GONE
                    activity.showToast("${error.errorDetail}")
                }
            })

    }

    /**
     * Gson matches JSON keys to these property names exactly, so renaming one stops that field
     * from being filled.
     */
    data class ApplicationObject(
            val AndroidLink: String,
            val AppsOrder: Int,
            val CreatedDate: String,
            val Description: String,
            val IosLink: String,
            val OurAppsID: Int,
            val OurAppsImage: String,
            val Tiltle: String
    ) {
        // Gson builds this class without running its constructor, so the date is read on each use.
        val Date: Date get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).parse(CreatedDate)!!
    }

    /**
     * Declared inner so it can read the dialog's current ourApps and call openApp.
     */
    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        lateinit var binding: RecyclerOurAppBinding

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // With no parent passed, the view gets its layout params here: full width, height
            // wrapping the content.
            val itemView = View.inflate(parent.context, R.layout.recycler_our_app, null);
            itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            binding = RecyclerOurAppBinding.bind(itemView)
            return ViewHolder(binding.root)
        }


        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val itemView = holder.itemView
            // Binding from the holder's own view keeps each row tied to its view. The binding
            // field refers only to the most recently created one.
            val binding = RecyclerOurAppBinding.bind(itemView)
            val application = ourApps[position]

            binding.imageView.glideLarge(application.OurAppsImage, true)
            binding.imageView.setOnClickListener {
                openApp(application.AndroidLink)
            }
        }

        override fun getItemCount(): Int {
            return ourApps.size
        }

    }

    /**
     * Tries the market: scheme first. If no activity handles it, the web details page is opened
     * for the same package.
     */
    private fun openApp(packageName: String) {
        val uri = Uri.parse("market://details?id=$packageName")
        val androidAppIntent = Intent(Intent.ACTION_VIEW, uri)
        // The store opens in its own task and document and is kept out of history.
        androidAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            activity.startActivity(androidAppIntent)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)))
        }
    }

    /**
     * Carries no fields; rows reach their views through RecyclerOurAppBinding.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
