package ru.veltalix.cafe

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.veltalix.cafe.data.local.SessionStore
import ru.veltalix.cafe.stub.CafeStubServer

/** MainActivity as the launcher starts it, against a fresh stub server and an empty session. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
abstract class AppTestBase {
    val stub = CafeStubServer().also { System.setProperty("cafe.api.url", it.url) }
    val session by lazy { SessionStore(ApplicationProvider.getApplicationContext()) }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    // The DataStore outlives a test in Robolectric's sandbox: every test starts signed out.
    @Before
    fun signedOut() = runBlocking { session.clear() }

    @After
    fun stopStub() = stub.close()

    fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(15_000) { rule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    fun waitText(text: String, substring: Boolean = false) = waitFor(hasText(text, substring))

    fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    fun tab(text: String) = rule.onNodeWithText(text).performClick()

    /** Signs in on the stub directly and stores the session as the app's sign-in does. */
    fun signIn(phone: String = "+7 900 123-45-67", name: String = "Анна") = runBlocking {
        val code = post("auth/request-code", """{"phone":"$phone"}""")["demo_code"]!!.jsonPrimitive.content
        val token = post("auth/verify", """{"phone":"$phone","code":"$code","name":"$name"}""")["token"]!!
        session.save(token.jsonPrimitive.content, name, phone)
    }

    private fun post(path: String, body: String) = OkHttpClient().newCall(
        Request.Builder().url(stub.url + path).post(body.toRequestBody("application/json".toMediaType())).build(),
    ).execute().use { Json.parseToJsonElement(it.body!!.string()).jsonObject }
}
