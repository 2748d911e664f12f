/*
 * Adapts an item-level key function into an index-based one over a fixed item list.
 */
package app.alritra.desktop

import app.alritra.data.Item

// Key of the item at the given index.
class HomeGridItemsKey(private val key: (Item) -> Any, private val items: List<Item>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
