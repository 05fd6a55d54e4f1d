/*
 * Serves as the category-click callback: it turns a tapped category into navigation that opens the
 * services list destination again, passing that category's id and name.
 */
package com.app.argo.services.ui.list

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.app.argo.ayianapa.R

class CategoryNavigator(private val fragment: ServicesFragment) : (Int, String) -> Unit  {

    override fun invoke(categoryId: Int, categoryName: String) {
        val bundle = Bundle().apply {
            putInt("category", categoryId)
            putString("name", categoryName)
        }
        fragment.findNavController().navigate(R.id.action_servicesFragment_self, bundle)
    }
}
