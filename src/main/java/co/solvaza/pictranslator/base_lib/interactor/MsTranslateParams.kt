/*
 * Bundles the source and target language strings with the request body for one translate call.
 */
package co.solvaza.pictranslator.base_lib.interactor

import co.solvaza.pictranslator.base_lib.data.remote.request.microsoft.MsTranslateRequest

data class MsTranslateParams(
    val fromLanguage: String,
    val toLanguage: String,
    val request: MsTranslateRequest
)
