package ru.veltalix.cafe.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Подпись кнопки повтора. */
internal val repeatButtonContent: @Composable RowScope.() -> Unit = { Text("Повторить") }
