/*
 * Shared Compose building blocks for screen states: a centered spinner while loading, a
 * full-screen error with a retry button, a card for inline notices, and an empty state with an
 * optional action slot. None of them holds state. Callers decide which one to show and pass in the
 * text and callbacks. ErrorBox and EmptyState use the same padded, centered column layout.
 */
package ru.veltalix.cafe.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Подпись кнопки повтора. */
internal val repeatButtonContent: @Composable RowScope.() -> Unit = { Text("Повторить") }

/** Индикатор загрузки на весь экран. */
@Composable
fun LoadingBox() {
    // fillMaxSize takes all the space the parent offers, so the spinner lands at the screen centre
    // only when the parent is itself full-screen.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** Ошибка на весь экран с кнопкой повтора. */
@Composable
fun ErrorBox(message: String, onRetry: () -> Unit) {
    // spacedBy with CenterVertically puts 12dp between children and centers the whole group
    // vertically, rather than stacking it from the top.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        // The label comes from the shared repeatButtonContent lambda, which runs in the button's
        // RowScope. onRetry is called on every click.
        Button(onClick = onRetry, content = repeatButtonContent)
    }
}

/** Заметка внутри экрана: подсказка или ошибка. */
@Composable
fun InlineNotice(text: String) {
    // The secondary container color sets the notice apart from surface content, and the text uses
    // the matching on-color for contrast.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
    ) {
        Text(text, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.onSecondaryContainer)
    }
}

/** Пустой экран: заголовок, пояснение и необязательное действие. */
@Composable
fun EmptyState(title: String, subtitle: String, action: (@Composable () -> Unit)? = null) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
        Text(
            subtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        // When action is null, nothing more is drawn and only the title and subtitle stay
        // centered.
        action?.invoke()
    }
}
