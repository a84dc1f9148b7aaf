/*
 * Supplies the three history tabs to a ViewPager2, one HistoryTabFragment per HistoryType, each
 * created with that type's name.
 */
package co.solvaza.pictranslator.history.features

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.history.features.history.HistoryTabFragment

class ViewPagerAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment {
        // Position 0 is camera and 1 is object; every other position, in practice 2, gets the text
        // tab.
        return when (position) {
            0 -> {
                HistoryTabFragment(HistoryType.HISTORY_CAMERA.name)
            }
            1 -> {
                HistoryTabFragment(HistoryType.HISTORY_OBJECT.name)
            }
            else -> {
                HistoryTabFragment(HistoryType.HISTORY_TEXT.name)
            }
        }
    }

    /**
     * Ids equal positions 0 to 2, which stay valid because the set of pages never changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
