/*
 * Shows a festive greeting card in a full-width dialog. XmasGiftDialog animates the card in, and
 * XmasGiftCard stacks the text and a button over a Confetti layer, with GiftIllustration painting
 * a wrapped present at the top. Confetti builds its particles once from a seeded Random and places
 * each one on every frame from a shared progress value t, so animate=false gives a single still
 * frame. Dismissing the dialog and pressing the button both call the same onOpen callback, and
 * nothing here hides the dialog, so the caller removes it there.
 */
package pl.tornerio.app.ui.xmas

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/**
 * Colors shared by the confetti palette and the gift drawing.
 */
val PulseRed = Color(0xFFB12E48)
val Gold = Color(0xFFD7A957)

@Composable
fun Confetti(modifier: Modifier, animate: Boolean) {
    // Built once with a fixed seed, so the 28 flakes keep the same layout across recompositions
    // and runs. Speed falls in 0.5..1.5 and size in 3..7 dp, and colors cycle through the palette
    // by index, giving seven flakes of each.
    val flakes = remember {
        val rnd = Random(6)
        val palette = listOf(
            PulseRed,
            Gold,
            Color(0xFFF2B8C4),
            Gold.copy(alpha = 0.7f),
        )
        List(28) {
            Flake(
                x = rnd.nextFloat(),
                speed = rnd.nextFloat() + 0.5f,
                phase = rnd.nextFloat(),
                size = rnd.nextFloat() * 4f + 3f,
                color = palette[it % palette.size],
                round = rnd.nextBoolean(),
                spin = rnd.nextFloat() * 360f,
            )
        }
    }
    // When animating, t runs linearly from 0 to 1 every 9 seconds and then restarts; otherwise it
    // is pinned at 0.35, so a still frame is drawn.
    val t = if (animate) {
        rememberInfiniteTransition().animateFloat(
            0f,
            1f,
            infiniteRepeatable(tween(9000, easing = LinearEasing), RepeatMode.Restart),
        ).value
    } else {
        0.35f
    }
    Canvas(modifier) {
        flakes.forEach { flake ->
            val p = (t * flake.speed + flake.phase) % 1f
            // p is the flake's place in its fall cycle, (t*speed+phase)%1; for example, t=0.35,
            // speed 1.0 and phase 0.9 give 1.25 % 1 = 0.25. y maps p=0 to 20 px above the canvas
            // and p near 1 to 20 px below it, so flakes enter and leave out of sight.
            val y = -20f + p * (size.height + 40f)
            // Sideways sway of up to 14 px, one full sine wave per fall, shifted by phase so
            // neighbouring flakes do not move in step.
            val x = size.width * flake.x + sin((p * 2 * PI + flake.phase * 6).toFloat()) * 14f
            val w = flake.size.dp.toPx()
            // Fade in near the top and fade out near the bottom
            val alpha = if (p < 0.1f) p / 0.1f else if (p > 0.85f) (1f - p) / 0.15f else 1f
            // Alpha ramps up over the first 10% of the fall and down over the last 15%: p=0.05
            // gives 0.5 and p=0.9 gives about 0.67. It is multiplied by the color's own alpha and
            // a 0.55 cap, and round flakes are dots of radius 0.3 times the flake width.
            if (flake.round) {
                drawCircle(flake.color.copy(alpha = flake.color.alpha * alpha * 0.55f), w / 2 * 0.6f, Offset(x, y))
            } else {
                // Rectangular flakes are w by w/2, centered on (x, y) and rotated about that
                // center; the angle turns 360 degrees per fall on top of the flake's random
                // starting spin.
                val angle = p * 360f + flake.spin
                withTransform({ rotate(angle, Offset(x, y)) }) {
                    drawRect(
                        flake.color.copy(alpha = flake.color.alpha * alpha * 0.55f),
                        Offset(x - w / 2, y - w / 4),
                        Size(w, w / 2),
                    )
                }
            }
        }
    }
}

