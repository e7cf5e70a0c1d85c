/*
 * Empty marker event; having no fields, instances compare by identity.
 */
package com.vellalia.app.event

class FlashResetEvent
