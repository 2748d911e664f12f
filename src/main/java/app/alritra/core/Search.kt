/*
 * Filters items by a query while ignoring case and accents: text is lowercased, NFD-decomposed and
 * stripped of combining marks, and every query word must occur in the item's joined fields,
 * optionally within one category. Also builds a YouTube search link.
 */
package app.alritra.core

import app.alritra.data.Item
import java.net.URLEncoder
import java.text.Normalizer
import java.util.Locale

/** Substring ohne Akzente/Groß-/Kleinschreibung. */
object Search {
    fun normalize(s: String): String =
        Normalizer.normalize(s.lowercase(Locale.ROOT), Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")

    fun filter(items: List<Item>, query: String, category: String?): List<Item> {
        val words = normalize(query).split(Regex("\\s+")).filter { it.isNotBlank() }
        return items.filter { item ->
            if (category != null && item.category != category) return@filter false
            if (words.isEmpty()) return@filter true
            val hay = normalize("${item.title} ${item.location} ${item.how} ${item.code ?: ""}")
            words.all { hay.contains(it) }
        }
    }

    fun youtubeSearchUrl(gameName: String, title: String): String {
        // URLEncoder writes spaces as +, so these become %20, while a literal + is already encoded
        // as %2B.
        val q = URLEncoder.encode("$gameName $title", "UTF-8").replace("+", "%20")
        return "https://www.youtube.com/results?search_query=$q"
    }
}
