/*
 * Serializable record pairing a map id with its integer width and height.
 */
package app.alritra.data

import kotlinx.serialization.Serializable

@Serializable
data class MapInfo(
    val id: String,
    val width: Int,
    val height: Int
)
