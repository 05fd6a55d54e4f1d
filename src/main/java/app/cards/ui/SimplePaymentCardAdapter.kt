/*
 * Binds payment-card rows with the same selection highlight, but uses one view type with no
 * alternating tint and never changes the selection on a tap. The first default card bound sets
 * selectedPosition while it is still -1, and the row at selectedPosition gets the highlighted
 * background and selected-mark image. Tapping a row's container only forwards the view, position
 * and card to the listener. Any new choice must therefore be set on selectedPosition from outside,
 * followed by a notify call so the rows redraw.
 */
package app.cards.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.content.res.AppCompatResources
import com.app.argo.ayianapa.R
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.models.response.card.Card
import com.bumptech.glide.Glide

class SimplePaymentCardAdapter(private val context: Context) :
    RecyclerView.Adapter<SimplePaymentCardAdapter.SimplePaymentCardViewHolder>() {

    var listener: PaymentCardClickListener<Card>? = null
    var translations: List<AppTranslation>? = null
    @JvmField var cards = mutableListOf<Card>()
    var selectedPosition: Int = -1

    override fun getItemCount(): Int = cards.size

    override fun onBindViewHolder(holder: SimplePaymentCardViewHolder, position: Int) {
        val card = cards[position]

        holder.numberView.text = "\u00b7\u00b7\u00b7\u00b7" + card.last4

        holder.mainCardView.text = translations?.find { it.phrase_title == "cards.main_card" }?.translation ?: "Main card"
        holder.mainCardView.visibility = if (card.is_default) View.VISIBLE else View.GONE

        holder.brandView.text = card.brand

        val euKey = if (card.is_european) "cards.eu" else "cards.non_eu"
        holder.euView.text = translations?.find { it.phrase_title == euKey }?.translation ?: ""

        // The default card is selected until another one is chosen
        if (selectedPosition == -1 && card.is_default)
            selectedPosition = holder.bindingAdapterPosition
        // Each branch sets both the background and the image, so a recycled holder never shows a
        // stale highlight.
        if (selectedPosition == holder.bindingAdapterPosition) {
            holder.containerView.background = AppCompatResources.getDrawable(context, R.drawable.main_card_style)
            Glide.with(context)
                .load(AppCompatResources.getDrawable(context, R.drawable.selected_card))
                .error(AppCompatResources.getDrawable(context, R.drawable.selected_card_blank))
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.selected_card_blank))
                .into(holder.selectImage)
        } else {
            holder.containerView.background = AppCompatResources.getDrawable(context, R.drawable.card_style)
            Glide.with(context)
                .load(AppCompatResources.getDrawable(context, R.drawable.selected_card_blank))
                .into(holder.selectImage)
        }
    }

    /**
     * getItemViewType is not overridden, so viewType is always 0 and every row inflates
     * item_card_payment without a tint.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimplePaymentCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_payment, parent, false)
        return SimplePaymentCardViewHolder(view)
    }

    inner class SimplePaymentCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val numberView = itemView.findViewById<TextView>(R.id.numberCard)
        val mainCardView = itemView.findViewById<TextView>(R.id.mainCard)
        val selectImage = itemView.findViewById<ImageView>(R.id.selectCard)
        val brandView = itemView.findViewById<TextView>(R.id.brand)
        val euView = itemView.findViewById<TextView>(R.id.eu)
        val containerView = itemView.findViewById<ConstraintLayout>(R.id.containerCard)

        init {
            containerView.setOnClickListener { clicked ->
                val position = bindingAdapterPosition
                // Taps are skipped while the row has no adapter position, such as during removal,
                // so cards is never indexed with -1.
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onItemClick(clicked, position, cards[position])
                }
            }
        }
    }
}
