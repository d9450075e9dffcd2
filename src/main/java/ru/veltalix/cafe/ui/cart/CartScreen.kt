/*
 * Renders the cart from the view model's lines flow. An empty list shows a prompt that leads to
 * the menu. Otherwise it shows a scrolling list of lines with a clear footer, then a fixed total
 * and a checkout button. Every edit goes straight to the model's setQuantity, remove or clear, and
 * the screen keeps no state of its own.
 */
package ru.veltalix.cafe.ui.cart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.veltalix.cafe.ui.common.EmptyState

// Non-breaking space for thousands grouping: "562 000 ₽".
private const val NBSP = "\u00A0"

@Composable
fun CartScreen(
    onCheckout: () -> Unit,
    onOpenMenu: () -> Unit,
    model: CartViewModel = hiltViewModel(),
) {
    val lines by model.lines.collectAsStateWithLifecycle()

    if (lines.isEmpty()) {
        EmptyState(
            title = "Корзина пуста",
            subtitle = "Выберите блюда в меню — заказ соберём к вашему времени",
        ) {
            Button(onClick = onOpenMenu) { Text("ОТКРЫТЬ МЕНЮ") }
        }
        // Returning early means the list, the total and the checkout button are never composed for
        // an empty cart.
        return
    }
    // The sum is in kopecks and is only turned into text by formatMoney.
    val total = lines.sumOf { it.total }

    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives the list all height left over, so the total and button stay pinned
        // below it.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keys must be unique, so each dish may appear in only one line. Decrement passes
            // quantity - 1, and what happens at zero is left to setQuantity.
            items(lines, key = { it.dish.id }) { line ->
                CartLineItem(line = line, onDecrement = { model.setQuantity(line.dish.id, line.quantity - 1) },
                    onRemove = { model.remove(line.dish.id) })
            }
            item { CartFooter(onClear = { model.clear() }) }
        }
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text("К оплате", style = MaterialTheme.typography.bodyLarge)
                Text(formatMoney(total), style = MaterialTheme.typography.headlineMedium)
            }
            Button(onClick = onCheckout, modifier = Modifier.fillMaxWidth().height(52.dp)) {
                Text("ОФОРМИТЬ")
            }
        }
    }
}

// 562_000 -> "5 620 ₽",  83_000 -> "830 ₽",  10_050 -> "100,50 ₽"
fun formatMoney(kopecks: Int): String {
    val rubles = kopecks / 100
    val cents = kopecks % 100
    // Grouping from the right, 1234567 reverses to "7654321", chunks to "765","432","1", and joins
    // and reverses to "1 234 567".
    val whole = rubles.toString().reversed().chunked(3).joinToString(NBSP).reversed()
    // Cents are padded to two digits, so 10_005 gives "100,05 ₽".
    return if (cents == 0) "$whole$NBSP₽" else "$whole,${cents.toString().padStart(2, '0')}$NBSP₽"
}
