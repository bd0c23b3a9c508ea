/*
 * Four status levels, with None as an explicit member rather than a nullable value.
 */
package pl.tornerio.app.domain

enum class Status { Good, Warn, Bad, None }
