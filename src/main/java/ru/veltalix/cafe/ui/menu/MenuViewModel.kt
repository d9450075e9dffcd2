/*
 * Drives the menu screen. It loads the cafe config and the menu on creation and publishes them,
 * with loading and error flags, through a StateFlow. It also keeps the search query and passes the
 * cart's lines and additions straight through to CartRepository.
 */
package ru.veltalix.cafe.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import ru.veltalix.cafe.data.CafeRepository
import ru.veltalix.cafe.data.CartLine
import ru.veltalix.cafe.data.CartRepository
import ru.veltalix.cafe.data.api.Dish
import ru.veltalix.cafe.ui.common.userMessage

class MenuViewModel @Inject constructor(
    private val repository: CafeRepository,
    private val cart: CartRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(MenuState())
    val state: StateFlow<MenuState> = _state.asStateFlow()

    /** Текущие строки корзины. */
    val cartLines: StateFlow<List<CartLine>> = cart.lines

    init { load() }

    fun load() {
        // Clearing the error before the request lets a retry from ErrorBox show the spinner
        // instead of the old message.
        _state.value = _state.value.copy(loading = true, error = null)
        viewModelScope.launch {
            runCatching {
                // Сначала конфиг кафе, затем само меню.
                val config = repository.config()
                // The two calls run one after the other. If either throws, onFailure records the
                // message and leaves the earlier config and categories as they were.
                val menu = repository.menu()
                config to menu
            }.onSuccess { (config, categories) ->
                _state.value = _state.value.copy(
                    loading = false, config = config, categories = categories,
                )
            }.onFailure { e ->
                _state.value = _state.value.copy(loading = false, error = e.userMessage())
            }
        }
    }

    /**
     * Only the query changes here. visibleCategories reapplies the filter on the next read, with
     * no reload.
     */
    fun search(query: String) { _state.value = _state.value.copy(query = query) }

    /** Быстрое добавление блюда в корзину с экрана меню. */
    fun addToCart(dish: Dish) { cart.add(dish) }
}
