package ru.veltalix.cafe.ui.orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.veltalix.cafe.data.api.OrderDto
import ru.veltalix.cafe.data.api.OrderItemDto

/** Номер заказа для показа: «№ 1001». */
val OrderDto.orderDisplayNumber: String get() = "№ $number"

/** Карточка заказа в списке. */
@Composable
fun OrderCard(order: OrderDto, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text("Заказ ${order.orderDisplayNumber}", style = MaterialTheme.typography.titleMedium)
                Text(order.totalLabel, style = MaterialTheme.typography.titleMedium)
            }
            Text("${order.statusLabel} · ${order.slotTime}", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** Кто вошёл и выход из аккаунта. */
@Composable
fun OrdersHeader(model: OrdersViewModel) {
    val name by model.name.collectAsStateWithLifecycle(null)
    val phone by model.phone.collectAsStateWithLifecycle(null)
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            listOfNotNull(name, phone).joinToString(" · "),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = model::logout) { Text("Выйти") }
    }
}

/** Статус, способ получения, время, код выдачи, сумма и оплата. */
@Composable
fun OrderStatusCard(order: OrderDto) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(order.statusLabel, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
            Text(listOfNotNull(order.typeLabel, order.table?.let { "столик ${it.number}" }).joinToString(", "))
            Text("Время: ${order.slotTime}")
            Text("Код выдачи: ${order.pickupCode}", style = MaterialTheme.typography.titleMedium)
            Text("Сумма: ${order.totalLabel}")
            Text(if (order.isPaid) "Оплачен" else "Не оплачен")
        }
    }
}

/** Позиция заказа. */
@Composable
fun OrderItemLine(item: OrderItemDto) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("${item.name} × ${item.quantity}", modifier = Modifier.weight(1f))
            Text(item.totalLabel)
        }
        item.comment?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
}