@Composable
fun GiftIllustration(modifier: Modifier) {
    // The theme color is read here in composition because the draw lambda below is not a
    // composable scope.
    val deep = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
    Canvas(modifier) {
        // All coordinates are fractions of the canvas size, so the picture scales with the
        // modifier's size; shapes are drawn back to front, each later one painting over the
        // earlier ones.
        val w = size.width
        val h = size.height
        drawCircle(deep, radius = w * 0.42f, center = Offset(w / 2, h * 0.55f))
        // The box spans 22%..78% of the width and 45%..86% of the height.
        val left = w * 0.22f
        val width = w * 0.78f - left
        val top = h * 0.45f
        val bottom = h * 0.86f
        drawRoundRect(PulseRed, Offset(left, top), Size(width, bottom - top), CornerRadius(w * 0.03f))
        val lidTop = h * 0.34f
        val lidH = h * 0.12f
        // The lid is wider than the box (17%..83%) and spans 34%..46% of the height, overlapping
        // the box top by 1% of the height.
        drawRoundRect(PulseRed, Offset(w * 0.17f, lidTop), Size(w * 0.66f, lidH), CornerRadius(w * 0.03f))
        // A thin dark strip at the box top, drawn after the lid so it also shades the overlap
        // where the box meets the lid.
        drawRect(Color.Black.copy(alpha = 0.1f), Offset(left, top), Size(width, h * 0.025f))
        val ribbon = w * 0.08f
        // The vertical ribbon runs from the lid top to the box bottom; the band after it covers
        // the middle 24% of the lid's height.
        drawRect(Gold, Offset(w / 2 - ribbon / 2, lidTop), Size(ribbon, bottom - lidTop))
        drawRect(Gold, Offset(w * 0.17f, lidTop + lidH * 0.38f), Size(w * 0.66f, lidH * 0.24f))
        // bow is both the stroke width of the two loops and the unit that sizes the white shape
        // below.
        val bow = w * 0.055f
        val stroke = Stroke(bow)
        // Two outlined ovals side by side, meeting at the horizontal center, with a knot circle
        // just above the lid covering their joint.
        drawOval(Gold, Offset(w * 0.28f, h * 0.17f), Size(w * 0.22f, h * 0.17f), style = stroke)
        drawOval(Gold, Offset(w * 0.5f, h * 0.17f), Size(w * 0.22f, h * 0.17f), style = stroke)
        drawCircle(Gold, w * 0.045f, Offset(w / 2, lidTop - h * 0.01f))
        val cx = w * 0.36f
        val cy = h * 0.64f
        // A closed shape of two mirrored cubic curves meeting at a point 1.6*bow below (cx, cy),
        // placed on the left of the box front and filled white last so it sits on top.
        val heart = Path().apply {
            moveTo(cx, cy + bow * 1.6f)
            cubicTo(cx - bow * 2.2f, cy + bow * 0.2f, cx - bow * 1.2f, cy - bow * 1.6f, cx, cy - bow * 0.5f)
            cubicTo(cx + bow * 1.2f, cy - bow * 1.6f, cx + bow * 2.2f, cy + bow * 0.2f, cx, cy + bow * 1.6f)
            close()
        }
        drawPath(heart, Color.White)
    }
}

@Composable
fun XmasGiftCard(name: String, onOpen: () -> Unit, animate: Boolean) {
    val scheme = MaterialTheme.colorScheme
    // The 24 dp padding sits outside the card, whose own width is capped at 420 dp.
    Surface(
        shape = MaterialTheme.shapes.extraLarge,
        color = scheme.surface,
        tonalElevation = 0.dp,
        shadowElevation = 12.dp,
        modifier = Modifier.padding(24.dp).widthIn(max = 420.dp),
    ) {
        // Children draw in order, so Confetti, sized to the card by matchParentSize, stays behind
        // the Column.
        Box {
            Confetti(modifier = Modifier.matchParentSize(), animate = animate)
            // The Column scrolls so all text and the button stay reachable when the card is taller
            // than the screen.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 28.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                GiftIllustration(Modifier.size(150.dp))
                Text(
                    "Ho, ho, ho! \uD83C\uDF85",
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                    color = scheme.primary,
                    textAlign = TextAlign.Center,
                )
                // A blank or whitespace-only name falls back to a greeting without it; otherwise
                // surrounding spaces are trimmed.
                Text(
                    if (name.isNotBlank()) "Cześć, ${name.trim()}!" else "Cześć!",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    "Mikołaj w tym roku przygotował dla Ciebie coś wyjątkowego.",
                    style = MaterialTheme.typography.bodyLarge,
                    color = scheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
                Text(
                    "Twoje własne Tornerio.",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    "Dbaj o siebie, swoje zdrowie i dobre samopoczucie każdego dnia.",
                    style = MaterialTheme.typography.bodyLarge,
                    color = scheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
                Text(
                    "Bo zdrowie to najcenniejszy prezent. ❤️",
                    style = MaterialTheme.typography.bodyLarge,
                    color = scheme.primary,
                    fontStyle = FontStyle.Italic,
                    textAlign = TextAlign.Center,
                )
                // The button only calls onOpen; hiding the card is left to the caller.
                Button(
                    onClick = onOpen,
                    shape = MaterialTheme.shapes.small,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(52.dp),
                ) { Text("Ho, ho, ho!") }
                Text(
                    "Wesołych Mikołajek!",
                    style = MaterialTheme.typography.bodyMedium,
                    color = scheme.onSurfaceVariant,
                )
            }
        }
    }
}

@Composable
fun XmasGiftDialog(name: String, onOpen: () -> Unit) {
    // Dismissing by back press or outside tap calls the same onOpen as the button. Platform
    // default width is off, so the card's own padding and 420 dp cap decide its width.
    Dialog(onDismissRequest = onOpen, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // Starting at false with target true makes AnimatedVisibility play the enter transition
        // when the dialog content first composes; remember keeps it from replaying on
        // recomposition.
        val appear = remember { MutableTransitionState(false).apply { targetState = true } }
        AnimatedVisibility(
            visibleState = appear,
            enter = fadeIn(tween(350)) + scaleIn(tween(450), initialScale = 0.85f),
        ) {
            XmasGiftCard(name, onOpen, animate = true)
        }
    }
}
