/*
 * One grid card: the first video's thumbnail, title, location, found and saved marks.
 */
package app.alritra.desktop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.alritra.data.Item

/**
 * Draws one grid card. The found and saved marks are looked up by item id in the State sets. The
 * card reads State but never changes it.
 */
@Composable
fun HomeItemContent(item: Item, state: State) {
    Column {
        // Only the first video id is used. An item with no videos gets no placeholder, so its card
        // starts directly with the text column.
        item.videos.firstOrNull()?.let { VideoThumb(it) }
        Column(Modifier.padding(8.dp)) {
            Text(item.title, style = MaterialTheme.typography.titleSmall)
            Text(item.location, style = MaterialTheme.typography.bodySmall)
            // An item in both sets gives "✔ ★" and one only in saved gives "★". With neither, the
            // list is empty and no line is drawn.
            val marks = listOfNotNull("✔".takeIf { item.id in state.found }, "★".takeIf { item.id in state.saved })
            if (marks.isNotEmpty()) Text(marks.joinToString(" "), color = sun)
        }
    }
}

// Nothing shows while the image loads or when it fails.
@Composable
fun VideoThumb(id: String) {
    // Starts as null and reloads whenever id changes. A failed load is left as null, which AppTest
    // shows Thumbs.get returns for a missing thumbnail.
    val thumb by produceState<ImageBitmap?>(null, id) { value = Thumbs.get(id) }
    // The image fills the card width at 16:9 and is cropped to fit.
    thumb?.let { Image(it, null, Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentScale = ContentScale.Crop) }
}
