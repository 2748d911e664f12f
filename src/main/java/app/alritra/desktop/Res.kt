/*
 * Shared JSON codec, class-path resources, the highlight colour and the thumbnail address.
 */
package app.alritra.desktop

import androidx.compose.ui.graphics.Color
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.serialization.json.Json

internal val json = Json { ignoreUnknownKeys = true }

// A missing resource throws, so callers that can do without it wrap the call in runCatching.
internal fun res(path: String): InputStream =
    Store::class.java.classLoader.getResourceAsStream(path) ?: throw FileNotFoundException(path)

// Border of the selected card and colour of the selected pin.
internal val sun = Color(0xFFFFB300)

// The host is read from -Dalritra.thumbs so that a stand-in can serve the images.
internal fun thumbUrl(id: String): String =
    "${System.getProperty("alritra.thumbs", "https://img.youtube.com")}/vi/$id/mqdefault.jpg"
