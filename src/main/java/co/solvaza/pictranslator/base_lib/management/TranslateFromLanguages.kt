/*
 * Builds an EventInfo named "tranlate_fromlanguages" with the page name and the chosen language
 * name as string parameters.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class TranslateFromLanguages (pageName: String, langName: String) : EventInfo(
    "tranlate_fromlanguages",
    mapOf(
        "page_name" to pageName,
        "language_name" to langName
    )
)
