package ru.veltalix.cafe.ui.auth

/** Состояние экрана входа: сначала телефон, после отправки кода — код и имя. */
data class LoginState(
    val phone: String = "",
    val code: String = "",
    val name: String = "",
    val loading: Boolean = false, // идёт запрос кода или проверка
    val codeSent: Boolean = false,
    val demoCode: String? = null, // код, который сервер вернул в демо-режиме
    val verified: Boolean = false, // вход выполнен
    val error: String? = null,
)
