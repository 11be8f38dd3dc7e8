/*
 * Runs the home screen. Button presses go to checkConnectionState on an IO coroutine, and Connect
 * first asks the system for VPN consent, resuming through vpnConsent when it had to ask. onResume
 * acts on the flags other pages leave in the shared profile, in a fixed order: resetVPN, then
 * selectConnect, then firstLoad. The companion holds the live binding from onCreateView until
 * onDestroyView, so its static view methods silently do nothing while no view exists.
 */
package com.quanotec.axshield.ui.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quanotec.axshield.Application
import com.quanotec.axshield.MainActivity
import com.quanotec.axshield.R
import com.quanotec.axshield.databinding.FragmentHomeBinding
import com.quanotec.axshield.model.Profile
import com.quanotec.axshield.utils.ConnectingVideo
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.Connections
import com.quanotec.axshield.utils.DisconnectTunnel
import com.quanotec.axshield.utils.Helper
import com.quanotec.axshield.utils.NavigationPage
import com.quanotec.axshield.utils.TunnelConfig
import com.quanotec.axshield.utils.UIValues
import com.quanotec.axshield.utils.applicationScope
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The start page: the connect button, the kill switch and the state of the connection. The views
 * are kept in the companion so that the tunnel check can show a new state from anywhere.
 */
class HomeFragment : Fragment() {

    private lateinit var homeViewModel: HomeViewModel
    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * Remembers which kind of connect asked for consent, so the result callback resumes the same
     * kind.
     */
    private var pendingQuickConnect = true

