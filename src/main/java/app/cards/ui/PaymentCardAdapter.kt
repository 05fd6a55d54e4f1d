/*
 * Lists cards for choosing one to pay with, drawing the chosen row with a highlighted background
 * and a selected-mark image loaded through Glide. selectedPosition starts at -1 and binding sets
 * it to the first default card bound, so the default is preselected. A tap on a row's container
 * replaces the choice, reports the position to onSelected and rebinds every row so only the new
 * choice stays highlighted. Rows also alternate tint by position parity, through the view type.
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

class PaymentCardAdapter(private val context: Context, private val onSelected: (cardPosition: Int) -> Unit) :
    RecyclerView.Adapter<PaymentCardAdapter.PaymentCardViewHolder>() {

    private val VIEW_TYPE = 0
    var translations: List<AppTranslation>? = null
    @JvmField var cards = mutableListOf<Card>()
    @JvmField var selectedPosition: Int = -1

    override fun getItemCount(): Int = cards.size
    override fun getItemViewType(position: Int): Int {
        return when {
            else -> position % 2
        }
    }

    override fun onBindViewHolder(holder: PaymentCardViewHolder, position: Int) {
        val card = cards[position]

        holder.numberView.text = "\u00b7\u00b7\u00b7\u00b7" + card.last4

        holder.mainCardView.text = translations?.find { it.phrase_title == "cards.main_card" }?.translation ?: "Main card"
        holder.mainCardView.visibility = if (card.is_default) View.VISIBLE else View.GONE

        holder.brandView.text = card.brand

        val euKey = if (card.is_european) "cards.eu" else "cards.non_eu"
        holder.euView.text = translations?.find { it.phrase_title == euKey }?.translation ?: ""

        // The default card is selected until the user picks another one
        if (selectedPosition == -1 && card.is_default)
            // Only while still -1, so a later default card never takes over. For cards [A,
            // B(default)], binding B at position 1 sets selectedPosition to 1; onSelected is not
            // called for this automatic choice.
            selectedPosition = holder.bindingAdapterPosition
        // Both branches set the background and the image, so a recycled holder never keeps another
        // row's highlight.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_payment, parent, false)
        // Alternate the card background colour between rows
        val colorRes = if (viewType == VIEW_TYPE) R.color.card_color else R.color.BlueCrayola
        view.backgroundTintList = parent.context.resources.getColorStateList(
            colorRes, parent.context.theme
        )
        return PaymentCardViewHolder(view)
    }

    inner class PaymentCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val numberView = itemView.findViewById<TextView>(R.id.numberCard)
        val mainCardView = itemView.findViewById<TextView>(R.id.mainCard)
        val selectImage = itemView.findViewById<ImageView>(R.id.selectCard)
        val brandView = itemView.findViewById<TextView>(R.id.brand)
        val euView = itemView.findViewById<TextView>(R.id.eu)
        val containerView = itemView.findViewById<ConstraintLayout>(R.id.containerCard)

        init {
            containerView.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = position
                onSelected(selectedPosition)
                // A full refresh is needed because the previously selected row, wherever it is,
                // must be rebound to its plain style.
                notifyDataSetChanged()
            }
        }
    }
}
