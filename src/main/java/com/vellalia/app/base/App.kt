/*
 * Boots the app as its Application class. It stores itself and a Preferences object in companion
 * statics. onCreate then sets up logging, an install id, JSON date conversion, analytics, locale,
 * the database and Bluetooth, and finally reseeds bundled resources and checks for new firmware.
 * refreshResources reloads raw resources into the local database when the stored resource version
 * or locale no longer match, and it pulls web content once the commerce client is configured.
 * Changes to the language or country preference rerun setup and the resource refresh. EventBus
 * device, firmware, brush-head and achievement events become navigation, brush-head syncs,
 * analytics calls and queued loyalty work.
 */
package com.vellalia.app.base

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDexApplication
import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.api.iris.model.AuthResponse
import com.vellalia.app.api.firmware.Firmware
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.ble.VellaliaBluetoothGatt
import com.vellalia.app.ble.FirmwareUpdateUtil
import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.communicators.AchievementsUpdater
import com.vellalia.app.communicators.ArticlesLibraryCommunicator
import com.vellalia.app.communicators.VellaliaDataUpdater
import com.vellalia.app.communicators.FaqUpdater
import com.vellalia.app.communicators.InstructionsUpdater
import com.vellalia.app.communicators.LoyaltyTermsUpdater
import com.vellalia.app.communicators.RecommendedProductsCommunicator
import com.vellalia.app.communicators.SkinQuizImporter
import com.vellalia.app.communicators.VideosLibraryUpdater
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.datamanager.VellaliaIrisDataManager
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.event.AchievementEarnedEvent
import com.vellalia.app.event.VellaliaBluetoothGattBrushUsageOrLifespanUpdateEvent
import com.vellalia.app.event.ConnectedDeviceChargeStateChangeEvent
import com.vellalia.app.event.DeviceConnectedEvent
import com.vellalia.app.event.FirmwareUpdateEvent
import com.vellalia.app.event.FlashResetEvent
import com.vellalia.app.event.SkinGoalAchievementEvent
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.SkinGoalAchievementsLiveData
import com.vellalia.app.livedata.SkinGoalsLiveData
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.UserBrushHead
import com.vellalia.app.converters.DateTypeConverter2
import com.vellalia.app.auth.DemandwareClient
import com.vellalia.app.receiver.ConnectionStateReceiver
import com.vellalia.app.util.AccessGate
import com.vellalia.app.util.ActivityLifecycleTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.IrisAnalyticsActivityLifecycleListener
import com.vellalia.app.util.LocaleUtil
import com.vellalia.app.util.LoginUtil
import com.vellalia.app.util.Preferences
import com.vellalia.app.util.extension.isNewerVersionNameThan
import com.vellalia.app.util.extension.observeOnce
import com.vellalia.app.worker.LoyaltyAchievementEventSendWorker
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.localytics.android.Localytics
import com.localytics.android.MessagingListenerV2Adapter
import com.localytics.android.PlacesCampaign
import com.localytics.android.PushCampaign
import com.obvefen.core.api.ObveFen
import com.obvefen.core.api.StartupListener
import com.obvefen.identity.api.provider.ObveFenOauthProvider
import network.callback.common.ResponseCallback
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

/**
 * Implements the preference listener so that onCreate can register this instance on both
 * preference files.
 */
class App : MultiDexApplication(), SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {

        /**
         * Assigned in the init block during construction, so it is set before attachBaseContext
         * and before any lazy directory below is first read.
         */
        lateinit var instance: App
            internal set

        /**
         * Assigned in attachBaseContext, which runs before onCreate. Any companion member that
         * reads preferences (customer, contentBaseUrl, isLoggedIn) throws if it is used earlier.
         */
        lateinit var preferences: Preferences
            internal set

        /**
         * Order matters. initLocale picks the first entry with the device's language, so a fr_FR
         * device gets CANADA_FRENCH. When no language matches, it falls back to the last entry,
         * ENGLISH.
         */
        val supportedLocales: List<Locale> = listOf(
                Locale.CANADA,
                Locale.CANADA_FRENCH,
                Locale.GERMANY,
                Locale.SIMPLIFIED_CHINESE,
                Locale.US,
                Locale.ENGLISH
        )

        /**
         * Lazy, so the path is resolved on first use, after instance exists, rather than at class
         * load.
         */
        val photoDir by lazy {
            File(instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "com.example.newapp")
        }

