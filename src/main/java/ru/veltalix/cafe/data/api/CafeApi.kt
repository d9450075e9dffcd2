/*
 * Declares suspend endpoints that Retrofit turns into HTTP calls, each path relative to the
 * client's base URL. Lists arrive wrapped in ListResponse and single orders in ItemResponse.
 * Orders are addressed by their number string in the path.
 */
package ru.veltalix.cafe.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit view of the cafe JSON API. */
interface CafeApi {

    @GET("config")
    suspend fun config(): CafeConfig

    @GET("menu")
    suspend fun menu(): ListResponse<Category>

    /**
     * Lead minutes go out as the lead query parameter. CartRepository.leadMinutes yields a
     * matching value, which is 0 for an empty cart.
     */
    @GET("slots")
    suspend fun slots(@Query("lead") leadMinutes: Int = 0): ListResponse<SlotDay>

    @POST("auth/request-code")
    suspend fun requestCode(@Body body: RequestCodeRequest): RequestCodeResponse

    @POST("auth/verify")
    suspend fun verify(@Body body: VerifyRequest): VerifyResponse

    @GET("me")
    suspend fun me(): UserResponse

    @PUT("me")
    suspend fun updateProfile(@Body body: ProfileRequest): UserResponse

    /**
     * There is no declared response type, so the call returns Unit.
     */
    @POST("auth/logout")
    suspend fun logout()

    @GET("tables")
    suspend fun tables(): ListResponse<CafeTableDto>

    @POST("orders")
    suspend fun createOrder(@Body body: CreateOrderRequest): CreateOrderResponse

    @GET("orders/{number}")
    suspend fun order(@Path("number") number: String): ItemResponse<OrderDto>

    @GET("orders")
    suspend fun orders(): ListResponse<OrderDto>

    /**
     * Retrofit URL-encodes the number into the path segment by default.
     */
    @POST("orders/{number}/pay")
    suspend fun pay(@Path("number") number: String): PaymentResponse

    @POST("orders/{number}/cancel")
    suspend fun cancel(@Path("number") number: String): ItemResponse<OrderDto>
}
