/*
 * Shows saved cards in a RecyclerView, binding each row from the public cards list and looking up
 * label text by phrase_title in the optional translations list. Row parity sets the view type,
 * which onCreateViewHolder turns into one of two background tints, so rows alternate colours. Each
 * holder wires its btnDeleteCard view to the listener, passing the clicked view, current position
 * and the card there.
 */
package app.cards.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.R
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.models.response.card.Card

class CardAdapter : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    var listener: CardClickListener<Card>? = null
    private val VIEW_TYPE = 0
    var translations: List<AppTranslation>? = null

    @JvmField var cards = mutableListOf<Card>()

    override fun getItemCount(): Int = cards.size
    /**
     * Position 0 gives 0, 1 gives 1, 2 gives 0 again; only the tint choice in onCreateViewHolder
     * reads this value.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            else -> position % 2
        }
    }
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]

        // Four middle dots before the digits, so last4 "1234" shows as ····1234.
        holder.numberView.text = "\u00b7\u00b7\u00b7\u00b7" + card.last4

        holder.mainCardView.text = translations?.find { it.phrase_title == "cards.main_card" }?.translation ?: "Main card"
        holder.mainCardView.visibility = if (card.is_default) View.VISIBLE else View.GONE

        holder.brandView.text = card.brand

        val euKey = if (card.is_european) "cards.eu" else "cards.non_eu"
        // With no translations or no matching phrase the label is empty, whereas the main-card
        // label above falls back to English text.
        holder.euView.text = translations?.find { it.phrase_title == euKey }?.translation ?: ""

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
        // Alternate the card background colour between rows
        val colorRes = if (viewType == VIEW_TYPE) R.color.card_color else R.color.BlueCrayola
        view.backgroundTintList = parent.context.resources.getColorStateList(
            colorRes, parent.context.theme
        )
        return CardViewHolder(view)
    }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val numberView = itemView.findViewById<TextView>(R.id.numberCard)
        val mainCardView = itemView.findViewById<TextView>(R.id.mainCard)
        val brandView = itemView.findViewById<TextView>(R.id.brand)
        val euView = itemView.findViewById<TextView>(R.id.eu)
        init {
            val btnDeleteCard = itemView.findViewById<RelativeLayout>(R.id.btnDeleteCard)
            btnDeleteCard.setOnClickListener { clicked ->
                val position = bindingAdapterPosition
                // NO_POSITION appears while a row is being removed or is not yet laid out;
                // skipping it keeps cards from being indexed with -1.
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onItemClick(clicked, position, cards[position])
                }
            }
        }
    }
}
