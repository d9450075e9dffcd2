package ru.veltalix.cafe.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.veltalix.cafe.ui.cart.formatMoney

/** Шапка меню: кафе из конфига. */
@Composable
fun MenuStatusItem(state: MenuState) {
    val config = state.config ?: return
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(config.name, style = MaterialTheme.typography.headlineMedium)
        config.tagline?.let { Text(it, style = MaterialTheme.typography.bodyLarge) }
        val contacts = listOfNotNull(config.address, config.phone).joinToString(" · ")
        if (contacts.isNotEmpty()) {
            Text(contacts, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** Сводка корзины и поиск по меню. */
@Composable
fun MenuCartItem(model: MenuViewModel, state: MenuState) {
    val lines by model.cartLines.collectAsStateWithLifecycle()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (lines.isNotEmpty()) {
            Text(
                "Корзина: ${lines.sumOf { it.quantity }} шт. · ${formatMoney(lines.sumOf { it.total })}",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        OutlinedTextField(
            value = state.query,
            onValueChange = model::search,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Поиск по меню") },
            singleLine = true,
        )
    }
}

/** Подпись кнопки блюда: «В корзину» или сколько уже в корзине. */
@Composable
fun DishCardButtonLabel(quantity: Int) {
    Text(if (quantity == 0) "В корзину" else "В корзине: $quantity")
}
