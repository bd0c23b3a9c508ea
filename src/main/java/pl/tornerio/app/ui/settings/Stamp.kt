/*
 * The date and time put into suggested export file names, e.g. tornerio-wyniki_2026-04-02_14-05.csv,
 * in the same form as the automatic backup's file names.
 */
package pl.tornerio.app.ui.settings

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal fun stamp(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm"))
