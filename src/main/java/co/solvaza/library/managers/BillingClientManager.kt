/*
 * Wraps the Play Billing client for a configured list of product IDs. It connects to the service,
 * loads product details and owned purchases, launches purchase flows, checks signatures,
 * acknowledges or consumes purchases, and publishes the state through LiveData plus a stored
 * purchased flag. start() builds the client and connects; onBillingSetupFinished() then calls
 * queryAll(), whose asynchronous answers arrive in onProductDetailsResponse() and
 * onQueryPurchasesResponse() and update skuDetailList and purchasedList. buy() launches a flow and
 * starts polling: while isScheduler is set, query results are handed to schedulerProcess(), which
 * replays them through onPurchasesUpdated(). A real or replayed onPurchasesUpdated() clears the
 * flag and cancels both polling jobs.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.solvaza.library.extension.handleExecption
import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.AugmentedSkuDetails
import co.solvaza.library.objects.DsItemClickEvent
import co.solvaza.library.objects.EventReturnFailResultPurchase
import co.solvaza.library.objects.PurchaseTracking
import co.solvaza.library.objects.Security
import co.solvaza.library.objects.VulcanInAppPurchase
import co.solvaza.library.objects.VulcanVerifyPurchaseFail
import co.solvaza.library.utils.getPriceAmountMicros
import co.solvaza.library.utils.getPriceCurrencyCode

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.google.gson.Gson

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The instance registers itself as the listener for purchase updates, connection state, purchase
 * queries and product details, so every billing callback lands in this class. skusList holds the
 * product IDs sent in each details query. The tracking fields are copied into the analytics events
 * built in onPurchasesUpdated() and logDsItemClickEvent().
 */