    // The system's VPN consent; the connection goes on once the user allows it.
    private val vpnConsent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK goes on; a refusal leaves the state and views as they were.
            applicationScope.launch(Dispatchers.IO) { Connect(pendingQuickConnect) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Published to the companion so SetViews and the other static methods reach this view.
        views = binding

        // Set right after views, so killSwitch is always initialized whenever views is non-null.
        killSwitch = binding.killswitch
        // Restored before the listener is attached, so restoring neither writes the value back nor
        // fires the listener.
        killSwitch.isChecked = Application.getdataStore().getBoolean("killswitch", false)
        ShowKillSwitch(killSwitch.isChecked)
        // Every toggle, including the one made by KSDisconnectedUI, is saved at once. A new
        // activity therefore shows the same setting.
        killSwitch.setOnCheckedChangeListener { _, isChecked ->
            ShowKillSwitch(isChecked)
            Application.getdataStore().putBoolean("killswitch", isChecked)
        }

        ConnectingVideo.init(binding.startVid, binding.loopVid, binding.endVid)
        binding.connectBtn.setOnClickListener {
            // The fragment is passed along, so the work started here can call back into this
            // instance.
            applicationScope.launch(Dispatchers.IO) { checkConnectionState(this@HomeFragment) }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // True only between onResume and onPause.
        profile.homeFragmentOpen = true
        MainActivity.DisableBottomNav(NavigationPage.HOME)
        // The flag is cleared before acting, so it is handled once. If the last tunnel is not UP,
        // the flag is only dropped and handling falls through.
        if (profile.resetVPN) {
            // Settings' "kill tunnel": whatever tunnel is up goes down.
            profile.resetVPN = false
            if (Application.tunnelManager.lastUsedTunnel?.state == Tunnel.State.UP) {
                applicationScope.launch(Dispatchers.IO) { disconnectFragment(this@HomeFragment) }
                SetViews(ConnectionState.DISCONNECTING)
                // Returning here skips the selectConnect check, so a pending selectConnect stays
                // set until the next resume.
                return
            }
        }
        if (profile.selectConnect) {
            // A server chosen in Locations: connect to it, or move the running connection to it.
            profile.selectConnect = false
            applicationScope.launch(Dispatchers.IO) {
                // newServer true forces a fresh config even while connected. A false result means
                // the key exchange failed, and then nothing changes.
                if (!getConfig(false, true)) return@launch
                if (profile.connectionState == ConnectionState.CONNECTED) {
                    applicationScope.launch { setConnectingViews() }
                    // While connected, the running connection is moved to the chosen server rather
                    // than started anew.
                    Connections.SelectConnect(false)
                } else {
                    Connect(false)
                }
            }
        }
        // On first load, the page takes its state from the tunnel check rather than from
        // profile.connectionState.
        if (profile.firstLoad) {
            MainActivity.CheckTunnel()
        } else {
            SetViews(profile.connectionState)
        }
    }

    override fun onPause() {
        super.onPause()
        profile.homeFragmentOpen = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before the binding, so the companion's methods stop touching this view once it
        // is destroyed.
        views = null
        _binding = null
    }

    /**
     * Resolves the config of the server to connect to: the one chosen in Locations, or for a quick
     * connect one picked afresh, the closest or a random one. Presses that connect to nothing need
     * none. False when the key exchange with the server fails.
     */
    fun getConfig(quickConnect: Boolean, newServer: Boolean): Boolean {
        // Every state but DISCONNECTED skips resolving here, KSDISCONNECTED and NOINTERNET
        // included, and profile.config is left as it was.
        if (!newServer && profile.connectionState != ConnectionState.DISCONNECTED) {
            return true
        }
        if (quickConnect) {
            // Only a quick connect picks a server; otherwise the one already chosen is used.
            Connections.GetServer()
        }
        // Any exception becomes a null config, so a failure also clears the config from before.
        profile.config = try {
            TunnelConfig.resolveConfig()
        } catch (e: Exception) {
            null
        }
        return profile.config != null
    }

    suspend fun Connect(quickConnect: Boolean) {
        // prepare returns null once consent has been given, and an Intent when the user still has
        // to be asked.
        val intent = GoBackend.VpnService.prepare(profile.context)
        if (intent != null) {
            pendingQuickConnect = quickConnect
            // This call returns right away; the connect continues in vpnConsent's callback after
            // the user answers.
            applicationScope.launch { vpnConsent.launch(intent) }
            return
        }
        // The connecting views are launched before the connect starts, so the page shows progress
        // while it runs.
        applicationScope.launch { setConnectingViews() }
        Connections.Connect(quickConnect)
    }

    /**
     * Takes the tunnel down. From the kill-switch state the server's session is already closed,
     * so only the kill-switch tunnel goes down.
     */
    suspend fun Disconnect(killSwitchOff: Boolean, showDisconnecting: Boolean) {
        if (showDisconnecting) {
            applicationScope.launch { SetViews(ConnectionState.DISCONNECTING) }
        }
        // Removed in both branches; after a disconnect ConnectTest expects no notification at all.
        Application.notifications.DeleteNotification()
        val tunnel = Application.tunnelManager.lastUsedTunnel
        // With killSwitchOff set but no known tunnel, the plain Connections.Disconnect path is
        // taken.
        if (killSwitchOff && tunnel != null) {
            profile.connectionState = ConnectionState.DISCONNECTING
            setTunnelState(tunnel, this)
        } else {
            Connections.Disconnect()
        }
    }

    /** Ends the server's session, then brings up the kill-switch tunnel. */
    suspend fun KSDisconnect() {
        Application.notifications.DeleteNotification()
        DisconnectTunnel.DisconnectTunnel()
        Connections.KSDisconnect()
    }

    /**
     * The drawable is loaded through profile.context rather than the fragment's own context.
     */
    private fun ShowKillSwitch(on: Boolean) {
        binding.killswitchBackground.background = ContextCompat.getDrawable(
            profile.context, if (on) R.drawable.switch_background_on else R.drawable.switch_background_off
        )
    }

    companion object {
        /**
         * Reads through to Application.profile each time, so callers always see the current
         * object.
         */
        val profile: Profile get() = Application.profile
        lateinit var killSwitch: SwitchCompat
        /**
         * Private; null whenever no home view exists.
         */
        private var views: FragmentHomeBinding? = null

        /**
         * Before profile.IP is set, reading it throws; an empty address is shown instead.
         */
        private fun ip(): String = try { profile.IP } catch (e: UninitializedPropertyAccessException) { "" }

        /**
         * protected picks the shield icon and which of start and stop shows. INVISIBLE keeps the
         * hidden button's space in the layout.
         */
        private fun ShowStatus(views: FragmentHomeBinding, status: String, note: String, protected: Boolean) {
            views.connectionStatus.text = status
            views.statusNot.text = note
            views.connectionShield.setImageResource(if (protected) R.drawable.shield_on else R.drawable.shield_off)
            views.start.visibility = if (protected) View.INVISIBLE else View.VISIBLE
            views.stop.visibility = if (protected) View.VISIBLE else View.INVISIBLE
        }

        /** Shows a connection state; the end states follow the end of the clip that is playing. */
        fun SetViews(state: ConnectionState) {
            // With no view, nothing is done, and profile.uiValues is not updated either.
            val views = views ?: return
            // The state and address are recorded in the profile before any view changes.
            profile.uiValues = UIValues(ip(), state)
            when (state) {
                ConnectionState.CONNECTED -> {
                    val server = profile.currentServer
                    ShowStatus(views, "Connected", "Your connection is protected", true)
                    views.ipTxt.text = ip()
                    // With no current server, the server text is empty and the flag is looked up
                    // for an empty country.
                    views.connectedServer.text = server?.let { it.country + " - " + it.city } ?: ""
                    views.mainFlag.setImageDrawable(Helper.GetFlag(server?.country ?: "", profile.context))
                    MainActivity.DisableBottomNav(NavigationPage.HOME)
                    ConnectingVideo.endVid(ip(), state, views.videoframe)
                }
                ConnectionState.DISCONNECTED, ConnectionState.KSDISCONNECTED ->
                    ConnectingVideo.endVid(ip(), state, views.videoframe)
                ConnectionState.CONNECTING -> {
                    ShowStatus(views, "Connecting", "Setting up the tunnel", false)
                    // Navigation stays in DisableAllBottomNav until an end state calls
                    // DisableBottomNav(HOME) again.
                    MainActivity.DisableAllBottomNav()
                    ConnectingVideo.startVid(views.videoframe)
                }
                ConnectionState.DISCONNECTING, ConnectionState.KSDISCONNECTING -> {
                    // Shown as protected while disconnecting.
                    ShowStatus(views, "Disconnecting", "Closing the tunnel", true)
                    MainActivity.DisableAllBottomNav()
                    applicationScope.launch { ConnectingVideo.startLoop(views.videoframe) }
                }
                // NOINTERNET clears the server details but plays no clip and leaves navigation
                // unchanged.
                ConnectionState.NOINTERNET -> {
                    ShowStatus(views, "No Internet", "Check your network connection", false)
                    views.ipTxt.text = ""
                    views.connectedServer.text = ""
                    views.mainFlag.setImageDrawable(null)
                }
            }
        }

        fun DisconnectedUI(ip: String, enableNav: Boolean) {
            val views = views ?: return
            ShowStatus(views, "Disconnected", "Your connection is not protected", false)
            // The address comes from the caller rather than from profile.IP.
            views.ipTxt.text = ip
            views.connectedServer.text = ""
            views.mainFlag.setImageDrawable(null)
            if (enableNav) MainActivity.DisableBottomNav(NavigationPage.HOME)
        }

        fun KSDisconnectedUI(enableNav: Boolean) {
            val views = views ?: return
            ShowStatus(views, "Kill Switch Active", "Internet is blocked until you connect or turn it off", true)
            views.ipTxt.text = ""
            views.connectedServer.text = ""
            views.mainFlag.setImageDrawable(null)
            // Setting the switch fires its listener, which saves "killswitch" as true and swaps
            // the background.
            killSwitch.isChecked = true
            if (enableNav) MainActivity.DisableBottomNav(NavigationPage.HOME)
        }

        fun HideAnimations() {
            // All three clips and the frame are faded to alpha 0, and the clips are also made
            // INVISIBLE.
            val views = views ?: return
            for (video in listOf(views.startVid, views.loopVid, views.endVid)) {
                video.alpha = 0f
                video.visibility = View.INVISIBLE
            }
            views.videoframe.alpha = 0f
        }
    }
}
