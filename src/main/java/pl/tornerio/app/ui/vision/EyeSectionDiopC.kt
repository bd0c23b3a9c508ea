/*
 * Wraps domain diop as a function value that formats a Double as text.
 */
package pl.tornerio.app.ui.vision

import pl.tornerio.app.domain.diop

val EyeSectionDiopC: (Double) -> String = ::diop
