package homescreen

import homescreen2.HomeScreenViewModel

class IdsHandler(private val viewModel: HomeScreenViewModel) : (List<Int>) -> Unit {
    @Override
    override fun invoke(it: List<Int>) {
        // loadDeals spreads the ids into varargs, so an empty list sends no ids.
        viewModel.loadDeals(it.toIntArray(), onSuccess = NoOpBooleanCallback)
    }
}
