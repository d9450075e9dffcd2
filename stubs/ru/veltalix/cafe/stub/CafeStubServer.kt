// A stand-in for the cafe's API server, which can't be had: serves the API of data/api/CafeApi.kt
// on 127.0.0.1 with in-memory state. Not the real server.
package ru.veltalix.cafe.stub

import kotlinx.serialization.json.*
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.random.Random

class CafeStubServer : AutoCloseable {
    private val server = MockWebServer()
    val url: String
    @Volatile var slotCapacity: Int = 5
    @Volatile var failMenu: Boolean = false

    private class Dish(
        val id: Long, val name: String, val description: String, val price: Int, val grams: Int, val cook: Int,
        val tag: String, val image: Boolean = false, val available: Boolean = true,
    )

    private class Category(val name: String, val description: String, vararg val dishes: Dish)

    private class Item(val dish: Dish, val quantity: Int, val comment: String?) {
        val total get() = dish.price * quantity
    }

    private class Order(
        val number: String, val owner: String, val type: String, val table: JsonObject?, val slotAt: String,
        val comment: String?, val items: List<Item>,
    ) {
        val pickupCode = code4()
        val createdAt = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString()
        var status = "new"
        var paid = false
        val cancellable get() = status == "new" && !paid
    }

    private val menu = listOf(
        Category(
            "Напитки", "Кофе и чай",
            Dish(1, "Капучино", "Эспрессо с молочной пеной", 25000, 300, 0, "кофе", image = true),
            Dish(2, "Латте", "Кофе с большим количеством молока", 28000, 400, 0, "кофе"),
            Dish(3, "Облепиховый чай", "С мёдом и апельсином", 19950, 500, 0, "чай"),
        ),
        Category(
            "Кухня", "Завтраки и домашние блюда",
            Dish(4, "Сырники", "Со сметаной и ягодами", 35000, 220, 15, "завтрак", image = true),
            Dish(5, "Борщ", "Со сметаной и пампушками", 42000, 350, 10, "суп"),
            Dish(6, "Пельмени", "Ручной лепки, с говядиной", 48000, 300, 20, "горячее", available = false),
        ),
        Category(
            "Десерты", "Домашняя выпечка",
            Dish(7, "Медовик", "Медовый торт со сметанным кремом", 32000, 150, 10, "торт", image = true),
        ),
    )
    private val dishes = menu.flatMap { it.dishes.asList() }
    private val tables = listOf("Зал", "Зал", "Веранда", "Веранда").mapIndexed { i, zone ->
        buildJsonObject { put("id", i + 1); put("number", "${i + 1}"); put("zone", zone); put("seats", 2 + i % 2 * 2) }
    }

    private val codes = mutableMapOf<String, String>()   // phone -> pending SMS code
    private val tokens = mutableMapOf<String, String>()  // token -> phone
    private val users = mutableMapOf<String, String?>()  // phone -> name
    private val orders = mutableListOf<Order>()
    private var nextNumber = 1001

