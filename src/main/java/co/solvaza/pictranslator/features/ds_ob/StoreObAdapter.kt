/*
 * Binds each store product into a selectable row of a RecyclerView: rows with a trial show only
 * the trial text, other rows show price and title. One shared selected position decides every
 * row's text colors and backgrounds. setSelected stores that position and rebinds all rows so the
 * highlight moves. Row clicks go to the base adapter's onItemClick, or in testing mode to
 * onConsumeClick for consumables that already have purchases.
 */
package co.solvaza.pictranslator.features.ds_ob

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.utils.getPriceAmountMicros
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.base.BaseRecycleViewHolder
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.base_lib.utils.gone
import co.solvaza.pictranslator.base_lib.utils.show
import co.solvaza.pictranslator.databinding.ItemDsObBinding
import co.solvaza.pictranslator.shared.SkuProductType
import co.solvaza.pictranslator.shared.getProductType

import unnamed.BuildOption

class StoreObAdapter :
    BaseDirectStoreAdapter<StoreObAdapter.DirectStoreHolder>(isTestingMode = BuildOption.TESTING_PURCHASE) {

    /**
     * Runs during binding, not on a click, so it fires again on each rebind of a trial row,
     * including after every setSelected.
     */
    var trialCallBack: (SkuInfo) -> Unit = {}
    /**
     * -1 matches no adapter position, so no row starts highlighted.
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
        IAPItem.getConfigList(RemoteConfigValues.ITEM_STORE_CONFIG.second.toString())
        val isSelected = selectPosition == position
        val binding = holder.binding
        if (!trialDuration.isNullOrEmpty()) {
            trialCallBack(item)
            binding.tvPrice.gone()
            binding.tvTitle.gone()
            binding.tvTrial.show()
            // Selected rows get white text on the selected background and other rows get black.
            binding.tvTrial.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (!isSelected) R.color.black else R.color.main_color_white
                )
            )
        } else {
            binding.tvPrice.show()
            binding.tvTitle.show()
            binding.tvTrial.gone()
            binding.tvPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isSelected) R.color.main_color_white else R.color.black
                )
            )
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (!isSelected) R.color.black else R.color.main_color_white
                )
            )

        }
        binding.rlItem
            .setBackgroundResource(if (isSelected) R.drawable.bg_item_ds_ob_selected else R.drawable.bg_item_ds_ob)
        binding.ivSale
            .setBackgroundResource(if (isSelected) R.drawable.img_sale_selected else R.drawable.img_sale)
        // The sale badge is only made visible here, for lifetime products.
        if (item.getProductType() == SkuProductType.LIFE_TIME) {
            binding.ivSale.show()
        }
        binding.tvPrice.text = price

        // Lowercases the whole name and then capitalizes its first character, so "PREMIUM PLAN"
        // becomes "Premium plan".
        binding.tvTitle.text = displayName.lowercase().replaceFirstChar { it.uppercase() }
        // In testing mode an already purchased consumable is consumed on click instead of bought
        if (isTestingMode && item.isConsumable && !item.sku.purchases.isNullOrEmpty()) {
            holder.itemView.setOnClickListener {
                onConsumeClick?.invoke(position, item)
            }
        } else {
            holder.itemView.setOnClickListener {
                // Disabled rows keep a listener but ignore clicks; the listener is replaced on
                // each bind so it captures the current position.
                if (!isDisabled) {
                    onItemClick?.invoke(position, item)
                }
            }
        }
    }


    override fun onCreateViewHolder(view: View): DirectStoreHolder {
        // The parent is passed so layout params resolve, with attachToRoot false because the
        // RecyclerView attaches the row itself.
        val binding =
            ItemDsObBinding.inflate(LayoutInflater.from(view.context), view as ViewGroup, false)

        return DirectStoreHolder(binding)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_ds_ob
    }

    fun setSelected(pos: Int) {
        selectPosition = pos
        // Rebinds every row so the previously selected row loses its highlight as well.
        notifyDataSetChanged()
    }

    inner class DirectStoreHolder(val binding: ItemDsObBinding) :
        BaseRecycleViewHolder(binding.root)

    private fun findWeeklyPrice(newList: List<SkuInfo>): Long {
        /**
         * Returns the price in micros of the first product whose config item text contains
         * "weekly", or -1 when none matches or its details are null.
         */
        return newList.find { it.iapItem?.item?.contains("weekly") == true }?.sku?.skuDetails?.getPriceAmountMicros()
            ?: -1L
    }
}
