/*
 * Serializable category entry holding an id, an icon and an integer order.
 */
package app.alritra.data

import kotlinx.serialization.Serializable

@Serializable
data class Category(val id: String, val icon: String, val order: Int)
