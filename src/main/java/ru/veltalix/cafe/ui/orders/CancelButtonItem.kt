/*
 * Shows a full-width outlined button as a lazy list item, and each click calls cancel on the view
 * model given to the constructor.
 */
package ru.veltalix.cafe.ui.orders

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CancelButtonItem(private val viewModel: OrderViewModel) {
    /**
     * Because this invoke extends LazyItemScope, callers need both this object and a lazy item
     * scope in context, such as inside an item block.
     */
    @Composable
    operator fun LazyItemScope.invoke(){
        OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = viewModel::cancel
        ) {

        }
    }
}
