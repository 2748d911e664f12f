/*
 * JSON codec, class-path resources, the highlight colour and the thumbnail address.
 */
package app.alritra.desktop

import androidx.compose.ui.graphics.Color
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.serialization.json.Json

internal val json = Json { ignoreUnknownKeys = true }

internal fun res(path: String): InputStream =
    Store::class.java.classLoader.getResourceAsStream(path) ?: throw FileNotFoundException(path)

// The selected card's border and pin.
internal val sun = Color(0xFFFFB300)

// The host comes from -Dalritra.thumbs, so that a stand-in can serve it.
internal fun thumbUrl(id: String): String =
    "${System.getProperty("alritra.thumbs", "https://img.youtube.com")}/vi/$id/mqdefault.jpg"
