/*
 * Shows History entries in a RecyclerView, one HistoryItemViewHolder per entry. Delete taps go
 * back to the owner through the constructor callback with the entry id and row position, and the
 * owner removes the row by calling notifyItemDelete with that position.
 */
package co.solvaza.pictranslator.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.pictranslator.base_lib.model.History
import co.solvaza.pictranslator.history.databinding.ViewholderHistoryBinding

class HistoryAdapter(private val onDeleteItemClicked: (id: Int, position: Int) -> Unit) :
    RecyclerView.Adapter<HistoryItemViewHolder>() {

    /**
     * The list is held by reference, so removals in notifyItemDelete also change the list the
     * caller passed in.
     */
    var data: MutableList<History> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun notifyItemDelete(position: Int) {
        if (data.isNotEmpty()) {
            data.removeAt(position)
            notifyItemRemoved(position)
            // itemCount is read after the removal: with 5 rows and position 2, the call gets (2,
            // 4).
            notifyItemRangeChanged(
                position,
                itemCount
            )
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryItemViewHolder {
        val binding =
            ViewholderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return HistoryItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoryItemViewHolder, position: Int) {
        holder.bind(data[position]) {
            // This is the position the row was bound at, and it is what the owner later passes to
            // notifyItemDelete.
            onDeleteItemClicked.invoke(it, position)
        }
    }
}
