/*
 * Shows a searchable list of server locations, one row per unique country–city label with its
 * flag. Rows come from three places: the cached profile.serverViewList when the view is created,
 * the server list stored in the data store, and a background refresh in onResume that calls
 * API.ServerInfo, rebuilds profile.serverViewList and then rebinds the adapter. Typing filters the
 * cached rows. Tapping a row picks a server through Helper.GetBestCity, sets profile.selectConnect
 * and navigates to the home page.
 */
package com.quanotec.axshield.ui.locations

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.quanotec.axshield.Application
import com.quanotec.axshield.MainActivity
import com.quanotec.axshield.R
import com.quanotec.axshield.adapers.ServerListAdaptor
import com.quanotec.axshield.adapers.ServerListView
import com.quanotec.axshield.databinding.FragmentLocationsBinding
import com.quanotec.axshield.utils.API
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.Helper
import com.quanotec.axshield.utils.JSON
import com.quanotec.axshield.utils.NavigationPage
import com.quanotec.axshield.utils.applicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

class LocationsFragment : Fragment() {

	private lateinit var locationsViewModel: LocationsViewModel
	private var _binding: FragmentLocationsBinding? = null

	private val binding get() = _binding!!

	var profile = Application.profile

	private var job : Job? = null
	private var adapterJob : Job? = null

	override fun onResume() {
		super.onResume()
		// Refresh is skipped while a connection is being made or torn down, so the shared server
		// list is not replaced mid-transition.
		if(profile.connectionState == ConnectionState.CONNECTING
			|| profile.connectionState == ConnectionState.DISCONNECTING
			|| profile.connectionState == ConnectionState.KSDISCONNECTING
			)
			return

		val millis = Calendar.getInstance().timeInMillis
		// serverListTime lives on the shared profile, so the throttle spans fragment instances:
		// resuming 5 s after the last fetch does nothing, while resuming 12 s after it fetches
		// again.
		val delta = millis - profile.serverListTime
		if (delta > 10_000L) { // 10 sec
			// The timestamp is set before the fetch starts, so a failed fetch still blocks retries
			// for ten seconds.
			profile.serverListTime = millis
			job = applicationScope.launch(Dispatchers.IO) {
				GetServerList()
			}.also {
				// The completion handler runs whether the fetch finished, threw or was cancelled,
				// so the adapter shows whatever serverViewList holds at that moment.
				it.invokeOnCompletion {
					adapterJob = applicationScope.launch { SetAdapter(profile.serverViewList.toTypedArray()) }
				}
			}
		}
	}

	/**
	 * Cancelling here stops a pending fetch or rebind from touching this fragment's binding after
	 * it is destroyed.
	 */
	override fun onDestroy() {
		super.onDestroy()
		job?.cancel()
		adapterJob?.cancel()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		locationsViewModel =
			ViewModelProvider(this).get(LocationsViewModel::class.java)

		_binding = FragmentLocationsBinding.inflate(inflater, container, false)
		val root: View = binding.root

		profile = Application.profile

		// Shows the previously fetched rows at once, before any network result arrives.
		if (profile.serverViewList.isNotEmpty()) {
			SetAdapter(profile.serverViewList.toTypedArray())
		}

		binding.locationsSearch.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(tmp: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(tmp: CharSequence?, start: Int, before: Int, count: Int) {
				// Each keystroke filters the full cached list again, so deleting characters brings
				// rows back; the comparison ignores case.
				val ar = profile.serverViewList.toTypedArray()
				val hashSet: MutableSet<ServerListView> = LinkedHashSet()
				for (x in ar.indices) {
					if (ar[x].serverText.lowercase(Locale.ROOT).contains(tmp.toString().lowercase(Locale.ROOT))) {
						hashSet.add(ar[x])
					}
				}
				SetAdapter(hashSet.toTypedArray())
			}

			override fun afterTextChanged(p0: Editable?) {}
		})

