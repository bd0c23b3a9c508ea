/*
 * Exposes domain diop as a function value turning a Double into text.
 */
package pl.tornerio.app.ui.vision

import pl.tornerio.app.domain.diop

val EyeSectionDiopA: (Double) -> String = ::diop
