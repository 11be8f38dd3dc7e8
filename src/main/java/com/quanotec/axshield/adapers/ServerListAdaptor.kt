/*
 * Fills rows of a server list from an array of ServerListView items, each row showing the server's
 * text and a flag image. Each row comes from the layout resource passed in, or is reused from the
 * list.
 */
package com.quanotec.axshield.adapers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quanotec.axshield.R

class ServerListAdaptor(
    context: Context,
    private var Views: Array<ServerListView>,
    resourceid: Int
) : ArrayAdapter<ServerListView>(context,resourceid,Views){
    private var inflater: LayoutInflater = LayoutInflater.from(context )
    private var resourceID: Int = resourceid

     override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Only inflate when the list has no old row to reuse.
        val rowView: View = convertView ?: inflater.inflate(resourceID, parent, false)
        val textViewCountry = rowView.findViewById<TextView>(R.id.country_list)
        val imageFlag = rowView.findViewById<ImageView>(R.id.country_icon)

        // Position indexes the constructor array directly.
        val currentItem = Views[position]
         textViewCountry.text = currentItem.serverText
        imageFlag.setImageBitmap(currentItem.serverFlag)

         return rowView
    }
}
