/*
 * Screen listing ad analytics entries: onCreate inflates activity_main, then initRecyclerView
 * binds the list view to an adapter over AdsProvider.allAdsAnalysis.
 */
package com.nortero.admobmanager.adsanalysis

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hm.admanagerx.adsanalysis.AdAnalyticsTrackerAdapter
import com.nortero.admobmanager.AdsProvider
import com.nortero.admobmanager.R

class MainActivity : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AdAnalyticsTrackerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Must run after setContentView, since findViewById searches the inflated layout.
        initRecyclerView()
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The list is handed over once at creation; nothing in this activity notifies the adapter
        // of later changes.
        adapter = AdAnalyticsTrackerAdapter(AdsProvider.allAdsAnalysis)
        recyclerView.adapter = adapter
    }
}
