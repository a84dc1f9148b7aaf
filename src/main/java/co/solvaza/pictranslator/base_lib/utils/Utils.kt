package co.solvaza.pictranslator.base_lib.utils

import kotlin.reflect.KProperty1

object Utils {
    /**
     * Reads the property called propertyName from instance by reflection; null when the instance
     * has no such property or the property holds null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R> readInstanceProperty(instance: Any, propertyName: String): R? {
        val property = instance::class.members
            .firstOrNull { it.name == propertyName } as? KProperty1<Any, *>
        return property?.get(instance) as R?
    }
}
