package app.alritra.desktop

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runComposeUiTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

// Drives the root composable on the bundled guide; Store writes under target/home (surefire).
@OptIn(ExperimentalTestApi::class)
class AppTest {
    private val guide = loadGuide()

    private fun app(block: ComposeUiTest.(MutableState<State>) -> Unit) = runComposeUiTest {
        val state = mutableStateOf(State(lang = "en"))
        setContent { App(guide, state) }
        block(state)
    }

    @Test
    fun bundledGuideDecodes() {
        assertEquals(listOf("vale", "tides"), guide.games.map { it.id })
        assertTrue(guide.items.all { i -> i.map == null || guide.maps.any { it.id == i.map!!.m } })
    }

    @Test
    fun browseAndSwitchGame() = app {
        onNodeWithText("Golden Lantern").assertExists()
        onNodeWithText("Iron Tides").performClick()
        onNodeWithText("Brass Compass").assertExists()
        onNodeWithText("Golden Lantern").assertDoesNotExist()
    }

    @Test
    fun categoryChipsSortedFilterAndClear() = app {
        val left = { t: String -> onNodeWithText(t).fetchSemanticsNode().boundsInRoot.left }
        assertTrue(left("◆ Collectibles") < left("✦ Secrets") && left("✦ Secrets") < left("★ Trophies"))
        onNodeWithText("✦ Secrets").performClick()
        onNodeWithText("Café Cellar").assertExists()
        onNodeWithText("Golden Lantern").assertDoesNotExist()
        onNodeWithText("✦ Secrets").performClick()
        onNodeWithText("Golden Lantern").assertExists()
    }

    @Test
    fun searchIgnoresAccentsAndShowsNoMatch() = app {
        onNode(hasSetTextAction()).performTextReplacement("CAFE")
        onNodeWithText("Café Cellar").assertExists()
        onNodeWithText("Golden Lantern").assertDoesNotExist()
        onNode(hasSetTextAction()).performTextReplacement("zzz")
        onNodeWithText("Nothing found").assertExists()
    }

    @Test
    fun selectShowsDetailAndFoundIsSaved() = app {
        onNodeWithText("Pick an item to see its details").assertExists()
        onNodeWithText("Café Cellar").performClick()
        onNodeWithText("Missable: Before chapter 3").assertExists()
        onNodeWithText("Found").performClick()
        assertEquals(setOf("v2"), Store.load().found)
        onNodeWithText("✔").assertExists()
    }

    @Test
    fun languageSwitchChangesLabels() = app {
        onNodeWithText("DE").performClick()
        onNodeWithText("Immer im Vordergrund").assertExists()
        assertEquals("de", Store.load().lang)
    }

    @Test
    fun onTopToggleIsSaved() = app { state ->
        onNode(isToggleable()).performClick()
        assertTrue(state.value.onTop && Store.load().onTop)
    }
}
