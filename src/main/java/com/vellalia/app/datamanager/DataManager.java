/*
 * Keeps the signed-in user's locally stored records in step with the connected Bluetooth device,
 * the alarm service and the Iris service, through one lazily created instance. The constructor
 * subscribes to six local broadcasts. Four of them are relayed as one vellaliaBluetoothGattSync
 * broadcast, the cycle-complete one schedules a use-log refresh, and the use-log one turns each
 * device log entry into a UserEventLog. Many methods read the current user from
 * CurrentUserLiveData, change a record, persist it unsynchronized with a fresh updatedAt, ask
 * CurrentUserLiveData to refetch, and then pass the record to VellaliaIrisDataManager. Saving a
 * manual or cycle-complete event log recomputes the user's cleanse count, day streak and earned
 * achievements. Reminders map to AlarmManager pending intents whose request codes are the
 * reminder's notification ID plus a weekday offset from 0 to 7.
 */
package com.vellalia.app.datamanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vellalia.app.R;
import com.vellalia.app.api.demandware.model.VellaliaCustomer;
import com.vellalia.app.api.iris.model.Accessory;
import com.vellalia.app.base.App;
import com.vellalia.app.ble.BluetoothManager;
import com.vellalia.app.ble.VellaliaBluetoothGatt;
import com.vellalia.app.ble.RoutineListData;
import com.vellalia.app.ble.UseLogData;
import com.vellalia.app.ble.lily.data.type.LilyBrushType;
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode;
import com.vellalia.app.event.AchievementEarnedEvent;
import com.vellalia.app.event.UserUpdateEvent;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.livedata.UserSkinGoalsLiveData;
import com.vellalia.app.models.Achievement;
import com.vellalia.app.models.VellaliaBrushHead;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.models.VellaliaRoutineSetting;
import com.vellalia.app.models.SkinGoalRoutine;
import com.vellalia.app.models.SkinQuizQuestion;
import com.vellalia.app.models.SkinQuizQuestionResponse;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserAchievement;
import com.vellalia.app.models.UserBrushHead;
import com.vellalia.app.models.UserCustomRoutineSetting;
import com.vellalia.app.models.UserDevice;
import com.vellalia.app.models.UserEventLog;
import com.vellalia.app.models.UserNotification;
import com.vellalia.app.models.UserReminder;
import com.vellalia.app.models.UserRoutine;
import com.vellalia.app.models.UserSelfie;
import com.vellalia.app.models.UserSkinGoal;
import com.vellalia.app.models.UserSkinQuizResponse;
import com.vellalia.app.receiver.AlarmReceiver;
import com.vellalia.app.util.AnalyticsTracker;
import com.vellalia.app.util.DateUtils;
import com.vellalia.app.util.IrisAnalytics;
import com.vellalia.app.util.JsonUtils;
import com.vellalia.app.util.Preferences;
import com.vellalia.app.util.RoutineTitleGenerator;
import com.vellalia.app.util.StringResources;
import com.vellalia.app.util.extension.ActivityExtKt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Manages the current user's local data and its synchronization.
 */
public class DataManager {

    /**
     * The one shared instance, created on the first getInstance call and never cleared in this
     * class; the constructor registers every receiver below, so each additional instance would add
     * another set of registrations.
     */
    private static DataManager instance;

    /**
     * Registers six receivers with the application's LocalBroadcastManager, one per intent action.
     * Nothing here unregisters them, so they stay active while the instance lives. The receiver
     * fields are already assigned when this body runs, because Java runs field initializers before
     * the constructor body.
     */
    private DataManager() {

        LocalBroadcastManager.getInstance(App.Companion.getInstance())
                .registerReceiver(gattReadyReceiver, new IntentFilter("vellaliaBluetoothGattDeviceReady"));
        LocalBroadcastManager.getInstance(App.Companion.getInstance())
                .registerReceiver(gattConnectReceiver, new IntentFilter("vellaliaBluetoothGattConnect"));
        LocalBroadcastManager.getInstance(App.Companion.getInstance())
                .registerReceiver(gattDisconnectReceiver, new IntentFilter("vellaliaBluetoothGattDisconnect"));
        LocalBroadcastManager.getInstance(App.Companion.getInstance())
                .registerReceiver(bluetoothStateReceiver, new IntentFilter("vellaliaBluetoothStateChanged"));
        LocalBroadcastManager.getInstance(App.Companion.getInstance())
                .registerReceiver(cycleCompleteReceiver, new IntentFilter("vellaliaBluetoothGattCycleComplete"));
        LocalBroadcastManager.getInstance(App.Companion.getInstance())
                .registerReceiver(useLogDataReceiver, new IntentFilter("vellaliaBluetoothGattUpdateUseLogData"));
    }

