/*
 * Loads UI text for a chosen language and for English as key-to-string maps, and looks up each key
 * through both.
 */
package app.alritra.desktop

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/** UI strings from the i18n JSON resources (English is the fallback base). */
class Strings(lang: String) {
    private val english: Map<String, String> = json.decodeFromString(
        MapSerializer(String.serializer(), String.serializer()),
        res("i18n/en.json").reader().use { it.readText() },
    )
    /**
     * A missing or unparsable language file makes this map the English one.
     */
    private val translated: Map<String, String> = runCatching {
        json.decodeFromString(
            MapSerializer(String.serializer(), String.serializer()),
            res("i18n/$lang.json").reader().use { it.readText() },
        )
    }.getOrDefault(english)

    /**
     * Checks the translation, then English, then returns the key itself, so the result is never
     * null.
     */
    operator fun get(k: String): String = translated[k] ?: english[k] ?: k
}
