package com.almevan.android.instructions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.almevan.android.R
import com.almevan.android.activities.HomeActivity
import com.almevan.android.activities.InstructionsActivity
import com.almevan.android.activities.PermissionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstructionsWalkTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun location(on: Boolean) {
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setLocationEnabled(on)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, on)
    }

    @Test
    fun theFivePagesFillInThenPermissionsLeadHomeCarryingTheSenderLink() {
        val pages = listOf(
            listOf(R.string.instructions_page_1), listOf(R.string.instructions_page_2),
            listOf(R.string.instructions_page_3),
            listOf(R.string.instructions_page_4, R.string.instructions_page_4_detail),
            listOf(R.string.instructions_page_5, R.string.instructions_page_5_detail)
        )
        val start = Intent(app, InstructionsActivity::class.java).putExtra("SenderLink", "https://share.example/abc")
        val instructions = Robolectric.buildActivity(InstructionsActivity::class.java, start).setup().get()
        for ((index, texts) in pages.withIndex()) {
            assertEquals(index, instructions.binding.viewPager.currentItem)
            val page = instructions.instructionsViewPagerAdapter!!.getItem(index).requireView()
            assertNotNull(page.requireViewById<ImageView>(R.id.image).drawable)
            val shown = listOf(R.id.slider_text_1, R.id.slider_text_2).take(texts.size)
                .map { page.requireViewById<TextView>(it).text.toString() }
            assertEquals(texts.map { app.getString(it) }, shown)
            instructions.binding.btnNext.performClick()
            idle()
        }

        val toPermissions = shadowOf(app).nextStartedActivity
        assertEquals(PermissionsActivity::class.java.name, toPermissions.component!!.className)
        assertEquals("https://share.example/abc", toPermissions.getStringExtra("SenderLink"))
        assertTrue(instructions.isFinishing)

        location(true)
        val permissions = Robolectric.buildActivity(PermissionsActivity::class.java, toPermissions).setup().get()
        permissions.requireViewById<Button>(R.id.btn_grant).performClick()
        val toHome = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, toHome.component!!.className)
        assertEquals("https://share.example/abc", toHome.getStringExtra("SenderLink"))
        assertTrue(permissions.isFinishing)
    }

    @Test
    fun withLocationOffGrantAsksForTheLocationSettingsAndGoesHomeOnceItIsOn() {
        location(false)
        val permissions = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        permissions.requireViewById<Button>(R.id.btn_grant).performClick()
        idle()
        val asked = shadowOf(permissions).lastIntentSenderRequest
        assertEquals(2001, asked.requestCode)
        assertFalse(permissions.isFinishing)

        // Declining the location dialog leaves the user here, without asking again at once.
        shadowOf(permissions).callOnActivityResult(2001, Activity.RESULT_CANCELED, null)
        idle()
        assertSame(asked, shadowOf(permissions).lastIntentSenderRequest)
        assertFalse(permissions.isFinishing)

        location(true)
        shadowOf(permissions).callOnActivityResult(2001, Activity.RESULT_OK, null)
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(permissions.isFinishing)
    }
}
