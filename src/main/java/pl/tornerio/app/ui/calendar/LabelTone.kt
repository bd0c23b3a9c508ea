/*
 * Pairs a background color with a text color and gives them value equality over both.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.ui.graphics.Color

// Tło (bg) + kontrastowy tekst (fg) etykiety.
data class LabelTone(val bg: Color, val fg: Color)
