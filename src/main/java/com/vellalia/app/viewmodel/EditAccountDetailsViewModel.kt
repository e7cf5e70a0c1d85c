/*
 * Empty ViewModel with no state or methods of its own.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.ViewModel

class EditAccountDetailsViewModel : ViewModel()
