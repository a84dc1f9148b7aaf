/*
 * Runs a three-page onboarding screen built on a horizontal ViewPager2 that is filled by
 * OnboardAdapter2 and tracked by a dots indicator. Each time a page is selected, the page-change
 * callback calls updateUI, which swaps the background, title and description that sit outside the
 * pager. The Next button moves the pager forward one page. On the last page it instead calls
 * handleShowDSOb with the ONBOARDING condition and then closes this activity.
 */
package co.solvaza.pictranslator.features.ob2

import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.base.BaseActivity
import co.solvaza.pictranslator.base_lib.management.DsConditionParam
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.databinding.ActivityOnBoard2Binding
import co.solvaza.pictranslator.shared.EmptyViewModel
import co.solvaza.pictranslator.shared.handleShowDSOb

class OnBoardActivity2: BaseActivity<ActivityOnBoard2Binding>(ActivityOnBoard2Binding::class.java) {

    override val viewModel: EmptyViewModel by viewModels()
    /**
     * Created lazily, so one adapter instance serves the pager for the activity's lifetime.
     */
    private val adapter by lazy {
        OnboardAdapter2()
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setFullScreens()

        viewbinding.apply {
            btnNext.setOnSingleClickListener {
                // The check is true only on the last page, because the adapter reports 3 items.
                // For example, at index 2 the sum 2 + 1 == 3, so the activity leaves instead of
                // advancing, while at index 1 the sum is 2 and the pager moves to index 2.
                if (viewPager.currentItem + 1 == 3) {
                    handleShowDSOb(this@OnBoardActivity2, DsConditionParam.ONBOARDING, fromScreen = ScreenType.ON_BOARDING)
                    // finish() removes onboarding from the back stack, so pressing back after
                    // handleShowDSOb does not return here.
                    finish()
                    return@setOnSingleClickListener
                }
                viewPager.currentItem = viewPager.currentItem + 1
            }

            viewPager.adapter = adapter
            viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Keeps one neighbouring page built on each side, so the adjacent page's content is
            // ready before a swipe.
            viewPager.offscreenPageLimit = 1
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }


                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The pager's current item is read here rather than the callback argument.
                    // After a selection both hold the same index.
                    updateUI(viewPager.currentItem)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

            })

            // Bound after the adapter is set, so the indicator can take its dot count from the
            // pager's adapter.
            dotsIndicator.setViewPager2(viewPager)
        }
    }

    private fun updateUI(currentItem: Int) {
        viewbinding.apply {
            when(currentItem) {
                0 -> {
                    container.setBackgroundResource(R.drawable.bg_ob_1)
                    title.text = getString(R.string.title_ob_v2_1)
                    description.text = getString(R.string.title_ob_v2_1_des)
                }

                1 -> {
                    container.setBackgroundResource(R.drawable.bg_ob_2)
                    title.text = getString(R.string.title_ob_v2_2)
                    description.text = getString(R.string.title_ob_v2_2_des)
                }

                2 -> {
                    container.setBackgroundResource(R.drawable.bg_ob_3)
                    title.text = getString(R.string.title_ob_v2_3)
                    description.text = getString(R.string.title_ob_v2_3_des)
                }

                else -> {
                    container.setBackgroundResource(R.drawable.bg_ob_1)
                    title.text = getString(R.string.title_ob_v2_1)
                    description.text = getString(R.string.title_ob_v2_1_des)
                }
            }
        }
    }
}
