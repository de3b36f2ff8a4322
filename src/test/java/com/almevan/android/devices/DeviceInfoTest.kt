package com.almevan.android.devices

import android.app.ActivityManager
import android.content.Context
import com.almevan.android.TestHost.app
import com.almevan.android.TestHost.openFromHome
import com.almevan.android.activities.DeviceInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeviceInfoTest {

    @Test
    fun showsTheModelSystemDisplayMemoryAndStorageOfTheDevice() {
        ShadowBuild.setModel("Pixel Test")
        ShadowBuild.setVersionRelease("15")
        ShadowBuild.setBrand("TestBrand")
        ShadowBuild.setId("TQ1A.230205")
        ShadowBuild.setHardware("testchip")
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 3L * 1024 * 1024 * 1024 })
        // 262,144 free blocks of ShadowStatFs.BLOCK_SIZE (4096) bytes: 1 GiB.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 1_000_000, 262_144, 262_144)

        val info = Robolectric.buildActivity(DeviceInfoActivity::class.java, openFromHome(DeviceInfoActivity::class.java) { it.binding.cvDeviceInfo })
            .setup().get().binding
        assertEquals(
            listOf("Pixel Test", "15", "TestBrand", "TQ1A.230205", "testchip", "720 x 1280", "3072 MB", "1024 MB"),
            listOf(info.tvModel, info.tvOsVersion, info.tvBuildBrand, info.tvBuildID, info.tvHardware,
                info.tvdisplayResolution, info.tvRAM, info.tvAStrg).map { it.text.toString() }
        )
    }
}
