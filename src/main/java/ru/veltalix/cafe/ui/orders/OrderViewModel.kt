/*
 * Loads one order, whose number comes from the saved state, then re-fetches it every 15 seconds.
 * Load, poll, pay and cancel each run in viewModelScope and copy their result into the single
 * OrderState flow. Failures from load, pay and cancel become a message in error, while poll
 * failures are dropped. After opening the payment link, the UI calls consumePaymentUrl so the link
 * is not opened again.
 */
package ru.veltalix.cafe.ui.orders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.veltalix.cafe.data.CafeRepository
import ru.veltalix.cafe.ui.common.userMessage

class OrderViewModel @Inject constructor(
    private val repository: CafeRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException during construction if the "number" argument is
     * missing.
     */
    private val number: String = checkNotNull(savedStateHandle["number"])

    private val _state = MutableStateFlow(OrderState())
    val state: StateFlow<OrderState> = _state.asStateFlow()

    init {
        load()
        watch()
    }

    fun load() {
        viewModelScope.launch {
            // On success this clears error and loading; on failure it keeps any order already
            // shown.
            runCatching { repository.order(number) }
                .onSuccess { order -> _state.value = _state.value.copy(loading = false, error = null, order = order) }
                .onFailure { _state.value = _state.value.copy(loading = false, error = it.userMessage()) }
        }
    }

    /** Опрашивает заказ, пока он не завершён или не отменён; ошибки опроса пользователю не показываются. */
    private fun watch() {
        viewModelScope.launch {
            while (true) {
                // Waiting first means the first poll comes 15 s after init, not alongside the
                // initial load.
                delay(POLL_MS)
                // While order is still null, because the first load is pending or failed, status
                // is null, so polling continues.
                val status = _state.value.order?.status
                if (status == "completed" || status == "cancelled") break
                runCatching { repository.order(number) }
                    .onSuccess { order -> _state.value = _state.value.copy(order = order) }
            }
        }
    }

    fun pay() {
        viewModelScope.launch {
            runCatching { repository.pay(number) }
                .onSuccess { url -> _state.value = _state.value.copy(paymentUrl = url) }
                .onFailure { _state.value = _state.value.copy(error = it.userMessage()) }
        }
    }

    fun askCancel() {
        _state.value = _state.value.copy(confirmCancel = true)
    }

    fun dismissCancelConfirm() {
        _state.value = _state.value.copy(confirmCancel = false)
    }

    fun cancel() {
        viewModelScope.launch {
            runCatching { repository.cancel(number) }
                .onSuccess { order -> _state.value = _state.value.copy(order = order) }
                .onFailure { _state.value = _state.value.copy(error = it.userMessage()) }
        }
    }

    fun consumePaymentUrl() {
        _state.value = _state.value.copy(paymentUrl = null)
    }

    companion object {
        /**
         * Poll interval in milliseconds: 15_000 is 15 s.
         */
        private const val POLL_MS = 15_000L
    }
}
