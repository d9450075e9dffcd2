package ru.veltalix.cafe

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.veltalix.cafe.data.local.SessionStore
import ru.veltalix.cafe.stub.CafeStubServer

/** A fresh stub server and an empty session; [start] launches MainActivity as the launcher does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
abstract class AppTestBase {
    val stub = CafeStubServer().also { System.setProperty("cafe.api.url", it.url) }
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val session by lazy { SessionStore(app) }
    private var token: String? = null
    private var scenario: ActivityScenario<MainActivity>? = null

    @get:Rule
    val rule = createEmptyComposeRule()

    // The DataStore outlives a test in Robolectric's sandbox: every test starts signed out.
    @Before
    fun signedOut() = runBlocking { session.clear() }

    @After
    fun stop() {
        scenario?.close()
        stub.close()
    }

    fun start(menuLoads: Boolean = true) {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        if (menuLoads) waitText("Поиск по меню")
    }

    fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(15_000) { rule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    fun waitText(text: String, substring: Boolean = false) = waitFor(hasText(text, substring))

    fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** Scrolls the screen's list to the node first: the order screen is taller than the window. */
    fun scrollClick(text: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        click(text)
    }

    fun type(field: String, text: String) = rule.onNodeWithText(field).performTextInput(text)

    fun textOf(matcher: SemanticsMatcher) = rule.onNode(matcher, useUnmergedTree = true).fetchSemanticsNode()
        .config[SemanticsProperties.Text].joinToString { it.text }

    /** Finds the dish by the menu's search and taps its button [times] times. */
    fun addDish(name: String, times: Int = 1) {
        rule.onNodeWithText("Поиск по меню").performTextInput(name)
        waitText(name)
        repeat(times) { rule.onNode(hasText("В корзин", substring = true)).performClick() }
        rule.onNodeWithText("Поиск по меню").performTextClearance()
    }

    /** The address of the next ACTION_VIEW the app started, e.g. a payment link. */
    fun startedUrl(): String? {
        rule.waitForIdle()
        return shadowOf(app).nextStartedActivity?.dataString
    }

    /** Signs in on the stub directly and stores the session as the app's sign-in does. */
    fun signIn(phone: String = "+7 900 123-45-67", name: String = "Анна") = runBlocking {
        val code = post("auth/request-code", """{"phone":"$phone"}""")["demo_code"]!!.jsonPrimitive.content
        token = post("auth/verify", """{"phone":"$phone","code":"$code","name":"$name"}""")["token"]!!.jsonPrimitive.content
        session.save(token!!, name, phone)
    }

    /** Places a pickup order on the stub for the signed-in user; returns its number. */
    fun placeOrder(comment: String = "Без сахара"): String {
        val slot = Json.parseToJsonElement(get("slots")).jsonObject["data"].toString().substringAfter("\"at\":\"").substringBefore('"')
        val body = """{"type":"pickup","slot_at":"$slot","customer_name":"Анна","customer_phone":"+79001234567",
            "comment":"$comment","items":[{"dish_id":4,"quantity":2}]}"""
        return (post("orders", body)["data"] as JsonObject)["number"]!!.jsonPrimitive.content
    }

    private fun get(path: String) = call(Request.Builder().url(stub.url + path))

    private fun post(path: String, body: String) = Json.parseToJsonElement(
        call(Request.Builder().url(stub.url + path).post(body.toRequestBody("application/json".toMediaType()))),
    ).jsonObject

    private fun call(request: Request.Builder): String {
        token?.let { request.header("Authorization", "Bearer $it") }
        return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
    }
}
