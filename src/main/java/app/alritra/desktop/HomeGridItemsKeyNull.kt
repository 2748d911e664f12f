/*
 * A key function that returns null for any argument it receives.
 */
package app.alritra.desktop

object HomeGridItemsKeyNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
