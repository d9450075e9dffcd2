package ru.veltalix.cafe.ui.checkout

import ru.veltalix.cafe.data.api.CafeTableDto
import ru.veltalix.cafe.data.api.SlotDay

/**
 * Состояние экрана оформления.
 *
 * Доступные способы получения:
 *  - [pickupEnabled] — самовывоз;
 *  - [tableEnabled]  — за столик.
 *
 * [type] — выбранный способ получения ("pickup" или "table").
 */
data class CheckoutState(
    val loading: Boolean = true, // загружаем свободные даты/время и столики
    val submitting: Boolean = false, // идёт отправка заказа
    val error: String? = null, // текст ошибки, либо null
    // черновик заказа:
    val days: List<SlotDay> = emptyList(),
    val tables: List<CafeTableDto> = emptyList(),
    val pickupEnabled: Boolean = true,
    val tableEnabled: Boolean = true,
    val type: String = "pickup",
    val slotAt: String? = null, // выбранное время
    val tableId: Long? = null,
    val name: String = "",
    val phone: String = "",
    val comment: String = "",
    val total: Int = 0,
    val requiresLogin: Boolean = false, // требуется вход
) {
    /**
     * Кнопка «Подтвердить» активна только когда выбрано время, для способа "table" — ещё и стол,
     * плюс заполнены имя и телефон. Телефон проверяется по числу цифр, не по длине строки.
     */
    val canSubmit: Boolean get() = !submitting &&
            slotAt != null &&
            name.isNotBlank() &&
            phone.filter { it.isDigit() }.length >= 10 &&
            (type != "table" || tableId != null)
}
