/*
 * Renders one lazy-grid cell for each index by looking up the item in the captured list and
 * wrapping its content in a clickable card. The card gets a highlight when the item's id equals
 * selectedId.
 */
package app.alritra.desktop

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.alritra.data.Item

// Grid cell: card that selects its item on click; a border marks the selected one.
class HomeGridItem(
    private val items: List<Item>,
    private val selectedId: String?,
    private val select: (Item) -> Unit,
    private val state: State,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        val sel = item.id == selectedId
        // Keying remember on select and item keeps the same click lambda across recompositions
        // until either value changes.
        val onClick = remember(select, item) { { select(item) } }
        val base = Modifier.fillMaxWidth().clickable(onClick = onClick)
        val border = if (sel) Modifier.border(2.dp, sun, RoundedCornerShape(12.dp)) else Modifier
        // The border modifier is chained after the fill and clickable modifiers, so it comes last
        // in the chain.
        Card(modifier = base.then(border)) { HomeItemContent(item, state) }
    }
}
