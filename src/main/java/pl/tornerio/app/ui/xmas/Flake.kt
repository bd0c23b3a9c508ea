/*
 * Fixed settings Confetti reads every frame to place one flake.
 */
package pl.tornerio.app.ui.xmas

import androidx.compose.ui.graphics.Color

data class Flake(
    val x: Float,
    val speed: Float,
    val phase: Float,
    val size: Float,
    val color: Color,
    val round: Boolean,
    val spin: Float,
)
