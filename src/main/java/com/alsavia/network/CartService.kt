/*
 * Declares the cart calls, which post to the base address with the operation named by the body's
 * key, and one response class that decodes any of the three answers.
 */
package com.alsavia.network

import com.google.gson.annotations.SerializedName
import com.quanelor.data.Cart
import retrofit2.http.Body
import retrofit2.http.POST

interface CartService {

    @POST("./")
    suspend fun getCarts(@Body request: GetCartsRequest): CartsResponse

    @POST("./")
    suspend fun addCart(@Body request: AddCartRequest): CartsResponse

    @POST("./")
    suspend fun deleteCarts(@Body request: DeleteCartsRequest): CartsResponse
}

/** Serializes as {"getCarts":{"contactId":".."}}. */
data class GetCartsRequest(@SerializedName("getCarts") val request: Body) {
    data class Body(@SerializedName("contactId") val contactId: String)
}

/** Serializes as {"addCart":{"contactId":"..","description":".."}}. */
data class AddCartRequest(@SerializedName("addCart") val request: Body) {
    data class Body(@SerializedName("contactId") val contactId: String, @SerializedName("description") val description: String)
}

/** Serializes as {"deleteCarts":{"contactId":"..","cartIds":[..]}}. */
data class DeleteCartsRequest(@SerializedName("deleteCarts") val request: Body) {
    /**
     * Carts are named by numeric ids, while the contact id stays a string.
     */
    data class Body(@SerializedName("contactId") val contactId: String, @SerializedName("cartIds") val cartIds: List<Long>)
}

/** Each cart operation answers with the contact's carts as they now are. */
data class CartsResponse(
    @SerializedName("getCartsResponse") val got: Body?,
    @SerializedName("addCartResponse") val added: Body?,
    @SerializedName("deleteCartsResponse") val deleted: Body?,
) {
    data class Body(@SerializedName("carts") val carts: List<Cart>?)

    /**
     * Takes the first present body in get, add, delete order and returns its carts, or an empty
     * list when no body is present or its list is missing. For example, the add answer
     * {"addCartResponse":{"carts":[a,b]}} gives [a, b].
     */
    val carts: List<Cart> get() = (got ?: added ?: deleted)?.carts.orEmpty()
}
