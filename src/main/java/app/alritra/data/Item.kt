package app.alritra.data

import kotlinx.serialization.Serializable

/**
 * A single entry for one of the games. The first eight fields are required when
 * decoding; the rest are optional and fall back to their defaults.
 */
@Serializable
data class Item(
    val id: String,
    val game: String,
    val category: String,

    val title: String,
    val location: String,
    val how: String,
    val status: String,

    val sourceUrl: String,

    // -- optional media / metadata --
    val videos: List<String> = emptyList(),
    val images: List<String> = emptyList(),
    val free: Boolean = false,
    val map: MapPos? = null,
    val chapter: Int? = null,
    val missable: String? = null,
    val code: String? = null,
    val reward: String? = null,
    val tags: List<String> = emptyList(),
)
