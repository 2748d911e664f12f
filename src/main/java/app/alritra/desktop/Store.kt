/*
 * Keeps State as JSON in a file under the user's home directory.
 */
package app.alritra.desktop

import java.io.File

object Store {
    private val file: File = File(System.getProperty("user.home"), ".alritra/state.json")

    /**
     * Any read or parse failure yields a default State.
     */
    fun load(): State = runCatching { json.decodeFromString<State>(file.readText()) }.getOrElse { State() }

    fun save(s: State): Result<Unit> = runCatching {
        // Creates the folder first so the first write can succeed.
        file.parentFile.mkdirs()
        file.writeText(json.encodeToString(State.serializer(), s))
    }
}
