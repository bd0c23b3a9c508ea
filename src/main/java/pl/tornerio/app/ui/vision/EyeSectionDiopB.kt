/*
 * Exposes domain diop as a Double-to-String function value for reuse.
 */
package pl.tornerio.app.ui.vision

import pl.tornerio.app.domain.diop

val EyeSectionDiopB: (Double) -> String = ::diop
