package com.almevan.android.speedtest

import android.Manifest
import android.net.ConnectivityManager
import android.view.View
import com.almevan.android.TestHost.app
import com.almevan.android.TestHost.connect
import com.almevan.android.TestHost.openFromHome
import com.almevan.android.TestHost.waitUntil
import com.almevan.android.activities.SpeedTestActivity
import com.almevan.android.utils.Prefs
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {

    private val server = MockWebServer()
    private val downloadBytes = 512 * 1024

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.method == "GET") MockResponse().setBody(Buffer().write(ByteArray(downloadBytes))) else MockResponse()
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        Prefs.putString("SpeedTestUrl", server.url("/speedtest-servers-static.php").toString())
        Prefs.putString("SpeedFileUrl", server.url("/photo.jpg").toString())
        Prefs.putString("PingHost", "127.0.0.1")
    }

    @After
    fun tearDown() = server.shutdown()

    /** The history as the list shows it: name, download, upload of each row. */
    private fun rows(screen: SpeedTestActivity): List<List<String>> {
        val adapter = screen.usedNetworkAdapter!!
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(screen.binding.rvUsedNetworks, 0)
            adapter.bindViewHolder(holder, i)
            with(holder.binding) { listOf(txtNetworkName, txtDownloadValue, txtUploadValue).map { it.text.toString() } }
        }
    }

    private fun runTest(screen: SpeedTestActivity, ssid: String, seconds: Int = 15) {
        connect(ConnectivityManager.TYPE_WIFI, ssid)
        screen.binding.startBtn.performClick()
        assertTrue(waitUntil(seconds) { screen.binding.startBtn.visibility == View.VISIBLE && rows(screen).firstOrNull()?.first() == ssid })
    }

    @Test
    fun eachRunPingsMeasuresAndKeepsTheLastFiveNetworksInTheHistory() {
        connect(ConnectivityManager.TYPE_WIFI)
        val screen = Robolectric.buildActivity(SpeedTestActivity::class.java, openFromHome(SpeedTestActivity::class.java) { it.binding.cvSpeedTest })
            .setup().get()
        assertEquals(View.VISIBLE, screen.binding.lblNoSpeedHistory.visibility)

        runTest(screen, "Net1")
        runTest(screen, "Net2")
        val speed = Regex("""\d+\.\d (KB|MB|GB|TB)/s""")
        val two = rows(screen)
        assertEquals(listOf("Net2", "Net1"), two.map { it[0] })
        for (row in two) for (value in row.drop(1)) {
            assertTrue(value, speed.matches(value) && value.substringBefore(' ').toDouble() > 0)
        }
        assertTrue(screen.binding.txtPingValue.text.endsWith(" MS"))
        assertEquals(View.GONE, screen.binding.lblNoSpeedHistory.visibility)

        for (i in 3..6) runTest(screen, "Net$i")
        assertEquals(listOf("Net6", "Net5", "Net4", "Net3", "Net2"), rows(screen).map { it[0] })

        // Every run fetched the test file and sent the upload body to the same address.
        val toTest = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }
            .filter { it.path == "/speedtest-servers-static.php" }.toList()
        assertEquals(mapOf("GET" to 6, "POST" to 6), toTest.groupingBy { it.method }.eachCount())
        assertTrue(toTest.filter { it.method == "POST" }.all { it.bodySize == 1024L * 1024 })
    }

    @Test
    fun withoutNetworkItAsksForOneAndAServerThatNeverAnswersEndsInTheTimeoutPath() {
        connect(null)
        val screen = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        screen.binding.startBtn.performClick()
        assertEquals("No internet connection. Turn on Wi-Fi or mobile data.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, screen.binding.rltNoWifiDetailsSection.visibility)
        assertEquals(View.VISIBLE, screen.binding.startBtn.visibility)
        assertEquals(0, server.requestCount)

        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
        }
        // The speed test gives up after its 10 s read timeout.
        runTest(screen, "SlowNet", seconds = 30)
        assertEquals(listOf("SlowNet"), rows(screen).map { it[0] })
        assertEquals(View.GONE, screen.binding.speedGif.visibility)
    }

    @Test
    fun speedsNameTheirUnitAndTheScreenStopsListeningWhenClosed() {
        val controller = Robolectric.buildActivity(SpeedTestActivity::class.java).setup()
        val screen = controller.get()
        assertEquals("3.0 GB/s", screen.formatFileSize(3.0 * 1024 * 1024 * 1024))
        assertEquals("2.0 TB/s", screen.formatFileSize(2.0 * 1024 * 1024 * 1024 * 1024))
        assertEquals("1.5 MB/s", screen.formatFileSize(1.5 * 1024 * 1024))

        val receivers = { shadowOf(app).registeredReceivers.count { it.broadcastReceiver.javaClass.name.startsWith(SpeedTestActivity::class.java.name) } }
        assertTrue(receivers() > 0)
        controller.destroy()
        assertEquals(0, receivers())
    }
}
