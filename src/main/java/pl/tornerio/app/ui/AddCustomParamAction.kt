/*
 * Passes its String and CustomParam arguments, unchanged and in order, to addCustomParam on the
 * view model.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.CustomParam

class AddCustomParamAction(
    private val viewModel: AppViewModel
) : (String, CustomParam) -> Unit {
    override fun invoke(key: String, param: CustomParam) = viewModel.addCustomParam(key, param)
}
