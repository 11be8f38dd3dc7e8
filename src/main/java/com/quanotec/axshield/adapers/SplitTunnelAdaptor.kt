/*
 * Shows apps for split tunneling, each row with name, package, icon and a check image. Tapping the
 * row or its check flips that app's state, redraws the check and updates the shared MainActivity
 * lists. It then saves the packages of every entry in currentList under "allowedApps" in the app
 * data store.
 */
package com.quanotec.axshield.adapers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import com.quanotec.axshield.Application
import com.quanotec.axshield.MainActivity
import com.quanotec.axshield.R
import com.quanotec.axshield.utils.Helper

class SplitTunnelAdaptor(
    context: Context,
    private var Views: Array<SplitTunnelView>,
    resourceid: Int
) : ArrayAdapter<SplitTunnelView>(context,resourceid,Views){
    private var inflater: LayoutInflater = LayoutInflater.from(context )
    private var resourceID: Int = resourceid

    override fun add(`object`: SplitTunnelView?) {
        super.add(`object`)
    }

     /**
      * Both listeners are set again on each bind, so a reused row acts on the item now at its
      * position.
      */
     override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: View = convertView ?: inflater.inflate(resourceID, parent, false)
        val currentItem = Views[position]

        val textViewApp = rowView.findViewById<TextView>(R.id.split_tunnel_app_text)
        val packageValue= rowView.findViewById<TextView>(R.id.split_tunnel_package_value)
        val imageIcon = rowView.findViewById<ImageView>(R.id.app_icon)
        val imageCheck = rowView.findViewById<ImageView>(R.id.split_tunnel_check)

        packageValue.setText(currentItem.appPackage)
        textViewApp.text = currentItem.appText
        imageIcon.setImageBitmap(currentItem.appImage)
        imageCheck.setImageBitmap(currentItem.checked)
         rowView.setOnClickListener(View.OnClickListener {
             changeChecked(currentItem,imageCheck)
        })
        imageCheck.setOnClickListener(View.OnClickListener {
            changeChecked(currentItem,imageCheck)
        })

         return rowView
    }
    // Toggles the app and stores the packages of all checked apps as the allowed apps.
    private fun changeChecked(currentItem: SplitTunnelView, imageCheck:ImageView){

        // The item is taken out before its state flips and added back after, so it is not added
        // twice. currentList only held it if it was checked before.
        MainActivity.userList.remove(currentItem)
        if (currentItem.state)
        {
            MainActivity.currentList.remove(currentItem)
        }
        currentItem.changeChecked(context)
        // Nothing here calls notifyDataSetChanged, so the visible check image is set here
        // directly.
        imageCheck.setImageBitmap(Helper.GetChecked(currentItem.state, context)!!.toBitmap())
        val set = mutableSetOf<String>()
        MainActivity.userList += currentItem
        if (currentItem.state)
        {
            MainActivity.currentList += currentItem
        }
        // The set is rebuilt from all of currentList each time. For example, checking a third app
        // stores all three packages, not only the new one.
        MainActivity.currentList.forEach{
            set += it.appPackage
        }
        Application.getdataStore().putStringSet("allowedApps", set)
    }
    override fun setNotifyOnChange(notifyOnChange: Boolean) {
        super.setNotifyOnChange(notifyOnChange)
    }
}
