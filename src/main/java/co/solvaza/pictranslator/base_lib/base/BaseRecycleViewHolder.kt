/*
 * Abstract view holder base that RecyclerView adapters in this library extend.
 */
package co.solvaza.pictranslator.base_lib.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecycleViewHolder(view: View): RecyclerView.ViewHolder(view)
