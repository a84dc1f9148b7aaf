/*
 * Lets callers invoke a use case like a function, delegating to run.
 */
package co.solvaza.pictranslator.base_lib.base

abstract class BaseUseCase<Params, Type>  {
    abstract fun run(params: Params): Type

    operator fun invoke(params: Params) : Type {
        return run(params)
    }
}
