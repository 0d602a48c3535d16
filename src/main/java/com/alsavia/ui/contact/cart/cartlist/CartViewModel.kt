/*
 * Holds one contact's cart list as LiveData and refreshes it from the back end. A load, an add and
 * a delete all go through request, which turns loading on, runs the service call in the view-model
 * scope and publishes the returned carts and their emptiness, or an error, then turns loading off.
 * Add and delete answer with a cart list as well, so the published list is replaced by the back
 * end's answer rather than patched.
 */
package com.alsavia.ui.contact.cart.cartlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alsavia.network.AddCartRequest
import com.alsavia.network.CartService
import com.alsavia.network.CartsResponse
import com.alsavia.network.DeleteCartsRequest
import com.alsavia.network.GetCartsRequest
import com.quanelor.data.Cart
import com.quanelor.data.FetchDataError
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.launch

/**
 * The carts of one contact: loaded once per contact unless a refresh is asked, added and deleted on the back end.
 */
class CartViewModel(private val serviceFactory: ServiceFactory) : ViewModel() {

    private val _cartList = MutableLiveData<List<Cart>?>()
    private val _error = MutableLiveData<FetchDataError?>()
    private val _loading = MutableLiveData<Boolean?>()
    private val _isEmpty = MutableLiveData<Boolean?>()
    val cartList: LiveData<List<Cart>?> = _cartList
    val error: LiveData<FetchDataError?> = _error
    val loading: LiveData<Boolean?> = _loading
    val isEmpty: LiveData<Boolean?> = _isEmpty

    private var contactId: String? = null

    fun loadCartsSummary(contactId: String?, refresh: Boolean = false) {
        if (contactId.isNullOrEmpty()) return
        // Skips a reload for the same contact once a list is loaded, unless refresh is set; a
        // different non-empty contact id always reloads.
        if (!refresh && contactId == this.contactId && _cartList.value != null) return
        this.contactId = contactId
        request { getCarts(GetCartsRequest(GetCartsRequest.Body(contactId))) }
    }

    fun addCart(description: String) {
        // Add and delete need loadCartsSummary to have run with a non-empty id first; before that
        // they do nothing.
        val contactId = contactId ?: return
        request { addCart(AddCartRequest(AddCartRequest.Body(contactId, description))) }
    }

    fun deleteCarts(carts: List<Cart>) {
        val contactId = contactId ?: return
        if (carts.isEmpty()) return
        request { deleteCarts(DeleteCartsRequest(DeleteCartsRequest.Body(contactId, carts.map { it.id }))) }
    }

    private fun request(call: suspend CartService.() -> CartsResponse) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val carts = serviceFactory.create(CartService::class.java).call().carts
                _cartList.value = carts
                _isEmpty.value = carts.isEmpty()
            } catch (e: Exception) {
                _error.value = FetchDataError(-1, "", e.message.orEmpty())
            } finally {
                _loading.value = false
            }
        }
    }
}
