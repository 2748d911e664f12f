/*
 * Fetches thumbnail images by id on the IO dispatcher and keeps each result in memory for later
 * calls.
 */
package app.alritra.desktop

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.loadImageBitmap
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Thumbnails loaded from [thumbUrl], memory-cached here. */
object Thumbs {
    private val cache = mutableMapOf<String, ImageBitmap?>()

    suspend fun get(id: String): ImageBitmap? {
        // Only a non-null bitmap returns early, so a cached failure is fetched again.
        cache[id]?.let { return it }
        val bmp = withContext(Dispatchers.IO) {
            // Any open or decode error becomes null instead of throwing.
            runCatching {
                URI(thumbUrl(id)).toURL().openStream()
                    .use { stream -> loadImageBitmap(stream) }
            }.getOrNull()
        }
        cache[id] = bmp
        return bmp
    }
}
