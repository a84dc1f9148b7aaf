/*
 * Builds an EventInfo named "ds_loading_timeout" that has no parameters, only the event name.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class DsLoadingTimeoutEvent : EventInfo(
    "ds_loading_timeout", mapOf()
)
