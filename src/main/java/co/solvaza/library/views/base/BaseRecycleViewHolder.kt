package co.solvaza.library.views.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common parent of the library's list view holders.
 */
abstract class BaseRecycleViewHolder(view: View) : RecyclerView.ViewHolder(view)
