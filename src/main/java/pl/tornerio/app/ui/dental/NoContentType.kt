/*
 * Content-type function that gives every dental row the same null type.
 */
package pl.tornerio.app.ui.dental

import pl.tornerio.app.domain.DentRow

object NoContentType : (DentRow) -> Void? { override fun invoke(row: DentRow): Void? = null }
