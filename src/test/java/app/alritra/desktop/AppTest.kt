/*
 * Runs the real App over the bundled guide in a Compose UI test, then checks the saved State
 * through Store.load after clicks. The map centring is tested by calling mapViewCenter directly.
 * The thumbnail loader is tested against a local HTTP server standing in for the image host.
 */
package app.alritra.desktop

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import app.alritra.data.MapPos
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

// Drives the root composable on the bundled guide.
@OptIn(ExperimentalTestApi::class)
class AppTest {
    private val guide = loadGuide()

    private fun app(block: ComposeUiTest.() -> Unit) = runComposeUiTest {
        // Each test starts from a fresh in-memory State with English. Labels therefore do not
        // depend on the machine locale or on files that earlier tests saved.
        setContent { App(guide, mutableStateOf(State(lang = "en"))) }
        block()
    }

    @Test
    fun bundledGuideDecodes() {
        // Every placed item must name a map that exists. An item naming a missing map would never
        // be drawn as a pin.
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
        // Order is read from the chips' left edges on screen.
        assertTrue(left("◆ Collectibles") < left("✦ Secrets") && left("✦ Secrets") < left("★ Trophies"))
        onNodeWithText("✦ Secrets").performClick()
        onNodeWithText("Café Cellar").assertExists()
        onNodeWithText("Golden Lantern").assertDoesNotExist()
        // Clicking the active chip again clears the filter.
        onNodeWithText("✦ Secrets").performClick()
        onNodeWithText("Golden Lantern").assertExists()
    }

    @Test
    fun searchIgnoresAccentsAndShowsNoMatch() = app {
        // The search field is found as the node that accepts text input.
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
        // Café Cellar has id "v2" in the bundled guide, and the click writes it to the state file.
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
    fun onTopToggleIsSaved() = app {
        // Expects a single toggleable node, the on-top switch.
        onNode(isToggleable()).performClick()
        assertTrue(Store.load().onTop)
    }

    @Test
    fun mapCentresOnlyOnTheShownMap() {
        val scale = mutableFloatStateOf(1f)
        val pan = mutableStateOf(Offset.Zero)
        val at = { m: String -> guide.items[0].copy(map = MapPos(m, 50f, 0f)) }
        // The selected item lies on "tides" while "vale" is shown, so scale and pan stay
        // untouched.
        mapViewCenter(at("tides"), mutableStateOf("vale"), 800f, 100f, 2f, 600f, 0f, scale, pan)
        assertEquals(1f to Offset.Zero, scale.floatValue to pan.value)
        // The pin's base x is 100 + 50·2 = 200. At scale 2.2 it sits at 440, and a pan of −40 puts
        // it at 400, the middle of the 800 width.
        mapViewCenter(at("vale"), mutableStateOf("vale"), 800f, 100f, 2f, 600f, 0f, scale, pan)
        assertEquals(2.2f, scale.floatValue)
        assertEquals(-40f, pan.value.x, 1e-3f)
    }

    @Test
    fun tapOnPinSelectsItsItemAndTapElsewhereNothing() = app {
        val map = onNodeWithTag("map")
        val (w, h) = map.fetchSemanticsNode().size.let { it.width.toFloat() to it.height.toFloat() }
        // Repeats MapView's fit and letterbox offsets for a 1000×600 map, turning map coordinates
        // into canvas pixels.
        val fit = minOf(w / 1000, h / 600)
        val at = { x: Float, y: Float -> Offset((w - 1000 * fit) / 2 + x * fit, (h - 600 * fit) / 2 + y * fit) }
        // A tap on the map corner hits no pin, so the prompt stays.
        map.performTouchInput { click(at(0f, 0f)) }
        onNodeWithText("Pick an item to see its details").assertExists()
        // (700, 400) is where the Market Square item is placed on the map.
        map.performTouchInput { click(at(700f, 400f)) }
        onNodeWithText("Location: Market Square").assertExists()
    }

    @Test
    fun thumbsComeFromTheHostAndAMissingOneIsNull() = runBlocking {
        val png = File("stubs/thumbs/vi/vAle0000001/mqdefault.jpg").readBytes()
        // Port 0 lets the system pick a free port.
        val host = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        host.createContext("/vi/x/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { b -> b.write(png) } }
        host.start()
        // thumbUrl reads this property on every call, so setting it now redirects the next load.
        System.setProperty("alritra.thumbs", "http://localhost:${host.address.port}")
        // The stub image served here is 32×18.
        assertEquals(32 to 18, Thumbs.get("x")?.let { it.width to it.height })
        // No context handles "/vi/y/", so the server answers 404 and Thumbs.get gives null.
        assertNull(Thumbs.get("y"))
        host.stop(0)
    }
}
