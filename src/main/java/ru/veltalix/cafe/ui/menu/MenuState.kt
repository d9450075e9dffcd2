/*
 * Menu screen snapshot: visibleCategories derives search results on every read from categories and
 * query.
 */
package ru.veltalix.cafe.ui.menu

import ru.veltalix.cafe.data.api.CafeConfig
import ru.veltalix.cafe.data.api.Category

data class MenuState(
    val loading: Boolean = true,
    val error: String? = null,
    val config: CafeConfig? = null,
    val categories: List<Category> = emptyList(),
    val query: String = "",
) {
    /** Отфильтрованные категории по строке поиска (по названию и описанию блюда). */
    val visibleCategories: List<Category>
        get() = if (query.isBlank()) categories else categories.mapNotNull { cat ->
            val dishes = cat.dishes.filter {
                it.name.contains(query, ignoreCase = true) ||
                    (it.description?.contains(query, ignoreCase = true) == true)
            }
            // Categories with no matching dish are dropped. Matching ones are copied with only
            // their matching dishes, so the stored categories stay unfiltered.
            if (dishes.isEmpty()) null else cat.copy(dishes = dishes)
        }
}
