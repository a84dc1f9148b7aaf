/*
 * Renders SkuInfo rows with an icon, name, description and price, styled as active or greyed. A
 * row is active only when it has no auto-renewing purchase and the adapter's isDisabled flag is
 * off. Clicks reach the owner through onItemClick, invoked when the row's ripple animation
 * completes. The price slot shows either the formatted price or the purchase state name.
 */
package co.solvaza.library.views.store

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import co.solvaza.library.R
import co.solvaza.library.extension.convert
import co.solvaza.library.extension.getColorRessource
import co.solvaza.library.extension.isHide
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.views.base.BaseRecycleAdapter
import co.solvaza.library.views.base.BaseRecycleViewHolder
import com.andexert.library.RippleView

class PurchaseAdapter(list: List<SkuInfo>, private val layoutId: Int) :
    BaseRecycleAdapter<SkuInfo, PurchaseAdapter.PurchaseViewHolder>(list) {

    init {
        // Clicks come from the ripple listener set in onBindView instead.
        handleOnItemClick = false
    }

    override fun getLayoutResourceId() = layoutId

    override fun onCreateViewHolder(view: View) = PurchaseViewHolder(view)

    override fun onBindView(holder: PurchaseViewHolder, position: Int, item: SkuInfo) {
        val context = holder.itemView.context
        holder.icon?.setBackgroundResource(item.icon)
        holder.skuTextView?.text = item.displayName
        holder.descriptionTextView?.text = item.moreDescription
        // Passes true only for the last row. For example, with 3 items, position 2 gives 3 == 2 +
        // 1.
        holder.endSkuView?.isHide(listItem.size == position + 1)

        val status = item.sku.purchases?.filter { purchase ->
            purchase.isAutoRenewing
        }

        if (status.isNullOrEmpty() && !isDisabled) {
            holder.skuTextView?.setTextColor(context.getColorRessource(R.color.main_color_white))
            holder.descriptionTextView?.setTextColor(context.getColorRessource(R.color.main_color_white))
            holder.priceTextView?.setTextColor(context.getColorRessource(R.color.red))
            holder.priceTextView?.setBackgroundResource(R.drawable.price_background)
        } else {
            holder.skuTextView?.setTextColor(context.getColorRessource(R.color.gray_dark))
            holder.descriptionTextView?.setTextColor(context.getColorRessource(R.color.gray_dark))
            holder.priceTextView?.setTextColor(context.getColorRessource(R.color.gray_dark))
            holder.priceTextView?.setBackgroundResource(R.color.transparent)
            // This null is overwritten just below, so greyed rows still report clicks, and the
            // fragment decides what to do with them.
            holder.rippleView.setOnRippleCompleteListener(null)
        }

        holder.rippleView.setOnRippleCompleteListener {
            // Passes the position captured at bind time, which can be stale if rows move without a
            // rebind.
            onItemClick?.invoke(position, item)
        }

        // Any purchase, renewing or not, replaces the price with the purchase state name. The text
        // is empty when that state is null.
        if (item.sku.purchases.isNullOrEmpty()) holder.priceTextView?.text = item.formattedPrice
        else holder.priceTextView?.text = item.sku.purchaseState?.name ?: ""
    }

    class PurchaseViewHolder(view: View) : BaseRecycleViewHolder(view) {
        /**
         * The item layout's root view itself is used as the RippleView.
         */
        val rippleView = view.convert<RippleView>()
        val icon: AppCompatImageView? = view.findViewById(R.id.skuIcon)
        val skuTextView: AppCompatTextView? = view.findViewById(R.id.skuTextView)
        val priceTextView: AppCompatTextView? = view.findViewById(R.id.priceTextView)
        val descriptionTextView: AppCompatTextView? = view.findViewById(R.id.descriptionTextView)
        val endSkuView: View? = view.findViewById(R.id.endSkuView)
    }
}
