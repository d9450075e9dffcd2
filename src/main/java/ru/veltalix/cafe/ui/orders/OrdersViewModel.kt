package ru.veltalix.cafe.ui.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.veltalix.cafe.data.CafeRepository
import ru.veltalix.cafe.data.local.SessionStore
import ru.veltalix.cafe.ui.common.userMessage

class OrdersViewModel @Inject constructor(
    private val repository: CafeRepository,
    private val session: SessionStore,
) : ViewModel() {

    private val _state = MutableStateFlow(OrdersState())
    val state: StateFlow<OrdersState> = _state.asStateFlow()

    /** Кто вошёл: имя и телефон из сессии. */
    val name = session.name
    val phone = session.phone

    init {
        // Signing in or out elsewhere changes the token, and the list follows it.
        session.token.distinctUntilChanged().onEach { load() }.launchIn(viewModelScope)
    }

    fun load() {
        _state.value = _state.value.copy(loading = true, error = null)
        viewModelScope.launch {
            if (session.currentToken() == null) {
                _state.value = OrdersState(loading = false, authorized = false)
                return@launch
            }
            runCatching { repository.orders() }
                .onSuccess { _state.value = OrdersState(loading = false, orders = it) }
                .onFailure { _state.value = _state.value.copy(loading = false, authorized = true, error = it.userMessage()) }
        }
    }

    fun logout() {
        viewModelScope.launch { repository.logout() }
    }
}