		binding.locationsViewList.onItemClickListener =
			AdapterView.OnItemClickListener { parent, v, pos, id ->
				if (profile.connectionState == ConnectionState.CONNECTING
					|| profile.connectionState == ConnectionState.DISCONNECTING
					|| profile.connectionState == ConnectionState.KSDISCONNECTING
					)
					return@OnItemClickListener

				// The tapped label is compared with every server, and the last match wins. If
				// nothing matches, selectedServer keeps its previous value, but the screen still
				// requests a connection.
				for (server in profile.serverList!!) {
					val label =
						server.country + " - " + server.city
					if (label == (parent.adapter.getItem(pos) as ServerListView).serverText) {
						profile.selectedServer =
							Helper.GetBestCity(profile.serverList!!, server.city)
					}
				}
				profile.selectConnect = true
				findNavController().navigate(R.id.action_navigation_locations_to_navigation_home)
			}

		// server list saved in the data store
		val serverList: String? = Application.getdataStore().getString("serverList", null)
		// Rows decoded from the stored JSON replace the cached rows set above.
		if (serverList != null) {
			val serv = API.gson.fromJson(
				serverList,
				Array<JSON.ServerInfo>::class.java
			)
			val servers: MutableList<JSON.ServerInfo> = ArrayList<JSON.ServerInfo>()
			servers.addAll(serv)
			SetAdapter(FilterDuplicates(servers))
		}

		MainActivity.DisableBottomNav(NavigationPage.LOCATIONS)
		return root
	}

	/**
	 * A new adapter is built on every call instead of updating the old one, so the current list is
	 * fully replaced.
	 */
	fun SetAdapter(serv: Array<ServerListView>) {
		val arrayAdapter = ServerListAdaptor(
			binding.root.context,
			serv,
			R.layout.server_list_item
		)
		binding.locationsViewList.adapter = arrayAdapter
	}

	/**
	 * Keeps the first server for each "country - city" label. For example, US/NY, US/NY, US/LA
	 * gives two rows. Each label is checked against every row kept so far.
	 */
	private fun FilterDuplicates(serverList: MutableList<JSON.ServerInfo>): Array<ServerListView> {
		val serverListObjects: MutableSet<ServerListView> = LinkedHashSet()
		for (i in serverList.indices) {
			var unique = true
			val label = serverList[i].country + " - " + serverList[i].city
			for (serverObj in serverListObjects) {
				if (serverObj.serverText == label) {
					unique = false
				}
			}
			if (unique) {
				serverListObjects.add(
					ServerListView(
						serverList[i].country + " - " + serverList[i].city,
						Helper.GetFlag(serverList[i].country, profile.context)!!.toBitmap()
					)
				)
			}
		}

		return serverListObjects.toTypedArray()
	}

	/**
	 * It must run after API.ServerInfo has filled profile.serverList; it reads that list and
	 * dedupes it by label.
	 */
	private suspend fun GetServerList() {
		API.ServerInfo()
		val serverListObjects: MutableSet<ServerListView> = LinkedHashSet()
		// Reads profile.serverList after API.ServerInfo() and dedupes it the same way as
		// FilterDuplicates.
		for (i in profile.serverList!!.indices) {
			var unique = true
			val label = profile.serverList!![i].country + " - " + profile.serverList!![i].city
			for (serverObj in serverListObjects) {
				if (serverObj.serverText == label) {
					unique = false
				}
			}
			if (unique) {
				serverListObjects.add(
					ServerListView(
						profile.serverList!![i].country + " - " + profile.serverList!![i].city,
						Helper.GetFlag(profile.serverList!![i].country, profile.context)!!.toBitmap()
					)
				)
			}
		}
		// The set is published only after the loop finishes, so readers never see a half-built
		// list.
		profile.serverViewList = serverListObjects
	}

	companion object {
		private const val TAG = "WireGuard/locations"
		var connectBool = false
	}
}
