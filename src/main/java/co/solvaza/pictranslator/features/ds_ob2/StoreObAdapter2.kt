/*
 * Binds store product rows into list items and styles each row by whether it is the selected one.
 * The selection is a single index in selectPosition: setSelected stores it and rebinds every row,
 * and onBindView then sets the text colours, sale badge image and selected background from it.
 * Each bind also replaces the row's click listener. In testing mode, a consumable that already has
 * purchases calls onConsumeClick; any other row calls onItemClick unless it is disabled.
 * getLayoutResourceId and onCreateViewHolder supply the binding that onBindView fills.
 */
package co.solvaza.pictranslator.features.ds_ob2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.base.BaseRecycleViewHolder
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.utils.gone
import co.solvaza.pictranslator.base_lib.utils.show
import co.solvaza.pictranslator.databinding.ItemDsOb2Binding
import co.solvaza.pictranslator.shared.ScreenUtils
import timber.log.Timber
import unnamed.BuildOption
import java.util.Locale

class StoreObAdapter2 : BaseDirectStoreAdapter<StoreObAdapter2.DirectStoreHolder>(
    isTestingMode = BuildOption.TESTING_PURCHASE
) {

    /**
     * -1 means no row is selected; a single index allows at most one selected row.
     */
    private var selectPosition = -1
    override fun onBindView(
        holder: DirectStoreHolder,
        position: Int,
        item: SkuInfo,
        price: String,
        subscriptionPeriod: String,
        displayName: String,
        description: String,
        isPromoted: Boolean,
        trialDuration: String?,
        isPurchased: Boolean,
        isSubscriptionSkuType: Boolean,
        isDisabled: Boolean,
        isTestingMode: Boolean,
    ) {
        val context = holder.itemView.context
        // Every style choice below depends on this flag: white or black text, which sale image is
        // shown, and whether bgPromoted is visible.
        val isSelect = selectPosition == position
        holder.binding.run {
            // An empty trial string is handled like null, so the trial label is hidden.
            if (trialDuration != null && trialDuration.isNotEmpty()) {
                txTrial.show()
                // The text_trial format string is filled with the duration converted to readable
                // text by ScreenUtils.parseDuration.
                txTrial.text = String.format(
                    context.getString(R.string.text_trial),
                    with(ScreenUtils) { trialDuration.parseDuration(context.resources) }
                )
                txTrial.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isSelect) R.color.main_color_white else R.color.black
                    )
                )
                tvPrice.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isSelect) R.color.main_color_white else R.color.black
                    )
                )
                tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isSelect) R.color.main_color_white else R.color.black
                    )
                )
            } else {
                // The trial label is hidden explicitly because a recycled holder may still show
                // the previous row's trial text.
                txTrial.gone()
                tvPrice.show()
                tvTitle.show()

                tvPrice.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isSelect) R.color.main_color_white else R.color.black
                    )
                )
                tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isSelect) R.color.main_color_white else R.color.black
                    )
                )
            }


            // The background is set again on every bind, whatever the selection state.
            rlItem.setBackgroundResource(R.drawable.bg_item_ob_ds_2)
            if(isPromoted){
                ivSale.show()
                if(isSelect){
                    // Promoted rows swap between two badge images as selection changes, so the
                    // badge must be rebound whenever the selection moves.
                    ivSale.setImageResource(R.drawable.sale_50_off)
                }else{
                    ivSale.setImageResource(R.drawable.sale_50_off_not_select)
                }
            }else{
                ivSale.gone()
            }

            if (isSelect) {
                bgPromoted.show()
            } else
                bgPromoted.gone()

            tvPrice.text = price
            // Capitalises only the first character, so "PREMIUM YEARLY" becomes "Premium yearly";
            // an empty name stays empty.
            tvTitle.text = displayName.lowercase(Locale.ROOT).let {
                if (it.isNotEmpty()) it[0].toString()
                    .uppercase(Locale.ROOT) + it.substring(1)
                else it
            }
        }


        // In testing mode an already purchased consumable is consumed on click instead of bought again
        if (isTestingMode && item.isConsumable && item.sku.purchases?.isNotEmpty() == true) {
            Timber.d("DEVCLICK onConsumeClick 1")
            // The listener is replaced on every bind, so a recycled holder never keeps the
            // previous row's handler. The position is captured at bind time.
            holder.itemView.setOnClickListener {
                Timber.d("DEVCLICK onConsumeClick 2")
                onConsumeClick?.invoke(position, item)
            }
        } else {
            Timber.d("DEVCLICK onItemClick 1")
            holder.itemView.setOnClickListener {
                Timber.d("DEVCLICK onItemClick 2")
                // Disabled rows still receive a listener, but it ignores the click.
                if (!isDisabled) {
                    onItemClick?.invoke(position, item)
                }
            }
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_ds_ob_2
    }

    override fun onCreateViewHolder(view: View): DirectStoreHolder {
        // The passed view is used as the parent for layout params and is not attached (false); the
        // cast throws if the view is not a ViewGroup.
        val itemBinding = ItemDsOb2Binding.inflate(
            LayoutInflater.from(view.context),
            view as ViewGroup,
            false
        )
        return DirectStoreHolder(itemBinding)
    }

    inner class DirectStoreHolder(val binding: ItemDsOb2Binding) :
        BaseRecycleViewHolder(binding.root) {}


    /**
     * notifyDataSetChanged rebinds all rows, so both the old and the new selected rows are
     * restyled. An out-of-range position simply leaves no row selected.
     */
    fun setSelected(pos: Int) {
        Timber.d("DEVCLICK setSelected")
        selectPosition = pos
        notifyDataSetChanged()
    }


}
