/*
 * Fills each list row from a ServiceItem, and whether the item has an image picks the row's state.
 * For image rows, Glide fetches the cover as a bitmap from the files base URL, adding bearer
 * headers when an access token exists. A blurred 50-pixel strip of the cover's right edge is then
 * drawn behind the arrow. The async list differ compares items off the main thread, and the
 * translations field is only read at bind time.
 */
package app.services.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.utils.AppBlur
import com.app.argo.data.R
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.response.services.ServiceItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.app.argo.services.databinding.ItemServiceBinding

/**
 * Lists ServiceItems through one view-binding delegate. A click on an item with an image (a
 * service) reports its id. A click on an item without an image (a category) reports its id and
 * name.
 */
class ServiceAdapter(
    private val context: Context,
    private val sharedPrefManager: SharedPrefManager,
    private val tokenManager: TokenManager,
    onPositionClick: (Int) -> Unit,
    onItemClick: (Int, String) -> Unit,
) : AsyncListDifferDelegationAdapter<ServiceItem>(ServiceItemDiffCallback()) {

    /**
     * Read on every bind. Assigning it does not rebind rows already shown, so they keep their old
     * price text until rebound.
     */
    var translations: List<AppTranslation> = emptyList()

    /**
     * Registers the only delegate. ServiceItemPredicate accepts every ServiceItem, so all rows use
     * the item_service layout.
     */
    init {
        delegatesManager.addDelegate(
            adapterDelegateViewBinding<ServiceItem, ServiceItem, ItemServiceBinding>(
                ServiceItemViewFactory,
                ServiceItemPredicate,
                LayoutInflaterFactory
            ) {
                bind { _ ->
                    val item = this.item
                    // Rows without an image hide the price, cover and spinner, and tint the arrow
                    // background white at alpha 150 of 255.
                    if (item.image == null) {
                        // INVISIBLE, unlike the GONE used for the cover and spinner, keeps the
                        // price's space in the layout.
                        binding.fromPrice.visibility = View.INVISIBLE
                        binding.serviceCover.visibility = View.GONE
                        binding.imageLoader.visibility = View.GONE
                        binding.arrowRightBackground.foregroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        ).withAlpha(150)

                        // Set again on every bind because holders are recycled, so each click
                        // reports the item bound most recently.
                        binding.root.setOnClickListener {
                            onItemClick.invoke(item.id, item.name)
                        }
                    } else {
                        val fromText = translations.getTranslate("services-mobile.from")
                        val euro = translations.getTranslate("invoice.euro")

                        // For example, "From", 25 and "€" give "From 25€". The %d conversion needs
                        // initialAmount to be an integral type, or format throws.
                        val preProcessedText = String.format(
                            "%s %d%s",
                            fromText,
                            item.initialAmount,
                            euro
                        )

                        binding.fromPrice.text = preProcessedText
                        binding.fromPrice.visibility = View.VISIBLE

                        // Shows the cover and a blurred strip of its right edge behind the arrow
                        val callback: (Bitmap) -> Unit = cb@{ resource ->
                            if (this.item !== item) return@cb
                            // The guard above drops bitmaps that arrive after this holder was
                            // rebound to another item, so a recycled row never shows another
                            // item's cover.
                            binding.imageLoader.visibility = View.GONE
                            // Feeds the decoded bitmap back through Glide so centerCrop is applied
                            // when filling the cover view.
                            Glide.with(context).load(resource).centerCrop().into(binding.serviceCover)
                            // Cuts the rightmost 50 columns at full height, e.g. x 750 to 799 of
                            // an 800-wide bitmap. A bitmap narrower than 50 gives a negative x,
                            // and createBitmap throws.
                            Bitmap.createBitmap(resource, resource.width - 50, 0, 50, resource.height).let {
                                Glide.with(context).load(AppBlur.blurBitmap(it)).into(binding.arrowRightBackground)
                            }
                        }

                        val image = item.image
                        // A blank but non-null image still gets the price and click handling of
                        // this branch, but no cover is loaded.
                        if (!image.isNullOrBlank()) {
                            binding.serviceCover.visibility = View.VISIBLE
                            binding.imageLoader.visibility = View.VISIBLE
                            // An empty token sends Glide's default headers. Otherwise the request
                            // adds a JSON content type and an Authorization bearer header.
                            val dest = if (tokenManager.accessToken.isEmpty()) {
                                // substring(1) drops the path's first character, e.g. "/img/a.png"
                                // becomes "img/a.png" after the base URL. The blank check above
                                // guarantees at least one character.
                                GlideUrl(
                                    sharedPrefManager.getUrlForFiles() + image.substring(1),
                                    Headers.DEFAULT
                                )
                            } else {
                                GlideUrl(
                                    sharedPrefManager.getUrlForFiles() + image.substring(1),
                                    LazyHeaders.Builder()
                                        .addHeader("Content-Type", "application/json; charset=utf-8")
                                        .addHeader("Authorization", "Bearer ${tokenManager.accessToken}")
                                        .build()
                                )
                            }

                            // The load goes into a CustomTarget rather than the view, so it is not
                            // cancelled when the row is reused. The item guard in the callback
                            // covers that case.
                            Glide.with(this@ServiceAdapter.context).asBitmap().load(dest).into(
                                BitmapTarget(callback)
                            )
                        }
                        // Rows with an image report only the item's id on click.
                        binding.root.setOnClickListener {
                            onPositionClick.invoke(
                                item.id
                            )
                        }
                    }

                    // Set in both branches, after the image-specific setup.
                    binding.tvName.text = item.name
                    binding.tvDescription.text = item.shortDescription
                }
            }
        )
    }
}
