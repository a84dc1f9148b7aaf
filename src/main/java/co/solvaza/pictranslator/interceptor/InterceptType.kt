package co.solvaza.pictranslator.interceptor

/**
 * Which provider a client talks to, and so which credentials its requests carry.
 */
enum class InterceptType {
    GOOGLE,
    MS
}
