/*
 * Drives phone sign-in through the Compose UI against the stub server held by the base class,
 * reaching the form from the orders tab via openLogin. requestCode reads the demo code from the
 * on-screen message, so no SMS is involved. One test checks that a valid code stores the token,
 * name and phone in the session; the other covers a short number, a wrong code and going back to
 * change the number.
 */
package ru.veltalix.cafe

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class LoginTest : AppTestBase() {
    private val phone = "+7 900 111-22-33"

    private fun openLogin() {
        start()
        click("Заказы")
        waitText("Войдите, чтобы видеть заказы")
        click("Войти")
        waitText("Вход по номеру телефона")
    }

    /** Asks for a code for [phone] and reads the demo code the screen shows. */
    private fun requestCode(): String {
        type("Телефон", phone)
        click("Получить код")
        waitText("Демо-режим", substring = true)
        // Takes the four characters after "код — " in the demo message, matching the zero-padded
        // four-digit codes the stub issues.
        return textOf(hasText("Демо-режим", substring = true)).substringAfter("код — ").take(4)
    }

    @Test
    fun signInFromOrdersStoresSessionAndGoesBack() {
        openLogin()
        type("Код из SMS", requestCode())
        type("Имя", "Вера")
        click("Войти")
        waitText("Заказов пока нет")
        runBlocking {
            assertNotNull(session.currentToken())
            assertEquals("Вера", session.name.first())
            assertEquals(phone, session.phone.first())
        }
    }

    @Test
    fun shortPhoneWrongCodeAndChangeNumber() {
        openLogin()
        type("Телефон", "900 12")
        click("Получить код")
        waitText("Введите номер телефона целиком")
        rule.onNodeWithText("Код из SMS").assertDoesNotExist()
        rule.onNodeWithText("900 12").performTextClearance()
        val code = requestCode()
        // Sends a code sure to differ from the issued one: 1111 when the issued code happens to be
        // 0000, otherwise 0000.
        type("Код из SMS", if (code == "0000") "1111" else "0000")
        click("Войти")
        waitText("Неверный код из SMS")
        click("Изменить номер")
        waitText("Получить код")
        rule.onNodeWithText(phone).assertExists()
    }
}
