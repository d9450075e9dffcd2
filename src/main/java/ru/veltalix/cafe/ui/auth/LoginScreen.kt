/*
 * Renders a two-step phone login driven entirely by LoginViewModel state. The screen collects the
 * model's state flow and shows either a phone entry step or, once codeSent is true, a
 * code-and-name step. Every field and button forwards to a model method, so the composable keeps
 * no state of its own. It leaves the screen only through onLoggedIn, fired from an effect when
 * verified becomes true.
 */
package ru.veltalix.cafe.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.veltalix.cafe.ui.common.InlineNotice

@Composable
fun LoginScreen(
    onLoggedIn: () -> Unit,
    model: LoginViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background appear once the screen is visible again.
    val ui by model.state.collectAsStateWithLifecycle()
    // Keyed on verified, so onLoggedIn runs once when verified turns true, not on every
    // recomposition; it runs again only if this screen re-enters composition while verified is
    // still true.
    LaunchedEffect(ui.verified) { if (ui.verified) onLoggedIn() }

    Column(
        Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Вход по номеру телефона", style = MaterialTheme.typography.headlineMedium)
        Text("Нужен, чтобы вы видели свои заказы и код выдачи",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium)

        // Placed before the step switch, so a non-null error shows on whichever step is active.
        ui.error?.let { InlineNotice(it) }

        // codeSent alone picks the step; the fields read their text from ui, so they always show
        // whatever the model currently holds.
        if (!ui.codeSent) {
            OutlinedTextField(ui.phone, model::setPhone, modifier = Modifier.fillMaxWidth(),
                label = { Text("Телефон") },
                placeholder = { Text("+7 (___) ___-__-__") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone))
            // Disabled while loading, so a second tap cannot start another request until the first
            // finishes.
            Button(onClick = model::requestCode, modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !ui.loading) { Text(if (ui.loading) "Отправляем…" else "Получить код") }
        } else {
            // Shown only when the model supplies demoCode; when it is null this step shows just
            // the fields and buttons.
            ui.demoCode?.let {
                InlineNotice("Демо-режим: код — $it. В боевом режиме он придёт по SMS.")
            }
            OutlinedTextField(ui.code, model::setCode, modifier = Modifier.fillMaxWidth(),
                label = { Text("Код из SMS") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword))
            OutlinedTextField(ui.name, model::setName, modifier = Modifier.fillMaxWidth(),
                label = { Text("Имя") },
                singleLine = true)
            // Requires exactly four characters: with code "123" or "12345" the button stays
            // disabled, and with "1234" it is enabled unless loading is true.
            Button(onClick = model::verify, modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !ui.loading && ui.code.length == 4) {
                Text(if (ui.loading) "Проверяем…" else "Войти")
            }
            // Not gated by loading, so the number can be changed mid-request.
            TextButton(onClick = model::restart, modifier = Modifier.fillMaxWidth()) {
                Text("Изменить номер")
            }
        }
    }
}
