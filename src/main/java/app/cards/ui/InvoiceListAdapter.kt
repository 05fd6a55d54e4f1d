/*
 * Binds invoice cards in a RecyclerView list, with list changes compared by InvoiceDiffCallback.
 * Each bind can ask the Portionable for the next page, then fills the card from the Invoices item.
 * Labels come from the translations list, matched by phrase_title. The item's payment status
 * decides whether the pay button or the payment text shows, and its download status decides the
 * file download widgets. Assign isClient before the first bind, since binding reads it and the
 * notNull delegate throws if it is still unset.
 */
package app.cards.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.app.argo.ayianapa.R
import com.app.argo.common.getDateDescription
import com.app.argo.common.getTranslate
import com.app.argo.common.visible
import com.app.argo.common.gone
import com.app.argo.common.base.Portionable
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.models.InvoiceStatus
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.invoice.Invoices
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import timber.log.Timber

import kotlin.properties.Delegates

class InvoiceListAdapter(private val portionable: Portionable) :
    ListAdapter<Invoices, InvoiceListAdapter.InvoiceViewHolder>(InvoiceDiffCallback()) {

    /**
     * Reading this before it is assigned throws IllegalStateException. It decides whether the
     * "invoice for" row, the "new" label and the pay button are shown.
     */
    var isClient: Boolean by Delegates.notNull()
    var onPayClick: CardSelectListener<Invoices>? = null
    var onDetailsClick: PaymentCardSelectListener<Invoices>? = null
    var onDownloadRetry: CardActionListener<Invoices>? = null
    /**
     * Looked up by phrase_title on every bind. While it is null, most labels become null, and the
     * date, sum and details texts are built from an empty list or an empty string.
     */
    var translations: List<AppTranslation>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.invoice_item, parent, false)
        return InvoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        val itemCount = itemCount
        // Example: with 20 items and a portionOffset of 5, the page request fires when position 15
        // is bound. The check is exact equality, so it fires only for that one position, and again
        // each time that position is re-bound.
        val diff = itemCount - position
        // Request the next portion once the list end is near
        if (diff == portionable.portionOffset) {
            portionable.onLoadPortion()
        }
        val cardItem = getItem(position)

        // Each listener captures the item as it was at bind time, but reads the position when
        // clicked. After the row is removed, bindingAdapterPosition can be
        // RecyclerView.NO_POSITION (-1).
        holder.payButton.setOnClickListener { onPayClick?.onItemClick(it, holder.bindingAdapterPosition, cardItem) }
        holder.detailsView.setOnClickListener { onDetailsClick?.onItemClick(it, holder.bindingAdapterPosition, cardItem) }
        holder.downloadErrorIcon.setOnClickListener {
            onDownloadRetry?.onItemClick(it, holder.bindingAdapterPosition, cardItem)
        }

        holder.unitView.text = cardItem.unit_name
        // Holders are recycled, so both branches set visibility explicitly. Otherwise a row would
        // keep the state of the invoice it showed before.
        if (isClient.not()) {
            holder.invoiceForHeaderView.text = translations?.find { it.phrase_title == "invoice.invoice_for" }?.translation
            holder.invoiceForHeaderView.visible()
            holder.invoiceForView.visible()
            holder.invoiceForView.text = cardItem.client_name
        } else {
            holder.invoiceForHeaderView.gone()
            holder.invoiceForView.gone()
        }

        // One-time invoices show the day; recurring ones show only month and year.
        val dateMask = if (cardItem.is_one_time) "dd MMMM yyyy" else "MMMM yyyy"

        holder.invoicePeriodView.text = getDateDescription(translations ?: listOf(), dateMask, cardItem.period)

        holder.invoiceDateView.text = getDateDescription(translations ?: listOf(), "dd MMMM yyyy", cardItem.invoice_date)
        holder.communalServiceView.text = cardItem.company_name
        // Drops a trailing ".00", so "120.00" becomes "120" while "120.50" stays as it is. The
        // euro label is then appended after a space.
        val str = if (cardItem.total_amount.endsWith(".00")) {
            cardItem.total_amount.substringBeforeLast(".00")
        } else {
            cardItem.total_amount
        }
        holder.sumView.text = String.format("%s %s", str, getTranslate(translations ?: listOf(), "invoice.euro"))

        // The "new" label shows only to clients and only for invoices they have not yet seen. A
        // successful download hides it again further down.
        if (cardItem.is_seen_by_client.not() && isClient) {
            holder.labelView.text = translations?.find { it.phrase_title == "invoice.new" }?.translation
            holder.labelView.visibility = View.VISIBLE
        } else {
            holder.labelView.visibility = View.GONE
        }

        val details = translations?.find {
            it.phrase_title == "invoice.details"
        }?.translation ?: ""
        // Underlines the whole details text. When the translation is missing, the string is empty
        // and so is the span.
        val content = SpannableString(details)
        content.setSpan(UnderlineSpan(), 0, details.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.detailsView.text = content

        holder.unitFieldView.text = translations?.find {
            it.phrase_title == "label.unit"
        }?.translation
        holder.invoicePeriodFieldView.text = translations?.find {
            it.phrase_title == "invoice.invoice_period"
        }?.translation
        holder.invoiceDateFieldView.text = translations?.find {
            it.phrase_title == "invoice.invoice_date"
        }?.translation
        // With a service_type set, the label is the translation keyed by that enum's name.
        // Otherwise the raw service string is shown.
        val serviceName = if (cardItem.service_type != null) {
            translations?.find {
                it.phrase_title == cardItem.service_type?.name
            }?.translation
        } else {
            cardItem.service
        }
        holder.communalServiceFieldView.text = serviceName
        holder.payButton.text = translations?.find {
            it.phrase_title == "button.pay"
        }?.translation

        // Status is compared as a string. A value that matches none of these three leaves the
        // payment text and the pay button as the recycled view had them.
        when (cardItem.status) {
            InvoiceStatus.UNPAID.string -> {
                holder.setPendingState(false)
            }
            InvoiceStatus.PENDING.string -> {
                holder.paymentView.text = translations?.find {
                    it.phrase_title == "invoice.pending"
                }?.translation
                holder.setPendingState(true)
            }
            // Paid invoices show the payment date in the payment text; a null date is passed as an
            // empty string.
            InvoiceStatus.PAID.string -> {
                holder.paymentView.text = getDateDescription(translations ?: listOf(), "dd MMMM yyyy", cardItem.payment_date.orEmpty())
                holder.setPendingState(true)
            }
        }

        Timber.d("\n ENUM: ${cardItem.downloadStatus}")

        // This must run after the status block, because setPendingState(false) makes the pay
        // button visible. Non-clients never get to see it.
        if (isClient.not()) {
            holder.payButton.visibility = View.GONE
        }

        // Download state of the invoice file. LOADING and ERROR both disable paying. A null status
        // leaves the download widgets as they were.
        when (cardItem.downloadStatus) {
            LoadStatus.NONE -> {
                holder.downloadContainer.visibility = View.GONE
                holder.downloadProgressContainer.visibility = View.INVISIBLE
                holder.downloadErrorIcon.visibility = View.GONE
                holder.payButton.isEnabled = true
            }
            LoadStatus.LOADING -> {
                holder.fileNameView.text = cardItem.pdf_file?.getFullFilenameFromUrl()
                holder.downloadPercentView.apply {
                    // Example: progress 42 shows as "42%"; the doubled percent sign yields a
                    // literal "%".
                    text = "%d%%".format(cardItem.downloadProgress)
                }
                holder.downloadProgressBar.progress = cardItem.downloadProgress.toFloat()
                holder.downloadContainer.visibility = View.VISIBLE
                holder.downloadProgressContainer.visibility = View.VISIBLE
                holder.downloadErrorIcon.visibility = View.GONE
                holder.payButton.isEnabled = false
            }
            // Besides hiding the download widgets, success also hides the "new" label, even for an
            // unseen invoice.
            LoadStatus.SUCCESS -> {
                holder.downloadContainer.visibility = View.GONE
                holder.downloadProgressContainer.visibility = View.INVISIBLE
                holder.downloadErrorIcon.visibility = View.GONE
                holder.payButton.isEnabled = true
                holder.labelView.visibility = View.GONE
            }
            LoadStatus.ERROR -> {
                holder.fileNameView.text = cardItem.pdf_file?.getFullFilenameFromUrl()
                holder.downloadPercentView.apply {
                    text = "%d%%".format(cardItem.downloadProgress)
                }
                // On error, the bar resets to zero, but the percent text keeps the last progress
                // value. The error icon becomes the retry target wired to onDownloadRetry.
                holder.downloadProgressBar.progress = 0f
                holder.downloadContainer.visibility = View.VISIBLE
                holder.downloadProgressContainer.visibility = View.INVISIBLE
                holder.downloadErrorIcon.visibility = View.VISIBLE
                holder.payButton.isEnabled = false
            }
            null -> {}
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binds only set values on them.
     */
    inner class InvoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val unitView: TextView = view.findViewById(R.id.unit)
        val unitFieldView: TextView = view.findViewById(R.id.unitField)
        val invoicePeriodView: TextView = view.findViewById(R.id.invoicePeriod)
        val invoicePeriodFieldView: TextView = view.findViewById(R.id.invoicePeriodField)
        val invoiceDateView: TextView = view.findViewById(R.id.invoiceDate)
        val invoiceDateFieldView: TextView = view.findViewById(R.id.invoiceDateField)
        val communalServiceView: TextView = view.findViewById(R.id.communalService)
        val communalServiceFieldView: TextView = view.findViewById(R.id.communalServiceField)
        val sumView: TextView = view.findViewById(R.id.sum)
        val paymentView: TextView = view.findViewById(R.id.payment)
        val payButton: Button = view.findViewById(R.id.btnPay)
        val detailsView: TextView = view.findViewById(R.id.details)
        val labelView: TextView = view.findViewById(R.id.label)
        val invoiceForHeaderView = view.findViewById<TextView>(R.id.tvInvoiceForHeader)
        val invoiceForView = view.findViewById<TextView>(R.id.tvInvoiceFor)
        val downloadContainer: RelativeLayout = view.findViewById(R.id.downloadContainer)
        val fileNameView: TextView = view.findViewById(R.id.nameFile)
        val downloadPercentView: TextView = view.findViewById(R.id.percentDownloadFile)
        val downloadErrorIcon: ImageView = view.findViewById(R.id.errorDownloadFile)
        val downloadProgressContainer: ConstraintLayout = view.findViewById(R.id.downloadProgressContainer)
        val downloadProgressBar: CircularProgressBar = view.findViewById(R.id.circularProgressBar)

        /**
         * When pending, the pay button is hidden and the payment text is shown at half opacity.
         * When not pending, it is the other way round. sumView is set to full opacity in both
         * cases, so a recycled view cannot keep an older alpha.
         */
        fun setPendingState(pending: Boolean) {
            if (pending) {
                sumView.setAlpha(1.0f)
                paymentView.setAlpha(0.5f)
                payButton.setVisibility(View.GONE)
                paymentView.setVisibility(View.VISIBLE)
            } else {
                sumView.setAlpha(1.0f)
                paymentView.setAlpha(1.0f)
                payButton.setVisibility(View.VISIBLE)
                paymentView.setVisibility(View.GONE)
            }
        }
    }
}
