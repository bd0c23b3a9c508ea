/*
 * Builds one shared Json instance for every encode and decode call, so data written and data read
 * back follow the same rules; the configuration is fixed once built.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

/**
 * Single source of truth for JSON serialization/deserialization in the TorneRio app.
 *
 * Usage:
 *   import pl.tornerio.app.data.model.AppJson
 *   AppJson.encodeToString(serializer, value)
 *   AppJson.decodeFromString(serializer, jsonString)
 *
 * Key settings:
 * - encodeDefaults = true — fields with default values are ALWAYS encoded
 * - ignoreUnknownKeys = true — unknown keys in the input are skipped
 * - isLenient = true — relaxed parsing of the input
 * - explicitNulls = false — null properties are not encoded, missing nullable ones decode as null
 * - coerceInputValues = true — null or unknown enum values → use field default (prevents deserialization crash)
 */
@OptIn(ExperimentalSerializationApi::class)
val AppJson: Json = Json {
    encodeDefaults = true
    coerceInputValues = true
    ignoreUnknownKeys = true
    isLenient = true
    // For null values this outranks encodeDefaults, so a property left at a null default is
    // omitted rather than written as null.
    explicitNulls = false
}
