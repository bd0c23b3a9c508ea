/*
 * Maps each Tab to its Lucide icon and to shorter label variants. short always yields text,
 * falling back to the full label, while shorter is null where no variant exists, so callers must
 * supply their own fallback.
 */
package pl.tornerio.app.ui.main

import androidx.compose.ui.graphics.vector.ImageVector
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.ui.icons.Lucide

/**
 * The when has no else branch, so adding a Tab value without an icon here stops compilation.
 */
val Tab.icon: ImageVector get() = when (this) {
    Tab.Przeglad -> Lucide.layoutGrid
    Tab.Terminarz -> Lucide.calendarDays
    Tab.Sprawy -> Lucide.listChecks
    Tab.Wyniki -> Lucide.flaskConical
    Tab.Stomatologia -> Lucide.tooth
    Tab.Leki -> Lucide.pill
    Tab.Suplementy -> Lucide.leaf
    Tab.Aktywnosc -> Lucide.footprints
    Tab.Plodnosc -> Lucide.dna
    Tab.Wzrok -> Lucide.eye
    Tab.Instrukcja -> Lucide.bookOpen
}

/** Krótsze etykiety; dla pozostałych zakładek pełna nazwa. */
val Tab.short: String get() = when (this) {
    Tab.Terminarz -> "Terminy"
    Tab.Wyniki -> "Wyniki"
    Tab.Stomatologia -> "Zęby"
    Tab.Suplementy -> "Suplementy"
    Tab.Aktywnosc -> "Aktywność"
    Tab.Instrukcja -> "9 filarów"
    else -> label
}

/** Jeszcze krótsze etykiety; null, gdy zakładka nie ma takiej wersji. */
val Tab.shorter: String? get() = when (this) {
    Tab.Suplementy -> "Suple."
    Tab.Aktywnosc -> "Ruch"
    else -> null
}
