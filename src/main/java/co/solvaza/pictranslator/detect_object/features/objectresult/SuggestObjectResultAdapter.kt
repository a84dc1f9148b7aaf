/*
 * Shows each label annotation's description as a button in a list where only the position held in
 * checkPos is enabled and the rest are disabled. setData replaces the backing list and redraws
 * every row. The selection moves either through setCheck from outside or through a click on a row.
 * A click first reports the row's description to onItemClicked and then redraws the old and new
 * selected rows.
 */
package co.solvaza.pictranslator.detect_object.features.objectresult

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.pictranslator.base_lib.data.remote.response.google.LabelAnnotation
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.detect_object.databinding.ViewHolderSugressObjectResultItemBinding

class SuggestObjectResultAdapter(
    private val onItemClicked: (String) -> Unit,
) : RecyclerView.Adapter<SuggestObjectResultAdapter.SuggestObjectResultItemViewHolder>() {

    private var data: MutableList<LabelAnnotation> = mutableListOf()

    /**
     * Index of the enabled row; -1 matches no position, so every row shows as disabled until a
     * selection is made.
     */
    var checkPos: Int = -1

    fun setData(listOfAnnotation: List<LabelAnnotation>) {
        data.clear()
        data.addAll(listOfAnnotation)
        notifyDataSetChanged()
    }

    /**
     * Does nothing while the list is empty; the previously checked and the given positions are
     * redrawn.
     */
    fun setCheck(checkPos: Int) {
        if (data.isNotEmpty()) {
            notifyItemChanged(this.checkPos)
            this.checkPos = checkPos
            notifyItemChanged(checkPos)
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SuggestObjectResultItemViewHolder {
        val binding = ViewHolderSugressObjectResultItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            )
        )
        return SuggestObjectResultItemViewHolder(binding, onItemClicked)
    }

    override fun onBindViewHolder(holder: SuggestObjectResultItemViewHolder, position: Int) {
        holder.bind(data[position])
    }


    /**
     * Declared inner so its click handler can read and change the adapter's checkPos and call the
     * adapter's notify methods.
     */
    inner class SuggestObjectResultItemViewHolder(
        private val binding: ViewHolderSugressObjectResultItemBinding,
        private val onItemClicked: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null until the first bind, so a click before then reports nothing to
         * onItemClicked.
         */
        var item: LabelAnnotation? = null

        init {
            itemView.setOnSingleClickListener {
                item?.let { onItemClicked(it.description) }
                // Move the selection to this item and refresh both the old and new positions
                if (checkPos != adapterPosition) {
                    binding.btnSugressText.isEnabled = true

                    val oldPos = checkPos
                    checkPos = adapterPosition
                    notifyItemChanged(oldPos)
                    notifyItemChanged(checkPos)
                }
            }
        }

        fun bind(data: LabelAnnotation) {
            item = data
            binding.btnSugressText.text = data.description
            // With checkPos 2, only the row at position 2 is enabled; rows 0, 1 and 3 are
            // disabled.
            binding.btnSugressText.isEnabled = (checkPos == adapterPosition)
        }
    }
}
