/*
 * Wraps a page name and a language name as the two attributes of one named EventInfo event.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class TranslateToLanguages(pageName: String, langName: String) : EventInfo(
    name = "tranlate_tolanguages",
    attributes = mapOf(
        "page_name" to pageName,
        "language_name" to langName
    )
)
