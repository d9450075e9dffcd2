package ru.veltalix.cafe

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

// Без Hilt-плагина Gradle: базовый класс указан явно.
@HiltAndroidApp(Application::class)
class CafeApp : Hilt_CafeApp()
