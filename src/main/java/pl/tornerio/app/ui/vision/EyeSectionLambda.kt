/*
 * Routes a typed string into one property of an EyeForm, so a single function object can serve
 * every eye field.
 */
package pl.tornerio.app.ui.vision

// One shared setter for the eye form fields; classId picks which field is written.
class EyeSectionLambda(private val form: EyeForm, private val classId: Int) : (String) -> Unit {
    override fun invoke(v: String) = when (classId) {
        0 -> form::sph.set(v)
        1 -> form::add.set(v)
        2 -> form::va.set(v)
        3 -> form::iop.set(v)
        4 -> form::cyl.set(v)
        else -> form::axis.set(v)
    }
}
