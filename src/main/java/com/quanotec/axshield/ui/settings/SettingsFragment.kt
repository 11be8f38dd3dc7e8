/*
 * Settings screen that loads two stored toggles from the shared data store and sets each switch's
 * background to match. It writes every later change back under the same key. In onCreateView it
 * reads the stored values, assigns them to the switches, then calls the same change helpers the
 * listeners use. That way the visuals and profile.closestBool agree before any user input. The
 * other rows navigate to the split-tunnel list or the home screen, or launch external activities.
 */
package com.quanotec.axshield.ui.settings

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.quanotec.axshield.Application
import com.quanotec.axshield.MainActivity
import com.quanotec.axshield.R
import com.quanotec.axshield.databinding.FragmentSettingsBinding
import com.quanotec.axshield.utils.NavigationPage

class SettingsFragment : Fragment() {

    private lateinit var settingsViewModel: SettingsViewModel
    private var _binding: FragmentSettingsBinding? = null
    private var dpm: DevicePolicyManager? = null
    // These properties are only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * ChangeCloseSwitch and ResetVPN write flags on this shared object, and its context supplies
     * the drawables used for the switch backgrounds.
     */
    private val profile = Application.profile
    /**
     * Store that both toggles are read from and written to, under the keys "killswitch" and
     * "closestBool".
     */
    private val dataStore = Application.getdataStore();

    override fun onResume() {
        super.onResume()
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        settingsViewModel =
                ViewModelProvider(this).get(SettingsViewModel::class.java)
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        val root: View = binding.root



        MainActivity.DisableBottomNav(NavigationPage.SETTINGS);


        // When nothing is stored yet, the kill switch starts off and the closest toggle starts on.
        // These values are assigned before any listener is attached, so the assignments write
        // nothing back.
        binding.killswitchSettings.isChecked = dataStore.getBoolean("killswitch", false);
        binding.settingCloseswitch.isChecked = dataStore.getBoolean("closestBool", true);
        binding.versionNumber.setText("v.1.0.0");

        // No listener fires for the assignments above, so the helpers are called directly to sync
        // backgrounds, label text and profile.closestBool with the stored state.
        ChangeKillSwitch (binding.killswitchSettings.isChecked);
        ChangeCloseSwitch(binding.settingCloseswitch.isChecked);


        // Each toggle updates its visuals first and then persists the new value, so the next
        // onCreateView restores it.
        binding.killswitchSettings.setOnCheckedChangeListener { buttonView, isChecked ->
            ChangeKillSwitch(isChecked);
            dataStore.putBoolean("killswitch", isChecked);
        }
        binding.settingCloseswitch.setOnCheckedChangeListener { buttonView, isChecked ->
            ChangeCloseSwitch(isChecked);
            dataStore.putBoolean("closestBool", isChecked);
        }
        ////////////////// SplitTunelling //////////////////
        binding.settingsSplitTunneling.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_settings_to_whitelistFragment)
        }
        // Opens the system VPN settings screen through its intent action string; this row itself
        // changes no stored value.
        binding.settingsNativeKillswitch.setOnClickListener {
            val viewIntent =
                    Intent("android.settings.VPN_SETTINGS")
            startActivity(viewIntent)

        }
        // Opens an external web page with a VIEW intent; the terms and privacy rows below use the
        // same pattern.
        binding.settingsContact.setOnClickListener {
            val viewIntent =
                    Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://support.example/hc/en-us/requests/new")
                    )
            startActivity(viewIntent)
        }
        binding.settingsTos.setOnClickListener {
            val viewIntent =
                    Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://vendor.example/termsofservice")
                    )
            startActivity(viewIntent)
        }
        binding.settingsPrivacyPolicy.setOnClickListener {
            val viewIntent =
                    Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://vendor.example/privacypolicy")
                    )
            startActivity(viewIntent)
        }
        binding.settingsKilltunnel.setOnClickListener {
          ResetVPN();

        }


        return root
    }

    /**
     * Only sets the resetVPN flag on the shared profile and navigates home; nothing in this
     * fragment clears the flag.
     */
    private fun ResetVPN() {
        profile.resetVPN =  true
        findNavController().navigate((R.id.action_navigation_settings_to_navigation_home))
    }

    /**
     * Changes only the background drawable and writes nothing to profile; persistence happens in
     * the listener.
     */
    private fun ChangeKillSwitch(on: Boolean) {

        if (on) {
            binding.killswitchBackground.background = ContextCompat.getDrawable(
                    profile.context, R.drawable.switch_background_on
            )

        } else {
            binding.killswitchBackground.background = ContextCompat.getDrawable(
                    profile.context, R.drawable.switch_background_off
            )

        }
    }

    /**
     * Copies the choice into profile.closestBool and switches both the background and the label
     * string between the on and off resources.
     */
    private fun ChangeCloseSwitch(on: Boolean) {
        profile.closestBool = on;
        if (on) {
            binding.settingsCloseswitchBackground
                    .background = ContextCompat.getDrawable(
                    profile.context, R.drawable.switch_background_on
            )
            binding.settingsClosestText.setText(R.string.closeswitch_on)

        } else {
            binding.settingsCloseswitchBackground.background = ContextCompat.getDrawable(
                    profile.context, R.drawable.switch_background_off
            )
            binding.settingsClosestText.setText(R.string.closeswitch_off)

        }
    }


    /**
     * After this the binding getter throws on access, because _binding is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
