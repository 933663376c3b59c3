/*
 * Shows one page for each PermissionSettingStep, and each page shows only that step's image. Each
 * new page is inflated from permission_item_view, and binding a position loads the imgRes of the
 * step at that position into the page's ImageView.
 */
package com.user.taxi.glad_driver.Permission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewModel.Data.PermissionSettingStep

class PermissionImageAdapter(
    private val context: Context,
    private val permissionSettingSteps: List<PermissionSettingStep>
) : RecyclerView.Adapter<PermissionImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PermissionImageAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.permission_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setView(permissionSettingSteps[position].imgRes)
    }

    override fun getItemCount(): Int {
        return permissionSettingSteps.size
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Looked up once in init, so later binds reuse it instead of searching the view again.
         */
        val permissionStepImageView: ImageView

        init {
            permissionStepImageView = v.findViewById(R.id.permission_imageview)
        }

        fun setView(imageRes: Int) {
            permissionStepImageView.setImageResource(imageRes)
        }
    }
}
