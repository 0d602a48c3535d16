package com.alsavia.ui.contact.cart.editcart

import android.app.Activity
import android.os.Bundle
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.contact.cart.cartlist.CartListFragment
import com.quanelor.data.Cart

/**
 * The carts of the contact named by the extra [CartListFragment.CONTACT_ID]. Its result is OK, so that the caller
 * reloads the cart summary it shows.
 */
class EditCartListActivity : BaseAppCompatActivity() {

    override fun getActivityLayout() = R.layout.edit_cart_list_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setResult(Activity.RESULT_OK)
        if (savedInstanceState == null) {
            val fragment = EditCartListFragment().apply {
                arguments = Bundle().apply { putString(CONTACT_ID, intent.getStringExtra(CONTACT_ID)) }
            }
            supportFragmentManager.beginTransaction().replace(R.id.cartListContainer, fragment).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    class EditCartListFragment : CartListFragment() {
        override val contactId: String get() = requireArguments().getString(CONTACT_ID).orEmpty()

        /** A tap on a cart selects nothing and opens nothing. */
        override fun cartClick(cart: Cart) = Unit
    }

    private companion object {
        const val CONTACT_ID = CartListFragment.CONTACT_ID
    }
}
