/*
 * Builds an EventInfo named "more_store" holding one package_name parameter taken from the
 * argument.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class MoreStore (packageName: String) : EventInfo(
    "more_store",
    mapOf(
        "package_name" to packageName
    )
)
