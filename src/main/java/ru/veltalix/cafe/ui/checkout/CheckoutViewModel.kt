package ru.veltalix.cafe.ui.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.veltalix.cafe.data.CafeRepository
import ru.veltalix.cafe.data.CartRepository
import ru.veltalix.cafe.data.local.SessionStore
import ru.veltalix.cafe.ui.common.userMessage

class CheckoutViewModel @Inject constructor(
    private val repository: CafeRepository,
    private val cart: CartRepository,
    private val session: SessionStore,
) : ViewModel() {
    private val _state = MutableStateFlow(CheckoutState())
    val state: StateFlow<CheckoutState> = _state.asStateFlow()

    /**
     * An event stays here until consumeEvent clears it.
     */
    private val _events = MutableStateFlow<CheckoutEvent?>(null)
    val events: StateFlow<CheckoutEvent?> = _events.asStateFlow()

    init {
        load()
    }

    fun load() {
        _state.value = _state.value.copy(loading = true, error = null)
        viewModelScope.launch {
            runCatching {
                val config = repository.config()
                val days = repository.slots(cart.leadMinutes())
                // Any failing call fails the whole load. Tables are fetched only when table orders
                // are enabled.
                val tables = if (config.orders.tableEnabled) repository.tables() else emptyList()
                Triple(config, days, tables)
            }.onSuccess { (config, days, tables) ->
                val draft = _state.value
                val firstFree = days.flatMap { it.slots }.firstOrNull { it.available }
                // A reload keeps what was chosen and entered: the slot while it is still free, table
                // while it is enabled, a non-blank name and phone. Otherwise the slot is the first
                // available one across all days in order, or null if none is free; the type is table
                // whenever pickup is off; name and phone come from the session.
                _state.value = draft.copy(
                    loading = false,
                    days = days,
                    tables = tables,
                    pickupEnabled = config.orders.pickupEnabled,
                    tableEnabled = config.orders.tableEnabled,
                    type = if (config.orders.pickupEnabled && (draft.type == "pickup" || !config.orders.tableEnabled)) "pickup" else "table",
                    slotAt = days.flatMap { it.slots }.firstOrNull { it.available && it.at == draft.slotAt }?.at ?: firstFree?.at,
                    name = draft.name.ifBlank { session.name.first().orEmpty() },
                    phone = draft.phone.ifBlank { session.phone.first().orEmpty() },
                    total = cart.total(),
                    requiresLogin = session.currentToken() == null,
                )
            }.onFailure {
                _state.value = _state.value.copy(loading = false, error = it.userMessage())
            }
        }
    }

    fun setType(type: String) {
        _state.value = _state.value.copy(type = type)
    }

    fun setSlot(at: String) {
        _state.value = _state.value.copy(slotAt = at)
    }

    fun setTable(id: Long) {
        _state.value = _state.value.copy(tableId = id)
    }

    fun setName(value: String) {
        _state.value = _state.value.copy(name = value)
    }

    fun setPhone(value: String) {
        _state.value = _state.value.copy(phone = value)
    }

    fun setComment(value: String) {
        _state.value = _state.value.copy(comment = value)
    }

    fun consumeEvent() {
        _events.value = null
    }

    fun submit() {
        val current = _state.value
        if (!current.canSubmit) return
        viewModelScope.launch {
            // The token is checked before submitting is set, so a missing login never shows the
            // submitting state.
            if (session.currentToken() == null) {
                _events.value = CheckoutEvent.NeedLogin
                return@launch
            }
            // This copies the snapshot taken before the coroutine started, so any field edited
            // since the tap is overwritten here.
            _state.value = current.copy(submitting = true, error = null)
            runCatching {
                repository.placeOrder(
                    type = current.type,
                    slotAt = checkNotNull(current.slotAt),
                    customerName = current.name.trim(),
                    customerPhone = current.phone.trim(),
                    cafeTableId = if (current.type == "table") current.tableId else null,
                    comment = current.comment,
                )
            }.onSuccess { response ->
                _state.value = _state.value.copy(submitting = false)
                _events.value = CheckoutEvent.Placed(response.data.number, response.payment?.confirmationUrl)
            }.onFailure {
                // Reloading refreshes the slots and keeps the entered draft (see load). It clears
                // error when it starts, so the order's error is set after it and stays on screen.
                load() // reload checkout data after a failed order
                _state.value = _state.value.copy(submitting = false, error = it.userMessage())
            }
        }
    }
}
