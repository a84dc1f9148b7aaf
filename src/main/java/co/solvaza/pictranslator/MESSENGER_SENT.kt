/*
 * Holds one immutable readiness flag, which is false when constructed without arguments.
 */
package co.solvaza.pictranslator

class MESSENGER_SENT(val isReady: Boolean = false)
