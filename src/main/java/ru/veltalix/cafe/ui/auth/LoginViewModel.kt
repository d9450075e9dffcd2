/*
 * Drives phone-code sign-in: setters update one immutable LoginState in a StateFlow, requestCode
 * checks the phone and asks the repository for a code, and verify submits the code. Each
 * repository call sets loading first, then clears it on success or failure.
 */
package ru.veltalix.cafe.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.veltalix.cafe.data.CafeRepository
import ru.veltalix.cafe.ui.common.userMessage

class LoginViewModel @Inject constructor(
    private val repository: CafeRepository
) : ViewModel() {

    private val _state = MutableStateFlow(LoginState())
    val state: StateFlow<LoginState> = _state.asStateFlow()

    fun setPhone(value: String) { _state.value = _state.value.copy(phone = value) }
    /**
     * Keeps digits only, capped at four, so "12a345" becomes "1234".
     */
    fun setCode(value: String) { _state.value = _state.value.copy(code = value.filter { c -> c.isDigit() }.take(4)) }
    fun setName(value: String) { _state.value = _state.value.copy(name = value) }

    fun requestCode() {
        val phone = _state.value.phone
        // Only digits count, so a formatted "+7 (999) 123-45-67" has 11 and passes.
        if (phone.filter { it.isDigit() }.length < 10) {
            _state.value = _state.value.copy(error = "Введите номер телефона целиком")
            return
        }
        _state.value = _state.value.copy(loading = true, error = null)
        viewModelScope.launch {
            runCatching { repository.requestCode(phone) }
                .onSuccess { demoCode ->
                    _state.value = _state.value.copy(loading = false, codeSent = true, demoCode = demoCode)
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(loading = false, error = e.userMessage())
                }
        }
    }

    fun verify() {
        val s = _state.value
        // Shorter codes are ignored with no error; setCode caps input at four, so only exactly
        // four proceeds.
        if (s.code.length < 4) return
        _state.value = s.copy(loading = true, error = null)
        viewModelScope.launch {
            // A blank name is sent as null.
            runCatching { repository.verify(s.phone, s.code, s.name.ifBlank { null }) }
                .onSuccess {
                    // Copies the current state, not s, so edits made during the request survive.
                    _state.value = _state.value.copy(loading = false, verified = true)
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(loading = false, error = e.userMessage())
                }
        }
    }

    /**
     * Keeps only the phone; all other fields return to LoginState defaults.
     */
    fun restart() { _state.value = LoginState(phone = _state.value.phone) }
}
