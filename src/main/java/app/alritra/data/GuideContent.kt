/*
 * Serializable root that bundles a version number, an update string, and the game, category, item
 * and map lists into one decoded object.
 */
package app.alritra.data

import kotlinx.serialization.Serializable

@Serializable
data class GuideContent(
    val version: Int,
    val updatedAt: String,
    val games: List<Game>,
    val categories: List<Category>,
    val items: List<Item>,
    // Maps with their dimensions; optional, empty when absent.
    val maps: List<MapInfo> = emptyList()
)
