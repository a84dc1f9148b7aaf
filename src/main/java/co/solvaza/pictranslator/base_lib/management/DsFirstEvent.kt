/*
 * Builds an EventInfo named "ds_first" that carries an empty parameter map.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class DsFirstEvent : EventInfo(
    "ds_first", mapOf()
)
