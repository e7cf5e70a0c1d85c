/*
 * Builds a sign-in form in code, with two text fields and two buttons, and sends the entered
 * credentials to the commerce login. The fields are lateinit and are set in onCreate before any
 * button can reach onClickSignInButton. A successful login hands the customer and the typed
 * password to onLogin, and a failure goes to onLoginError, both of which come from the base class.
 * The activity indicator appears only once a request is actually sent.
 */
package com.vellalia.app.activities

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.vellalia.app.R
import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.auth.DemandwareClient
import com.vellalia.app.util.extension.dp
import io.getpivot.demandware.api.request.AuthRequest
import network.callback.common.ResponseCallback

/**
 * E-mail and password sign-in against the commerce account; the session handling after a
 * successful login is BaseLoginActivity's.
 */
class SignInActivity : BaseLoginActivity() {

    private lateinit var emailField: EditText
    private lateinit var passwordField: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Converted once to pixels and used for all four sides of the form.
        val padding = 16f.dp
        emailField = EditText(this).apply {
            setHint(R.string.sign_in_email_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        passwordField = EditText(this).apply {
            setHint(R.string.sign_in_password_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(emailField)
            addView(passwordField)
            addView(Button(this@SignInActivity).apply {
                setText(R.string.sign_in_button)
                setOnClickListener { onClickSignInButton(it) }
            })
            addView(Button(this@SignInActivity, null, android.R.attr.borderlessButtonStyle).apply {
                setText(R.string.sign_in_forgot_password)
                setOnClickListener { presentActivity(Intent(this@SignInActivity, ForgotPasswordActivity::class.java), false) }
            })
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun onClickSignInButton(view: View) {
        // Only the e-mail is trimmed, so any spaces around the password count as part of it.
        val email = emailField.text.toString().trim()
        val password = passwordField.text.toString()
        // Checks run in order: an empty e-mail is reported first, and no request is sent until
        // both fields are filled.
        when {
            email.isEmpty() -> showMessage(R.string.registration_error_email_field_need_be_filled)
            password.isEmpty() -> showMessage(R.string.registration_error_password_field_need_be_filled)
            else -> {
                showActivityIndicator()
                // The password is kept in the closure so onLogin receives exactly what was typed.
                DemandwareClient.api.login(email, password, AuthRequest.withType("credentials"),
                        object : ResponseCallback<VellaliaCustomer> {
                            override fun onResponse(result: VellaliaCustomer) {
                                onLogin(result, password)
                            }

                            override fun onFailure(throwable: Throwable) {
                                onLoginError(throwable)
                            }
                        })
            }
        }
    }
}
