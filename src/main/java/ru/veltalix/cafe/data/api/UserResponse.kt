package ru.veltalix.cafe.data.api

import kotlinx.serialization.Serializable

// ---------- Auth ----------

@Serializable data class UserResponse(val user: UserDto)
