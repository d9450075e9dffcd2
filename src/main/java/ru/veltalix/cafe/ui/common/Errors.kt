/*
 * Turns exceptions into messages for the user. For HTTP errors it first tries the server's JSON
 * error body, then falls back to fixed texts by status code. I/O failures and all other exceptions
 * get their own texts.
 */
package ru.veltalix.cafe.ui.common

import java.io.IOException

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import retrofit2.HttpException

import ru.veltalix.cafe.data.api.ApiError

/**
 * ignoreUnknownKeys lets the body decode even when the server sends fields that ApiError does not
 * declare.
 */
private val errorJson = Json { ignoreUnknownKeys = true }

/** Превращает ошибку в понятное человеку сообщение. */
fun Throwable.userMessage(): String = when (this) {
    is HttpException -> parseBody()
        ?: when (code()) {
            401 -> "Нужно войти по номеру телефона"
            403 -> "Нет доступа к этому заказу"
            404 -> "Не найдено"
            else -> "Сервер ответил ошибкой ${code()}"
        }
    is IOException -> "Нет связи с кафе. Проверьте интернет."
    else -> message ?: "Что-то пошло не так"
}

/** Достаёт сообщение из тела ошибки вида {message, errors:{field:[...]}}: первая ошибка поля или message. */
private fun HttpException.parseBody(): String? {
    return runCatching {
        val raw = response()?.errorBody()?.string().orEmpty()
        // This return leaves parseBody itself with null, so userMessage falls back to the
        // status-code text.
        if (raw.isBlank()) return null
        val api = errorJson.decodeFromString<ApiError>(raw)
        // Takes the first message of the first field in the map's order, so for errors
        // {"phone":["bad"]} the result is "bad". A decode failure yields null through getOrNull.
        val field = api.errors.values.firstOrNull()?.firstOrNull()
        field ?: api.message
    }.getOrNull()
}
