/*
 * Hosts the app's single activity with bottom navigation, and keeps shared state and helpers in
 * its companion object, which other code calls through the class name. onCreate inflates the
 * layout and stores the binding, context, nav controller and package manager in companion fields.
 * It then builds the split-tunnel app lists from launcher activities and the stored "allowedApps"
 * set. CheckTunnel compares the device's public IP with the known server list to decide the
 * connection state, writes the result into the shared profile and data store, and asks
 * HomeFragment to redraw. The bottom-nav helpers and CheckTunnel read the companion fields, so
 * they depend on onCreate having run first.
 */
package com.quanotec.axshield

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import com.quanotec.axshield.adapers.SplitTunnelView
import com.quanotec.axshield.adapers.WhitelistView
import com.quanotec.axshield.databinding.ActivityMainBinding
import com.quanotec.axshield.services.DisconnectService
import com.quanotec.axshield.ui.home.HomeFragment
import com.quanotec.axshield.utils.API
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.Connections
import com.quanotec.axshield.utils.Helper
import com.quanotec.axshield.utils.JSON
import com.quanotec.axshield.utils.NavigationPage
import com.quanotec.axshield.utils.UIValues
import com.quanotec.axshield.utils.applicationScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wireguard.android.backend.Tunnel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    /**
     * Set in onCreate from the nav host fragment and copied into the companion's controller.
     * onSupportNavigateUp reads it, so it must not be read before onCreate.
     */
    lateinit var navController:NavController


    /**
     * binding, context and pm are lateinit, so any companion function that reads them throws
     * UninitializedPropertyAccessException if no MainActivity has run onCreate yet.
     */
    companion object {
        private lateinit var binding:ActivityMainBinding
        private lateinit var context: Context
        private const val TAG = "WireGuard/MainActivity"
        /**
         * Null until onCreate runs; CheckTunnel tests it before reading the current destination.
         */
        var controller: NavController? = null
        private lateinit var startVid: VideoView
        private lateinit var loopVid: VideoView
        private lateinit var endVid:VideoView
        /**
         * SetApplicationLists adds to this set without resetting it first.
         */
        var systemList: MutableSet<WhitelistView> = mutableSetOf()
        /**
         * Holds every launcher entry except the one labelled "AXshield", and is rebuilt on each
         * SetSplitTunnelLists call.
         */
        var userList: MutableSet<SplitTunnelView> = mutableSetOf()
        /**
         * Holds the subset of userList whose packages are in "allowedApps"; the same
         * SplitTunnelView objects are shared by both sets.
         */
        var currentList: MutableSet<SplitTunnelView> = mutableSetOf()
        lateinit var pm: PackageManager
        fun GetApplications(): List<ApplicationInfo> {

            // Get a list of ApplicationInfo objects
            return pm.getInstalledApplications(0)
        }
        /**
         * An ACTION_MAIN plus CATEGORY_LAUNCHER query returns one ResolveInfo per matching
         * activity, so only apps with a launcher entry appear, and an app with two launcher
         * activities appears twice.
         */
        fun GetLauncherApplications(): List<ResolveInfo> {

            // Get the launcher activities of all installed apps
                val mainIntent = Intent(Intent.ACTION_MAIN, null)
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

            return pm.queryIntentActivities(mainIntent, 0)
        }
        /**
         * Rebuilds the three split-tunnel sets, marking an app checked when its package name is in
         * the stored "allowedApps" set. If nothing was stored, checkedList is null and every app
         * is unchecked. Example: with allowedApps = {a.b} and launchers a.b and c.d, userList
         * holds two items and currentList only a.b.
         */
        fun SetSplitTunnelLists() {
            val list = GetLauncherApplications()
            // New sets are assigned rather than cleared, so anyone still holding the previous set
            // objects keeps their old contents.
            userList = mutableSetOf()
            systemList = mutableSetOf()
            currentList = mutableSetOf()
            val checkedApps = Application.getdataStore().getStringSet("allowedApps", null)
            val checkedList = checkedApps?.toMutableSet()

                for (app in list) {
                    val label = app.loadLabel(pm)

                    // Any launcher entry whose loaded label equals "AXshield" is skipped, so it
                    // never appears in either list.
                    if(label == "AXshield"){
                        continue
                    }else{
                        val icon = pm.getApplicationIcon(app.activityInfo.packageName)

                        // Comparing with == true treats a null checkedList the same as a package
                        // that is not found.
                        if (checkedList?.contains(app.activityInfo.packageName) == true) {
                            // Checked apps get their icon scaled to 100x100, while unchecked ones
                            // use the icon's intrinsic size.
                            val item = SplitTunnelView(
                                    label.toString(),
                                    icon.toBitmap(100, 100),
                                    app.activityInfo.packageName,
                                    Helper.GetChecked(true, context)!!.toBitmap(),
                                    true
                            )
                            userList.add(item)
                            currentList.add(item)
                        } else {
                            userList.add(
                                    SplitTunnelView(
                                            label.toString(),
                                            icon.toBitmap(),
                                            app.activityInfo.packageName,
                                            Helper.GetChecked(false, context)!!.toBitmap(),
                                            false
                                    )
                            )

                        }
                    }

                }
        }
        /**
         * Adds every installed app, launcher or not, to systemList as a WhitelistView.
         * getApplicationIcon throws NameNotFoundException if a package is gone by lookup time, and
         * the exception propagates to the caller.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun SetApplicationLists() {
            val list = GetApplications()
            val checkedApps = Application.getdataStore().getStringSet("allowedApps", null)
            val checkedList = checkedApps?.toMutableSet()
            for (app in list) {
                val icon = pm.getApplicationIcon(app.packageName)
                val label = pm.getApplicationLabel(app)

                if (checkedList?.contains(app.packageName) == true) {
                        systemList.add(WhitelistView(
                                label.toString(),
                                icon.toBitmap(),
                                app.packageName
                        ))
                    } else {
                        systemList.add(WhitelistView(
                                label.toString(),
                                icon.toBitmap(),
                                app.packageName
                        ))

                    }
                }
        }
        /**
         * Decides whether traffic goes through one of the known servers by matching the public IP
         * against each server's serverIP, then records the result and refreshes the home screen.
         * Resetting currentServer happens synchronously, before the coroutine starts.
         */
        fun CheckTunnel() {
        try {
            // This captured var is written by the IO child coroutine. join() completes before IP
            // is read, so the Default coroutine sees the written value.
            var IP: JSON.IP? = null
            val tunnel = Application.tunnelManager.lastUsedTunnel
            val dataStore = Application.getdataStore()
            val manager = Application.tunnelManager
            val profile = Application.profile
            // Cleared up front so a stale server is not kept when the new check finds no match or
            // fails.
            profile.currentServer = null
            val uiValues = UIValues(null, ConnectionState.DISCONNECTED)
            // The check runs on a background dispatcher and returns at once. Any exception inside
            // it is caught by the inner catch, which shows NOINTERNET.
            applicationScope.launch(Dispatchers.Default) {
                try {
                    // do some work on a background thread


                    applicationScope.launch(Dispatchers.IO) {
                        IP = API.GetClientVals()
                    }.join()

                    // A null IP means the lookup gave nothing. With the tunnel up, the case goes
                    // to Connections.TunnelBlockDisconnect with the stored "killswitch" flag and
                    // the profile is left untouched here. Otherwise the state becomes NOINTERNET.
                    if (IP == null) {
                        if (manager.lastUsedTunnel?.state == Tunnel.State.UP) {

                            val ks = dataStore.getBoolean("killswitch", false)
                            Connections.TunnelBlockDisconnect(ks)
                            return@launch
                        }
                        profile.connectionState = ConnectionState.NOINTERNET
                        profile.firstLoad = false
                        if(profile.homeFragmentOpen) {
                            applicationScope.launch {
                                HomeFragment.SetViews(profile.connectionState)
                            }
                        }


                        return@launch
                    }
                    uiValues.IP = IP?.query
                    val serverList: List<JSON.ServerInfo>
                    // The list is fetched only on first load or when none is cached.
                    // profile.serverList is read with !! after API.ServerInfo returns, so if it is
                    // still null the NullPointerException lands in the catch below.
                    if (profile.serverList == null || profile.firstLoad) {
                        applicationScope.launch(Dispatchers.IO) {
                            API.ServerInfo()
                        }.join()
                        serverList = profile.serverList!!
                    }else{
                        serverList = profile.serverList!!
                    }
                    var state = ConnectionState.DISCONNECTED
                    // The loop does not break. If two servers share the matching IP, the last
                    // one's country, city and IP are stored, and a notification is sent for each
                    // match.
                    for (server in serverList) {

                        if (server.serverIP == IP?.query) {

                            state = ConnectionState.CONNECTED
                            profile.currentServer = server

                            dataStore.putString("currentCountry", server.country)
                            dataStore.putString("currentCity", server.city)
                            dataStore.putString("currentIP", server.serverIP)
                            Application.notifications.SendNotification(state, server.country + " - " + server.city)
                        }
                    }
                    val ks = dataStore.getBoolean("killswitch", false)
                    // With the kill switch on, no server match and the tunnel still up, the state
                    // becomes KSDISCONNECTED instead of DISCONNECTED, which also keeps the block
                    // below from running.
                    if (ks && state == ConnectionState.DISCONNECTED) {
                        if (tunnel?.state == Tunnel.State.UP) {
                            state = ConnectionState.KSDISCONNECTED
                            Application.notifications.SendNotification(state)
                        }
                    }
                    uiValues.connection = state

                    // A DISCONNECTED state with the tunnel up goes to TunnelBlockDisconnect and
                    // returns early, leaving the profile and firstLoad unchanged. Otherwise the
                    // current IP and its lat/lon are saved under the "home" keys.
                    if (state == ConnectionState.DISCONNECTED) {
                        if (manager.lastUsedTunnel?.state == Tunnel.State.UP) {
                            val ks = dataStore.getBoolean("killswitch", false)
                            Connections.TunnelBlockDisconnect(ks)
                            return@launch
                        }
                        dataStore.putString("homeIP", IP?.query)
                        dataStore.putFloat(
                                "homeLat",
                                IP!!.lat
                        )
                        dataStore.putFloat(
                                "homeLon",
                                IP!!.lon
                        )
                    }
                    // Profile fields are written only after every early return above, so a
                    // blocked-disconnect path leaves the previous state in place.
                    profile.IP = IP!!.query


                    profile.connectionState = state
                    profile.tunnel = tunnel
                    // Starting at 0 means a null controller never matches navigation_home, and a
                    // controller with no current destination gives null.
                    var dest: Int? = 0
                    if(controller != null) {
                        dest = controller?.currentDestination?.id
                    }


                    // Three routes lead to the same redraw. The first is on the home page, when
                    // both IP and connection differ from profile.uiValues. The second is when
                    // moving from KSDISCONNECTED or CONNECTING to DISCONNECTED. The third applies
                    // otherwise, but only when the home fragment is open. Example: last connection
                    // CONNECTING and new state DISCONNECTED redraws even if home is not the
                    // current page.
                    if (dest != null && dest == R.id.navigation_home && uiValues.IP != profile.uiValues?.IP && uiValues.connection != profile.uiValues?.connection) {
                        applicationScope.launch {
                            HomeFragment.SetViews(profile.connectionState)
                        }
                    }else if((profile.uiValues?.connection == ConnectionState.KSDISCONNECTED || profile.uiValues?.connection == ConnectionState.CONNECTING) && (state == ConnectionState.DISCONNECTED)){

                        applicationScope.launch {
                            HomeFragment.SetViews(profile.connectionState)
                        }
                    }
                    else{
                        if (profile.homeFragmentOpen) {
                            applicationScope.launch {
                                HomeFragment.SetViews(profile.connectionState)
                            }
                        }
                    }


                    // firstLoad is cleared only here and on the NOINTERNET paths. After a
                    // blocked-disconnect return, the next check fetches the server list again.
                    profile.firstLoad = false
                } catch (e: Exception) {
                    // The check failed, as when the server list could not be had: shown as no
                    // connection, like a failed IP lookup, and checked again when the network
                    // comes back.
                    profile.connectionState = ConnectionState.NOINTERNET
                    profile.firstLoad = false
                    if (profile.homeFragmentOpen) {
                        applicationScope.launch {
                            HomeFragment.SetViews(profile.connectionState)
                        }
                    }
                }
            }


        } catch (e: Exception) {
        }

        }


        /**
         * Re-enables all three tabs; DisableBottomNav calls it first so that only the tab it
         * targets ends up disabled.
         */
        private fun EnableBottomNav() {
            binding.navView.menu.findItem(R.id.navigation_home).isEnabled = true
            binding.navView.menu.findItem(R.id.navigation_locations).isEnabled = true
            binding.navView.menu.findItem(R.id.navigation_settings).isEnabled = true
        }
        /**
         * Disables the tab for the given page; null or any other value leaves all three enabled.
         */
        fun DisableBottomNav(page:NavigationPage?) {
            EnableBottomNav()
            if(page == NavigationPage.HOME)
                binding.navView.menu.findItem(R.id.navigation_home).isEnabled = false
            else if(page == NavigationPage.LOCATIONS)
                binding.navView.menu.findItem(R.id.navigation_locations).isEnabled = false
            else if(page == NavigationPage.SETTINGS)
                binding.navView.menu.findItem(R.id.navigation_settings).isEnabled = false
        }
        /**
         * Ends with all three tabs disabled, whatever their prior state.
         */
        fun DisableAllBottomNav() {
            EnableBottomNav()

            binding.navView.menu.findItem(R.id.navigation_home).isEnabled = false
            binding.navView.menu.findItem(R.id.navigation_locations).isEnabled = false
            binding.navView.menu.findItem(R.id.navigation_settings).isEnabled = false

        }
    }

    override fun onStop() {
        super.onStop()
        // Animations are hidden through HomeFragment's static helper whenever the activity stops.
        HomeFragment.HideAnimations()
    }
    override fun onStart() {
        super.onStart()


    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        super.onPanelClosed(featureId, menu)
    }
    override fun onContextMenuClosed(menu: Menu) {
        super.onContextMenuClosed(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A running DisconnectService is stopped each time the activity is created.
        if(isMyServiceRunning(DisconnectService::class.java)) {
            stopService(Intent(applicationContext, DisconnectService::class.java))
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Each new MainActivity replaces Connections.context with its own inflater context.
        Connections.context = this.layoutInflater.context
        val navView: BottomNavigationView = binding.navView

        navController = findNavController(R.id.nav_host_fragment_activity_main)


        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        controller = navController;
        val appBarConfiguration = AppBarConfiguration(
                setOf(R.id.navigation_home, R.id.navigation_locations, R.id.navigation_settings)
        )


        navView.setupWithNavController(navController)
        // context must be set before SetSplitTunnelLists, which passes it to Helper.GetChecked.
        context = binding.root.context

        // On KitKat only, the status bar is made translucent by a window flag. From Lollipop on,
        // that flag is cleared and the status bar colour is set to transparent, while the layout
        // flags set next let content draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            window.statusBarColor = Color.TRANSPARENT
        }
        // pm must be assigned before the list is built, because SetSplitTunnelLists reads it.
        pm = packageManager
        SetSplitTunnelLists()

    }

    /**
     * Matches running services by class name. getRunningServices is deprecated, and from Android O
     * it returns only the caller's own services, which covers this app's DisconnectService.
     */
    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
    /**
     * Sets or clears the given bits in the window's flags, which take effect only when the params
     * are assigned back to window.attributes. Example: flags 0b1010 and bits 0b0010 with on=false
     * give 0b1000.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }


    override fun onSupportNavigateUp(): Boolean {
        // Returns navigateUp's result, which is false when there is nothing to go up to.
        return navController.navigateUp()
    }
}
