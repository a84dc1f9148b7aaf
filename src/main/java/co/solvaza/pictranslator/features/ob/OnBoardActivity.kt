/*
 * Runs a three-page onboarding flow. setupView places the Next button using fractions of the
 * screen size, then attaches OnboardAdapter and a dots indicator to the ViewPager2. Each tap on
 * Next moves one page forward. On the last page the tap calls handleShowDSOb with the onboarding
 * condition and then finishes the activity.
 */
package co.solvaza.pictranslator.features.ob

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import co.solvaza.pictranslator.base_lib.base.BaseActivity
import co.solvaza.pictranslator.base_lib.management.DsConditionParam
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.databinding.ActivityOnBoardBinding
import co.solvaza.pictranslator.shared.EmptyViewModel
import co.solvaza.pictranslator.shared.ScreenUtils
import co.solvaza.pictranslator.shared.handleShowDSOb

class OnBoardActivity : BaseActivity<ActivityOnBoardBinding>(ActivityOnBoardBinding::class.java) {

    override val viewModel: EmptyViewModel by viewModels()
    private val adapter: OnboardAdapter by lazy {
        OnboardAdapter()
    }

    /**
     * These are fractions of the screen, not fixed sizes. For example, on a screen 1920 px tall
     * the top margin is (1920 * 0.88375).toInt() = 1696 px.
     */
    private val btnNextMarginTop = 0.88375f
    private val btnNextMarginHorizontal = 0.216f

    override fun setupView(savedInstanceState: Bundle?) {
        setFullScreens()
        viewbinding.apply {
            this@OnBoardActivity.let {
                // The cast needs the parent to provide margin layout params, or it throws. On a
                // screen 1080 px wide, each side margin is (1080 * 0.216).toInt() = 233 px. The
                // bottom margin is set to 0.
                btnNext.layoutParams = (btnNext.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(
                        (ScreenUtils.screenWidth * this@OnBoardActivity.btnNextMarginHorizontal).toInt(),
                        (ScreenUtils.screenHeight * this@OnBoardActivity.btnNextMarginTop).toInt(),
                        (ScreenUtils.screenWidth * this@OnBoardActivity.btnNextMarginHorizontal).toInt(),
                        0
                    )
                }

                btnNext.setOnSingleClickListener {
                    // The 3 here must match OnboardAdapter.getItemCount(). The check is true only
                    // on page index 2.
                    if (viewPager.currentItem + 1 == 3) {
                        handleShowDSOb(
                            this@OnBoardActivity,
                            DsConditionParam.ONBOARDING,
                            fromScreen = ScreenType.ON_BOARDING
                        )
                        // finish runs right after handleShowDSOb returns, so onboarding closes no
                        // matter what that call shows.
                        finish()
                    } else {
                        // Moves one page forward with the pager's default scroll.
                        viewPager.currentItem++
                    }
                }

                viewPager.adapter = adapter
                viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                // Keeps one page on each side of the current page built in advance.
                viewPager.offscreenPageLimit = 1
                // The indicator is linked after the adapter is set, so it can read the page count.
                dotsIndicator.setViewPager2(viewPager)
            }
        }
    }
}
