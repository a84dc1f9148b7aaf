/*
 * Top-level helpers that start two activities: handleShowDSOb passes a condition and optional
 * details to DsObActivity2.start, while handleShowOb launches OnBoardActivity2 with a plain
 * Intent.
 */
package co.solvaza.pictranslator.shared

import android.content.Context
import android.content.Intent
import co.solvaza.pictranslator.base_lib.management.DsConditionParam
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.features.ds_ob2.DsObActivity2
import co.solvaza.pictranslator.features.ob2.OnBoardActivity2

fun handleShowDSOb(
    context: Context?,
    dsCondition: DsConditionParam,
    extraInfo: HashMap<String, String> = HashMap(),
    fromScreen: ScreenType? = null,
) {
    // The condition is sent as its enum name in lower case, and extraInfo defaults to a new empty
    // map on each call.
    DsObActivity2.start(
        context,
        true,
        isAutoShow = true,
        dsCondition.name.lowercase(),
        extraInfo,
        false,
        fromScreen = fromScreen
    )
}

fun handleShowOb(context: Context) {
    val intent = Intent(context, OnBoardActivity2::class.java)
    context.startActivity(intent)
}
