package app.alritra.data

import kotlinx.serialization.Serializable

// Position sur la carte.
@Serializable
data class MapPos(val m: String, val x: Float, val y: Float)
