/*
 * Checks Search.filter on two fixed items for case, accents, word matching and the category limit,
 * then checks how youtubeSearchUrl encodes its query.
 */
package app.alritra.core

import app.alritra.data.Item
import kotlin.test.Test
import kotlin.test.assertEquals

class SearchTest {
    private fun item(id: String, category: String, title: String, code: String? = null) =
        Item(id, "g", category, title, "Old Mill", "Climb the roof", "verified", "https://example.org", code = code)

    private val items = listOf(item("a", "secret", "Café Sign"), item("b", "code", "Vault", code = "X-42"))

    @Test
    fun filterIgnoresCaseAndAccentsNeedsEveryWordAndLimitsToCategory() {
        // The double space and the missing accent still match "Café Sign".
        assertEquals(listOf("a"), Search.filter(items, "CAFE  sign", null).map { it.id })
        // Matches on the code field, which no title contains.
        assertEquals(listOf("b"), Search.filter(items, "x-42", null).map { it.id })
        // Each word matches a different item, and no item has both, so nothing is kept.
        assertEquals(emptyList(), Search.filter(items, "cafe vault", null))
        // A blank query keeps every item.
        assertEquals(listOf("a", "b"), Search.filter(items, " ", null).map { it.id })
        assertEquals(listOf("b"), Search.filter(items, "", "code").map { it.id })
        // The category applies on top of the words.
        assertEquals(emptyList(), Search.filter(items, "cafe", "code"))
    }

    @Test
    fun youtubeSearchUrlEncodesSpacesAndPlus() {
        assertEquals("https://www.youtube.com/results?search_query=Game%20A%2B%20B", Search.youtubeSearchUrl("Game", "A+ B"))
    }
}
