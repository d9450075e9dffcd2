package ru.veltalix.cafe.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import ru.veltalix.cafe.ui.auth.LoginScreen
import ru.veltalix.cafe.ui.cart.CartScreen
import ru.veltalix.cafe.ui.checkout.CheckoutScreen
import ru.veltalix.cafe.ui.menu.MenuScreen
import ru.veltalix.cafe.ui.orders.OrderScreen
import ru.veltalix.cafe.ui.orders.OrdersScreen

/** Разделы нижней панели: маршрут, подпись, значок. */
private val tabs = listOf(
    Triple("menu", "Меню", Icons.Filled.Home),
    Triple("cart", "Корзина", Icons.Filled.ShoppingCart),
    Triple("orders", "Заказы", Icons.Filled.List),
)

/** Ссылка на оплату открывается в браузере. */
fun Context.openPayment(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

@Composable
fun CafeNavHost(nav: NavHostController = rememberNavController()) {
    val context = LocalContext.current
    val entry by nav.currentBackStackEntryAsState()
    // Another tab starts from the menu's back stack, so back always leads to the menu.
    fun openTab(route: String) = nav.navigate(route) {
        popUpTo(nav.graph.findStartDestination().id)
        launchSingleTop = true
    }
    Scaffold(
        bottomBar = {
            NavigationBar {
                tabs.forEach { (route, label, icon) ->
                    NavigationBarItem(
                        selected = entry?.destination?.route == route,
                        onClick = { openTab(route) },
                        icon = { Icon(icon, contentDescription = null) },
                        label = { Text(label) },
                    )
                }
            }
        },
    ) { padding ->
        NavHost(nav, startDestination = "menu", modifier = Modifier.padding(padding)) {
            composable("menu") { MenuScreen() }
            composable("cart") {
                CartScreen(onCheckout = { nav.navigate("checkout") }, onOpenMenu = { openTab("menu") })
            }
            composable("checkout") {
                CheckoutScreen(
                    onPlaced = { number, paymentUrl ->
                        nav.navigate("order/$number") { popUpTo("cart") }
                        paymentUrl?.let(context::openPayment)
                    },
                    onNeedLogin = { nav.navigate("login") },
                )
            }
            composable("login") { LoginScreen(onLoggedIn = { nav.popBackStack() }) }
            composable("orders") {
                OrdersScreen(onOpenOrder = { nav.navigate("order/$it") }, onLogin = { nav.navigate("login") })
            }
            composable("order/{number}") { OrderScreen(onOpenPayment = context::openPayment) }
        }
    }
}
