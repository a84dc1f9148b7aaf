package co.solvaza.library.views.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are inflated from getLayoutResourceId. Unless handleOnItemClick is
 * turned off, a tap on a row calls onItemClick with its position and item, except while the
 * adapter is disabled.
 */
abstract class BaseRecycleAdapter<T, VH : BaseRecycleViewHolder>(list: List<T>) :
    RecyclerView.Adapter<VH>() {

    val listItem: MutableList<T> = list.toMutableList()

    var onItemClick: ((Int, T) -> Unit)? = null

    var handleOnItemClick: Boolean = true

    var isDisabled: Boolean = false

    abstract fun getLayoutResourceId(): Int

    /**
     * view is the row inflated from getLayoutResourceId.
     */
    abstract fun onCreateViewHolder(view: View): VH

    abstract fun onBindView(holder: VH, position: Int, item: T)

    /**
     * Shows this adapter in recyclerView, as a vertical list unless it has a layout manager.
     */
    fun setRecycleView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = this
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<T>) {
        listItem.clear()
        listItem.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(getLayoutResourceId(), parent, false)
        return onCreateViewHolder(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = listItem[position]
        if (handleOnItemClick) {
            holder.itemView.setOnClickListener {
                if (!isDisabled) onItemClick?.invoke(position, item)
            }
        }
        onBindView(holder, position, item)
    }

    override fun getItemCount(): Int = listItem.size
}
