/*
 * The start and the home screen; every change of State is saved with Store.save.
 */
package app.alritra.desktop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import java.util.Locale

import app.alritra.core.Search
import app.alritra.data.GuideContent
import app.alritra.data.Item

/**
 * The supported codes, in the order their chips appear in the toolbar. langOf also uses this list.
 */
internal val langs = listOf("en", "de")

// The saved choice, else the machine's language where a file exists, else English.
internal fun langOf(state: State): String =
    state.lang ?: Locale.getDefault().language.takeIf { it in langs } ?: "en"

/**
 * Throws FileNotFoundException from res if guide.json is absent from the class path. Keys the
 * model lacks are ignored by json.
 */
fun loadGuide(): GuideContent = json.decodeFromString(res("guide.json").reader().use { it.readText() })

/**
 * The guide and the MutableState are created once for the whole application. App writes through
 * the same MutableState, so the window title and alwaysOnTop here follow every change.
 */
fun main() = application {
    val guide = remember { loadGuide() }
    val state = remember { mutableStateOf(Store.load()) }
    // Strings is rebuilt only when the saved lang changes. A null lang still resolves through
    // langOf to the machine language or English.
    Window(
        onCloseRequest = ::exitApplication,
        state = rememberWindowState(width = 1200.dp, height = 800.dp),
        title = remember(state.value.lang) { Strings(langOf(state.value)) }["app.title"],
        alwaysOnTop = state.value.onTop,
    ) { App(guide, state) }
}

/**
 * Persists only State: found, saved, lang and onTop. Game, category, query and selection live in
 * remember and are lost on exit.
 */
@Composable
fun App(guide: GuideContent, state: MutableState<State>) {
    val s = state.value
    // Sets the value first so the UI recomposes, then writes the file. The Result of Store.save is
    // not checked here.
    val change: (State) -> Unit = { state.value = it; Store.save(it) }
    val strings = remember(s.lang) { Strings(langOf(s)) }
    // first() throws on an empty list, so the guide must hold at least one game.
    var game by remember { mutableStateOf(guide.games.first()) }
    var category by remember { mutableStateOf<String?>(null) }
    var query by remember { mutableStateOf("") }
    var selectedId by remember { mutableStateOf<String?>(null) }
    // Recomputed only when the game changes. Search.filter then narrows this list again on every
    // recomposition by query and category.
    val gameItems = remember(game) { guide.items.filter { it.game == game.id } }
    val items = Search.filter(gameItems, query, category)
    // Remembered so the same lambda instance reaches the grid cells and the map across
    // recompositions.
    val select: (Item) -> Unit = remember { { selectedId = it.id } }
    // Looked up in gameItems rather than in the filtered list. A selected item therefore stays in
    // the detail pane when a search hides it, but after a game switch the find gives null and the
    // prompt returns.
    val selected = gameItems.find { it.id == selectedId }
    val gap = Arrangement.spacedBy(8.dp)
    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            Column(Modifier.padding(12.dp), verticalArrangement = gap) {
                Row(horizontalArrangement = gap, verticalAlignment = Alignment.CenterVertically) {
                    // Switching game keeps the current category, query and selectedId.
                    guide.games.forEach { g -> FilterChip(g == game, { game = g }, { Text(g.name) }) }
                    OutlinedTextField(
                        query, { query = it }, Modifier.weight(1f),
                        label = { Text(strings["search"]) }, singleLine = true,
                    )
                    // The lit chip comes from langOf, so with no saved lang the chip for the
                    // effective language is still shown as selected.
                    langs.forEach { l -> FilterChip(l == langOf(s), { change(s.copy(lang = l)) }, { Text(l.uppercase()) }) }
                    Text(strings["onTop"])
                    // main reads onTop from the same state, so the window's always-on-top flag
                    // follows this switch immediately.
                    Switch(s.onTop, { change(s.copy(onTop = it)) })
                }
                Row(horizontalArrangement = gap) {
                    // HomeCategoryOrderComparator decides the chip order. AppTest expects
                    // Collectibles, Secrets, Trophies from left to right. Clicking the active chip
                    // sets category to null, which shows every category.
                    guide.categories.sortedWith(HomeCategoryOrderComparator()).forEach { c ->
                        FilterChip(
                            c.id == category, { category = if (c.id == category) null else c.id },
                            { Text("${c.icon} ${strings["cat.${c.id}"]}") },
                        )
                    }
                }
                Row(horizontalArrangement = gap) {
                    Box(Modifier.weight(1f)) {
                        // The message shares the Box with the grid, which is still composed with
                        // zero cells beneath it.
                        if (items.isEmpty()) Text(strings["empty"])
                        // cell is called once per index with the grid item scope.
                        val cell = HomeGridItem(items, selectedId, select, s)
                        // Makes as many columns as fit at 180dp or more each. About 800dp of width
                        // gives 4 columns, because 4·180 + 3·8 = 744.
                        LazyVerticalGrid(GridCells.Adaptive(180.dp), horizontalArrangement = gap, verticalArrangement = gap) {
                            // The key, span and content type helpers each receive the filtered
                            // list. Every cell spans one column.
                            items(
                                items.size,
                                HomeGridItemsKey({ it.id }, items),
                                HomeGridItemSpan({ GridItemSpan(1) }, items),
                                HomeGridContentType(HomeGridItemsKeyNull, items),
                            ) { cell(this, it) }
                        }
                    }
                    // The map gets all of the game's items, so its pins ignore the search and the
                    // category.
                    Column(Modifier.width(380.dp), verticalArrangement = gap) {
                        MapView(guide.maps, gameItems, selected, select)
                        // Receives change, so the found and saved toggles are saved like the
                        // toolbar settings.
                        ItemDetail(game, selected, s, strings, change)
                    }
                }
            }
        }
    }
}
