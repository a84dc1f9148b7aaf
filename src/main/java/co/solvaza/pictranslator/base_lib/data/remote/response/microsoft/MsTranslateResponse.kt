package co.solvaza.pictranslator.base_lib.data.remote.response.microsoft

/**
 * The translate reply is a bare JSON array with one item per text sent, in the same order.
 */
class MsTranslateResponse : ArrayList<MsTranslateResponseItem>()
