/*
 * Stateless singleton with no base type, matched only by its single instance.
 */
package co.solvaza.pictranslator.base_lib.localevent

object AppInForeground
