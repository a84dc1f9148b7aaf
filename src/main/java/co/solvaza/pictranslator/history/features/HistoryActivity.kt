/*
 * Hosts the history screen. Three tabs (camera, object, text) drive a ViewPager2 whose pages come
 * from ViewPagerAdapter, and Clear all opens HistoryDialogFragment. A DeleteAllSuccess event on
 * RxBus makes the view model delete all history; when deleteAllHistorySuccess then fires, each
 * attached HistoryTabFragment empties its list. Banner visibility follows both the ad load result
 * and whether billing reports any purchases.
 */
package co.solvaza.pictranslator.history.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BannerAdCallback
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.RxBus
import co.solvaza.library.managers.RxBusListener
import co.solvaza.pictranslator.base_lib.base.BaseActivity
import co.solvaza.pictranslator.base_lib.localevent.DeleteAllSuccess
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.history.R
import co.solvaza.pictranslator.history.databinding.ActivityHistoryBinding
import co.solvaza.pictranslator.history.features.dialog_history.HistoryDialogFragment
import co.solvaza.pictranslator.history.features.history.HistoryTabFragment
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import java.util.concurrent.atomic.AtomicBoolean

class HistoryActivity : BaseActivity<ActivityHistoryBinding>(ActivityHistoryBinding::class.java) {

    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, HistoryActivity::class.java))
        }
    }

    override val viewModel: HistoryViewModel by inject()

    private val adsManager: AdsManager by lazy {
        // Resolved from the Koin scope with the "FlowMainApp" qualifier on first use, which
        // happens in init.
        getKoinScope().get(named("FlowMainApp"))
    }

    private val billingClientManager: BillingClientManager by inject()

    /**
     * Raised once initAds has handed the banner view to adsManager.
     */
    private var isInitAds = AtomicBoolean(false)

    override fun setupView(savedInstanceState: Bundle?) {
        init()
    }

    private fun init(){
        // Tabs are added in camera, object, text order. Tab index and pager page index are used
        // interchangeably below, so pages line up with tabs only if the adapter keeps the same
        // order.
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.history_camera_tab))
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.history_object_tab))
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.history_text_tab))
        createViewPager()

        viewbinding.icBack.setOnSingleClickListener {
            finish()
        }

        viewbinding.tvClearAll.setOnSingleClickListener {
            HistoryDialogFragment.getInstance().show(supportFragmentManager, "")
        }

        // Only HistoryTabFragment instances attached to this activity's fragment manager at that
        // moment are cleared.
        viewModel.deleteAllHistorySuccess.observe(this) {
            supportFragmentManager.fragments.forEach {
                if (it is HistoryTabFragment) {
                    it.clearAllData()
                }
            }
        }

        // Listen for the "delete all" event on the bus, tracked per listener id
        val bus = RxBus
        val listener: RxBusListener = this
        // One CompositeDisposable per viewUUID is created on first use and reused afterwards, so
        // later subscriptions join the same container.
        if (bus.tracking[listener.viewUUID] == null) {
            bus.tracking[listener.viewUUID] = CompositeDisposable()
        }
        ("Rxbus, New event listener: " + listener.viewUUID).showLog()
        bus.tracking[listener.viewUUID]?.add(
            bus.publisher.ofType(DeleteAllSuccess::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The bus event only starts the deletion. The tab lists are cleared when
                    // deleteAllHistorySuccess, observed above, fires.
                    viewModel.deleteAllHistory()
                })
        )

        billingClientManager.purchases.observe(this) { purchaseList ->
            adsManager.isShowAds = purchaseList.isEmpty()
            // An empty purchase list turns ads on, but the banner shows only if the AdView already
            // has a loaded child view. If no ad has loaded yet, it stays GONE.
            viewbinding.adView.visibility = if (adsManager.isShowAds && viewbinding.adView.childCount > 0) View.VISIBLE else View.GONE
        }

        initAds()

    }

    private fun createViewPager(){
        val adapter = ViewPagerAdapter(this)
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // With swiping off, pages change only through tab taps, which reach the pager via
        // onTabSelected.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false;
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 3
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the first page.
                findViewById<ViewPager2>(R.id.viewPager).currentItem = tab?.position ?: 0
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pager changes also select the matching tab. Selecting a tab that is already
                // selected goes to onTabReselected, which does nothing, so the two listeners stop
                // there.
                selectPage(position)
            }
        })
    }
    /**
     * Moves the pager and the tab strip together. An index with no tab moves only the pager.
     */
    fun selectPage(pageIndex: Int) {
        findViewById<ViewPager2>(R.id.viewPager).currentItem = pageIndex
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(pageIndex)?.select()
    }

    private fun initAds() {
        val screenType = ScreenType.HISTORY_SCREEN.name
        adsManager.setupBannerAds(screenType, findViewById<AdView>(R.id.adView),
            object : BannerAdCallback{
                override fun onBannerAdLoaded(isSuccess: Boolean) {
                    super.onBannerAdLoaded(isSuccess)
                    // Both callbacks set visibility, so whichever runs last decides, and a later
                    // purchase update can hide the banner again.
                    findViewById<AdView>(R.id.adView).isVisible = isSuccess
                }
            },
            onAdsLoaded = { isAdsAvailable ->
                findViewById<AdView>(R.id.adView).isVisible = isAdsAvailable
            }
        )

        isInitAds.set(true)
    }
}
