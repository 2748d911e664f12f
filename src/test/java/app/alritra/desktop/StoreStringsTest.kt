/*
 * Round-trips State through Store's file and checks the fallbacks in Strings.
 */
package app.alritra.desktop

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals

// user.home points at target/home (surefire), so Store's file lies there.
class StoreStringsTest {
    private val file = File(System.getProperty("user.home"), ".alritra/state.json")

    @Test
    fun storeRoundTripAndUnreadableFileGivesDefault() {
        val s = State(found = setOf("a"), saved = setOf("b"), lang = "de", onTop = true)
        Store.save(s).getOrThrow()
        assertEquals(s, Store.load())
        // A corrupt file makes Store.load return the default State.
        file.writeText("{not json")
        assertEquals(State(), Store.load())
    }

    @Test
    fun stringsFallBackToEnglishThenToTheKey() {
        // An unknown language falls back to English. A missing key comes back unchanged.
        assertEquals("Found", Strings("xx")["found"])
        assertEquals("Gefunden", Strings("de")["found"])
        assertEquals("no.such.key", Strings("de")["no.such.key"])
    }
}
