/*
 * Fills one history row from a History record. It formats the saved time, sets the text and image
 * views according to the entry's type, loads a round country flag with Glide, and makes the delete
 * button report the entry's id.
 */
package co.solvaza.pictranslator.history.adapter

import android.text.Html
import android.view.View
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.library.extension.format
import co.solvaza.pictranslator.base_lib.model.History
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.history.databinding.ViewholderHistoryBinding
import com.blongho.country_data.World
import com.bumptech.glide.Glide
import java.util.Date

class HistoryItemViewHolder(private val binding: ViewholderHistoryBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        data: History,
        onDeleteItemClicked: (id: Int) -> Unit,
    ) {

        val rootView = binding.root
        // Consumes clicks on the item; opening the entry is not supported here.
        rootView.setOnClickListener {
        }

        binding.history = data
        // Date reads dateTimeSaved as epoch milliseconds, and the pattern shows hour:minute, then
        // day/month and a two-digit year.
        binding.dateCreated = format(Date(data.dateTimeSaved), "HH:mm - dd/MM/yy")
        // historyType is a string compared with enum names. A value that matches none of the three
        // changes none of the text or image views below.
        when (data.historyType) {
            HistoryType.HISTORY_TEXT.name -> {
                // Html.fromHtml parses the stored strings as HTML, so any tags in them are
                // rendered as styling instead of shown as text.
                binding.tvTranslateFrom.text = Html.fromHtml(data.translationResultValue)
                binding.imageView.visibility = View.GONE
                binding.tvTranslateTo.visibility = View.GONE
            }
            HistoryType.HISTORY_CAMERA.name -> {
                binding.imageUri = data.imageUri?.toUri()
                binding.tvTranslateFrom.text = Html.fromHtml(data.translationResultValue)
            }
            // Object entries show the source text and its translation in separate views, together
            // with the image.
            HistoryType.HISTORY_OBJECT.name -> {
                binding.tvTranslateFrom.text = Html.fromHtml(data.textTranslateFrom)
                binding.tvTranslateTo.text = Html.fromHtml(data.translationResultValue)
                binding.imageUri = data.imageUri?.toUri()
            }
        }

        Glide.with(rootView.context)
            .load(World.getFlagOf(data.countryCode.orEmpty())).circleCrop()
            .into(binding.flagImageView)

        binding.deleteButton.setOnClickListener {
            // A null historyId is reported as 0.
            onDeleteItemClicked.invoke(data.historyId ?: 0)
        }
    }
}
