package com.almevan.android.feedback

import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import com.almevan.android.TestHost
import com.almevan.android.R
import com.almevan.android.activities.FeedbackActivity
import com.almevan.android.model.constants.Constants
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The Firestore stand-in's documents ("collection/id" to fields); it lives for the process. */
    @Suppress("UNCHECKED_CAST")
    private val documents = FirebaseFirestore::class.java.getDeclaredField("documents")
        .apply { isAccessible = true }.get(FirebaseFirestore.getInstance()) as MutableMap<String, Map<String, Any?>>

    @Before
    fun emptyStore() = documents.clear()


    @Test
    fun submittingIssuesAndATextStoresTheConcernAndCloses() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.binding.tvAppCrashView.performClick()
        feedback.binding.tvSuggestionView.performClick()
        feedback.binding.edContent.setText("  The app closes when I scan  ")
        feedback.binding.clSubmit.performClick()
        TestHost.waitUntil { feedback.isFinishing }

        val (path, concern) = documents.entries.single()
        assertEquals("${Constants.WIFI_LINK_CONCERNS}/${concern["userConcernID"]}", path)
        assertEquals(8, (concern["userConcernID"] as String).length)
        assertEquals("The app closes when I scan", concern["userConcernDetail"])
        assertEquals(listOf("App crash", "Suggestion"), concern["userConcernType"])
        assertEquals("${Build.BRAND} ${Build.MODEL}", concern["deviceModel"])
        assertEquals(Build.VERSION.RELEASE, concern["deviceOSVersion"])
        assertEquals("", concern["userConcernScreenshot"])
        assertEquals("Your Concerns Noted Successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun submitAsksForAnIssueTypeThenForATextAndASecondTapUnmarksAnIssue() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val others = feedback.binding.tvOthersView
        feedback.binding.clSubmit.performClick()
        assertEquals("Please select the issue type", ShadowToast.getTextOfLatestToast())

        others.performClick()
        assertEquals(ContextCompat.getColor(app, R.color.white), others.currentTextColor)
        feedback.binding.clSubmit.performClick()
        assertEquals(
            "Please write the issues which you are facing so we can fix at the earliest",
            ShadowToast.getTextOfLatestToast()
        )

        others.performClick()
        assertEquals(ContextCompat.getColor(app, R.color.black), others.currentTextColor)
        feedback.binding.edContent.setText("Slow")
        feedback.binding.clSubmit.performClick()
        assertEquals("Please select the issue type", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(documents.isEmpty())
        assertFalse(feedback.isFinishing)
    }
}
