/*
 * Adapts a per-item span lambda into the index-based span callback that a lazy grid expects,
 * reading each item from the captured list.
 */
package app.alritra.desktop

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import app.alritra.data.Item

class HomeGridItemSpan(
    private val span: LazyGridItemSpanScope.(Item) -> GridItemSpan,
    private val items: List<Item>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = scope.span(items[index])
}
