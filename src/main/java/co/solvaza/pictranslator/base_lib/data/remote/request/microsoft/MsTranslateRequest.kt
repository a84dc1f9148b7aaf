/*
 * Request body serialized as a JSON array of text items.
 */
package co.solvaza.pictranslator.base_lib.data.remote.request.microsoft

class MsTranslateRequest : ArrayList<MsTranslateRequestItem>()
