/*
 * Drives split tunnelling from Settings. It installs three launcher apps through Robolectric's
 * package manager and checks how the list orders, filters and stores the apps the user checks. It
 * then connects to see the stored set become the tunnel's excluded applications. The set is read
 * back from the data store after each click, so every assertion checks what was saved, not only
 * what the list shows.
 */
package com.quanotec.axshield

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.quanotec.axshield.AppHost.text
import com.quanotec.axshield.adapers.SplitTunnelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplitTunnelTest : WithStubServer() {
    /** Launcher apps on the phone, the host's part. */
    private fun install(vararg apps: Pair<String, String>) {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for ((name, label) in apps) {
            val app = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
            // Each app is installed, given an icon and resolved for the MAIN/LAUNCHER intent, so a
            // launcher query finds it with its label.
            packages.installPackage(PackageInfo().apply { packageName = name; applicationInfo = app })
            packages.setApplicationIcon(name, BitmapDrawable(null as Resources?, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)))
            val launcher = ActivityInfo().apply { packageName = name; this.name = "$name.Main"; applicationInfo = app }
            packages.addResolveInfoForIntent(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                ResolveInfo().apply { activityInfo = launcher; nonLocalizedLabel = label })
        }
    }

    private fun list(activity: MainActivity) = activity.findViewById<ListView>(R.id.normalAppsList)
    /**
     * Rows are the adapter's items, so they follow any filter set through the search box.
     */
    private fun rows(activity: MainActivity) = list(activity).let { l -> (0 until l.adapter.count).map { l.adapter.getItem(it) as SplitTunnelView } }
    private fun tap(activity: MainActivity, label: String) {
        val l = list(activity)
        // The click goes to the row view the adapter builds, as a tap would; the label must be
        // among the current rows, since indexOfFirst gives -1 otherwise.
        l.adapter.getView(rows(activity).indexOfFirst { it.appText == label }, null, l).performClick()
    }
    private fun allowed() = Application.getdataStore().getStringSet("allowedApps", null)
    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        AppHost.waitFor { true }
    }

    @Test
    fun checkedAppsAreStoredListedFirstAndLeftOutOfTheTunnel() {
        install("com.zoom" to "Zoom", "com.maps" to "Maps", "com.chat" to "Chat")
        val activity = AppHost.start()
        click(activity, R.id.navigation_settings)
        click(activity, R.id.settings_split_tunneling)
        // Installed as Zoom, Maps, Chat, the apps come out sorted by label.
        assertEquals(listOf("Chat", "Maps", "Zoom"), rows(activity).map { it.appText })

        tap(activity, "Maps")
        tap(activity, "Zoom")
        assertEquals(setOf("com.maps", "com.zoom"), allowed())
        click(activity, R.id.select_all_checkbox)
        assertEquals(setOf("com.chat", "com.maps", "com.zoom"), allowed())
        click(activity, R.id.select_all_checkbox_click)
        assertEquals(emptySet<String>(), allowed())

        // The filter ignores case: MA matches Maps alone.
        activity.findViewById<EditText>(R.id.apps_search).setText("MA")
        assertEquals(listOf("Maps"), rows(activity).map { it.appText })
        activity.findViewById<EditText>(R.id.apps_search).setText("")
        tap(activity, "Zoom")
        click(activity, R.id.split_tunnel_back)
        AppHost.waitFor { activity.text(R.id.versionNumber) == "v.1.0.0" }

        click(activity, R.id.settings_split_tunneling)
        // On reopening, the checked Zoom comes first and the unchecked rest keep their
        // alphabetical order.
        assertEquals(listOf("Zoom", "Chat", "Maps"), rows(activity).map { it.appText })
        assertEquals(listOf(true, false, false), rows(activity).map { it.state })

        click(activity, R.id.split_tunnel_back)
        click(activity, R.id.navigation_home)
        activity.findViewById<View>(R.id.connectBtn).performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Connected" }
        // The set stored under allowedApps is the set the tunnel config leaves out of the tunnel.
        assertEquals(setOf("com.zoom"), Application.tunnelManager.lastUsedTunnel!!.config!!.`interface`.excludedApplications)
    }
}
