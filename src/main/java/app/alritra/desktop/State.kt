package app.alritra.desktop

import kotlinx.serialization.Serializable

// État persisté.
@Serializable
data class State(
    val found: Set<String> = emptySet(),
    val saved: Set<String> = emptySet(),
    val lang: String? = null,
    val onTop: Boolean = false,
)