        /**
         * Built the same way as photoDir, but under the external cache directory.
         */
        val cashDir by lazy { File(instance.externalCacheDir, "com.example.newapp") }

        /**
         * Copied from preferences by initUuid, so the same value survives restarts.
         */
        lateinit var uuid: String
            internal set

        // Falls back to the customer stored in preferences; setting it also stores it there
        var customer: VellaliaCustomer? = null
            get() = field ?: preferences.demandwareCustomer
            set(value) {
                field = value
                preferences.demandwareCustomer = value
            }

        /**
         * Recomputed on every read, so a country change takes effect on the next access. Any
         * country code other than the five listed throws.
         */
        val contentBaseUrl: String
            get() = when (preferences.countryCode) {
                Preferences.usCountryCode -> "https://content.example"
                Preferences.canadaCountryCode -> "https://content-ca.example"
                Preferences.chinaCountryCode -> "https://content-cn.example/app"
                Preferences.germanyCountryCode -> "https://content-de.example"
                Preferences.defaultCountryCode -> "https://content.example"
                else -> throw IllegalStateException("Unsupported country code: ${preferences.countryCode}")
            }

        /**
         * Locks on Companion so the onCreate call and listener calls don't run their checks
         * concurrently. If the stored version and locale match and force is false, it only reseeds
         * in the background when the routines or brush-head tables are empty. Otherwise it reseeds
         * synchronously on the calling thread. For example, after a language switch the saved
         * locale differs, so updateResources runs at once. The background branch executes after
         * the lock is released.
         */
        fun refreshResources(force: Boolean = false) {
            synchronized(Companion) {
                val savedLocale = LocaleUtil.getSavedLocale()

                // The 60 here must equal the value updateResources stores. If the two differ,
                // every call takes the synchronous reseed path.
                if (!force && 60 == preferences.databaseResourceVersion && savedLocale == preferences.databaseResourceLocale) {
                    doAsync {
                        if (VellaliaRoutine.all.isEmpty() || VellaliaBrushHead.all.isEmpty()) {
                            updateResources()
                        }
                    }
                } else {
                    updateResources()
                }

                // Web content is only requested once the commerce client settings exist and the
                // access gate is still open.
                if (isInitialized()) {
                    loadFromWeb()
                }
            }
        }

        /**
         * Returns false once the access gate's cutoff has passed or any of the three client
         * settings is missing. Loyalty startup, web loading and achievement forwarding all depend
         * on it.
         */
        fun isInitialized(): Boolean {
            return !AccessGate.isPastCutoffDate() &&
                    DemandwareClient.getSiteId() != null &&
                    DemandwareClient.getClientId() != null &&
                    DemandwareClient.getBaseUrl() != null
        }

        /**
         * True while a commerce account session is stored; never past the access gate.
         */
        fun isLoggedIn(): Boolean {
            // Requires both stored authentication and an external customer id, on top of the
            // initialization checks.
            return isInitialized() &&
                    preferences.demandwareAuthentication != null &&
                    preferences.externalCustomerId != null
        }

        private fun loadFromWeb() {
            Timber.d("populateDatabase() load from web")
            // Starts the two loaders one after the other; this method does not wait for their
            // results.
            ArticlesLibraryCommunicator.loadFromWebService()
            RecommendedProductsCommunicator.loadFromWebService()
        }

