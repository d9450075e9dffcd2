/*
 * Renders the details of one order from the state flow of OrderViewModel, collected with lifecycle
 * awareness, and picks a loading, error or content view from whether an order and a loading flag
 * are present. The content is a lazy list with the title, status card, an optional inline error,
 * the line items, the comment, pay and cancel actions and a pickup note. Tapping pay calls
 * model.pay, and a paymentUrl that later appears in state is handed to the onOpenPayment callback.
 * Cancelling takes two steps, driven by the confirmCancel flag in state.
 */
package ru.veltalix.cafe.ui.orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.veltalix.cafe.ui.common.ErrorBox
import ru.veltalix.cafe.ui.common.LoadingBox

/** Детали заказа: позиции, оплата, возможность отмены. */
@Composable
fun OrderScreen(
    onOpenPayment: (url: String) -> Unit,
    model: OrderViewModel = hiltViewModel(),
) {
    // Every field the screen reads comes from this one state snapshot, so any state change
    // recomposes the whole screen.
    val state by model.state.collectAsStateWithLifecycle()

    // Как только появилась ссылка на оплату — пометить её использованной и открыть.
    LaunchedEffect(state.paymentUrl) {
        // The effect restarts on each change of paymentUrl, and a null value does nothing, so only
        // a new non-null link leads to navigation.
        state.paymentUrl?.let {
            // consumePaymentUrl is called before the callback, while the link is already captured
            // in it.
            model.consumePaymentUrl()
            onOpenPayment(it)
        }
    }

    val order = state.order
    when {
        // The spinner shows only when nothing is loaded yet; while a known order reloads, the else
        // branch keeps showing it.
        state.loading && order == null -> LoadingBox()
        // With no order and no loading, a full-screen error appears whose retry calls load, and
        // the fallback text is used when error is null.
        order == null -> ErrorBox(state.error ?: "Заказ не найден", model::load)
        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            item {
                Text(
                    text = "Заказ ${order.orderDisplayNumber}",
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            item { OrderStatusCard(order) }

            // When an order is already shown, an error appears as a card inside the list rather
            // than replacing the content.
            state.error?.let { err ->
                item {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.errorContainer,
                        ),
                    ) {
                        Text(err, color = MaterialTheme.colorScheme.onErrorContainer, modifier = Modifier.padding(12.dp))
                    }
                }
            }

            // The divider uses the same condition as the pay button below, so it shows only when
            // that button does.
            if (!order.isPaid && order.status != "cancelled") {
                item { HorizontalDivider() }
            }

            item {
                Column(Modifier.fillMaxWidth()) {
                    Text("Состав", style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.fillMaxWidth())
                    // All lines are drawn inside a single lazy item, so long item lists are not
                    // lazily recycled.
                    order.items.forEach { item -> OrderItemLine(item) }
                }
            }

            order.comment?.let { c ->
                item { Text("Комментарий: $c", style = MaterialTheme.typography.bodySmall) }
            }

            if (!order.isPaid && order.status != "cancelled") {
                item {
                    Button(onClick = model::pay, modifier = Modifier.fillMaxWidth()) {
                        Text("Оплатить заказ ${order.orderDisplayNumber}")
                    }
                }
            }

            // cancellable is read from the order itself and is checked separately from isPaid and
            // status.
            if (order.cancellable) {
                item {
                    // This item collects the state flow again, so a change to confirmCancel
                    // recomposes this item from its own subscription.
                    val current by model.state.collectAsStateWithLifecycle()
                    // When confirmation is pending, "Нет" calls dismissCancelConfirm and "Да"
                    // calls cancel; otherwise one button calls askCancel.
                    if (current.confirmCancel) {
                        Card(Modifier.fillMaxWidth()) {
                            Column(Modifier.padding(12.dp)) {
                                Text("Отменить заказ?", style = MaterialTheme.typography.titleSmall)
                                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    OutlinedButton(model::dismissCancelConfirm, modifier = Modifier.weight(1f)) {
                                        Text("Нет")
                                    }
                                    Button(
                                        onClick = model::cancel,
                                        modifier = Modifier.weight(1f),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = MaterialTheme.colorScheme.error,
                                        ),
                                    ) { Text("Да, отменить") }
                                }
                            }
                        }
                    } else {
                        OutlinedButton(model::askCancel, modifier = Modifier.fillMaxWidth()) {
                            Text("Отменить заказ")
                        }
                    }
                }
            }

            // The pickup note is added as the last item for every loaded order, whatever its
            // status.
            item {
                Text(
                    "Самовывоз. Оборудование не предоставляется — берите свои напитки и десерты.",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
