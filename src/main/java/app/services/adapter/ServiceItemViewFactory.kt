/*
 * Inflates item_service and builds its ItemServiceBinding by hand, looking up each required child
 * in a fixed order. The lookups are nested, so each runs only after the previous view was found.
 * Before each lookup, id is set to the view about to be searched, so a failure names the first
 * missing view in the thrown NullPointerException. The content view's id comes from the data
 * module's resources, and every other id from the app's.
 */
package app.services.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.argo.ayianapa.R
import com.app.argo.data.R as DataR
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings
import com.app.argo.services.databinding.ItemServiceBinding

object ServiceItemViewFactory : (LayoutInflater, ViewGroup) -> ItemServiceBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): ItemServiceBinding {
        // attachToRoot is false because the RecyclerView attaches row views itself. The parent
        // still supplies the layout params.
        val view = layoutInflater.inflate(R.layout.item_service, parent, false)
        // Holds the id of the child being looked up, reported if it is missing
        var id = R.id.arrow_right
        // A child of the wrong widget type fails the cast with ClassCastException instead of
        // giving null.
        val arrowRight = ViewBindings.findChildViewById(view, R.id.arrow_right) as ImageView?
        if (arrowRight != null) {
            id = R.id.arrow_right_background
            val arrowRightBackground = ViewBindings.findChildViewById(view, R.id.arrow_right_background) as ImageView?
            if (arrowRightBackground != null) {
                // This id comes from DataR, so the layout has to declare content with the data
                // module's id.
                id = DataR.id.content
                val content = ViewBindings.findChildViewById(view, DataR.id.content) as ConstraintLayout?
                if (content != null) {
                    id = R.id.from_price
                    val fromPrice = ViewBindings.findChildViewById(view, R.id.from_price) as MaterialTextView?
                    if (fromPrice != null) {
                        id = R.id.image_loader
                        val imageLoader = ViewBindings.findChildViewById(view, R.id.image_loader) as ProgressBar?
                        if (imageLoader != null) {
                            id = R.id.service_cover
                            val serviceCover = ViewBindings.findChildViewById(view, R.id.service_cover) as ImageView?
                            if (serviceCover != null) {
                                id = R.id.tv_description
                                val tvDescription = ViewBindings.findChildViewById(view, R.id.tv_description) as MaterialTextView?
                                if (tvDescription != null) {
                                    id = R.id.tv_name
                                    val tvName = ViewBindings.findChildViewById(view, R.id.tv_name) as MaterialTextView?
                                    if (tvName != null) {
                                        // Casting the root requires item_service's root element to
                                        // be a CardView.
                                        return ItemServiceBinding(
                                            view as CardView,
                                            arrowRight,
                                            arrowRightBackground,
                                            content,
                                            fromPrice,
                                            imageLoader,
                                            serviceCover,
                                            tvDescription,
                                            tvName
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a missing tv_name reports a name
        // of the form package:id/tv_name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
