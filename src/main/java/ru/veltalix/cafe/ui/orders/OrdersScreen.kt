/*
 * Renders the orders screen from the view model's state, choosing one view by priority: loading,
 * login prompt, error with retry, empty message or a list of order cards. The login button calls
 * onLogin, and tapping a card passes its order number to onOpenOrder.
 */
package ru.veltalix.cafe.ui.orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.veltalix.cafe.ui.common.EmptyState
import ru.veltalix.cafe.ui.common.ErrorBox
import ru.veltalix.cafe.ui.common.LoadingBox

@Composable
fun OrdersScreen(onOpenOrder: (String) -> Unit, onLogin: () -> Unit, model: OrdersViewModel = hiltViewModel()) {
    val state by model.state.collectAsStateWithLifecycle()
    // The first true branch wins, so a signed-out user sees the login prompt even when an error is
    // set, and an error hides any orders already loaded.
    when {
        state.loading -> LoadingBox()
        !state.authorized -> EmptyState(
            title = "Войдите, чтобы видеть заказы",
            subtitle = "Мы отправим код на ваш номер телефона",
            action = { Button(onClick = onLogin) { Text("Войти") } },
        )
        // The retry action reruns model.load.
        state.error != null -> ErrorBox(state.error!!, model::load)
        state.orders.isEmpty() -> EmptyState("Заказов пока нет", "Соберите заказ в меню — он появится здесь")
        else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { OrdersHeader(model) }
            // Order numbers serve as item keys, so they must be unique within the list, since
            // LazyColumn rejects duplicate keys.
            items(state.orders, key = { it.number }) { o -> OrderCard(o) { onOpenOrder(o.number) } }
        }
    }
}
