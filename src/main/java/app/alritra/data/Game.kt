/*
 * Serializable game record that pairs a string id with a name.
 */
package app.alritra.data

import kotlinx.serialization.Serializable

@Serializable
data class Game(val id: String, val name: String)
