/*
 * Checks that ParamRegistry adds derived parameters computed from stored inputs.
 */
package pl.tornerio.app.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.data.model.MarkersCfg
import pl.tornerio.app.data.model.NotesCfg
import pl.tornerio.app.data.model.ParamsCfg
import pl.tornerio.app.data.model.RangesCfg
import pl.tornerio.app.data.model.Settings

class DerivedParamTest {
    @Test
    fun aDerivedParameterAppearsFromItsInputs() {
        val rs = listOf("tg" to 150.0, "hdl" to 50.0, "chol" to 200.0).map { (k, v) -> ResultEntity("2024-02-01_$k", "2024-02-01", k, k, v, "mg/dl") }
        val reg = ParamRegistry(Catalog(), Settings(), rs, RangesCfg(), ParamsCfg(), NotesCfg(), MarkersCfg())
        // tg/hdl is 150 / 50 = 3.0, marked derived, and non_hdl is chol − hdl = 200 − 50 = 150;
        // allKeys lists the stored keys in input order, then the derived ones.
        assertEquals(listOf(Point("2024-02-01", 3.0, derived = true)), reg.series("tg_hdl"))
        assertEquals(150.0, reg.latest("non_hdl")!!.value, 0.0)
        assertEquals(listOf("tg", "hdl", "chol", "tg_hdl", "non_hdl"), reg.allKeys())
    }
}
