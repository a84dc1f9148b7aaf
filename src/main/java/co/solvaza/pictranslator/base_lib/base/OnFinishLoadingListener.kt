/*
 * Lets a component register a callback to run when loading ends.
 */
package co.solvaza.pictranslator.base_lib.base

interface OnFinishLoadingListener {
    fun setOnFinishLoadingListener(listener: (() -> Unit))
}
