package com.vellalia.app.models

/**
 * Reward data class
 */
data class MyReward(val title: String?,
                    val imageUri: String?,
                    val description: String,
                    val link: String?,
                    val expirationDate: String?)
