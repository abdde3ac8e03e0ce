/*
 * Typed lookup, where each request's type parameter fixes what select returns.
 */
package app.query

interface Selector {
    interface Request<E : Result>

    /**
     * Every result is itself a Selector, so it can be queried further.
     */
    interface Result : Selector

    fun <E : Result> select(request: Request<E>): E
}
