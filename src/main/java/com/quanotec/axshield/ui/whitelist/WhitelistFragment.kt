/*
 * Split-tunnel app picker that shows the entries of MainActivity.userList in one list, treating
 * the entries in MainActivity.currentList as selected. Both sets live in MainActivity, so each
 * method here changes them in place and then rebuilds the adapter through AddAppsToList or
 * SetAdapter. A search box filters the shown list by label. A select-all control moves every entry
 * between the two sets and saves the selected package names under "allowedApps" in the data store.
 */
package com.quanotec.axshield.ui.whitelist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.quanotec.axshield.Application
import com.quanotec.axshield.MainActivity
import com.quanotec.axshield.R
import com.quanotec.axshield.adapers.SplitTunnelAdaptor
import com.quanotec.axshield.adapers.SplitTunnelView
import com.quanotec.axshield.databinding.FragmentWhitelistBinding
import com.quanotec.axshield.utils.Helper
import java.util.Locale

class WhitelistFragment : Fragment() {

    private lateinit var whitelistViewModel: WhitelistViewModel
    private var _binding: FragmentWhitelistBinding? = null

    /**
     * Throws if read outside the window from onCreateView to onDestroyView, because _binding is
     * null there.
     */
    private val binding get() = _binding!!
    private val profile = Application.profile


    companion object {
        private const val TAG = "WireGuard/whitelist"
    }



    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {


        whitelistViewModel =
                ViewModelProvider(this).get(WhitelistViewModel::class.java)
        _binding = FragmentWhitelistBinding.inflate(inflater, container, false)
        val root: View = binding.root
        MainActivity.DisableBottomNav(null);
        binding.splitTunnelBack.setOnClickListener {
            findNavController().navigate(R.id.action_whitelistFragment_to_navigation_settings)
        }
        binding.appsSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty query restores the full sorted list instead of filtering it.
                if(s.toString() == ""){
                    AddAppsToList();
                }
                else{
                    // Matches a case-insensitive substring of the app label using Locale.ROOT,
                    // keeping the order of userList. For example, the query "ma" keeps both "Maps"
                    // and "Gmail". The result is shown without changing the shared sets.
                    var arr : Array<SplitTunnelView> = MainActivity.userList.toTypedArray()
                    var filterList : MutableSet<SplitTunnelView> = mutableSetOf<SplitTunnelView>();
                    for (item in arr){
                        if(item.appText.lowercase(Locale.ROOT).contains(s.toString().lowercase(Locale.ROOT))){
                            filterList.add(item)
                        }
                    }
                    SetAdapter(filterList.toTypedArray())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })


        binding.selectAllCheckbox.setOnClickListener {
            SelectAllCallBack()
        }
        binding.selectAllCheckboxClick.setOnClickListener {
            SelectAllCallBack()

        }


        AddAppsToList()



        return root
    }

    /**
     * Switches between selecting and clearing every app, then saves the selection. Removing
     * currentList from userList first keeps the two sets apart while entries move between them.
     */
    private fun SelectAllCallBack() {
        MainActivity.userList.removeAll(MainActivity.currentList)
        // selectAllCheckboxValue holds the state the next click switches to
        if (binding.selectAllCheckboxValue.text == "true") {
            // Select-all branch: each entry not yet selected gets changeChecked, then all of them
            // join currentList.
            binding.selectAllCheckbox.background = Helper.GetSelectAllChecked(true, profile.context)
            binding.selectAllCheckboxValue.setText("false")
            for (item in MainActivity.userList) {
                item.changeChecked(profile.context)
            }

            MainActivity.currentList.addAll(MainActivity.userList)
        } else {
            // Clear branch: each selected entry gets changeChecked and moves back to userList, and
            // currentList is replaced with an empty set.
            binding.selectAllCheckbox.background = Helper.GetSelectAllChecked(false, profile.context)
            binding.selectAllCheckboxValue.setText("true")
            for (item in MainActivity.currentList) {
                item.changeChecked(profile.context)
            }
            MainActivity.userList.addAll(MainActivity.currentList)
            MainActivity.currentList = mutableSetOf<SplitTunnelView>();
        }
        // Only the package names in currentList are saved. Each selected entry is also put back
        // into userList, so the full list still contains it.
        var apps: MutableSet<String> = mutableSetOf()
        for (it in MainActivity.currentList) {
            apps.add(it.appPackage);
            MainActivity.userList.add(it)
        }
        Application.getdataStore().putStringSet("allowedApps", apps);
        AddAppsToList()
    }




    /**
     * Rebuilds the shown list with selected apps first and each group sorted by label.
     * mutableSetOf keeps insertion order, so currentList {Maps} with userList {Camera, Maps, Zoom}
     * gives Maps, Camera, Zoom. The merged set becomes the new userList, which again holds the
     * selected entries.
     */
    fun AddAppsToList(){
        MainActivity.userList.removeAll(MainActivity.currentList)
        MainActivity.currentList = MainActivity.currentList.sortedBy { it.appText }.toMutableSet()
        MainActivity.userList = MainActivity.userList.sortedBy { it.appText }.toMutableSet()
        var list: MutableSet<SplitTunnelView> = mutableSetOf<SplitTunnelView>()

        for (item in MainActivity.currentList) {
            list.add(item);
        }

        for (item in MainActivity.userList) {
            list.add(item);
        }
        MainActivity.userList = list
        SetAdapter(MainActivity.userList.toTypedArray())
    }

    /**
     * Replaces the adapter on each call, so the list view shows exactly the array passed in.
     */
    private fun SetAdapter(serv: Array<SplitTunnelView>) {

        val customAdapterNormal = SplitTunnelAdaptor(
                binding.root.context, serv, R.layout.split_tunnel_list_item
        )
        binding.normalAppsList.adapter = customAdapterNormal
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
