/*
 * Renders the cafe menu screen from a view model's state and cart flows. MenuScreen shows a
 * loading box, an error box with retry, or a lazy list. The list holds a status item and a cart
 * item, then a header and dish cards for each visible category. Each card looks up its quantity in
 * the cart lines by dish id, and its add button calls the model's addToCart. The cart change then
 * comes back through cartLines and recomposes the counts.
 */
package ru.veltalix.cafe.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import ru.veltalix.cafe.data.api.Category
import ru.veltalix.cafe.data.api.Dish
import ru.veltalix.cafe.ui.common.ErrorBox
import ru.veltalix.cafe.ui.common.LoadingBox

@Composable
fun MenuScreen(
    model: MenuViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so updates pause in
    // the background and resume on return.
    val state by model.state.collectAsStateWithLifecycle()
    val cart by model.cartLines.collectAsStateWithLifecycle()
    // Branch order matters: loading is checked first, so an error still in state is hidden for as
    // long as loading is true.
    when {
        state.loading -> LoadingBox()
        // Retry calls model.load directly, so whatever load sets on the state drives the next
        // branch.
        state.error != null -> ErrorBox(state.error!!, onRetry = model::load)
        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { MenuStatusItem(state) }
            item { MenuCartItem(model, state) }

            // Category keys carry a "cat-" prefix and dish keys are the raw id, and all keys share
            // one LazyColumn. Dish ids must therefore be unique across every visible category,
            // because the list rejects duplicate keys.
            state.visibleCategories.forEach { category ->
                item(key = "cat-${category.id}") {
                    CategoryHeader(category)
                }
                // The quantity comes from a linear scan of the cart for each dish card and falls
                // back to 0 when the dish has no cart line.
                items(category.dishes, key = { it.id }) { dish ->
                    DishCard(
                        dish = dish,
                        quantity = cart.firstOrNull { it.dish.id == dish.id }?.quantity ?: 0,
                        onAdd = { model.addToCart(dish) },
                    )
                }
            }

            // When the list is empty, the message comes after the status and cart items, so those
            // two items still show.
            if (state.visibleCategories.isEmpty()) {
                item {
                    Text(
                        text = "Ничего не найдено",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

@Composable
private fun CategoryHeader(category: Category) {
    Column(modifier = Modifier.padding(top = 8.dp)) {
        Text(category.name, style = MaterialTheme.typography.titleLarge)
        // The description line is composed only when it is non-null; otherwise the header is just
        // the name.
        category.description?.let {
            Text(
                it,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

@Composable
private fun DishCard(
    dish: Dish,
    quantity: Int,
    onAdd: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.Top) {
                // The image and its 12dp spacer both depend on imageUrl. Without a url, the text
                // column starts at the card's inner edge.
                dish.imageUrl?.let { url ->
                    AsyncImage(
                        model = url,
                        contentDescription = dish.name,
                        modifier = Modifier
                            .size(72.dp)
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop,
                    )
                    Box(modifier = Modifier.size(12.dp))
                }
                // weight(1f) gives the text column all width the image and price leave, which pins
                // the price to the right.
                Column(modifier = Modifier.weight(1f)) {
                    Text(dish.name, style = MaterialTheme.typography.titleMedium)
                    dish.description?.let {
                        Text(
                            it,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    // Null and empty parts are dropped before joining. For example, weightGrams
                    // 250, cookMinutes 0 and tags ["veg","hot"] give "250 г · veg · hot". With
                    // none present, meta is "" and the Text is still composed.
                    val meta = listOfNotNull(
                        dish.weightGrams?.let { "$it г" },
                        dish.cookMinutes.takeIf { it > 0 }?.let { "$it мин" },
                        dish.tags.takeIf { it.isNotEmpty() }?.joinToString(" · "),
                    ).joinToString(" · ")
                    Text(
                        meta,
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                Text(
                    text = dish.priceLabel,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
            // Unavailable dishes show a label in place of the button, so onAdd cannot be triggered
            // for them.
            if (!dish.isAvailable) {
                Text(
                    "Закончилось",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
            } else {
                FilledTonalButton(
                    onClick = onAdd,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                ) {
                    // The button label is built from the cart quantity passed into this card.
                    DishCardButtonLabel(quantity)
                }
            }
        }
    }
}
