/*
 * The selected item's fields, found and saved toggles, and links.
 */
package app.alritra.desktop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp

import app.alritra.core.Search
import app.alritra.data.Game
import app.alritra.data.Item

/**
 * Returns a new set and leaves the receiver unchanged. For example, {"a"}.toggle("a") gives {} and
 * {"a"}.toggle("b") gives {"a", "b"}.
 */
private fun Set<String>.toggle(id: String) = if (id in this) this - id else this + id

/**
 * Never changes State itself. Each toggle hands a full copy to change, which App both applies and
 * saves.
 */
@Composable
fun ItemDetail(game: Game, item: Item?, state: State, strings: Strings, change: (State) -> Unit) {
    // Text returns Unit, so this shows the prompt and ends the function when nothing is selected.
    if (item == null) return Text(strings["pick"])
    val uri = LocalUriHandler.current
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(item.title, style = MaterialTheme.typography.titleLarge)
        // Location, how and status always appear. The optional fields drop out when null, and tags
        // drop out when empty. Tags are joined with ", ". "free" appears only when true and shows
        // a check mark. Each label is translated through strings, so an item missable "Before
        // chapter 3" shows "Missable: Before chapter 3".
        listOfNotNull(
            "location" to item.location, "how" to item.how, "status" to item.status,
            item.code?.let { "code" to it }, item.reward?.let { "reward" to it },
            item.missable?.let { "missable" to it }, item.chapter?.let { "chapter" to "$it" },
            item.tags.takeIf { it.isNotEmpty() }?.let { "tags" to it.joinToString() },
            ("free" to "✔").takeIf { item.free },
        ).forEach { (k, v) -> Text("${strings[k]}: $v") }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The chip shows whether the id is in the set. A click passes a copy with only that
            // set toggled and every other field carried over.
            FilterChip(item.id in state.found, { change(state.copy(found = state.found.toggle(item.id))) }, { Text(strings["found"]) })
            FilterChip(item.id in state.saved, { change(state.copy(saved = state.saved.toggle(item.id))) }, { Text(strings["saved"]) })
        }
        Row {
            // SearchTest shows this URL encodes a space as %20 and "+" as %2B.
            TextButton({ uri.openUri(Search.youtubeSearchUrl(game.name, item.title)) }) { Text(strings["youtube"]) }
            // Opens the item's source address exactly as stored.
            TextButton({ uri.openUri(item.sourceUrl) }) { Text(strings["source"]) }
        }
    }
}
