/*
 * Shows SupportLanguage rows in a RecyclerView, each with language name, country name, a circular
 * flag and a check mark, and lets the caller narrow the rows by text. setData fills the full list
 * and chooses whether rows come from it or from the last filter result. getFilter builds that
 * result from the full list, and publishResults swaps it in and redraws. One checkPos, shared by
 * the adapter and its inner holders, marks which row position shows the check; a tap moves it and
 * passes the tapped language to the optional callback.
 */
package co.solvaza.pictranslator.choose_language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.choose_language.databinding.ItemLanguageBinding
import com.blongho.country_data.World
import com.bumptech.glide.Glide

class LanguageAdapter(
    private val itemSelectedListening: ((SupportLanguage) -> Unit)? = null,
) : RecyclerView.Adapter<LanguageAdapter.LanguageHolder>(), Filterable {

    /**
     * Full list from setData; filtering reads it but never changes it.
     */
    private val listOfLanguage = mutableListOf<SupportLanguage>()

    /**
     * Rows shown in search mode; only publishResults replaces it, so setData leaves it as it was.
     */
    private var countryFilterList = mutableListOf<SupportLanguage>()

    /**
     * Position of the checked row in whichever list is showing, or -1 for none; setData and
     * filtering keep it, so it names a position, not a language.
     */
    var checkPos = -1

    private var isSearch = false

    /**
     * In search mode the rows still come from countryFilterList until the filter runs again.
     */
    fun setData(data: List<SupportLanguage>, isSearch: Boolean) {
        listOfLanguage.clear()
        listOfLanguage.addAll(data)
        notifyDataSetChanged()
        this.isSearch = isSearch
    }

    fun setCheck(checkPos: Int) {
        this.checkPos = checkPos
        notifyItemChanged(checkPos)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder {
        return LanguageHolder(
            ItemLanguageBinding.inflate(LayoutInflater.from(parent.context)),
            itemSelectedListening,
        )
    }

    /**
     * Count and bind must read the same list, both chosen by isSearch, or binding could index past
     * the list.
     */
    override fun getItemCount(): Int {
        return if (isSearch) {
            countryFilterList.size
        } else {
            listOfLanguage.size
        }

    }

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        if (isSearch) {
            holder.bind(countryFilterList[position])
        } else {
            holder.bind(listOfLanguage[position])
        }
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {

                val charSearch = constraint.toString()
                // An empty query yields an empty result rather than the full list, so search mode
                // with a blank query shows no rows.
                // Built apart from countryFilterList, which only publishResults replaces on the main
                // thread.
                val filteredList = if (charSearch.isEmpty()) {
                    mutableListOf()
                } else {
                    val resultList = mutableListOf<SupportLanguage>()
                    listOfLanguage.forEach {
                        // Match is a case-insensitive substring on either name, so "SPA" matches a
                        // languageName "Spanish"; a null name never matches.
                        if (it.countryName?.lowercase()?.contains(charSearch.lowercase()) == true ||
                            it.languageName?.lowercase()?.contains(charSearch.lowercase()) == true) {
                            resultList.add(it)
                        }
                    }
                    resultList
                }

                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // performFiltering always sets values to a MutableList of SupportLanguage, which
                // makes this cast hold.
                countryFilterList = results?.values as MutableList<SupportLanguage>
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Inner so that clicks and bind can read and move the adapter's checkPos and call
     * notifyItemChanged.
     */
    inner class LanguageHolder(
        private val binding: ItemLanguageBinding,
        private val itemSelectedListening: ((SupportLanguage) -> Unit)? = null,
    ) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context = itemView.context

        /**
         * Set by bind and null before the first bind, in which case a click skips the callback.
         */
        var item: SupportLanguage? = null

        init {
            itemView.setOnSingleClickListener {
                item?.let {
                    itemSelectedListening?.invoke(it)
                }
                // Tapping row 5 while checkPos is 2 sets it to 5 and redraws rows 2 and 5; tapping
                // the checked row again still fires the callback but redraws nothing.
                if (checkPos != adapterPosition) {
                    val oldPos = checkPos
                    checkPos = adapterPosition
                    notifyItemChanged(oldPos)
                    notifyItemChanged(checkPos)
                }
            }
        }

        fun bind(lang: SupportLanguage) {
            item = lang
            itemView.findViewById<TextView>(R.id.tvLangName).text = lang.languageName
            itemView.findViewById<TextView>(R.id.tvCountryName).text = lang.countryName
            Glide.with(context).load(World.getFlagOf(lang.countryCode ?: ""))
                .circleCrop()
                .into(itemView.findViewById<ImageView>(R.id.imgFlag))
            // The check icon is shown only on the row whose position equals checkPos; every other
            // row hides it.
            if (checkPos == -1) {
                itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.ivCheck).visibility =
                    if (checkPos != adapterPosition) View.GONE else View.VISIBLE
            }
        }
    }

}