@Suppress("unused", "DeferredResultUnused")
open class BillingClientManager(
    private val context: Context,
    var skusList: List<String> = listOf(),
    private var pageName: String? = null,
    private var dsName: String? = null,
    private var isAutoShow: Boolean = false,
    private var dsCondition: String? = null,
    private var connectionStatus: String? = null,
    private var extraInfo: Map<String, String> = mapOf()
) :
    PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener,
    ProductDetailsResponseListener {

    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    private val TAG = this::class.java.simpleName

    /** Billing client, connection, cached data  */
    private lateinit var billingClient: BillingClient

    /** True if billing service is connected now.  */
    private var isServiceConnected = false

    /**
     * Holds the purchased flag across launches; isAppPurchased below takes its first value from it
     * when the object is constructed.
     */
    var sharePreference: BaseSharePreference = BaseSharePreference(context)

    /**
     * Job started by schedulerProcess(); it is replaced on every OK purchase query made while
     * polling.
     */
    private var jobCheckResult: Job? = null
    /**
     * Polling job from startScheduler(); buy() cancels any previous one before starting another.
     */
    private var jobProcessCheckPurchase: Job? = null
    /**
     * Set by buy() and read by onPurchasesUpdated() for price and currency; while it is still
     * null, payments are tracked with cost 0.0.
     */
    private var userClickedSku: AugmentedSkuDetails? = null

    /** Purchases / SKU details which are known at this moment.  */
    private var purchasedList: List<Purchase> = listOf()
    /**
     * Gathers the details answers for both product types; only reloadSkuList() and stop() empty
     * it.
     */
    private var skuDetailList: List<AugmentedSkuDetails> = listOf()

    // -- start - exposed properties, LiveData

    var isAppPurchased: Boolean = sharePreference.isAppPurchased()
    /**
     * Changed only by checkPurchasedStatusUpdated(), and only when the flag actually flips.
     */
    var isAppPurchasedLiveData: MutableLiveData<Boolean> =
        MutableLiveData(isAppPurchased)
    /**
     * Decides where onQueryPurchasesResponse() sends its results; startScheduler() and
     * onPurchasesUpdated() assign a new AtomicBoolean instead of calling set() on this one.
     */
    internal var isScheduler = AtomicBoolean(false)

    /**
     * start() replaces this only for a non-empty key; verifyPurchase() skips signature checks
     * while this object's BASE_64_ENCODED_PUBLIC_KEY is null or empty.
     */
    private var security = Security("")
    /**
     * Posts true after each successful setup; false is never posted.
     */
    val serviceConnectEvent: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts at 1 and is read by connectionRetryPolicy(); a successful setup resets it.
     */
    private val retryCounter: AtomicInteger = AtomicInteger(1)
    /**
     * Base of the exponential reconnect delay, in milliseconds.
     */
    private val baseDelayMillis = 500
    /**
     * With the counter starting at 1, only a counter of 1 is below this bound, so a disconnect
     * allows one reconnect attempt until a successful setup resets the counter.
     */
    private val maxRetry = 2
    private fun resetConnectionRetryPolicyCounter() {
        retryCounter.set(1)
    }

    /**
     * Runs block after a backoff delay on the main thread. The first disconnect reads counter 1
     * and waits 2^1 * 500 = 1000 ms; the next reads 2, which is not below maxRetry, so it returns
     * without reconnecting.
     */
    private fun connectionRetryPolicy(block: () -> Unit) {
        // Each call creates its own scope with a fresh Job, so stop() does not cancel a pending
        // reconnect.
        val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
        uiScope.launch {
            val counter = retryCounter.getAndIncrement()
            if (counter >= maxRetry) {
                return@launch
            }
            val delayMillis = (2.0f.pow(counter) * baseDelayMillis).toLong()
            delay(delayMillis)
            // block only issues startConnection(); the outcome arrives later in
            // onBillingSetupFinished(), so the exception below is handed to handleExecption on
            // every attempt, whatever the outcome.
            block()
            handleExecption(RuntimeException("Billing failed to Connect, just ignore!"))
        }
    }

    /**
     * Runs task through executeTaskWithRetry in a new main-thread scope; the calling method
     * returns before the task runs.
     */
    private fun taskExecutionRetryPolicy(
        billingClient: BillingClient,
        listener: BillingClientStateListener,
        task: () -> Unit
    ) {
        val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
        uiScope.launch {
            billingClient.executeTaskWithRetry(task)
        }
    }

    /**
     * LiveData with the purchases known at this moment.
     */
    val purchases = MutableLiveData<List<Purchase>>()

    /**
     * LiveData with the SKU details and their corresponding purchases.
     */
    val skusWithSkuDetails = MutableLiveData<List<AugmentedSkuDetails>>()
    /**
     * Receives START, LOADING, LOAD_SUCCESS, LOAD_FAIL and STOP from the methods below.
     */
    val serviceBillingStatus = MutableLiveData<BillingStatus>()
    // -- end - exposed LiveData

    // -- start - exposed lifecycle methods (start, stop), reload SKU list

    /**
     * Creates the billing client if needed, connects it to the Play billing service
     * and sets the public key used to verify purchases.
     */
    fun start(publicKey: String? = null) {
        Log.d(TAG, "ON_CREATE")
        // A client that exists but is not ready, for example one still connecting, is replaced by
        // a freshly built one, which then gets its own connection attempt.
        if (!::billingClient.isInitialized || !billingClient.isReady) {
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
            connectToPlayBillingService()
            serviceBillingStatus.postValue(BillingStatus.START)
        }

        // A null or empty key keeps whichever Security object was set before.
        publicKey?.takeIf { it.isNotEmpty() }?.let {
            security = Security(it)
        }
    }

    /**
     * Closes the billing connection and clears the known purchases and SKU details.
     */
    fun stop() {
        Log.d(TAG, "ON_DESTROY")
        // Precondition: start() must have run first, since reading the lateinit billingClient
        // before that throws UninitializedPropertyAccessException.
        if (billingClient.isReady) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection")
            billingClient.endConnection()
        }

        //reset purchase list
        purchasedList = listOf()
        skuDetailList = listOf()
        purchases.postValue(purchasedList)
        skusWithSkuDetails.postValue(skuDetailList)
        showLog("Billing status: ${billingClient.isReady}", TAG)
        // Uses setValue, not postValue, so LiveData requires stop() to be called on the main
        // thread.
        serviceBillingStatus.value = BillingStatus.STOP
    }

    /**
     * The lists are emptied first because onProductDetailsResponse() adds new details to the
     * existing list and processPurchases() appends to purchasedList; without the reset, every
     * reload would duplicate entries.
     */
    fun reloadSkuList() {
        //reset purchase list
        purchasedList = listOf()
        skuDetailList = listOf()
        purchases.postValue(purchasedList)
        skusWithSkuDetails.postValue(skuDetailList)
        queryAll()
    }

    /**
     * Sends four independent asynchronous requests, details and purchases for both subscription
     * and in-app types, and their answers may arrive in any order.
     */
    fun queryAll() {
        querySkuDetails(BillingClient.ProductType.SUBS)
        querySkuDetails(BillingClient.ProductType.INAPP)
        queryPurchases(BillingClient.ProductType.INAPP)
        queryPurchases(BillingClient.ProductType.SUBS)
        // Runs before any of those answers arrive, so it judges the current purchasedList; after
        // reloadSkuList() that list is empty, so a purchased flag briefly flips to false until
        // processPurchases() sees the purchases again.
        checkPurchasedStatusUpdated()
        serviceBillingStatus.postValue(BillingStatus.LOADING)
    }

    // -- end - exposed lifecycle methods, reload SKU list

    /** Handles the result of connecting to the billing service.  */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onBillingSetupFinished: $responseCode $debugMessage")
        // Any code other than OK only logs here; no reconnect is scheduled from this path.
        if (responseCode == BillingResponseCode.OK) {
            // The billing client is ready. You can query purchases here.
            resetConnectionRetryPolicyCounter()
            queryAll()
            isServiceConnected = true
            serviceConnectEvent.postValue(true)
        }
    }

    /** Called to notify that connection to billing service failed.  */
    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected")
        // Reconnects only through the backoff policy, which allows one attempt per reset of the
        // counter.
        connectionRetryPolicy {
            connectToPlayBillingService()
        }
    }

    /**
     * Returns true only when a connection attempt was started; an exception from the client is
     * handed to handleExecption and yields false.
     */
    private fun connectToPlayBillingService(): Boolean {
        try {
            Log.d(TAG, "connectToPlayBillingService")
            var result = false
            if (!billingClient.isReady) {
                billingClient.startConnection(this)
                result = true
            }
            return result
        } catch (e: Exception) {
            handleExecption(e)
        }
        return false
    }

    /**
     * Treats the app as purchased when any purchase of any product is known; purchase state and
     * product ID are not inspected. One known purchase makes isPurchased true, and an empty list
     * makes it false.
     */
    fun checkPurchasedStatusUpdated() {
        val isPurchased = purchasedList.isNotEmpty()
        if (isAppPurchased != isPurchased) {
            showLog("OnPurchaseStatusUpdated: $isPurchased", TAG)
            isAppPurchased = isPurchased
            sharePreference.setAppPurchased(isPurchased)
            isAppPurchasedLiveData.postValue(isAppPurchased)
        }
    }

    /**
     * A size change always reloads. With equal sizes, it reloads only when some old ID is missing
     * from the new list, so reordering alone, such as [a, b] to [b, a], keeps the current data.
     */
    fun updateSkuList(list: List<String>) {
        if (skusList.size != list.size) {
            skusList = list
            reloadSkuList()
        } else {
            val foundDifference = skusList.find { item -> list.find { item == it } == null }
            if (foundDifference != null) {
                skusList = list
                reloadSkuList()
            }
        }

        //debug
        skusList.forEach {
            showLog("--sku: $it", TAG)
        }
    }

    /**
     * Queries the product details of the SKU list for the given product type.
     * The result is delivered to onProductDetailsResponse().
     */
    fun querySkuDetails(type: String) {
        // With no IDs, nothing is queried and no load status is posted for this type.
        if (skusList.isEmpty()) {
            return
        }
        val params = ArrayList<QueryProductDetailsParams.Product>()
        skusList.forEach { sku ->
            params.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(type)
                .build())
        }
        if (params.isEmpty()) {
            return
        }
        Log.d(TAG, "querySkuDetails: $type - ${skusList.joinToString(", ")}")

        val productDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(params).build()

        // Each product type is a separate request; both answers go to onProductDetailsResponse().
        taskExecutionRetryPolicy(billingClient, this) {
            // Fetch the product details for the SKU list and product type
            billingClient.queryProductDetailsAsync(productDetailsParams, this)
        }
    }

    fun findPurchase(sku: ProductDetails): List<Purchase> {
        return findPurchase(sku.productId)
    }

    /**
     * Matches any purchase whose product list contains the ID, so a purchase covering several
     * products shows up under each of them.
     */
    fun findPurchase(sku: String): List<Purchase> {
        return purchasedList.filter { it.products.contains(sku) }
    }

    /**
     * Reacts to SKU details fetched by querySkuDetails(). The result gets posted to
     * skusWithSkuDetails.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        products: MutableList<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // Both failure groups post LOAD_FAIL and differ only in log level; any response code not
        // listed posts no status at all.
        when (responseCode) {
            BillingResponseCode.FEATURE_NOT_SUPPORTED, BillingResponseCode.USER_CANCELED, BillingResponseCode.ITEM_ALREADY_OWNED, BillingResponseCode.ITEM_NOT_OWNED -> {
                Log.wtf(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                serviceBillingStatus.postValue(BillingStatus.LOAD_FAIL)
            }

            BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_UNAVAILABLE, BillingResponseCode.BILLING_UNAVAILABLE, BillingResponseCode.ITEM_UNAVAILABLE, BillingResponseCode.DEVELOPER_ERROR, BillingResponseCode.ERROR -> {
                Log.e(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                serviceBillingStatus.postValue(BillingStatus.LOAD_FAIL)
            }

            BillingResponseCode.OK -> {
                serviceBillingStatus.postValue(BillingStatus.LOAD_SUCCESS)

                // The new details are placed ahead of the ones already known. If subscriptions
                // return 2 products and in-app returns 1 later, the list holds 3 with the in-app
                // one first. Attached purchases reflect purchasedList at this moment, and
                // processPurchases() refreshes them later.
                val newList = (products.map { skuDetails ->
                    AugmentedSkuDetails(skuDetails, findPurchase(skuDetails).toMutableList())
                } + skuDetailList).toMutableList()

                skuDetailList = newList
                Log.i(TAG, "onSkuDetailsResponse: code=$responseCode, msg=$debugMessage, count= ${newList.size}, new=${products.size}")
                skusWithSkuDetails.postValue(newList)
            }
        }
    }

    /**
     * Call the billing client's queryPurchasesAsync method to retrieve purchases for the given type.
     */
    fun queryPurchases(type: String) {
        Log.d(TAG, "queryPurchases: SUBS")
        taskExecutionRetryPolicy(billingClient, this) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(type).build(),
                this)
        }
    }

    /**
     * Handles the purchases returned by queryPurchases(). While a purchase flow is being
     * checked by the scheduler, the result is handed to schedulerProcess().
     */
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        when (result.responseCode) {
            BillingResponseCode.FEATURE_NOT_SUPPORTED, BillingResponseCode.USER_CANCELED, BillingResponseCode.ITEM_ALREADY_OWNED, BillingResponseCode.ITEM_NOT_OWNED -> {
                Log.wtf(TAG, "onQueryPurchasesResponse: ${result.responseCode} ${result.debugMessage}")
                serviceBillingStatus.postValue(BillingStatus.LOAD_FAIL)
            }

            BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_UNAVAILABLE, BillingResponseCode.BILLING_UNAVAILABLE, BillingResponseCode.ITEM_UNAVAILABLE, BillingResponseCode.DEVELOPER_ERROR, BillingResponseCode.ERROR -> {
                Log.e(TAG, "onQueryPurchasesResponse: ${result.responseCode} ${result.debugMessage}")
                serviceBillingStatus.postValue(BillingStatus.LOAD_FAIL)
            }

            BillingResponseCode.OK -> {
                serviceBillingStatus.postValue(BillingStatus.LOAD_SUCCESS)

                // While a purchase flow is being polled, results are not merged here;
                // schedulerProcess() may instead replay them as a purchase update.
                if (isScheduler.get()) {
                    //process purchase item
                    Log.d(TAG, "scheduler: schedulerProcess")
                    jobCheckResult = schedulerProcess(result, purchases)
                } else {
                    //handle in normal way
                    if (purchases.isNotEmpty()) {
                        processPurchases(purchases)
                    } else {
                        // An empty result still goes through processPurchases(), which reposts the
                        // lists and re-evaluates the purchased flag.
                        processPurchases(null)
                    }
                }
            }
        }
    }

    /**
     * Called by the Billing Library with the result of a purchase flow. Verifies the purchases,
     * logs payment and purchase events and reloads the SKU list on success.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Runs first so that later query results take the normal path and polling stops. This also
        // happens when schedulerProcess() makes the call: it cancels that caller's own job, but
        // this method has no suspension points and runs to the end.
        isScheduler = AtomicBoolean(false)
        jobProcessCheckPurchase?.cancel()
        jobCheckResult?.cancel()

        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        Log.d(TAG, "onPurchasesUpdated: purchases=${purchases?.size ?: 0}, code=$responseCode, debugMessage=$debugMessage")

        // A signature failure stops everything, including payment tracking and the list reload. A
        // null or empty list always passes.
        if (verifyPurchase(purchases).not()) {
            Log.d(TAG, "VerifyPurchase: false")
            logEventTracking(VulcanVerifyPurchaseFail())
            if (purchases?.size != 0) {
                handleExecption(RuntimeException("VerifyPurchase: ${Gson().toJson(purchases?.get(0))}"))
            }
            return
        }
        // Payment events are logged for every purchase before the response code is checked. Price
        // comes from the last clicked product, in micros: 4990000 becomes 4.99.
        purchases?.forEach { purchase ->
            purchase.products.forEach { product ->
                val skuDetailsPriceMicros =
                    userClickedSku?.skuDetails?.getPriceAmountMicros() ?: 0L
                val skuDetailsCurrencyCode = userClickedSku?.skuDetails?.getPriceCurrencyCode()
                val skuDetailsPrice = skuDetailsPriceMicros.toDouble().div(1000000)
                // Each purchase, with its order ID and full JSON, is handed to handleExecption.
                handleExecption(RuntimeException("purchase_${product}!,orderID = ${purchase.orderId} || ${Gson().toJson(purchase)}"))
                // For an ID with dots, only the part after the last dot is used as itemId, so
                // "app.pro.monthly" gives "monthly"; an ID without dots is used as it is.
                if (product.contains(".")) {
                    val list = product.split(".")
                    if (list.isNotEmpty()) {
                        logEventTrackingPayment(
                            PurchaseTracking(
                                itemId = list.last(),
                                purchaseToken = purchase.purchaseToken,
                                orderId = purchase.orderId,
                                signature = purchase.signature,
                                cost = skuDetailsPrice,
                                currency = skuDetailsCurrencyCode,
                                productId = product,
                                purchaseDate = purchase.purchaseTime
                            )
                        )
                    }
                } else {
                    logEventTrackingPayment(
                        PurchaseTracking(
                            itemId = product,
                            purchaseToken = purchase.purchaseToken,
                            orderId = purchase.orderId,
                            signature = purchase.signature,
                            cost = skuDetailsPrice,
                            currency = skuDetailsCurrencyCode,
                            productId = product,
                            purchaseDate = purchase.purchaseTime
                        )
                    )
                }
            }
        }

        when (responseCode) {
            BillingResponseCode.OK -> {
                if (purchases.isNullOrEmpty()) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                } else {
                    purchases.forEach { purchase ->
                        purchase.products.forEach { product ->
                            val productType = if (product.contains(".")) {
                                "android.${product.split(".").last()}"
                            } else {
                                ""
                            }

                            val event = VulcanInAppPurchase(
                                page_name = pageName ?: "",
                                ds_name = dsName ?: "",
                                ds_condition = dsCondition ?: "",
                                ds_position = product,
                                button_function = product,
                                product_type = productType,
                                extraInfo = extraInfo
                            )
                            logEventTracking(event)
                        }
                    }
                }

                // Purchases from this callback are not merged directly; the reload clears both
                // lists and re-queries, and the query answer then runs processPurchases(), which
                // also acknowledges them.
                reloadSkuList()
            }

            // These codes only log; neither serviceBillingStatus nor the lists change.
            BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
            }

            BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                    "does not recognize the configuration. If you are just getting started, " +
                    "make sure you have configured the application correctly in the " +
                    "Google Play Console. The SKU product ID must match and the APK you " +
                    "are using must be signed with release keys."
                )
            }

            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item")
            }
        }
    }

    /**
     * Merges verified purchases into the known purchase list and acknowledges
     * the unacknowledged ones.
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        Log.d(TAG, "processPurchases: ${purchasesList?.size} purchase(s)")
        // isUnchangedPurchaseList() always returns false, so this early return is never taken.
        if (isUnchangedPurchaseList(purchasesList)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed")
            return
        }
        // If one purchase fails, the whole batch is rejected and neither list nor acknowledgement
        // changes.
        if (verifyPurchase(purchasesList).not()) {
            Log.d(TAG, "verifyPurchase: false")
            logEventTracking(VulcanVerifyPurchaseFail())
            if (purchasesList?.size != 0) {
                handleExecption(RuntimeException("VerifyPurchase: ${Gson().toJson(purchasesList?.get(0))}"))
            }
            return
        }

        //merge with purchased list
        purchasedList = (purchasedList + (purchasesList ?: listOf())).toMutableList()
        purchases.postValue(purchasedList)

        // Updates the existing AugmentedSkuDetails objects in place and reposts the same list, so
        // observers keep the same instances.
        skuDetailList.forEach {
            it.purchases = findPurchase(it.skuDetails).toMutableList()
        }

        skusWithSkuDetails.postValue(skuDetailList)

        //checking is acknowledge
        purchasesList?.let {
            logAcknowledgementStatus(it)
            // Only purchases not yet acknowledged are sent to acknowledgePurchase(); a null list
            // skips this step.
            val unacknowledgedPurchases = it.filter { purchase -> purchase.isAcknowledged.not() }

            unacknowledgedPurchases.forEach {
                acknowledgePurchase(it.purchaseToken)
            }
        }
        // Runs last, so the flag reflects the list after the merge.
        checkPurchasedStatusUpdated()
    }

    /**
     * Check purchases with security
     */
    private fun verifyPurchase(purchasesList: List<Purchase>?): Boolean {
        // Without a key every purchase passes.
        if (security.BASE_64_ENCODED_PUBLIC_KEY.isNullOrEmpty()) {
            return true
        }

        return if (purchasesList.isNullOrEmpty()) {
            true
        } else {
            // all() is true for an empty list; a single invalid signature makes the whole result
            // false.
            purchasesList.all { security.verifyPurchase(it.originalJson, it.signature) }
        }
    }


    private fun isUnchangedPurchaseList(purchasesList: List<Purchase>?): Boolean {
        // Purchase lists are always treated as changed.
        return false
    }

    /**
     * The counts are used only for the log line.
     */
    private fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        var acknowledgedCount = 0
        var unacknowledgedCount = 0
        purchasesList.forEach { purchase ->
            if (purchase.isAcknowledged) {
                acknowledgedCount++
            } else {
                unacknowledgedCount++
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=$acknowledgedCount unacknowledged=$unacknowledgedCount")
    }

    /**
     * Launching the billing flow.
     *
     * Launching the UI to make a purchase requires a reference to the Activity.
     *
     * @return The Response code of the method to know if everything went ok.
     */
    private fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        // The flow is launched even when the client is not ready; the library reports that through
        // the returned code.
        if (!billingClient.isReady) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready")
        }
        val billingResult = billingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "launchBillingFlow: BillingResponse $responseCode $debugMessage")
        return responseCode
    }

    /**
     * Acknowledging a purchase.
     *
     * @param purchaseToken Token that identifies the purchase to be acknowledged.
     */
    fun acknowledgePurchase(purchaseToken: String) {
        Log.d(TAG, "acknowledgePurchase")
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // The result is only logged; a failed acknowledgement is neither retried nor reflected in
        // the lists.
        billingClient.acknowledgePurchase(params) { billingResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            Log.d(TAG, "acknowledgePurchase: $responseCode $debugMessage")
        }
    }

    /**
     * Start a purchase or subscription replace flow
     */
    fun buy(app: Activity, sku: AugmentedSkuDetails, oldSku: String? = null): Boolean {
        // An old purchase is looked up only for a subscription whose ID differs from oldSku; the
        // first purchase matching oldSku is used.
        val oldPurchase: Purchase?
        if (oldSku != null && oldSku != sku.skuDetails.productId
            && sku.skuDetails.productType == BillingClient.ProductType.SUBS) {
            // Replace another active subscription i.e. Downgrade, upgrade, etc
            oldPurchase = findPurchase(oldSku).firstOrNull()
        } else {
            oldPurchase = null
        }

        // Without an old purchase no update parameters exist, and a plain purchase flow is built.
        val updateParams = if (oldPurchase != null) {
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldPurchase.purchaseToken)
                // Proration mode 2: immediate replacement, charging the prorated price
                .setReplaceProrationMode(2)
                .build()
        } else {
            null
        }

        // Find the offer that has the least expensive pricing phase
        val offerToken = leastPricedOfferToken(sku.skuDetails.subscriptionOfferDetails)

        // Only one product goes into each flow.
        val productParams = ImmutableList.of(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(sku.skuDetails)
                .setOfferToken(offerToken)
                .build()
        )

        var billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productParams)
            .build()

        // Rebuilds the parameters so that the replacement uses the same product list plus the old
        // purchase token.
        updateParams?.let {
            billingFlowParams = BillingFlowParams.newBuilder()
                .setSubscriptionUpdateParams(it)
                .setProductDetailsParamsList(productParams)
                .build()
        }

        // Launching opens the Play purchase screen; the outcome arrives later in
        // onPurchasesUpdated().
        launchBillingFlow(app, billingFlowParams)

        logDsItemClickEvent(sku)

        // Stored so onPurchasesUpdated() can attach this product's price and currency to the
        // payment events.
        userClickedSku = sku
        jobProcessCheckPurchase?.cancel()
        // Polls purchases of this product's type until onPurchasesUpdated() runs.
        jobProcessCheckPurchase = startScheduler(sku.skuDetails.productType)
        return true
    }

    /**
     * Consumes an in-app purchase. Interested parties can observe this LiveData.
     * A Consumable product can be purchased again.
     */
    fun consume(purchase: Purchase): LiveData<Boolean?> {
        // The returned LiveData receives true or false once the library answers; it stays empty
        // until then.
        val result = MutableLiveData<Boolean?>()
        // Generating Consume Response listener
        val onConsumeListener = ConsumeResponseListener { billingResult, _ ->
            val resultState = billingResult.responseCode == BillingResponseCode.OK
            if (resultState) {
                // Remove the item from purchase list
                purchasedList = purchasedList.filterNot { it.purchaseToken == purchase.purchaseToken }
                purchases.postValue(purchasedList)
            }
            result.postValue(resultState)
        }
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // Consume item
        billingClient.consumeAsync(consumeParams, onConsumeListener)
        return result
    }

    /** Generating a uri to the playstore, to modify or cancel the supplied SKU purchase  */
    fun getOpenPlayStoreIntent(sku: String): Intent {
        // Builds a view intent for the Play subscriptions page, with the product ID and this app's
        // package as query parameters.
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=${context.packageName}")
        )
    }

    /**
     * Overwrites all tracking fields; events built after this call use the new values.
     */
    fun setupTracking(
        pageName: String,
        dsName: String,
        isAutoShow: Boolean,
        dsCondition: String,
        connectionStatus: String,
        trackingExtraInfo: Map<String, String> = mapOf()
    ) {
        this.pageName = pageName
        this.dsName = dsName
        this.isAutoShow = isAutoShow
        this.dsCondition = dsCondition
        this.connectionStatus = connectionStatus
        extraInfo = trackingExtraInfo
    }


    /**
     * A missing product or condition falls back to "error_event".
     */
    private fun logDsItemClickEvent(sku: AugmentedSkuDetails?) {
        val event = DsItemClickEvent(
            itemId = sku?.skuDetails?.title ?: "error_event",
            ds_condition = this.dsCondition ?: "error_event",
            extraInfo = extraInfo
        )
        showLog(event.toString(), TAG)
        logEventTracking(event)
    }

    /**
     * Returns the token of the offer holding the single cheapest pricing phase across all offers.
     * Offer A with phases [0, 9990000] beats offer B with [4990000], because 0 is the lowest
     * phase. With strict comparison the first offer wins ties, and a null or empty list, as for
     * in-app products, gives "".
     */
    private fun leastPricedOfferToken(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>?
    ): String {
        // Find the offer that has the least expensive pricing phase
        var leastPricedOfferToken = ""
        if (!offerDetails.isNullOrEmpty()) {
            var leastPricedOfferPrice = Long.MAX_VALUE
            offerDetails.forEach { offer ->
                offer.pricingPhases.pricingPhaseList.forEach { price ->
                    if (price.priceAmountMicros < leastPricedOfferPrice) {
                        leastPricedOfferPrice = price.priceAmountMicros
                        leastPricedOfferToken = offer.offerToken
                    }
                }
            }
        }
        return leastPricedOfferToken
    }

    /**
     * Waits 5 s, then calls queryPurchases() every 5 s while isScheduler is set. The loop ends
     * when the job is cancelled, since delay() then throws, or when isActive is false. The scope
     * lives on Dispatchers.Default and is not tied to any lifecycle.
     */
    private fun startScheduler(type: String?): Job {
        isScheduler = AtomicBoolean(true)
        val scope = CoroutineScope(context = Dispatchers.Default)
        return scope.launch {
            if (isActive.not()) {
                return@launch
            }
            delay(5 * 1000)
            while (true) {
                if (isScheduler.get()) {
                    // With a null type, the loop keeps running without querying.
                    type?.let {
                        queryPurchases(it)
                    }
                }
                if (isActive.not()) {
                    break
                }
                delay(5 * 1000)
            }
        }
    }

    /**
     * Five seconds after an OK query answer, if the job is still active, the list is non-empty and
     * polling is still on, it logs EventReturnFailResultPurchase and replays the answer as a
     * purchase update. Timeline: buy at 0 s, poll at 5 s, replay at about 10 s, unless a real
     * update arrives first and cancels both jobs.
     */
    private fun schedulerProcess(billingResult: BillingResult, purchases: List<Purchase>) = CoroutineScope(Dispatchers.Default).launch {
        delay(5 * 1000) //wait 5s
        if (isActive && purchases.isNotEmpty() && isScheduler.get()) {
            Log.d(TAG, "scheduler: onPurchasesUpdated")
            logEventTracking(EventReturnFailResultPurchase())
            // The replay runs on a background thread and reuses the query's OK result, so
            // verification, payment tracking and the reload all happen as for a real purchase.
            onPurchasesUpdated(
                billingResult = billingResult,
                purchases = purchases as MutableList<Purchase>?
            )
        }
    }
}