        /**
         * Runs every raw-resource loader in sequence, then refreshes the skin-goal live data.
         */
        private fun updateResources() {
            val locale = LocaleUtil.getSavedLocale()

            Timber.d("populateDatabase() updating resources for locale ${locale?.toLanguageTag()} and resources version 60")

            with(instance) {
                // Uses the application instance as the context for each loader.
                VellaliaDataUpdater(this).loadFromRaw()
                InstructionsUpdater(this).loadFromRaw()
                SkinQuizImporter(this).importSkinQuiz()
                AchievementsUpdater(this).loadFromRaw()
                VideosLibraryUpdater(this).loadFromRaw()
                FaqUpdater(this).loadFromRaw()
                LoyaltyTermsUpdater(this).loadFromRaw()
                SkinGoalAchievementsLiveData.fetchAchievements()
                SkinGoalsLiveData.fetchGoals()

                // The version and locale markers are written last. If a loader throws partway
                // through, the old markers stay and the next refresh tries again.
                preferences.databaseResourceVersion = 60
                preferences.databaseResourceLocale = locale
            }
        }
    }

    /**
     * Runs during construction, earlier than attachBaseContext.
     */
    init {
        instance = this
    }

    /**
     * Holds the delayed firmware check so the next charge event can cancel it before it runs.
     */
    private lateinit var pendingRunnable: Runnable
    /**
     * Guards the one-time Localytics integration, because initLocalytics is called from onCreate
     * and again from initAll.
     */
    private var localyticsInitialized = false
    /**
     * In-memory flag that stops overlapping fetchLatestFirmware runs. It is separate from
     * preferences.firmwareChecking, which the charge handler reads.
     */
    private var firmwareChecking = false
    /**
     * Posts delayed work to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun attachBaseContext(base: Context) {
        // Built from the unwrapped base context. The locale-wrapped context is the one passed on
        // to the framework.
        preferences = Preferences(base)
        super.attachBaseContext(LocaleUtil.wrapContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the app's chosen locale after a system configuration change.
        initLocale()
    }

    override fun onCreate() {
        super.onCreate()

        // A stored environment other than the current one clears the app's data
        val preferenceEnv = preferences.irisEnvironment
        if (preferenceEnv != null && preferenceEnv != "https://api.example") {
            Runtime.getRuntime().exec("pm clear $packageName")
        } else {
            // When nothing is stored, or the stored value matches, the current environment is
            // recorded for the next launch's comparison.
            preferences.irisEnvironment = "https://api.example"
        }

        val start = System.currentTimeMillis()

        // Timber is planted first so that logs from the later steps reach Crashlytics.
        initTimber()

        initUuid()
        // Registered before any LoganSquare parsing of Date fields.
        registerTypeConverters()
        // The second call, inside initAll, only refreshes the opt-out.
        initLocalytics()
        initLocale()
        // Opens the database before refreshResources writes into it.
        initDatabase()
        registerBluetoothReceiver()

        // Configures the client before refreshResources checks isInitialized.
        initAll()

        refreshResources()

        fetchLatestFirmware()

        registerActivityLifecycleCallbacks(IrisAnalyticsActivityLifecycleListener())
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE)

        // Both preference files report to the same listener. Only two keys trigger any work.
        preferences.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        preferences.legacyLanguageSharedPreferences.registerOnSharedPreferenceChangeListener(this)

        val end = System.currentTimeMillis()
        val duration = end - start
        Timber.d("App Start Time: %d", duration)

        // Registered last, so no event handler runs before setup is done.
        EventBus.getDefault().register(this)
    }

    /**
     * Locks on this, while initLocalytics locks on Companion, so the two use different monitors.
     * It runs again on a country change so the client, analytics, opt-out, loyalty and customer
     * pick up the new country.
     */
    private fun initAll() {
        synchronized(this) {
            initDemandwareClient()
            initLocalytics()
            initFirebaseAnalytics()
            initLoyalty()
            initCurrentCustomer()
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "language_key" -> {
                refreshResources()
            }
            "country_code" -> {
                // Setup is rerun before resources so that isInitialized reflects the new country
                // when refreshResources checks it.
                initAll()
                refreshResources()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeviceConnectedEvent) {
        // Skipped while no activity is visible. A device that reports no name is skipped too.
        if (!ActivityLifecycleTracker.INSTANCE.isVisible()) {
            return
        }

        val gatt = event.bluetoothGatt ?: return
        gatt.getDeviceName()?.let { name ->
            checkFirmwareUpdate(name, gatt.getHardwareVersion(), gatt.getFirmwareVersion())
        }
    }

    // Returns whether an update is available
    private fun checkFirmwareUpdate(deviceName: String, hardwareVersion: String?, firmwareVersion: String?): Boolean {
        // Opening the update screen is a side effect of the check. The result only tells callers
        // whether it happened.
        return if (FirmwareUpdateUtil.isUpdateAvailable(deviceName, hardwareVersion, firmwareVersion)) {
            Navigator.openFirmwareUpdateAvailable(this)
            true
        } else {
            false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConnectedDeviceChargeStateChangeEvent) {
        // Cancels any pending check first, so a burst of charge events leaves only the latest one
        // scheduled.
        if (::pendingRunnable.isInitialized)
            mainHandler.removeCallbacks(pendingRunnable)

        // Needs a visible UI and a charge of at least 50. At 49 nothing is scheduled, and any
        // earlier pending check has already been cancelled.
        if (ActivityLifecycleTracker.INSTANCE.isVisible() && event.chargeLevel >= 50) {
            if (preferences.firmwareChecking) run {
                // A missing name, hardware version or firmware version exits the run block without
                // scheduling anything.
                val deviceName = BluetoothManager.connectedDevice?.getDeviceName() ?: return@run
                val hardwareVersion = BluetoothManager.connectedDevice?.getHardwareVersion() ?: return@run
                val firmwareVersion = BluetoothManager.connectedDevice?.getFirmwareVersion() ?: return@run

                // Captures the device values as they were when scheduled. The check runs 2000 ms
                // later on the main thread.
                pendingRunnable = Runnable {
                    if (checkFirmwareUpdate(deviceName, hardwareVersion, firmwareVersion)) {
                        // Clears the success-popup flag only when the update screen was actually
                        // opened.
                        preferences.isSuccessSyncPopupShown = false
                    }
                }
                mainHandler.postDelayed(pendingRunnable, 2000)
            }
        }

        // Tracks only transitions. Entering PLINK from any other state counts as a start, and
        // going from PLINK to NONE counts as an end. The first event, which has no previous state,
        // tracks nothing.
        if (event.previousChargerState != null) {
            if (event.chargerState == VellaliaBluetoothGatt.ChargerState.PLINK &&
                    event.previousChargerState != VellaliaBluetoothGatt.ChargerState.PLINK) {
                IrisAnalytics.trackHandleStartCharge()
            } else if (event.chargerState == VellaliaBluetoothGatt.ChargerState.NONE &&
                    event.previousChargerState == VellaliaBluetoothGatt.ChargerState.PLINK) {
                IrisAnalytics.trackHandleEndCharge()
            }
        }
    }

    /**
     * Authenticates first, then runs the blocking manifest and download work on a background
     * thread. The flag is cleared on both the failure path and the response path, even when the
     * response is null.
     */
    fun fetchLatestFirmware() {
        if (firmwareChecking) {
            return
        }

        firmwareChecking = true

        Firmware.authenticate(object : ResponseCallback<AuthResponse> {
            override fun onFailure(throwable: Throwable) {
                Timber.e(throwable)
                firmwareChecking = false
            }

            override fun onResponse(response: AuthResponse?) {
                this@App.doAsync {
                    fetchLatestFirmwareBody()
                    firmwareChecking = false
                }
            }
        })
    }

    /**
     * Makes blocking network calls, so it must run off the main thread. For each of the two
     * firmware families it downloads when no version is cached but one is listed, or when the
     * listed version is newer. For example, cached null and listed 1.2 means a download.
     */
    private fun fetchLatestFirmwareBody() {
        try {
            // A missing manifest body ends the method without touching the cached versions.
            val latest = Firmware.api.manifest.execute().body()?.toLatestVersions() ?: return

            // If we didn't have a cached version of this firmware but now there is an update, attempt downloading
            var isDownload = preferences.latestFirmwareVersions?.miaSmart?.firmwareVersion == null
                    && latest.miaSmart?.firmwareVersion != null

            if (!isDownload
                    && latest.miaSmart?.firmwareVersion.isNewerVersionNameThan(preferences.latestFirmwareVersions?.miaSmart?.firmwareVersion)) {
                isDownload = true
            }

            // Any early return inside this block also skips the second family and the final save,
            // so the next run retries both.
            if (isDownload) {
                Timber.d("Downloading firmware ${latest.miaSmart}")
                val miaSmart = latest.miaSmart ?: return
                val url = Firmware
                        .api
                        .getFirmwareUrl("60002", miaSmart.firmwareVersion!!)
                        ?.execute()?.body() ?: return
                val bytes = Firmware
                        .api
                        .downloadFile(url)
                        .execute()
                        .body()
                        ?.bytes() ?: return
                // Writes the bytes to the file that the manifest entry names, overwriting any
                // earlier download.
                latest.miaSmart!!.getFirmwareFile().writeBytes(bytes)
            }

            // Same decision as above, applied to the miaUltimate entry.
            var isApexDownload = preferences.latestFirmwareVersions?.miaUltimate?.firmwareVersion == null
                    && latest.miaUltimate?.firmwareVersion != null

            if (!isApexDownload
                    && latest.miaUltimate?.firmwareVersion.isNewerVersionNameThan(preferences.latestFirmwareVersions?.miaUltimate?.firmwareVersion)) {
                isApexDownload = true
            }

            if (isApexDownload) {
                Timber.d("Downloading firmware ${latest.miaUltimate}")
                val miaApex = latest.miaUltimate ?: return
                val url = Firmware
                        .api
                        .getFirmwareUrl("60007", miaApex.firmwareVersion!!)
                        ?.execute()?.body() ?: return
                val bytes = Firmware
                        .api
                        .downloadFile(url)
                        .execute()
                        .body()
                        ?.bytes() ?: return
                latest.miaUltimate!!.getFirmwareFile().writeBytes(bytes)
            }

            // Saved only after both families are handled, so the cache never claims a download
            // that did not finish. Only IOException is caught; other exceptions propagate.
            preferences.latestFirmwareVersions = latest
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FirmwareUpdateEvent) {
        // Opens the update screen only while the app is in the foreground; otherwise the event is
        // dropped.
        if (ActivityLifecycleTracker.INSTANCE.isInForeground()) {
            Navigator.openFirmwareUpdate(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VellaliaBluetoothGattBrushUsageOrLifespanUpdateEvent) {
        // Nothing to do without a connected device reporting a brush type
        doAsync {
            // Reads the connected device on a background thread. Each stored head is active only
            // when its profile type maps to the device's current brush type.
            val device = BluetoothManager.getConnection()?.vellaliaGatt
            if (device != null) {
                val brushType = device.getBrushType()

                if (brushType != null) {
                    val brushHeads = UserBrushHead.getAll()
                    for (head in brushHeads) {
                        // Throws if a stored head lacks its brush head or profile type.
                        val isActive = brushType == LilyBrushType.forValue(head.brushHead!!.lilyProfileBrushHeadType!!)
                        if (isActive) {
                            // Sync usage time and lifespan
                            head.lifespan = device.getBrushLifespan()
                            head.usageTime = device.getBrushUsageTime()

                            IrisAnalytics.trackBrushHeadUsage(
                                    head,
                                    null,
                                    event.cleanseMode,
                                    event.cleanseType)
                        }

                        // Saves and syncs the matching head on every event, and other heads only
                        // when they flip from active to inactive. For example, if head A matches
                        // and head B was active, A is updated and B is deactivated, while heads
                        // that were already inactive are left alone.
                        if (isActive || (head.active != isActive)) {
                            head.active = isActive

                            // A change requires a sync
                            head.synchronized = false
                            head.updatedAt = Date()
                            UserBrushHead.createOrUpdate(head)
                            // A head without a syncUid has not been created remotely yet, so it is
                            // created instead of updated.
                            if (head.syncUid == null) {
                                VellaliaIrisDataManager.createUserBrushHead(head)
                            } else {
                                VellaliaIrisDataManager.updateUserBrushHead(head)
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FlashResetEvent) {
        doAsync {
            // The reset runs off the main thread.
            DataManager.getInstance().resetRoutinesForCurrentDevice()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AchievementEarnedEvent) {
        // Loyalty events are only queued while the client is configured.
        if (!isInitialized()) {
            return
        }

        val c_smUUID = customer?.obveFenUuid

        if (c_smUUID == null) {
            Timber.e(IllegalStateException("c_smUUID was null for customer ${customer?.customerId}"))
        } else {
            // This event's uid is converted with toInt, whereas the skin-goal handler passes its
            // uid unchanged. A missing customer UUID is only logged as a non-fatal error.
            LoyaltyAchievementEventSendWorker.enqueueAchievementEvent(c_smUUID, event.achievement.uid!!.toInt())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SkinGoalAchievementEvent) {
        if (!isInitialized()) {
            return
        }

        // Same flow as the achievement handler above, using the skin-goal achievement's uid.
        val c_smUUID = customer?.obveFenUuid

        if (c_smUUID == null) {
            Timber.e(IllegalStateException("c_smUUID was null for customer ${customer?.customerId}"))
        } else {
            LoyaltyAchievementEventSendWorker.enqueueAchievementEvent(c_smUUID, event.achievement.uid!!)
        }
    }

    private fun initFirebaseAnalytics() {
        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.setUserProperty("environment", if ("production" == "production") "prod" else "dev")
        analytics.setUserProperty("brand", "ACM")
        analytics.setUserProperty("siteTypeLevel", "app")
        // Throws if no language key is stored. An empty or null country is reported as "global".
        analytics.setUserProperty("language", preferences.languageKey!!.toLowerCase())
        analytics.setUserProperty("country", if (preferences.countryCode.isNullOrEmpty()) "global" else preferences.countryCode!!.toLowerCase())
    }

    private fun initLocale() {
        val locale: Locale
        // With no saved locale, stored authentication forces US. Otherwise the device locale is
        // used if supported, then the first supported locale with the same language, then ENGLISH.
        // A saved locale is simply reapplied.
        if (LocaleUtil.getSavedLocale() == null) {
            locale = Locale.getDefault()
            if (preferences.demandwareAuthentication != null && preferences.demandwareAuthentication != null) {
                LocaleUtil.setAppLocale(Locale.US)
                return
            }

            if (!supportedLocales.contains(locale)) {
                val matchingLanguage = supportedLocales.find { it.language == locale.language }

                if (matchingLanguage != null) LocaleUtil.setAppLocale(matchingLanguage)
                else LocaleUtil.setAppLocale(supportedLocales.last())
            } else LocaleUtil.setAppLocale(locale)
        } else {
            LocaleUtil.applySavedLocale()
        }
    }

    private fun registerBluetoothReceiver() {
        // its receivers keep what the device reports (cycle complete, use log) as the user's event logs
        DataManager.getInstance()
        // The Bluetooth manager is initialized before the adapter-state receiver is registered.
        BluetoothManager.initialize()

        val receiver = ConnectionStateReceiver()
        val filter = IntentFilter()
        // Registered at runtime for adapter on/off changes. The receiver stays registered for the
        // life of the process.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(receiver, filter)
    }

    private fun initCurrentCustomer() {
        // The current customer is only loaded when initialized and logged into Demandware
        if (isInitialized() && preferences.externalCustomerId != null && preferences.demandwareAuthentication != null) {
            // Updates the current customer once, after the live data's first emission.
            CurrentUserLiveData.observeOnce { LoginUtil.updateCurrentCustomer() }
        }
    }

    /**
     * Opening the writable database may run upgrade migrations.
     */
    private fun initDatabase() {
        DatabaseHelper.getInstance().writableDatabase
    }

    private fun initDemandwareClient() {
        // Called on every initAll run, so a country change reconfigures the client.
        DemandwareClient.initialize()
    }

    private fun initLocalytics() {
        synchronized(Companion) {
            // Auto-integration and the notification styling happen only on the first call.
            if (!localyticsInitialized) {
                localyticsInitialized = true

                Localytics.autoIntegrate(this)
                Localytics.setMessagingListener(object : MessagingListenerV2Adapter() {
                    // Both overrides give places and push notifications the app's icon and accent
                    // colour before display.
                    override fun localyticsWillShowPlacesPushNotification(builder: NotificationCompat.Builder, campaign: PlacesCampaign): NotificationCompat.Builder {
                        builder.setSmallIcon(R.drawable.ic_notification)
                        builder.setColor(ContextCompat.getColor(this@App, R.color.color_accent))
                        return builder
                    }

                    override fun localyticsWillShowPushNotification(builder: NotificationCompat.Builder, campaign: PushCampaign): NotificationCompat.Builder {
                        builder.setSmallIcon(R.drawable.ic_notification)
                        builder.setColor(ContextCompat.getColor(this@App, R.color.color_accent))
                        return builder
                    }
                })
            }

            // Applied on every call. Any country other than US opts out, including an unset one.
            Localytics.setOptedOut(Preferences.usCountryCode != preferences.countryCode)
        }
    }

    private fun initTimber() {
        // Forwards each log line to Crashlytics on the main thread. ERROR and above go as
        // exceptions, wrapping the message when there is no throwable. DEBUG through WARN go as
        // log lines, and VERBOSE is dropped.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                doAsync {
                    uiThread {
                        when {
                            priority >= Log.ERROR -> Crashlytics.logException(t ?: Exception(message))
                            priority >= Log.DEBUG -> Crashlytics.log(message)
                        }
                    }
                }
            }
        })
    }

    private fun initUuid() {
        // Generated once, then reused from preferences on every later launch.
        if (preferences.uniqueId == null) {
            preferences.uniqueId = UUID.randomUUID().toString()
        }

        uuid = preferences.uniqueId!!
    }

    private fun registerTypeConverters() {
        LoganSquare.registerTypeConverter(Date::class.java, DateTypeConverter2())
    }

    private fun initLoyalty() {

        // ObveFen only starts once the client settings exist. Otherwise initLoyalty does nothing
        // until a later initAll.
        if (isInitialized()) {
            // ObveFen is started off the main thread; a startup error is only logged.
            doAsync {
                ObveFen.start(this@App, getString(R.string.loyalty_config_file_name), ObveFenOauthProvider.getInstance(), StartupListener { err ->
                    err?.let { Timber.d(err.message) }
                })
            }
        }
    }
}
