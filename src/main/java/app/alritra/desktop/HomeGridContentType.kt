/*
 * Maps a grid index to its item's content type through the captured list.
 */
package app.alritra.desktop

import app.alritra.data.Item

class HomeGridContentType(private val contentType: (Item) -> Any?, private val items: List<Item>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
