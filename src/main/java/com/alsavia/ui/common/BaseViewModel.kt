/*
 * The base of the app's view models, adding nothing to ViewModel.
 */
package com.alsavia.ui.common

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
