package com.almevan.android.settings

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.almevan.android.TestHost
import com.almevan.android.R
import com.almevan.android.activities.HomeActivity
import com.almevan.android.activities.SettingsActivity
import com.almevan.android.activities.StartActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.utils.Prefs
import com.google.android.ump.ConsentInformation
import com.androidnetworking.error.ANError
import com.nortero.admobmanager.PrivacyConsentManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = RuntimeEnvironment.getApplication() as MyWifiApplication
    private val server = MockWebServer()

    /** What the local server answers, by path; anything else gets a 404. */
    private val answers = mutableMapOf<String, MockResponse>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                answers[request.path] ?: MockResponse().setResponseCode(404)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Home measures its status on start: keep it on this machine.
        Prefs.putString("PingHost", "127.0.0.1")
        Prefs.putString("SpeedFileUrl", server.url("/speed").toString())
        Prefs.putString("OurAppsUrl", server.url("/GetOurApps").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    /** Home's settings button, then the screen it starts. */
    private fun openSettings(): SettingsActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(app).clearNextStartedActivities()
        home.binding.ivSettings.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun click(id: Int) {
        dialog().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The mail intent inside the chooser the screen started. */
    private fun sentMail(): Intent {
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:feedback%40app-mail.example?subject="))
        return mail
    }


    @Test
    fun choosingALanguageRestartsTheAppFromStartInThatLanguage() {
        var current = "English"
        for ((code, name) in listOf("es" to "Español", "fr" to "Français")) {
            val settings = openSettings()
            settings.binding.rltLanguage.performClick()
            val list = dialog().findViewById<RadioGroup>(R.id.itemsLayout)!!
            val choices = (0 until list.childCount).map { list.getChildAt(it) as RadioButton }
            assertEquals(current, choices.single { it.isChecked }.text)
            choices.first { it.text == name }.performClick()

            assertTrue(settings.isFinishing)
            val restart = shadowOf(app).nextStartedActivity
            assertEquals(StartActivity::class.java.name, restart.component!!.className)
            val clearing = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            assertEquals(clearing, restart.flags and clearing)
            val start = Robolectric.buildActivity(StartActivity::class.java, restart).setup().get()
            assertEquals(code, start.resources.configuration.locales[0].language)
            current = name
        }
    }

    @Test
    fun enjoyingAndRatingOpensTheStorePage() {
        openSettings().binding.rltRateUs.performClick()
        click(R.id.btn_enjoying)
        click(R.id.btn_rate_yes)

        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
    }

    @Test
    fun notEnjoyingLeadsToAFeedbackMailHoldingTheText() {
        openSettings().binding.rltRateUs.performClick()
        click(R.id.btn_not_really)
        click(R.id.btn_feedback_yes)
        dialog().findViewById<EditText>(R.id.et_feedback_text)!!.setText("Ping shows 0 & speed is slow")
        click(R.id.btn_feedback_yes)

        val mail = sentMail()
        assertEquals("Ping shows 0 & speed is slow", Uri.decode(mail.dataString!!.substringAfter("&body=")))
    }

    @Test
    fun contactDeveloperStartsTheMailApp() {
        openSettings().binding.rltEmailContact.performClick()
        click(R.id.btn_send_email)

        assertTrue(sentMail().dataString!!.endsWith("&body="))
    }

    @Test
    fun withoutAStoreAppRatingOpensTheWebStorePage() {
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" }
        })
        shadowOf(app).checkActivities(true)
        openSettings().binding.rltRateUs.performClick()
        click(R.id.btn_enjoying)
        click(R.id.btn_rate_yes)

        assertEquals(web.dataString, shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun anEmptyFeedbackSendsAMailWithAnEmptyBodyAndDecliningSendsNothing() {
        val settings = openSettings()
        settings.binding.rltRateUs.performClick()
        click(R.id.btn_not_really)
        click(R.id.btn_feedback_no)
        settings.binding.rltRateUs.performClick()
        click(R.id.btn_enjoying)
        click(R.id.btn_rate_no)
        assertNull(shadowOf(app).nextStartedActivity)

        settings.binding.rltRateUs.performClick()
        click(R.id.btn_not_really)
        click(R.id.btn_feedback_yes)
        click(R.id.btn_feedback_yes)
        assertTrue(sentMail().dataString!!.endsWith("&body="))
    }

    private fun png(colour: Int): Buffer {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        return Buffer().write(ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
    }

    private fun ourApp(pkg: String, created: String, image: String) =
        """{"AndroidLink":"$pkg","AppsOrder":1,"CreatedDate":"$created","Description":"","IosLink":"",""" +
            """"OurAppsID":1,"OurAppsImage":"${server.url(image)}","Tiltle":"$pkg"}"""

    private fun openOurApps(): RecyclerView {
        openSettings().binding.rltOurApps.performClick()
        return dialog().findViewById(R.id.recycler)!!
    }

    private fun cell(recycler: RecyclerView, position: Int) =
        recycler.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ImageView>(R.id.imageView)

    private fun colour(recycler: RecyclerView, position: Int) =
        (cell(recycler, position)?.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun ourAppsListsTheServersAppsNewestFirstEachWithItsOwnImage() {
        // 5 March and 2 April: read with day and month swapped, the order would flip. Two apps of
        // 2 April differ in seconds; read with milliseconds as seconds, 20.900 would come later.
        answers["/GetOurApps"] = MockResponse().setBody("[" + listOf(
            ourApp("com.example.march", "2024-03-05T09:00:00.000", "/march.png"),
            ourApp(app.packageName, "2025-01-01T09:00:00.000", "/self.png"),
            ourApp("com.example.april", "2024-04-02T10:15:20.900", "/april.png"),
            ourApp("com.example.april.later", "2024-04-02T10:15:40.000", "/later.png")
        ).joinToString() + "]")
        answers["/march.png"] = MockResponse().setBody(png(Color.RED))
        answers["/april.png"] = MockResponse().setBody(png(Color.BLUE))
        answers["/later.png"] = MockResponse().setBody(png(Color.GREEN))

        val recycler = openOurApps()
        val loaded = listOf(Color.RED, Color.BLUE, Color.GREEN)
        TestHost.waitUntil { (0..2).all { colour(recycler, it) in loaded } }

        assertEquals(3, recycler.adapter!!.itemCount)
        assertEquals(listOf(Color.GREEN, Color.BLUE, Color.RED), (0..2).map { colour(recycler, it) })
        cell(recycler, 0)!!.performClick()
        assertEquals("market://details?id=com.example.april.later", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cellsReusedWhileScrollingShowTheirOwnApp() {
        // Day d of January has colour d; the newest, day 16, comes first.
        val days = 1..16
        answers["/GetOurApps"] = MockResponse().setBody(days.joinToString(prefix = "[", postfix = "]") {
            ourApp("com.example.app$it", "2024-01-%02dT09:00:00.000".format(it), "/$it.png")
        })
        days.forEach { answers["/$it.png"] = MockResponse().setBody(png(Color.rgb(it, 0, 0))) }
        val recycler = openOurApps()
        fun shown() = (0 until recycler.childCount).map { recycler.getChildAdapterPosition(recycler.getChildAt(it)) }
        fun ownImages() = shown().all { colour(recycler, it) == Color.rgb(16 - it, 0, 0) }
        TestHost.waitUntil { recycler.childCount > 0 && ownImages() }
        assertTrue(16 > recycler.childCount)

        while (15 !in shown()) recycler.scrollBy(0, 50)
        TestHost.waitUntil { ownImages() }
        assertTrue(15 in shown())
        assertTrue(ownImages())
    }

    @Test
    fun ourAppsShowsTheErrorWhenTheServerFails() {
        answers["/GetOurApps"] = MockResponse().setResponseCode(500)
        openSettings().binding.rltOurApps.performClick()
        TestHost.waitUntil { ShadowToast.showedToast(ANError.RESPONSE_FROM_SERVER_ERROR) }

        assertTrue(ShadowToast.showedToast(ANError.RESPONSE_FROM_SERVER_ERROR))
        assertEquals(View.GONE, dialog().findViewById<View>(R.id.loading)!!.visibility)
    }

    @Test
    fun theConsentRowShowsOnlyWhenPrivacyOptionsAreRequired() {
        assertEquals(View.GONE, openSettings().binding.clConsentView.visibility)

        // A consent service that asks for privacy options, in place of the stand-in's answer.
        val manager = PrivacyConsentManager.getInstance(app)
        val field = PrivacyConsentManager::class.java.getDeclaredField("consentInformation").apply { isAccessible = true }
        val standIn = field.get(manager) as ConsentInformation
        field.set(manager, object : ConsentInformation by standIn {
            override fun getPrivacyOptionsRequirementStatus() = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        })
        try {
            val settings = openSettings()
            assertEquals(View.VISIBLE, settings.binding.clConsentView.visibility)
            settings.binding.clConsentView.performClick()
            assertTrue(!ShadowToast.showedToast(app.getString(R.string.turn_on_internet_message)))
        } finally {
            field.set(manager, standIn)
        }
    }
}
