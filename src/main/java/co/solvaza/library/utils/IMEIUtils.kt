/*
 * Supplies two device identifiers: the ANDROID_ID setting, read synchronously and uppercased, and
 * the advertising ID, delivered through an RxJava Flowable.
 */
package co.solvaza.library.utils

import android.content.Context
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

object IMEIUtils {
    fun getDeviceIMEI(context: Context): String {
        val deviceId: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        return deviceId.uppercase(Locale.getDefault())
    }

    fun getDeviceId(context: Context): Flowable<String> {
        // The empty seed only triggers map. The blocking advertising-ID lookup runs on the io
        // scheduler, any exception is emitted as the string "error", and a null id becomes "".
        return Flowable.just("")
            .map {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                adInfo.id?.uppercase() ?: ""
            }
            .subscribeOn(Schedulers.io()) // Perform on IO thread
            .onErrorReturn {
                "error"
            }
            .observeOn(AndroidSchedulers.mainThread()) // Return on main thread
    }
}