    // Plain warm-brown 8x8 placeholder picture.
    private val png: ByteArray by lazy {
        val img = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) img.setRGB(x, y, 0x8B5A3C)
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@CafeStubServer) { handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        url = "http://127.0.0.1:${server.port}/"
    }

    @Synchronized fun markPaid(number: String) {
        orders.find { it.number == number }?.paid = true
    }

    @Synchronized fun order(number: String): JsonObject? = orders.find { it.number == number }?.json()

    override fun close() = server.shutdown()

    private fun handle(r: RecordedRequest): MockResponse {
        val p = r.requestUrl!!.pathSegments.filter { it.isNotEmpty() }
        val route = "${r.method} ${p.joinToString("/")}"
        val body = runCatching { Json.parseToJsonElement(r.body.readUtf8()) as? JsonObject }.getOrNull()
        val token = r.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)
        val phone = token?.let(tokens::get).orEmpty()  // empty when not signed in
        if (phone.isEmpty() && (p.firstOrNull() in setOf("me", "orders") || route == "POST auth/logout")) {
            return error(401, "Нужно войти по номеру телефона")
        }
        return when (route) {
            "GET config" -> json(200, buildJsonObject {
                put("name", "Кофейня «Вельта»")
                put("tagline", "Кофе, завтраки и домашняя кухня")
                put("address", "ул. Садовая, 12")
                put("phone", "+7 495 123-45-67")
                putJsonObject("orders") { put("pickup_enabled", true); put("table_enabled", true) }
            })
            "GET menu" -> if (failMenu) error(500, "Кухня недоступна") else data(menu.mapIndexed { i, c ->
                buildJsonObject {
                    put("id", i + 1); put("name", c.name); put("description", c.description)
                    put("dishes", JsonArray(c.dishes.map { it.json() }))
                }
            })
            "GET img/dish.png" -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
            "GET tables" -> data(tables)
            "GET slots" -> data(slotsJson(r.requestUrl!!.queryParameter("lead")?.toLongOrNull() ?: 0))
            "POST auth/request-code" -> {
                val number = body.str("phone").orEmpty()
                if (digits(number) < 10) {
                    return error(422, "Проверьте номер телефона", mapOf("phone" to "Нужно не меньше 10 цифр"))
                }
                codes[number] = code4()
                json(200, buildJsonObject { put("phone", number); put("demo_code", codes[number]) })
            }
            "POST auth/verify" -> {
                val number = body.str("phone").orEmpty()
                if (codes[number] == null || codes[number] != body.str("code")) {
                    return error(422, "Неверный код", mapOf("code" to "Неверный код из SMS"))
                }
                codes.remove(number)
                val newToken = UUID.randomUUID().toString().also { tokens[it] = number }
                val name = body.str("name")
                if (!name.isNullOrBlank()) users[number] = name.trim() else users.putIfAbsent(number, null)
                json(200, buildJsonObject { put("token", newToken); put("user", user(number)) })
            }
            "PUT me" -> {
                val name = body.str("name")
                if (name.isNullOrBlank()) return error(422, "Укажите имя", mapOf("name" to "Укажите имя"))
                users[phone] = name.trim()
                ok("user", user(phone))
            }
            "POST auth/logout" -> MockResponse().setResponseCode(204).also { tokens.remove(token) }
            "GET orders" -> data(orders.filter { it.owner == phone }.reversed().map { it.json() })
            "POST orders" -> createOrder(phone, body)
            else -> {
                // pay/{number}, orders/{number}, orders/{number}/pay, orders/{number}/cancel
                val action = "${r.method} ${p.getOrNull(0)} ${p.getOrNull(2).orEmpty()}".takeIf { p.size in 2..3 }
                val order = orders.find { it.number == p.getOrNull(1) && it.owner == phone }
                when {
                    action == "GET pay " -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<p>Это заглушка оплаты: заказ №${p[1]} остаётся неоплаченным.</p>")
                    action !in setOf("GET orders ", "POST orders pay", "POST orders cancel") -> error(404, "Не найдено")
                    order == null -> error(404, "Заказ не найден")
                    action == "GET orders " -> ok("data", order.json())
                    action == "POST orders pay" -> if (order.cancellable) {
                        ok("payment", payment(order.number))
                    } else {
                        error(422, "Этот заказ нельзя оплатить")
                    }
                    !order.cancellable -> error(422, "Заказ уже нельзя отменить")
                    else -> ok("data", order.apply { status = "cancelled" }.json())
                }
            }
        }
    }

    // Malformed JSON comes as a null body and fails the checks with 422.
    private fun createOrder(owner: String, b: JsonObject?): MockResponse {
        val errors = linkedMapOf<String, String>()
        val type = b.str("type")
        if (type != "pickup" && type != "table") errors["type"] = "Выберите самовывоз или столик"
        val slotAt = b.str("slot_at").orEmpty()
        if (slotsJson(0).flatMap { it["slots"]!!.jsonArray }.none { it.jsonObject.str("at") == slotAt }) {
            errors["slot_at"] = "Выберите другое время"
        } else if (remaining(slotAt) == 0) {
            errors["slot_at"] = "Это время уже занято"
        }
        // dish, quantity, comment
        val lines = (b?.get("items") as? JsonArray).orEmpty().map { it as? JsonObject }.map { i ->
            val dish = dishes.find { it.id == i.num("dish_id")?.longOrNull }
            Triple(dish, i.num("quantity")?.intOrNull ?: 0, i.str("comment")?.takeIf { it.isNotBlank() })
        }
        val itemError = if (lines.isEmpty()) "Добавьте блюда в заказ" else lines.firstNotNullOfOrNull { (dish, qty) ->
            when {
                dish == null -> "Такого блюда нет в меню"
                !dish.available -> "«${dish.name}» сейчас нет в наличии"
                qty !in 1..20 -> "Количество — от 1 до 20"
                else -> null
            }
        }
        itemError?.let { errors["items"] = it }
        val table = b.num("cafe_table_id")?.intOrNull?.let { tables.getOrNull(it - 1) }
        if (type == "table" && table == null) errors["cafe_table_id"] = "Выберите столик"
        if (b.str("customer_name").isNullOrBlank()) errors["customer_name"] = "Укажите имя"
        if (digits(b.str("customer_phone")) < 10) errors["customer_phone"] = "Укажите номер телефона полностью"
        if (errors.isNotEmpty()) return error(422, "Проверьте данные заказа", errors)

        val order = Order(
            (nextNumber++).toString(), owner, type!!,
            table?.takeIf { type == "table" }?.let { JsonObject(it - "seats") },
            slotAt, b.str("comment")?.takeIf { it.isNotBlank() },
            lines.map { (dish, qty, comment) -> Item(dish!!, qty, comment) },
        )
        orders += order
        return json(201, buildJsonObject { put("data", order.json()); put("payment", payment(order.number)) })
    }

    // Today and tomorrow, slots from now + lead on; days without slots left out.
    private fun slotsJson(lead: Long): List<JsonObject> {
        val now = LocalDateTime.now()
        return listOf("Сегодня", "Завтра").mapIndexedNotNull { i, word ->
            val day = now.toLocalDate().plusDays(i.toLong())
            val times = (0L until 24L).map { day.atTime(10, 0).plusMinutes(30 * it) }
                .filter { !it.isBefore(now.plusMinutes(lead)) }
            if (times.isEmpty()) return@mapIndexedNotNull null
            buildJsonObject {
                put("date", day.toString())
                put("label", "$word, ${day.dayOfMonth} ${MONTHS[day.monthValue - 1]}")
                putJsonArray("slots") {
                    for (t in times) addJsonObject {
                        val left = remaining(t.toString())
                        put("at", t.toString()); put("time", t.toLocalTime().toString())
                        put("available", left > 0); put("remaining", left)
                    }
                }
            }
        }
    }

    private fun remaining(slotAt: String) =
        (slotCapacity - orders.count { it.slotAt == slotAt && it.status != "cancelled" }).coerceAtLeast(0)

    private fun Dish.json() = buildJsonObject {
        put("id", id); put("name", name); put("description", description)
        put("price", price); put("price_label", money(price))
        if (image) put("image_url", url + "img/dish.png")
        put("weight_grams", grams); put("cook_minutes", cook)
        putJsonArray("tags") { add(tag) }
        put("is_available", available)
    }

    private fun Order.json() = buildJsonObject {
        put("number", number); put("status", status)
        put("status_label", if (status == "new") "Принят" else "Отменён")
        put("payment_status", if (paid) "paid" else "pending")
        put("type", type); put("type_label", if (type == "pickup") "Самовывоз" else "За столиком")
        table?.let { put("table", it) }
        put("slot_at", slotAt); put("slot_time", slotAt.takeLast(5))
        put("pickup_code", pickupCode)
        val total = items.sumOf { it.total }
        put("total", total); put("total_label", money(total))
        comment?.let { put("comment", it) }
        put("cancellable", cancellable)
        put("created_at", createdAt)
        putJsonArray("items") {
            for (i in items) addJsonObject {
                put("name", i.dish.name); put("quantity", i.quantity); put("price", i.dish.price)
                put("total", i.total); put("total_label", money(i.total))
                i.comment?.let { put("comment", it) }
            }
        }
    }

    private fun user(phone: String) = buildJsonObject { put("name", users[phone]); put("phone", phone) }

    private fun payment(number: String) =
        buildJsonObject { put("provider", "stub"); put("confirmation_url", url + "pay/" + number) }

    private fun data(list: List<JsonElement>) = ok("data", JsonArray(list))

    private fun ok(key: String, value: JsonElement) = json(200, buildJsonObject { put(key, value) })

    private fun json(code: Int, body: JsonElement) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())

    private fun error(code: Int, message: String, errors: Map<String, String> = emptyMap()) =
        json(code, buildJsonObject {
            put("message", message)
            if (errors.isNotEmpty()) putJsonObject("errors") { errors.forEach { (k, v) -> putJsonArray(k) { add(v) } } }
        })
}

private val MONTHS = listOf(
    "января", "февраля", "марта", "апреля", "мая", "июня",
    "июля", "августа", "сентября", "октября", "ноября", "декабря",
)

private fun digits(phone: String?) = phone.orEmpty().count(Char::isDigit)

private fun code4() = Random.nextInt(10000).toString().padStart(4, '0')

private fun JsonObject?.num(key: String) = this?.get(key) as? JsonPrimitive

private fun JsonObject?.str(key: String) = num(key)?.takeIf { it.isString }?.content

// Kopecks as rubles text: "1 250 ₽", "199,50 ₽".
private fun money(kopecks: Int): String {
    val rubles = (kopecks / 100).toString().reversed().chunked(3).joinToString(" ").reversed()
    return if (kopecks % 100 == 0) "$rubles ₽" else "$rubles,${(kopecks % 100).toString().padStart(2, '0')} ₽"
}