    /**
     * Builds a fresh intent instead of forwarding the one received, so any extras on the ready
     * broadcast are not passed on to the sync listeners.
     */
    private BroadcastReceiver gattReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connection, disconnection, device-ready and Bluetooth state changes all lead to the
            // same vellaliaBluetoothGattSync intent.
            LocalBroadcastManager.getInstance(App.Companion.getInstance()).sendBroadcast(new Intent("vellaliaBluetoothGattSync"));
        }
    };

    /**
     * Relays the connect broadcast as the same sync action, with no extras.
     */
    private BroadcastReceiver gattConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(App.Companion.getInstance()).sendBroadcast(new Intent("vellaliaBluetoothGattSync"));
        }
    };

    /**
     * Relays the disconnect broadcast only; it does not write the disconnected event log, which
     * only disconnectDevice does through logDisconnectedEvent.
     */
    private BroadcastReceiver gattDisconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(App.Companion.getInstance()).sendBroadcast(new Intent("vellaliaBluetoothGattSync"));
        }
    };

    /**
     * Relays Bluetooth state changes the same way, so sync listeners cannot tell which of the four
     * actions triggered them.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(App.Companion.getInstance()).sendBroadcast(new Intent("vellaliaBluetoothGattSync"));
        }
    };

    /**
     * Asks the connected device to reread its use log 5000 ms after a cycle completes, rather than
     * at once.
     */
    private BroadcastReceiver cycleCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // refresh use logs after delay
            Handler handler = new Handler();
            // The connected device is looked up when the delay ends, not when the broadcast
            // arrives, so nothing is requested if no device is connected at that moment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VellaliaBluetoothGatt connectedDevice = BluetoothManager.INSTANCE.getConnectedDevice();
                    if (connectedDevice != null) {
                        connectedDevice.refreshUseLog();
                    }
                }
            }, 5000);
        }
    };

    /*
     * USE LOG RECEIVER
     * Records the connected device's use log entries as event logs for the current user.
     */
    private BroadcastReceiver useLogDataReceiver = new BroadcastReceiver() {
        // Turns each timestamped entry into a UserEventLog whose uid is the user's sync prefix
        // plus the entry's timestamp, so the same entry read again produces the same uid.
        // Analytics are sent only for entries the user does not already hold, but every entry is
        // passed to saveEventLog, which stores only logs the user lacks.
        @Override
        public void onReceive(Context context, Intent intent) {

            // May be null; the sync prefix is then empty, each entry takes the duplicate branch
            // below, and saveEventLog ignores a null user.
            final User user = CurrentUserLiveData.INSTANCE.getValue();

            // Nothing is logged when no device is connected at the time the broadcast arrives.
            VellaliaBluetoothGatt mBluetoothGatt = BluetoothManager.INSTANCE.getConnectedDevice();

            if (mBluetoothGatt != null) {
                List<UseLogData> mUseLogData = mBluetoothGatt.getUseLogs();
                // Iterates a shallow copy, so later changes to the device's own list do not affect
                // this loop.
                List<UseLogData> useLogData = new ArrayList<>(mUseLogData);

                for (UseLogData data : useLogData) {
                    if (data.getTimestamp() == 0)
                        continue; // Skip entries without a timestamp

                    LilyBrushType brushType = data.getBrushType();
                    LilyCleanseMode cleanseMode = data.getCleanseMode();
                    Integer brushRuntime = data.getBrushRunTime();
                    Integer lastRun = data.getLastRun();
                    Enum<?> cleanseType = data.getCleanseType();
                    Integer batteryLevel = data.getBatteryLevel();
                    Integer status = data.getStatus();

                    // These defaults remain for the brush head in the gentle and daily cases, and
                    // for all three fields when no stored routine matches the brush type or no
                    // skin goal's routine log contains the matched routine.
                    String activeRoutine = "Unknown";
                    String activeBrushHead = "Unknown";
                    String activeBrushHeadTitle = "Unknown";

                    // Gentle and daily modes get fixed routine names; every other mode looks up
                    // the routine stored on the device for the entry's brush type and keeps it
                    // only if one of the user's skin goals includes it.
                    switch (cleanseMode) {
                        case gentle:
                            activeRoutine = "Gentle";
                            activeBrushHeadTitle = "Unknown";
                            break;
                        case daily:
                            activeRoutine = "Daily Cleanse";
                            activeBrushHeadTitle = "Unknown";
                            break;
                        default:
                            // Matches the first entry of the stored routine list with this brush
                            // type; null when none matches or the routine lookup finds nothing.
                            VellaliaRoutine vellaliaRoutine = findRoutineForBrushType(brushType.getRawValue().getIntValue());

                            if (vellaliaRoutine != null) {
                                // The labeled break leaves both loops at the first skin goal that
                                // lists the routine, so later goals are not checked.
                                outerloop:
                                for (UserSkinGoal userSkinGoal : UserSkinGoal.Companion.getAll()) {

                                    // Routine ids are converted with toString so they can be
                                    // compared with the routine's String uid.
                                    List<String> routineUids = new ArrayList<>();
                                    for (SkinGoalRoutine skinGoalRoutine : userSkinGoal.getRoutineLog()) {
                                        routineUids.add(skinGoalRoutine.getVellaliaRoutineId().toString());
                                    }

                                    if (routineUids.contains(vellaliaRoutine.getUid())) {
                                        // Here activeRoutine holds the routine's uid, while the
                                        // gentle and daily cases store a display name in the same
                                        // field.
                                        activeRoutine = vellaliaRoutine.getUid();
                                        VellaliaBrushHead brushHead = vellaliaRoutine.getBrushHead();
                                        if (brushHead != null) {
                                            activeBrushHead = brushHead.getUid();
                                            activeBrushHeadTitle = brushHead.getTitle();
                                        }

                                        break outerloop;
                                    }
                                }
                            }
                            break;
                    }

                    // LinkedHashMap keeps keys in the order they are put, so buildEventParams
                    // receives them in this order. Each value below is converted with toString, so
                    // every one of these fields must be non-null.
                    LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
                    eventParams.put("timestamp", String.valueOf(data.getTimestamp()));
                    eventParams.put("brushType", brushType.toString());
                    eventParams.put("cleanseMode", cleanseMode.toString());
                    eventParams.put("brushRuntime", brushRuntime.toString());
                    eventParams.put("lastRun", lastRun.toString());
                    eventParams.put("cleanseType", cleanseType.toString());
                    eventParams.put("batteryLevel", batteryLevel.toString());
                    eventParams.put("status", status.toString());
                    eventParams.put("activeRoutine", activeRoutine);
                    eventParams.put("activeBrushHead", activeBrushHead);

                    Calendar cal = Calendar.getInstance();
                    // The device timestamp is in seconds; the long literal makes the product a
                    // long, so 1234 seconds becomes 1234000 milliseconds without int overflow.
                    cal.setTimeInMillis(data.getTimestamp() * 1000L);
                    Date eventDate = cal.getTime();

                    // For a syncable user with syncUID abc and timestamp 1234 the uid is abc_1234;
                    // for any other user it is just 1234.
                    String uid = getSyncPrefix(user) + data.getTimestamp();

                    // Entries with lastRun of 15 or more are typed as cycle complete, which
                    // saveEventLog counts toward achievements; an entry with lastRun 14 becomes a
                    // use log that is stored and sent but does not update achievements.
                    UserEventLog eventLog = new UserEventLog(
                            uid,
                            user, 1,
                            UserEventLog.buildEventParams(eventParams),
                            lastRun >= 15
                                    ? StringResources.getString(R.string.log_routine_vellalia_event_type_cycle_complete)
                                    : StringResources.getString(R.string.log_routine_vellalia_event_type_use_log),
                            eventDate);

                    // This check only decides whether analytics are sent; the entry still goes to
                    // saveEventLog, which repeats the contains check under its lock before
                    // storing.
                    if (user == null || user.getEventLogs().contains(eventLog)) {
                        timber.log.Timber.d("skipping duplicate event log. timestamp: " + eventLog.getEventDate());
                    } else {
                        timber.log.Timber.d("tracking new event log. timestamp: " + eventLog.getEventDate());
                        // The timestamp is again converted to milliseconds, with the cast keeping
                        // the multiplication in long arithmetic; enum names are sent here, while
                        // the event params hold the toString values.
                        IrisAnalytics.INSTANCE.trackCleansingCycleData((long) data.getTimestamp() * 1000, brushType.name(), cleanseMode.name(), brushRuntime, lastRun, cleanseType.name(), batteryLevel, activeRoutine, activeBrushHeadTitle);
                    }

                    // saveEventLogForCurrentUser reads the current user again instead of using the
                    // user read at the top of this method.
                    saveEventLogForCurrentUser(eventLog);
                }
            }
        }
    };

    /**
     * Device details come from the VellaliaBluetoothGatt companion values, not from a device
     * object, and each disconnect gets a random uid, so repeated disconnects are each logged.
     */
    private void logDisconnectedEvent() {
        String deviceId = VellaliaBluetoothGatt.Companion.getDeviceName();
        String deviceUuid = VellaliaBluetoothGatt.Companion.getDeviceUuid();

        // Returns without logging when either the device name or its uuid equals the _unknown
        // string resource.
        if ((StringResources.getString(R.string._unknown).equals(deviceId))
                || (StringResources.getString(R.string._unknown).equals(deviceUuid))) {
            return;
        }

        User user = CurrentUserLiveData.INSTANCE.getValue();

        LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
        eventParams.put("vellaliaDeviceUUID", deviceUuid);
        eventParams.put("vellaliaDeviceName", deviceId);
        eventParams.put("vellaliaDeviceManufacturerName", VellaliaBluetoothGatt.Companion.getManufacturerName());
        eventParams.put("vellaliaDeviceModelName", VellaliaBluetoothGatt.Companion.getModelName());
        eventParams.put("vellaliaDeviceFirmwareRevision", VellaliaBluetoothGatt.Companion.getFirmwareRevision());
        eventParams.put("vellaliaDeviceHardwareRevision", VellaliaBluetoothGatt.Companion.getHardwareRevision());

        // The disconnected type is neither manual nor cycle complete, so saveEventLog stores the
        // log and sends it to Iris without recomputing achievements.
        saveEventLogForCurrentUser(
                new UserEventLog(
                        UUID.randomUUID().toString(),
                        user,
                        1,
                        UserEventLog.buildEventParams(eventParams),
                        StringResources.getString(R.string.log_routine_vellalia_event_type_disconnected),
                        new Date()
                )
        );
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static DataManager getInstance() {
        // The first call constructs the instance and with it registers the broadcast receivers;
        // later calls return the same object.
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /*
     * Media Related Code
     */
    private File getCameraDirectory() {
        // The result is the CameraAPIDemo folder under the Vellalia directory.
        File file = new File(Environment.getExternalStorageDirectory(), "Vellalia");
        // Only builds the path; nothing here creates the directory or checks that it exists.
        file = new File(file, "CameraAPIDemo");
        return file;
    }

    /**
     * Update user name.
     *
     * @param newFullname the new fullname
     */
    public void updateUserName(String newFullname) {
        // Requires a current user whose first and last names are non-null, since both are compared
        // with equals below.
        User user = CurrentUserLiveData.INSTANCE.getValue();

        String oldFirstName = user.getFirstName();
        String oldLastName = user.getLastName();

        String firstName = newFullname;
        String lastName = "";

        int space = firstName.indexOf(' ');

        // Splits at the first space only when it is not the first character: "Ana Maria Lopez"
        // gives first name Ana and last name "Maria Lopez", "Ana" gives an empty last name, and "
        // Ana" keeps the whole string, space included, as the first name.
        if (space > 0) {
            lastName = firstName.substring(space + 1);
            firstName = firstName.substring(0, space);
        }

        user.setFirstName(firstName);
        user.setLastName(lastName);

        // The user is saved and the update event posted even when the name is unchanged.
        User.Companion.createOrUpdate(user);

        org.greenrobot.eventbus.EventBus.getDefault().post(new UserUpdateEvent(user));

        // Marking for sync, which writes the user again and asks Iris to update the profile, runs
        // only when either part changed; entering the same full name again skips it.
        if(!oldFirstName.equals(firstName) || !oldLastName.equals(lastName)) {
            markUserForSync(user);
        }
    }

    /**
     * A user can be synchronized when the stored country code matches the sync country code,
     * the user is not the placeholder user "-1" and a syncUID is present.
     *
     * @param user From which to determine if it is syncable.
     * @return true if the user can be synchronized
     */
    boolean isUserSyncable(User user) {
        // For example, a user with uid -1, or with a syncUID of only spaces that trims to empty,
        // is not syncable even when the country codes match.
        return user != null &&
                Preferences.Companion.getUsCountryCode().equals(App.preferences.getCountryCode()) &&
                !user.getUid().equals("-1") &&
                user.getSyncUID() != null &&
                !user.getSyncUID().trim().isEmpty();
    }

    /**
     * Indicates that the current user can be synchronized.
     *
     * @return true if the user can be synchronized
     */
    boolean isCurrentUserSyncable() {
        return isUserSyncable(CurrentUserLiveData.INSTANCE.getValue());
    }

    /**
     * Get the sync prefix of the current user.
     *
     * @return the sync prefix or empty string if the sync prefix cannot be determined
     */
    public String getCurrentUserSyncPrefix() {

        // For a syncable current user with syncUID abc this returns abc_; otherwise, including
        // when there is no current user, it returns an empty string.
        return getSyncPrefix(CurrentUserLiveData.INSTANCE.getValue());
    }

    /**
     * Determines if the current moment is prior to 5pm.
     *
     * @return true prior to 5pm on the device's clock
     */
    public boolean isBeforeFivePm() {
        Calendar cal = Calendar.getInstance();
        int hour24 = cal.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY runs from 0 to 23, so 16:59 gives true and 17:00 gives false.
        return hour24 >= 0 && hour24 < 17;
    }

    /**
     * Judges the routine list last stored in preferences, not a fresh read from the device: an
     * empty list gives false, and so does any entry whose brush type is brushInvalid.
     */
    public boolean areAllBrushesValid() {
        List<RoutineListData> validList = App.preferences.getStoredBluetoothDeviceLastRoutineList();

        if (validList.isEmpty()) {
            return false;
        }

        for (RoutineListData data : validList) {
            if (data.getBrushType().equals(LilyBrushType.brushInvalid)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when any stored routine entry has the same LilyBrushType as the brush head's profile
     * type; a null brush head or an empty stored list gives false.
     */
    public boolean isBrushHeadAvailable(VellaliaBrushHead brushHead) {
        if (brushHead == null) {
            return false;
        }

        List<RoutineListData> validList = App.preferences.getStoredBluetoothDeviceLastRoutineList();

        for (RoutineListData data : validList) {
            LilyBrushType brushType = LilyBrushType.forValue(brushHead.getLilyProfileBrushHeadType());
            if (brushType.equals(data.getBrushType())) {
                return true;
            }
        }

        return false;
    }

    /**
     * The disconnected event is logged before the device is removed from BluetoothManager; logging
     * returns early when the device name or uuid is unknown, but removal always runs.
     */
    public void disconnectDevice() {

        logDisconnectedEvent();

        BluetoothManager.INSTANCE.removeConnectedDevice();
    }

    /**
     * Removes the stored device's sync descriptor from every custom routine of that device
     * and marks each of these {@link UserRoutine} records for sync.
     */
    public void resetRoutinesForCurrentDevice() {
        timber.log.Timber.d("resetRoutineListDataForCurrentDevice()");

        // Works on whatever findAllUserRoutinesByDeviceId returns; through markRoutineForSync,
        // each routine is persisted, the current user refetched and Iris called once per routine.
        List<UserRoutine> allRoutines = UserRoutine.Companion.findAllUserRoutinesByDeviceId();

        allRoutines.forEach(userRoutine -> {
            timber.log.Timber.d("resetRoutineListDataForCurrentDevice resetting routine list for custom routine: " + userRoutine.getUid() + " " + userRoutine.getName());

            // Removing a key that is not in the map changes nothing, but the routine is still
            // marked for sync and sent to Iris.
            userRoutine.getDeviceSyncDescriptor().remove(App.preferences.getStoredBluetoothDeviceAddress());

            markRoutineForSync(userRoutine);
        });
    }

    /**
     * Updates the value of the updatedAt to indicate that the record should be sent to Iris,
     * then attempts to update the user profile there.
     *
     * @param user the user record to update
     */
    public void markUserForSync(User user) {
        // The new updatedAt and the unsynchronized flag are persisted before the Iris call, so the
        // local record shows a pending change whatever that call does.
        user.setUpdatedAt(new Date());
        user.setSynchronized(false);
        User.Companion.createOrUpdate(user);

        // attempt to update
        VellaliaIrisDataManager.INSTANCE.updateUserProfile(user);
    }

    /**
     * Updates the value of the updatedAt to indicate that the record should be synced.
     * Then initiates the sync process for {@link UserRoutine} on the routine.
     *
     * @param userRoutine the UserRoutine to mark for sync
     */
    private void markRoutineForSync(UserRoutine userRoutine) {
        // Persists the pending state, refetches the current user so observers see the change, then
        // sends the routine to Iris.
        userRoutine.setSynchronized(false);
        userRoutine.setUpdatedAt(new Date());
        UserRoutine.Companion.createOrUpdate(userRoutine);

        CurrentUserLiveData.INSTANCE.fetchUser();

        // A null syncUid selects the create call; any other value selects the update call.
        if (userRoutine.getSyncUid() == null) {
            VellaliaIrisDataManager.INSTANCE.createUserCustomRoutine(userRoutine);
        } else {
            VellaliaIrisDataManager.INSTANCE.updateUserCustomRoutine(userRoutine);
        }
    }

    /**
     * Synchronizes the current user with the loaded customer and stores the customer's
     * registered devices.
     *
     * @param customer the loaded VellaliaCustomer object.
     */
    public void syncCustomer(VellaliaCustomer customer, boolean reSyncReminders) {
        // Requires a current user, whose uid and email are set on Crashlytics first.
        User user = CurrentUserLiveData.INSTANCE.getValue();

        com.crashlytics.android.Crashlytics.setUserIdentifier(user.getUid());
        com.crashlytics.android.Crashlytics.setUserEmail(user.getEmail());

        // Each reminder goes through markReminderForSync, which saves it as unsynchronized,
        // refetches the user and rebuilds its alarms, all before the user is passed to
        // synchronizeUser.
        if (reSyncReminders) {
            List<UserReminder> userReminderList = user.getReminders();

            for (UserReminder reminder : userReminderList) {
                markReminderForSync(reminder);
            }
        }

        VellaliaIrisDataManager.INSTANCE.synchronizeUser(user);

        // Registered products from the customer's JSON are added as local devices, and ObveFen
        // authentication follows only for loyalty customers.
        syncDevicesFromCustomer(user, customer);

        authenticateObveFenIfNeeded(customer);
    }

    /**
     * Logs the current user out, cancels the reminder alarms and deletes the local user data.
     */
    public void logout() {
        // With no current user nothing happens: no disconnect log, no ObveFen logout and no local
        // deletes.
        User currentUser = CurrentUserLiveData.INSTANCE.getValue();

        if (currentUser == null) {
            return;
        }

        // Runs first, while the user still exists locally, so the disconnected event can still be
        // saved and sent to Iris for that user before the tables are cleared.
        disconnectDevice();

        // The ObveFen logout result is only logged; local data is cleared without waiting for the
        // callback and whether or not it succeeds.
        if (App.Companion.isInitialized()) {

            ObveFenOauthProvider obveFenOauth = new ObveFenOauthProvider();
            obveFenOauth.logoutUser(new ObveFenOauthProviderIDP.ObveFenOauthProviderListener() {
                @Override
                public void onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState state, ObveFenError error) {
                    if (error != null) {
                        timber.log.Timber.d(error.getMessage());
                    }
                }
            });
        }

        // cancel all alarms
        AlarmManager am = (AlarmManager) App.Companion.getInstance().getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // Cancels offsets 0 to 7 for each reminder, matching the daily code 0 and the weekday
            // codes 1 to 7 used by scheduleReminderAlarms.
            for (UserReminder r : currentUser.getReminders()) {
                for (int i = 0; i <= 7; i++) {
                    am.cancel(getReminderPendingIntent(r, i, true));
                }
            }
        }

        // Clears the local tables for routines, brush heads, custom settings, achievements, event
        // logs, notifications, selfies, devices, skin goals and users; the live data objects are
        // cleared only afterwards.
        UserRoutine.Companion.deleteAll();
        UserBrushHead.Companion.deleteAll();
        UserCustomRoutineSetting.deleteAll();
        UserAchievement.deleteAll();
        UserEventLog.deleteAll();
        UserNotification.deleteAll();
        UserSelfie.deleteAll();
        UserDevice.deleteAll();
        UserSkinGoal.Companion.deleteAll();
        User.Companion.deleteAll();
        // Posted to the main looper, so CurrentUserLiveData still holds the old user until this
        // task runs, which is after logout returns even when logout itself runs on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CurrentUserLiveData.INSTANCE.clearUser();
                UserSkinGoalsLiveData.INSTANCE.clearGoals();
            }
        });
    }

    /**
     * Saves the reminder as unsynchronized, refetches the user and rebuilds its alarms; no Iris
     * call is made here.
     */
    public void markReminderForSync(UserReminder reminder) {
        reminder.setSynchronized(false);
        reminder.setUpdatedAt(new Date());
        UserReminder.Companion.createOrUpdate(reminder);
        CurrentUserLiveData.INSTANCE.fetchUser();

        //Create/Update the UserReminders alarms now
        scheduleReminderAlarms(reminder);
    }

    /**
     * Remove picture url user.
     */
    public User removePictureUrl() {
        // Requires a current user; the local picture url is cleared and saved before
        // UserPhotoManager is asked to delete the photo.
        User user = CurrentUserLiveData.INSTANCE.getValue();
        user.setPictureUrl(null);
        User.Companion.createOrUpdate(user);

        // then trigger the remove the photo on the service
        UserPhotoManager.INSTANCE.deleteUserPhoto();
        return user;
    }

    /**
     * Sets the day of week inside the current calendar week and moves one week ahead if that
     * moment has passed, so the first alarm falls within the next seven days whichever day the
     * locale starts its week on. Example: on a Wednesday at 10:00, Monday 08:00 has passed and
     * becomes next Monday, while Wednesday 11:00 stays today.
     */
    private void scheduleWeeklyAlarm(AlarmManager am, PendingIntent pi, int dayOfWeek, int hours, int minutes) {

        Calendar today = Calendar.getInstance(), tomorrow;
        today.setTimeInMillis(System.currentTimeMillis());

        tomorrow = (Calendar) today.clone();

        tomorrow.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        tomorrow.set(Calendar.HOUR_OF_DAY, hours);
        tomorrow.set(Calendar.MINUTE, minutes);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);

        if (tomorrow.before(today)) {
            tomorrow.add(Calendar.WEEK_OF_YEAR, 1);
        }

        // setRepeating asks for the exact time every seven days, unlike the inexact variant in
        // scheduleRepeatingAlarm.
        am.setRepeating(AlarmManager.RTC_WAKEUP, tomorrow.getTimeInMillis(), 7 * AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * Fires first today at the given time, or tomorrow if that time has passed, then every
     * everyDays days. Example: at 08:00 with a 07:30 alarm and everyDays 3, the first alarm is
     * tomorrow at 07:30, then every three days.
     */
    private void scheduleRepeatingAlarm(AlarmManager am, PendingIntent pi, int everyDays, int hours, int minutes) {

        Calendar now = Calendar.getInstance(), tomorrow;
        now.setTimeInMillis(System.currentTimeMillis());

        tomorrow = (Calendar) now.clone();

        tomorrow.set(Calendar.HOUR_OF_DAY, hours);
        tomorrow.set(Calendar.MINUTE, minutes);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);

        if (tomorrow.before(now)) {
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Zero or negative ranges fall back to one day, so the interval is never zero or negative.
        if (everyDays <= 0)
            everyDays = 1;

        // AlarmManager.INTERVAL_DAY is a long, so the interval is computed in long milliseconds;
        // being inexact, the system may shift the delivery times.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, tomorrow.getTimeInMillis(), everyDays * AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * Schedule reminder alarms.
     *
     * @param reminder the reminder.class record
     */
    public void scheduleReminderAlarms(UserReminder reminder) {
        // Without an AlarmManager the method returns before cancelling or scheduling anything.
        AlarmManager am = (AlarmManager) App.Companion.getInstance().getSystemService(Context.ALARM_SERVICE);

        if (am == null) {
            return;
        }

        // All eight request codes are cancelled first, so switching between daily and weekday
        // mode, or turning a day off, leaves no earlier alarm behind; this cancel also runs for
        // reminders that are then not scheduled.
        for (int i = 0; i <= 7; i++) {
            am.cancel(getReminderPendingIntent(reminder, i, true));
        }

        // Reminders that can't snooze are not scheduled
        if (!reminder.getCanSnooze()) {
            return;
        }

        Calendar date = Calendar.getInstance();
        // Only the hour and minute of the alarm time are used; its date part is ignored.
        date.setTime(reminder.getAlarmTime());

        int hour = date.get(Calendar.HOUR_OF_DAY);
        int minute = date.get(Calendar.MINUTE);

        if (reminder.getSpecificDaysEnabled()) {
            // i runs 1 to 7, which are Calendar.SUNDAY through Calendar.SATURDAY, so each enabled
            // day gets request code notificationID + i; with notificationID 100, Monday uses 102.
            for (int i = 1; i <= 7; i++) {
                boolean enabled = false;

                switch (i) {
                    case Calendar.SUNDAY: {
                        enabled = reminder.getSundayEnabled();
                        break;
                    }
                    case Calendar.MONDAY: {
                        enabled = reminder.getMondayEnabled();
                        break;
                    }
                    case Calendar.TUESDAY: {
                        enabled = reminder.getTuesdayEnabled();
                        break;
                    }
                    case Calendar.WEDNESDAY: {
                        enabled = reminder.getWednesdayEnabled();
                        break;
                    }
                    case Calendar.THURSDAY: {
                        enabled = reminder.getThursdayEnabled();
                        break;
                    }
                    case Calendar.FRIDAY: {
                        enabled = reminder.getFridayEnabled();
                        break;
                    }
                    case Calendar.SATURDAY: {
                        enabled = reminder.getSaturdayEnabled();
                        break;
                    }
                }

                if (enabled) {
                    scheduleWeeklyAlarm(am, getReminderPendingIntent(reminder, i, false), i, hour, minute);
                }
            }
        } else {
            // Without specific days the reminder uses offset 0 and repeats every getEveryDayRange
            // days.
            scheduleRepeatingAlarm(am, getReminderPendingIntent(reminder, 0, false), reminder.getEveryDayRange(), hour, minute);
        }
    }

    /**
     * Flags the brush head and saves it locally only; the record stays in the store and no Iris
     * call is made here.
     */
    public void markBrushHeadForDestruction(UserBrushHead brushHead) {
        brushHead.setMarkedForDestruction(true);
        brushHead.setSynchronized(false);
        brushHead.setUpdatedAt(new Date());
        UserBrushHead.Companion.createOrUpdate(brushHead);
    }

    /**
     * Adds the Iris delete after the local flag; the local record is not removed here.
     */
    public void deleteBrushHead(UserBrushHead brushHead) {
        markBrushHeadForDestruction(brushHead);

        VellaliaIrisDataManager.INSTANCE.deleteUserBrushHead(brushHead);
    }

    /**
     * Marks the user routine for destruction and deletes it on Iris.
     *
     * @param userRoutine the UserRoutine to delete
     */
    public void deleteRoutine(UserRoutine userRoutine) {
        // The routine is flagged and kept locally instead of removed, the user is refetched so
        // observers see the change, then the delete is sent to Iris.
        userRoutine.setMarkedForDestruction(true);
        userRoutine.setSynchronized(false);
        userRoutine.setUpdatedAt(new Date());
        UserRoutine.Companion.createOrUpdate(userRoutine);

        CurrentUserLiveData.INSTANCE.fetchUser();

        VellaliaIrisDataManager.INSTANCE.deleteUserCustomRoutine(userRoutine);
    }

    /**
     * Save routines.
     *
     * @param brushHead the brush head used by the routine, might be null
     * @param routine   the routine the user routine is based on
     */
    public UserRoutine saveRoutine(User currentUser, VellaliaBrushHead brushHead,
                                   VellaliaRoutine routine, boolean synced) {

        // A supplied brush head is first added to the user's brush heads if missing, as
        // unsynchronized, which also sends it to Iris.
        if (brushHead != null) {
            getOrCreateBrushHead(currentUser, brushHead, false);
        }

        UserRoutine userRoutine = createUserRoutine(currentUser, routine);

        // Overrides the default brush head taken from the routine template, so passing null leaves
        // the user routine with no brush head.
        userRoutine.setBrushHead(brushHead);
        // The synced flag is stored as given; unlike markRoutineForSync, no Iris call is made here
        // for the routine itself.
        userRoutine.setSynchronized(synced);
        UserRoutine.Companion.createOrUpdate(userRoutine);

        // Each custom setting is saved separately, after the routine it points to.
        for (UserCustomRoutineSetting setting : userRoutine.getCustomSettings()) {
            UserCustomRoutineSetting.createOrUpdate(setting);
        }

        // The stored copy is returned, not the object built above.
        UserRoutine refreshed = userRoutine.refresh();

        CurrentUserLiveData.INSTANCE.fetchUser();

        return refreshed;
    }

    /**
     * Create routine for current user.
     *
     * @param vellaliaBrushHead the brush head used by the routine
     * @param parentRoutine       the routine the user routine is based on
     */
    public UserRoutine createRoutineForCurrentUser(VellaliaBrushHead vellaliaBrushHead, VellaliaRoutine parentRoutine) {
        // Uses synced false.
        return createRoutineForCurrentUser(vellaliaBrushHead, parentRoutine, false);
    }

    /**
     * Create routine for current user.
     *
     * @param vellaliaBrushHead the brush head used by the routine
     * @param parentRoutine       the routine the user routine is based on
     */
    public UserRoutine createRoutineForCurrentUser(VellaliaBrushHead vellaliaBrushHead,
                                                   VellaliaRoutine parentRoutine, boolean synced) {

        // The current user from CurrentUserLiveData becomes the owner.
        User currentUser = CurrentUserLiveData.INSTANCE.getValue();
        return saveRoutine(currentUser, vellaliaBrushHead, parentRoutine, synced);
    }

    /**
     * Create user routine user routine.
     *
     * @param currentUser the current user
     * @param routine     the parent routine
     * @return the user routine
     */
    public UserRoutine createUserRoutine(User currentUser, VellaliaRoutine routine) {
        // Builds the routine in memory only; nothing is persisted here, and saveRoutine stores it.
        UserRoutine value = new UserRoutine(UUID.randomUUID().toString());

        value.setRoutine(routine);
        value.setUser(currentUser);
        value.setBrushHead(routine.getBrushHead());

        // set default value to the name
        String name = RoutineTitleGenerator.INSTANCE.suggestRoutineTitle(routine.getTitle());

        value.setName(name);
        value.setCreatedAt(new Date());
        value.setSynchronized(false);

        // Each template setting is copied into a new custom setting with its own random uid, a
        // settingUid pointing back to the template setting, and this user routine as its parent.
        List<UserCustomRoutineSetting> customSettings = new ArrayList<UserCustomRoutineSetting>();
        for (VellaliaRoutineSetting setting : routine.getSettings()) {
            UserCustomRoutineSetting userSetting = new UserCustomRoutineSetting(
                    UUID.randomUUID().toString(),
                    setting.getNumberOfBeeps(),
                    setting.getDuration(),
                    setting.getIntensity(),
                    setting.getFrequency(),
                    setting.getUseRegion()
            );
            userSetting.setUserRoutine(value);
            userSetting.setSettingUid(setting.getUid());
            userSetting.setCreatedAt(new Date());
            userSetting.setSynchronized(false);
            customSettings.add(userSetting);
        }
        value.setCustomSettings(customSettings);

        return value;
    }

    /**
     * Create brush from accessory user accessory.
     *
     * @param accessory the accessory
     * @return the user accessory
     */
    public UserBrushHead createBrushHeadFromAccessory(User currentUser, Accessory accessory) {
        // The catalog brush head is looked up by the accessory's external id, and the result is
        // stored as found, even when no catalog entry matches.
        String brushUid = accessory.getExternalAccessoryId();

        VellaliaBrushHead vellaliaBrushHead = VellaliaBrushHead.Companion.findByUID(brushUid);

        UserBrushHead value = new UserBrushHead();

        value.setUid(UUID.randomUUID().toString());
        value.setBrushHead(vellaliaBrushHead);
        value.setUser(currentUser);
        value.update(accessory);
        // Stored as already synchronized; unlike getOrCreateBrushHead, it neither checks for an
        // existing brush head nor calls Iris or analytics.
        value.setSynchronized(true);

        UserBrushHead.Companion.createOrUpdate(value);

        return value;
    }

    /**
     * Get current user brush head user accessory.
     *
     * @param brushHead VellaliaBrushHead to be added to the user's brush head list if it is missing there.
     * @return the associated user brush head
     */
    public UserBrushHead getOrCreateBrushHead(VellaliaBrushHead brushHead, boolean synced) {
        User currentUser = CurrentUserLiveData.INSTANCE.getValue();
        return getOrCreateBrushHead(currentUser, brushHead, synced);
    }

    /**
     * Get current user brush head user accessory.
     *
     * @param brushHead VellaliaBrushHead to be added to the user's brush head list if it is missing there.
     * @return the associated user brush head
     */
    public UserBrushHead getOrCreateBrushHead(VellaliaBrushHead brushHead) {
        return getOrCreateBrushHead(brushHead, false);
    }

    /**
     * Get current user brush head user accessory.
     *
     * @param currentUser the users record
     * @param brushHead   VellaliaBrushHead to be added to the user's brush head list if it is missing there.
     * @return the associated user brush head
     */
    public UserBrushHead getOrCreateBrushHead(User currentUser, VellaliaBrushHead brushHead, boolean synced) {
        // An existing brush head is returned unchanged: the synced argument is ignored and no
        // analytics or Iris calls are made.
        UserBrushHead found = currentUser.findAccessoryWith(brushHead);

        if (found != null) {
            return found;
        }

        UserBrushHead value = new UserBrushHead();

        value.setUid(UUID.randomUUID().toString());
        value.setBrushHead(brushHead);
        value.setUser(currentUser);
        value.setCreatedAt(new Date());
        value.setSynchronized(synced);

        UserBrushHead.Companion.createOrUpdate(value);

        // Analytics are sent for every newly created brush head, synced or not.
        IrisAnalytics.INSTANCE.trackBrushHeadAdded(
                brushHead.getTitle(),
                LilyBrushType.forValue(
                        brushHead.getLilyProfileBrushHeadType()
                ).name()
        );

        // Only unsynchronized brush heads are sent to Iris; saveRoutine passes false, so its brush
        // heads are created there.
        if (!synced) {
            VellaliaIrisDataManager.INSTANCE.createUserBrushHead(value);
        }

        return value;
    }

    /**
     * Delete reminders.
     *
     * @param userReminder the reminder to delete
     */
    public void deleteReminder(UserReminder userReminder) {

        // When no AlarmManager is available the reminder is neither cancelled nor destroyed; only
        // the user is refetched.
        AlarmManager am = (AlarmManager) App.Companion.getInstance().getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            cancelAndDestroyReminder(am, userReminder);
        }

        CurrentUserLiveData.INSTANCE.fetchUser();
    }

    private void cancelAndDestroyReminder(AlarmManager am, UserReminder userReminder) {

        if (am == null)
            return;

        for (int i = 0; i <= 7; i++) {
            am.cancel(getReminderPendingIntent(userReminder, i, true));
        }

        // The flags are set on the object before destroy is called.
        userReminder.setMarkedForDestruction(true);
        userReminder.setSynchronized(false);
        userReminder.setUpdatedAt(new Date());

        UserReminder.Companion.destroy(userReminder);
    }

    /**
     * Delete notification.
     *
     * @param notification the notification to destroy.
     */
    public void deleteNotification(UserNotification notification) {
        // Removes the notification locally only, with no refetch and no Iris call.
        UserNotification.destroy(notification);
    }

    /**
     * Delete selfie.
     *
     * @param userSelfie the selfie to mark for destruction.
     */
    public void deleteSelfie(UserSelfie userSelfie) {

        // The selfie stays in the store flagged for destruction, the user is refetched, then the
        // delete goes to Iris.
        userSelfie.setMarkedForDestruction(true);
        userSelfie.setSynchronized(false);
        userSelfie.setUpdatedAt(new Date());

        UserSelfie.createOrUpdate(userSelfie);

        CurrentUserLiveData.INSTANCE.fetchUser();

        VellaliaIrisDataManager.INSTANCE.deleteUserSelfie(userSelfie);
    }

    /**
     * Returns the routine for the first stored entry whose brush type matches, even if that lookup
     * gives null, and later entries are not tried. Null when nothing matches or the stored list is
     * empty.
     */
    public VellaliaRoutine findRoutineForBrushType(int lilyProfileBrushHeadType) {

        List<RoutineListData> validList = App.preferences.getStoredBluetoothDeviceLastRoutineList();

        for (RoutineListData data : validList) {
            LilyBrushType brushType = LilyBrushType.forValue(lilyProfileBrushHeadType);
            if (brushType.equals(data.getBrushType())) {
                // The entry's uid is used as the profile routine type for the catalog lookup.
                VellaliaRoutine vellaliaRoutine = VellaliaRoutine.Companion.findByLilyProfileRoutineType(data.getUid());
                return vellaliaRoutine;
            }
        }

        return null;
    }

    /**
     * The method lock is held only while this method runs; if writeRoutine invokes the callback
     * later, the callback runs without it. Nothing is written when no device is connected.
     */
    public synchronized void synchronizeRoutine(UserRoutine userRoutine) {
        timber.log.Timber.d("synchronizeRoutine()");

        VellaliaBluetoothGatt bluetoothGatt = BluetoothManager.INSTANCE.getConnectedDevice();

        if (bluetoothGatt != null) {
            timber.log.Timber.d("Write routine to device");

            bluetoothGatt.writeRoutine(userRoutine.getRoutine(), userRoutine, routineData -> {
                String currentSelectedDeviceUuid = App.preferences.getStoredBluetoothDeviceAddress();
                List<UserRoutine> userRoutines = UserRoutine.Companion.getAll();

                // Any other routine with the same brush head type that had a descriptor for the
                // current device loses it and is marked for sync, so only the routine written here
                // keeps one for that type. The list includes the routine being written, so its
                // stored copy may be cleared and marked first; the put below then records it again
                // from the caller's object.
                for (UserRoutine otherRoutine : userRoutines) {
                    UserRoutine otherUserRoutine = otherRoutine.refresh();

                    if (otherUserRoutine == null) {
                        timber.log.Timber.e("synchronizeRoutine refreshed user routine was null");
                        continue;
                    }
                    if (otherUserRoutine.getRoutine() == null) {
                        timber.log.Timber.e("synchronizeRoutine refreshed vellalia routine was null");
                        continue;
                    }
                    // Only routines where both have a brush head are compared by brush head type.
                    if (userRoutine.getBrushHead() != null && otherUserRoutine.getBrushHead() != null
                            && Objects.equals(userRoutine.getBrushHead().getLilyProfileBrushHeadType(),
                            otherUserRoutine.getBrushHead().getLilyProfileBrushHeadType())) {

                        if (otherUserRoutine.getDeviceSyncDescriptor().remove(currentSelectedDeviceUuid) != null) {
                            //this indicates that there was a descriptor for this device id and it has been removed by the
                            //`remove()` call.
                            timber.log.Timber.d("synchronizeRoutine device sync descriptor removed for routine " + otherUserRoutine.getUid() + " " + otherUserRoutine.getName());
                            markRoutineForSync(otherUserRoutine);
                        }
                    }
                }

                timber.log.Timber.d("synchronizeRoutine adding device sync descriptor for routine " + userRoutine.getUid() + " " + userRoutine.getName());
                // Maps the stored device address to the routine template uid parsed as an integer,
                // so the template uid must be a decimal string; "12" stores 12.
                userRoutine.getDeviceSyncDescriptor().put(App.preferences.getStoredBluetoothDeviceAddress(), Integer.valueOf(userRoutine.getRoutine().getUid()));
                markRoutineForSync(userRoutine);
            });
        }
    }

    /**
     * The camera-directory copy is used only when it exists as a regular file and both
     * storage-read and camera permissions are granted; otherwise the path in the app photo
     * directory is returned, whether or not that file exists.
     */
    public File getLocalImageFile(String imageFileName) {

        File localFile = new File(getLocalImagePath(imageFileName));

        if (localFile.exists() && localFile.isFile() && ActivityExtKt.getHasExternalStorageReadPermission(App.instance) && ActivityExtKt.getHasCameraPermission(App.instance)) {
            return localFile;
        }

        // Uses the last path segment, so images/2/pic.jpg gives pic.jpg in the photo directory.
        return new File(App.Companion.getPhotoDir(), Uri.parse(imageFileName).getLastPathSegment());
    }

    /* Media Code */

    private String getLocalImagePath(String imageFileName) {

        // A null name, or one whose Uri has no last segment, yields the camera directory path
        // followed by a separator.
        String imagePath = imageFileName;
        if (imagePath != null) {
            Uri myUri = Uri.parse(imageFileName);
            imagePath = myUri.getLastPathSegment();
        } else {
            imagePath = "";
        }

        return getCameraDirectory() + File.separator + (imagePath != null ? imagePath : "");
    }

    /**
     * Add/Update a User selfie.
     *
     * @param user     The User for which the Selfie is being configured and which
     *                 must be the owning user.
     * @param fileName the selfie fileName
     * @return the selfie to update/create
     */
    public UserSelfie createSelfie(User user, String fileName) {
        // Stored as already synchronized with its image marked uploaded, and nothing is sent to
        // Iris; saveSelfie is the method that uploads.
        UserSelfie value = new UserSelfie(fileName, new Date());
        value.setUID(UUID.randomUUID().toString());
        value.setUser(user);
        value.setCreatedAt(new Date());
        value.setSynchronized(true);
        value.setImageUploaded(true);

        UserSelfie.createOrUpdate(value);
        CurrentUserLiveData.INSTANCE.fetchUser();
        return value;
    }

    /**
     * Add/Update a User selfie.
     *
     * @param userSelfie the user selfie
     */
    public void saveSelfie(UserSelfie userSelfie) {
        User currentUser = CurrentUserLiveData.INSTANCE.getValue();
        // Any uid the caller set is replaced with a new random one, and the owner is always the
        // current user.
        userSelfie.setUID(UUID.randomUUID().toString());
        userSelfie.setUser(currentUser);
        userSelfie.setCreatedAt(new Date());
        userSelfie.setSynchronized(false);

        UserSelfie.createOrUpdate(userSelfie);

        CurrentUserLiveData.INSTANCE.fetchUser();

        // The upload to Iris happens only when an image url is set and the selfie's local image
        // file exists; otherwise the selfie stays stored as unsynchronized.
        if (userSelfie.getImageUrl() != null) {
            File file = userSelfie.getLocalImageFile();
            if (file.exists()) {
                VellaliaIrisDataManager.INSTANCE.createUserSelfie(userSelfie, file, userSelfie.getImageFileName());
            }
        }
    }

    /**
     * Update picture url.
     *
     * @param imageStringUrl the image string url
     */
    public User updatePictureUrl(String imageStringUrl) {

        // Requires a current user. The string is stored as given and also treated as a local file
        // path: the photo is uploaded only when a file exists there, and null clears the picture
        // without any upload.
        User user = CurrentUserLiveData.INSTANCE.getValue();

        user.setPictureUrl(imageStringUrl);
        User.Companion.createOrUpdate(user);

        if (imageStringUrl != null) {
            File file = new File(imageStringUrl);

            if (file.exists()) {
                UserPhotoManager.INSTANCE.uploadUserPhoto(file);
            }
        }

        return user;
    }

    /**
     * Create reminder.
     *
     * @param userReminder the Notification to add/update
     */
    public void createReminder(UserReminder userReminder) {
        // The reminder is stored as unsynchronized and its alarms are scheduled; no Iris call is
        // made here.
        userReminder.setUser(CurrentUserLiveData.INSTANCE.getValue());
        userReminder.setCreatedAt(new Date());
        userReminder.setSynchronized(false);
        UserReminder.Companion.createOrUpdate(userReminder);

        CurrentUserLiveData.INSTANCE.fetchUser();

        scheduleReminderAlarms(userReminder);
    }

    /**
     * Pending intents here differ only by id, because PendingIntent matching ignores extras. With
     * cancel true the flag is FLAG_CANCEL_CURRENT, which cancels any matching pending intent and
     * returns a new one; otherwise FLAG_UPDATE_CURRENT keeps it and replaces its extras.
     */
    public static PendingIntent createReminderPendingIntent(int id, String uid, String title, String body, String kind, boolean cancel) {

        Intent i = new Intent(App.Companion.getInstance(), AlarmReceiver.class);

        i.putExtra("notificationID", id);
        i.putExtra("notificationUID", uid);
        i.putExtra("notificationTitle", title);
        i.putExtra("notificationBody", body);
        i.putExtra("notificationKind", kind);

        return PendingIntent.getBroadcast(App.Companion.getInstance(), id, i, (cancel ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * The request code is the reminder's notificationID plus the weekday offset, 0 for daily
     * alarms and 1 to 7 for weekdays; the alarm name becomes the notification body.
     */
    private PendingIntent getReminderPendingIntent(UserReminder userReminder, int weekday, boolean cancel) {
        return createReminderPendingIntent(
                userReminder.getNotificationID() + weekday,
                userReminder.getUid(),
                StringResources.getString(R.string.my_reminders_notification_title),
                userReminder.getAlarmName(),
                "alarm",
                cancel);
    }

    /**
     * Save skin quiz answers.
     *
     * @param selectedAnswers the selected answers
     */
    public void saveSkinQuizAnswers(Set<Integer> selectedAnswers[]) {
        // Requires a current user. With three answer sets but two stored questions, the third set
        // is skipped; each response of a question is saved as selected or not, depending on
        // whether its id is in that question's set.
        User currentUser = CurrentUserLiveData.INSTANCE.getValue();

        int questionUid = 0;
        List<SkinQuizQuestion> questions = SkinQuizQuestion.Companion.getAll();

        // Array index i holds the answers to the question at index i of the stored quiz, as the
        // quiz loaded them; missing questions are skipped.
        for (Set<Integer> selectedAnswer : selectedAnswers) {
            questionUid++;

            // questionUid is a 1-based counter, so the question at list index questionUid - 1 is
            // used.
            SkinQuizQuestion question = questionUid <= questions.size() ? questions.get(questionUid - 1) : null;

            if (question == null) {
                continue;
            }

            for (SkinQuizQuestionResponse response : question.getResponses()) {
                boolean saveResponse = selectedAnswer.contains(response.getId());
                saveSkinQuizResponse(currentUser, question, response, saveResponse);
            }
        }

        // The user is reloaded so the Iris sync sees the responses just saved.
        User refreshed = currentUser.refresh();
        VellaliaIrisDataManager.INSTANCE.synchronizeUserSkinQuizResponses(refreshed);
    }

    /**
     * Save skin quiz response.
     *
     * @param currentUser    the current user
     * @param dwQuestion     the quiz question
     * @param vellaliaResponse the quiz response
     * @param saveResponse   the saveResponse
     * @return the UserSkinQuizResponse, or null if nothing was saved
     */
    private UserSkinQuizResponse saveSkinQuizResponse(User currentUser, SkinQuizQuestion dwQuestion,
                                                      SkinQuizQuestionResponse vellaliaResponse, boolean saveResponse) {
        // Single-response questions keep one record per question; multiple-response questions keep
        // one per response.
        boolean saveUserSkinQuizResponse = true;

        UserSkinQuizResponse userQuizResponse = null;

        // For a single-response question only a selected response writes: it replaces the response
        // on the existing record or creates one, while an unselected response leaves the record as
        // it is and returns null.
        if (!dwQuestion.getMultipleResponse()) {
            saveUserSkinQuizResponse = saveResponse;
            userQuizResponse = currentUser.findSkinQuizResponseFor(dwQuestion);
        } else {
            userQuizResponse = currentUser.findSkinQuizResponseFor(vellaliaResponse);
        }

        // For multiple-response questions a record is always written: selected responses are saved
        // as active, unselected ones are saved marked for destruction, and this includes a new
        // record created for a response the user never had.
        if (userQuizResponse != null) {
            userQuizResponse = userQuizResponse.refresh();
        } else if (saveUserSkinQuizResponse) {
            userQuizResponse = new UserSkinQuizResponse();
            userQuizResponse.setUID(UUID.randomUUID().toString());
            userQuizResponse.setUser(currentUser);
            userQuizResponse.setCreatedAt(new Date());
            userQuizResponse.setSynchronized(false);
        }

        /*
         * Should handle the situation where we want to make sure the user quiz response
         * has a vellalia response set but the user's answer was to answer "No"
         * to the question.
         */
        if ((userQuizResponse != null) && (saveUserSkinQuizResponse || saveResponse)) {
            // markedForDestruction follows the selection, so selecting a response again clears an
            // earlier destruction flag.
            userQuizResponse.setResponse(vellaliaResponse);
            userQuizResponse.setMarkedForDestruction(!saveResponse);
            userQuizResponse.setSynchronized(false);
            userQuizResponse.setUpdatedAt(new Date());

            UserSkinQuizResponse.createOrUpdate(userQuizResponse);
            return userQuizResponse;
        }

        return null;
    }

    /**
     * Save event log if the user doesn't have it yet. Unless the log is already synchronized,
     * manual and cycle complete events update the user's achievements and the log is sent to Iris.
     *
     * @param user the User to associate with the logged event
     * @param log  the UserEventLog to log for the user
     */
    public void saveEventLog(User user, UserEventLog log, boolean requestSync) {

        // Locks the instance, the same monitor as the synchronized updateAchievements, so the
        // checks and writes of concurrent saves do not interleave and the achievement update runs
        // under the same lock.
        synchronized (this) {
            // A null user, or a log the user already holds, is ignored, so nothing is stored or
            // sent.
            if (user != null && !user.getEventLogs().contains(log)) {
                log.setCreatedAt(new Date());
                // requestSync is stored as the synchronized flag: true saves the log as already
                // synchronized and skips both the achievement update and the Iris call.
                log.setSynchronized(requestSync);
                UserEventLog.createOrUpdate(log);

                if (!requestSync) {
                    // The user is reloaded so updateAchievements works with its event logs after
                    // the new one was written.
                    user = user.refresh();
                    // only events that come in from manual input or cycle complete update achievements
                    // use logs are still recorded
                    if (log.getEventType().equals(StringResources.getString(R.string.log_routine_vellalia_event_type_manual_log_routine)) ||
                            log.getEventType().equals(StringResources.getString(R.string.log_routine_vellalia_event_type_cycle_complete))) {
                        updateAchievements(user);
                    }
                    // Every newly stored log with requestSync false is sent to Iris, whatever its
                    // type.
                    VellaliaIrisDataManager.INSTANCE.createUserEventLog(log);
                }
            }
        }
    }

    /**
     * Always passes false, so each log it stores is also sent to Iris.
     */
    private void saveEventLogForCurrentUser(UserEventLog eventLog) {
        User currentUser = CurrentUserLiveData.INSTANCE.getValue();
        saveEventLog(currentUser, eventLog, false);
    }

    /**
     * Gets sync prefix.
     *
     * @param user the user
     * @return the sync prefix
     */
    public String getSyncPrefix(User user) {
        // Example: syncUID abc gives abc_, and an unsyncable user, including null, gives an empty
        // prefix.
        return getInstance().isUserSyncable(user) ? user.getSyncUID() + "_" : "";
    }

    /**
     * Update achievements.
     *
     * @param user the user to update
     */
    public synchronized void updateAchievements(User user) {

        // Recomputes the cleanse count and day streak from all manual and cycle-complete logs and
        // stores them on the user. Then it checks each achievement not yet earned against the
        // logs, in the order getEventLogs returns them.
        Date today = DateUtils.truncateToDay(new Date());

        List<UserEventLog> logs = user.getEventLogs();

        int routineCompleteCount = 0;

        Set<Date> dayStreakSet = new HashSet<>();

        boolean includesToday = false;
        int dayStreakStreak = 0;

        Date previousUsedDate = null;
        // Only manual and cycle-complete logs count. Each adds one cleanse, and their days,
        // truncated to midnight, collect in a set, so several cleanses on one day count as one
        // streak day.
        for (UserEventLog log : logs) {
            if (!log.getEventType().equals(StringResources.getString(R.string
                    .log_routine_vellalia_event_type_manual_log_routine)) && !log.getEventType().equals
                    (StringResources.getString(R.string.log_routine_vellalia_event_type_cycle_complete))) {
                continue;
            }

            routineCompleteCount++;

            // trim to Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR only
            Date d = DateUtils.truncateToDay(log.getEventDate());
            dayStreakSet.add(d);
        }

        // Days are walked in ascending order, and each day adds one. With logs on today-2,
        // today-1 and today, the loop gives 3.
        TreeSet<Date> sortedSet = new TreeSet<>(dayStreakSet);
        // TreeSet orders the dates ascending, which the gap check below relies on.
        Iterator<Date> iter = sortedSet.iterator();

        int day_streak;
        while (iter.hasNext()) {
            Date eventDate = iter.next();
            int dayDifference = DateUtils.daysBetween(eventDate.getTime(), today.getTime());

            // skip future dates
            if (dayDifference < 0) {
                // Future days are skipped without becoming previousUsedDate, so they neither
                // extend nor break the streak.
                continue;
            }

            if (dayDifference == 0) {
                // the date was for today
                // mark this so that we can add date to streak if necessary
                includesToday = true;
            }

            if (previousUsedDate != null) {
                // A gap of two or more days restarts the count; the increment below then makes it
                // 1.
                int previousDayDifference = DateUtils.daysBetween(previousUsedDate.getTime(), eventDate.getTime());
                if (previousDayDifference > 1) {
                    // the current day being evaluated is not one day greater than the previous day
                    // reset streak
                    dayStreakStreak = 0;
                }
            }

            // increase the day streak
            dayStreakStreak++;

            previousUsedDate = eventDate;
        }

        // Example: days today-5, today-3 and today-2 give 1, 1 and 2 in the loop, and since the
        // last day is two days ago the streak becomes 0; had the last day been yesterday, the
        // streak would have been kept.
        if (!includesToday && previousUsedDate != null
                && DateUtils.daysBetween(previousUsedDate.getTime(), today.getTime()) > 1) {
            // The last cleanse day is before yesterday, so the streak has ended.
            dayStreakStreak = 0;
        }

        // Holds the final streak for dayStreak achievements; the streak is never negative, so this
        // equals dayStreakStreak.
        day_streak = dayStreakStreak > 0 ? dayStreakStreak : 0;

        // Both values are saved with the user only at the end of this method.
        user.setDayStreakNumber(dayStreakStreak);
        user.setCleansesNumber(routineCompleteCount);

        List<Achievement> achievements = Achievement.Companion.getAll();

        for (Achievement achievement : achievements) {

            // don't re-evaluate if the user already has the achievement
            UserAchievement existing = UserAchievement.findByAchievementUID(achievement.getUid());
            // An achievement that already has a UserAchievement record is not evaluated again.
            if (existing != null) {
                continue;
            }

            // Unlock params act as a filter: a log is evaluated only when it has every param key
            // and each value matches case-insensitively, or matches one entry when the param is a
            // String array. With no params, every log is evaluated.
            HashMap<String, Object> params = UserEventLog.decodeEventParams(achievement.getUnlockParam());

            // brushUseSet and dayStreakSet collect the days of the matching events

            Set<Date> brushUseSet = new HashSet<>();
            // Reassigned for each achievement; it now collects routineDayStreak days, separate
            // from the streak days gathered above.
            dayStreakSet = new HashSet<>();

            // Running count for cycleComplete achievements, or the lastRun sum for
            // oscillationsCount, reset for each achievement.
            int totalUse = 0;

            for (UserEventLog log : logs) {

                String eventType = log.getEventType();
                // Manual logs are evaluated as cycle-complete logs from here on.
                if (eventType.equals(StringResources.getString(R.string
                        .log_routine_vellalia_event_type_manual_log_routine))) {
                    eventType = StringResources.getString(R.string
                            .log_routine_vellalia_event_type_cycle_complete);
                }

                HashMap<String, Object> eventParams = UserEventLog.decodeEventParams(log.getEventParams());

                Date d = DateUtils.truncateToDay(log.getEventDate());

                // lastRun counts only when stored as a String; manual logs have none, so they add
                // 0 to an oscillationsCount total.
                int lastRun = 0;
                if (eventParams.get("lastRun") != null && eventParams.get("lastRun") instanceof String) {
                    lastRun = Integer.valueOf(eventParams.get("lastRun").toString());
                }

                if (params.size() > 0) {
                    boolean shouldEvaluate = true;

                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();

                        if (eventParams.get(key) != null) {
                            String eventValue = eventParams.get(key).toString();
                            // Example: a param of {daily, gentle} matches an event value of Daily.
                            if (value instanceof String[]) {
                                boolean result = false;
                                for (String paramValue : ((String[]) value)) {
                                    if (paramValue.equalsIgnoreCase(eventValue)) {
                                        result = true;
                                        break;
                                    }
                                }

                                if (!result) {
                                    // skip comparing the values as soon as we encounter
                                    // a param that was not found on the Log event
                                    shouldEvaluate = false;
                                    break;
                                }
                            } else if (!(value instanceof String) || !value.toString().equalsIgnoreCase(eventValue)) {
                                // we are only doing simple case-insensitive evaluations of string parameters;
                                // skip comparing the values as soon as we encounter
                                // a param value that does not match
                                shouldEvaluate = false;
                                break;
                            }
                        } else {
                            // skip comparing the values as soon as we encounter
                            // a param that was not found on the Log event
                            shouldEvaluate = false;
                            break;
                        }
                    }

                    // A filtered-out log is skipped entirely, including the threshold check below.
                    if (!shouldEvaluate) {
                        continue;
                    }
                }

                // we need to evaluate this achievement so interrogate the record
                // for complete eventParams
                if (eventType.equals(StringResources.getString(R.string
                        .log_routine_vellalia_event_type_cycle_complete))) {
                    // Only cycle-complete and manual logs add to the running values; other logs
                    // leave them unchanged but still reach the threshold check. dayStreak and
                    // unlisted types map to -1 and add nothing.
                    int strategy = -1;
                    switch (achievement.getUnlockType()) {
                        case "cycleComplete": {
                            strategy = 0;
                            break;
                        }
                        case "oscillationsCount": {
                            strategy = 1;
                            break;
                        }
                        case "useBrushType": {
                            strategy = 2;
                            break;
                        }
                        case "routineDayStreak": {
                            strategy = 3;
                            break;
                        }
                        default: {
                            strategy = -1;
                            break;
                        }
                    }

                    switch (strategy) {
                        case 0:
                            totalUse++;
                            break;
                        case 3:
                            dayStreakSet.add(d);
                            break;
                        case 2:
                            brushUseSet.add(d);
                            break;
                        case 1:
                            // Example: logs with lastRun 30 and 45 and a needed value of 60 reach
                            // 75 on the second log, which earns the achievement there.
                            totalUse += lastRun;
                            break;
                        default:
                            break;
                    }
                }

                // dayStreak uses the fixed streak computed above, so the first log that passes the
                // filter earns it when the streak is long enough; an unlisted type stays at
                // totalUse 0 and is earned only when the needed value is 0 or less.
                int criteriaAchievedValue = totalUse;

                // Brush-type and routine-day-streak achievements count distinct days, not
                // consecutive ones; three matching logs on two days count as 2.
                if (achievement.getUnlockType().equals("useBrushType")) {
                    criteriaAchievedValue = brushUseSet.size();
                } else if (achievement.getUnlockType().equals("routineDayStreak")) {
                    criteriaAchievedValue = dayStreakSet.size();
                } else if (achievement.getUnlockType().equals("dayStreak")) {
                    criteriaAchievedValue = day_streak;
                }

                // if the log has been fully evaluated then criteria is achieved if value >= criteriavalueneeded
                boolean achieved = criteriaAchievedValue >= achievement.getUnlockValueNeeded();

                // A disabled achievement is never created, and the scan goes on over the remaining
                // logs without creating it.
                if (achieved && achievement.isEnabled()) {
                    // create a UserAchievement record for this user

                    UserAchievement userAchievement = new UserAchievement();
                    userAchievement.setUID(UUID.randomUUID().toString());
                    // The earned date is the date of the log that reached the threshold, not the
                    // current time.
                    userAchievement.setCreatedAt(log.getEventDate());
                    userAchievement.setAchievement(achievement);
                    userAchievement.setUser(user);

                    UserAchievement.createOrUpdate(userAchievement);

                    AnalyticsTracker.INSTANCE.trackAchievementEarned(achievement);
                    IrisAnalytics.INSTANCE.trackAchievementEarned(achievement.getUid(), achievement.getTitle());

                    // The event carries that log's day, truncated to midnight.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AchievementEarnedEvent(achievement, d));

                    Achievement.Companion.createOrUpdate(achievement);
                    // Stops scanning logs for this achievement once it is earned.
                    break;
                }
            }
        }

        // Report achievement statistics
        AnalyticsTracker.INSTANCE.trackBadgesEarned(UserAchievement.getAll().size());
        // The cleanse count is the number of manual and cycle-complete logs counted at the start.
        AnalyticsTracker.INSTANCE.recordRoutinesCompleted(routineCompleteCount);
        // The user is saved last, carrying the new streak and cleanse numbers.
        User.Companion.createOrUpdate(user);
    }

    /**
     * Log manual routine.
     *
     * @param routineType     the routine type
     * @param brushHeadType the brush head title, might be null
     */
    public void logManualRoutine(String routineType, String brushHeadType) {

        // The log is stored only when this user is non-null.
        User currentUser = CurrentUserLiveData.INSTANCE.getValue();

        LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
        eventParams.put("routineType", routineType);
        // brushHeadType may be null and is put as it is; the log is dated now and typed manual, so
        // saving it updates achievements.
        eventParams.put("brushHeadTitle", brushHeadType);

        saveEventLogForCurrentUser(
                new UserEventLog(
                        UUID.randomUUID().toString(),
                        currentUser,
                        1,
                        UserEventLog.buildEventParams(eventParams),
                        StringResources.getString(R.string.log_routine_vellalia_event_type_manual_log_routine),
                        Calendar.getInstance().getTime()
                )
        );
    }

    /**
     * Log vellalia app connected event.
     */
    public void logConnectedEvent() {
        // Same guard and params as logDisconnectedEvent; the connected type does not update
        // achievements, but the log is stored and sent to Iris.
        String deviceId = VellaliaBluetoothGatt.Companion.getDeviceName();
        String deviceUuid = VellaliaBluetoothGatt.Companion.getDeviceUuid();

        if ((StringResources.getString(R.string._unknown).equals(deviceId))
                || (StringResources.getString(R.string._unknown).equals(deviceUuid))) {
            return;
        }

        User currentUser = CurrentUserLiveData.INSTANCE.getValue();

        LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
        eventParams.put("vellaliaDeviceUUID", deviceUuid);
        eventParams.put("vellaliaDeviceName", deviceId);
        eventParams.put("vellaliaDeviceManufacturerName", VellaliaBluetoothGatt.Companion.getManufacturerName());
        eventParams.put("vellaliaDeviceModelName", VellaliaBluetoothGatt.Companion.getModelName());
        eventParams.put("vellaliaDeviceFirmwareRevision", VellaliaBluetoothGatt.Companion.getFirmwareRevision());
        eventParams.put("vellaliaDeviceHardwareRevision", VellaliaBluetoothGatt.Companion.getHardwareRevision());

        saveEventLogForCurrentUser(
                new UserEventLog(
                        UUID.randomUUID().toString(),
                        currentUser,
                        1,
                        UserEventLog.buildEventParams(eventParams),
                        StringResources.getString(R.string.log_routine_vellalia_event_type_connected),
                        new Date()
                )
        );
    }

    // region ObveFen
    private void authenticateObveFenIfNeeded(VellaliaCustomer loadedDwCustomer) {
        // Proceeds only when App is initialized and the customer's loyalty flag is TRUE; a null
        // flag counts as not loyal.
        if (!App.Companion.isInitialized() ||
                (loadedDwCustomer.getLoyaltyCustomer() == null) ||
                !loadedDwCustomer.getLoyaltyCustomer()) {
            return;
        }

        // The token used next is read from App.Companion.getCustomer(), not from the customer
        // passed here.
        authenticateObveFen();
    }

    private void authenticateObveFen() {
        // Both a customer and its ObveFen token are required.
        if (App.Companion.getCustomer() == null || App.Companion.getCustomer().getObveFenAuthToken() == null) {
            return;
        }

        // An exception thrown while starting the request is printed and not rethrown; an error
        // reported to the callback is only logged, and the returned state is not used.
        try {
            ObveFenOauthProvider obveFenOauth = new ObveFenOauthProvider();

            obveFenOauth.authenticateUserWithToken(
                    App.Companion.getCustomer().getObveFenAuthToken(),
                    "obvefen_legacy",
                    new ObveFenOauthProviderIDP.ObveFenOauthProviderListener() {
                        @Override
                        public void onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState state, ObveFenError error) {
                            if (error != null) {
                                timber.log.Timber.e(error.getMessage());
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region devices
    private void syncDevicesFromCustomer(User user, VellaliaCustomer vellaliaCustomer) {
        // A customer without registered products JSON leaves the user's devices untouched.
        if (vellaliaCustomer.getRegisteredProductsJson() == null) {
            return;
        }

        String rawJson = vellaliaCustomer.getRegisteredProductsJson();

        try {
            Gson gson = new Gson();
            // Parses the JSON as an array; a null result ends the method with nothing saved.
            JsonArray arrayOfProducts = gson.fromJson(rawJson, JsonArray.class);

            if (arrayOfProducts == null) {
                // noop
                return;
            }

            Iterator<JsonElement> devices = arrayOfProducts.iterator();

            // Devices built from the JSON are compared with this list, and each saved device is
            // added to it, so an entry repeated in the same array is saved only once.
            List<UserDevice> existingDevices = user.getDevices();

            while (devices.hasNext()) {
                JsonElement deviceAsJson = devices.next();
                JsonObject deviceAsJsonObj = deviceAsJson.getAsJsonObject();

                String purchaseYear = JsonUtils.getStringOrEmpty(deviceAsJsonObj.get("purchaseYear"));
                String purchaseMonth = JsonUtils.getStringOrEmpty(deviceAsJsonObj.get("purchaseMonth"));
                String lotcode = JsonUtils.getStringOrEmpty(deviceAsJsonObj.get("lotcode"));
                String model = JsonUtils.getStringOrEmpty(deviceAsJsonObj.get("model"));
                String purchasePlace = JsonUtils.getStringOrEmpty(deviceAsJsonObj.get("purchasePlace"));
                String devicecolor = JsonUtils.getStringOrEmpty(deviceAsJsonObj.get("devicecolor"));
                String promoCode = JsonUtils.getStringOrEmpty(deviceAsJsonObj.get("promoCode"));

                UserDevice device = new UserDevice(
                        user,
                        purchaseYear,
                        purchaseMonth,
                        lotcode,
                        model,
                        purchasePlace,
                        devicecolor,
                        promoCode
                );

                if (!existingDevices.contains(device)) {
                    DataManager.getInstance().saveDevice(user, device);
                    existingDevices.add(device);
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is printed and ends the method.
            e.printStackTrace();
        }
    }

    /**
     * Checks the user's stored device list again and saves the device as already synchronized; no
     * Iris call is made.
     */
    private void saveDevice(User user, UserDevice device) {
        if (user.getDevices().contains(device)) {
            return;
        }

        device.setCreatedAt(new Date());
        device.setSynchronized(true);

        UserDevice.createOrUpdate(device);
    }
    // endregion
}
