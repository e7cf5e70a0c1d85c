/*
 * Manages the app's SQLite schema through OrmLite and offers generic DAO-based query and write
 * helpers for the model classes. One lazily created instance, tied to the application context,
 * opens the database file. On a fresh install onCreate builds every model table; on an older file
 * onUpgrade walks the stored version up one step at a time to DATABASE_VERSION, dropping and
 * recreating or altering tables at each step. Schema steps wrap SQLException in RuntimeException,
 * so any failure aborts opening the database. The public helpers fetch the DAO for a model class
 * and run one query, upsert or delete.
 */
package com.vellalia.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vellalia.app.R;
import com.vellalia.app.base.App;
import com.vellalia.app.ble.RoutineListData;
import com.vellalia.app.ble.lily.data.type.LilyBrushType;
import com.vellalia.app.models.Achievement;
import com.vellalia.app.models.ApplicationSettings;
import com.vellalia.app.models.Article;
import com.vellalia.app.models.ArticlesLibrary;
import com.vellalia.app.models.VellaliaBrushHead;
import com.vellalia.app.models.VellaliaCleanser;
import com.vellalia.app.models.VellaliaDevice;
import com.vellalia.app.models.VellaliaDeviceColor;
import com.vellalia.app.models.VellaliaMode;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.models.VellaliaRoutineBrushHead;
import com.vellalia.app.models.VellaliaRoutineSetting;
import com.vellalia.app.models.VellaliaStore;
import com.vellalia.app.models.VellaliaUseRegion;
import com.vellalia.app.models.FrequentlyAskedQuestion;
import com.vellalia.app.models.Image;
import com.vellalia.app.models.Instruction;
import com.vellalia.app.models.LoyaltyTermsAndCondition;
import com.vellalia.app.models.Product;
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
import com.vellalia.app.models.Video;
import com.vellalia.app.models.VideosLibrary;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Database helper which creates and updates the database tables if needed,
 * and provides the DAOs for all DB interactions.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // Singleton
    private static DatabaseHelper instance = null;
    private static final String DATABASE_NAME = "Vellalia_201808012214.db";

    /**
     * Raising this number makes Android call onUpgrade with the stored version as oldVersion; the
     * recursion in onUpgrade then reaches this value as newVersion.
     */
    private static final int DATABASE_VERSION = 16;

    private DatabaseHelper(Context context) {
        // The raw resource supplies OrmLite's table configuration, so the model classes are mapped
        // from that file when DAOs are built.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * Synchronized, so concurrent first calls still build a single helper; App.instance must
     * already be set before the first call.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(App.instance);
        }
        return instance;
    }

    /**
     * Dropping discards every stored row of the table. With ignoreErrors false, a missing table
     * makes dropTable throw, so the table must already exist when this step runs.
     */
    private void recreateAchievementTable(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, Achievement.class, false);
            TableUtils.createTable(connectionSource, Achievement.class);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private void recreateBrushHeadTable(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, VellaliaBrushHead.class, false);
            TableUtils.createTable(connectionSource, VellaliaBrushHead.class);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private void recreateUserSkinGoalTable(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, UserSkinGoal.class, false);
            TableUtils.createTable(connectionSource, UserSkinGoal.class);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private void recreateRoutineTable(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, VellaliaRoutine.class, false);
            TableUtils.createTable(connectionSource, VellaliaRoutine.class);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * SQLite fills the new column with false for every existing row. Running this twice fails,
     * because the column would already exist.
     */
    private void addIsActiveColumn(ConnectionSource connectionSource) {
        try {
            Dao userBrushHead = getDao(UserBrushHead.class);
            userBrushHead.executeRaw("ALTER TABLE " +
                    userBrushHead.getTableName() +
                    " ADD COLUMN is_active BOOLEAN default false;");
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The store table is rebuilt before the device table; the rows of both are lost and must be
     * filled again from elsewhere.
     */
    private void recreateStoreAndDeviceTables(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, VellaliaStore.class, false);
            TableUtils.createTable(connectionSource, VellaliaStore.class);
            TableUtils.dropTable(connectionSource, VellaliaDevice.class, false);
            TableUtils.createTable(connectionSource, VellaliaDevice.class);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Rebuilds the user device and FAQ tables in one step. Any stored data in both is discarded.
     */
    private void recreateUserDeviceTables(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, UserDevice.class, false);
            TableUtils.createTable(connectionSource, UserDevice.class);
            TableUtils.dropTable(connectionSource, FrequentlyAskedQuestion.class, false);
            TableUtils.createTable(connectionSource, FrequentlyAskedQuestion.class);

        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Uses createTableIfNotExists rather than a drop, so running it on a database that already has
     * the table changes nothing.
     */
    private void createLoyaltyTermsTable(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, LoyaltyTermsAndCondition.class);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private void recreateDeviceTable(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, VellaliaDevice.class, false);
            TableUtils.createTable(connectionSource, VellaliaDevice.class);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The image table is only created, not dropped first, so this step expects that no image table
     * exists yet.
     */
    private void recreateFaqAndImageTables(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, FrequentlyAskedQuestion.class, false);
            TableUtils.createTable(connectionSource, FrequentlyAskedQuestion.class);
            TableUtils.createTable(connectionSource, Image.class);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Runs when the stored version is 9. New columns receive NULL in existing rows unless a
     * default is given, so later code that reads them must allow null values.
     */
    private void upgradeToVersion9(ConnectionSource connectionSource) {
        try {
            Dao userBrushHeadDao = DaoManager.createDao(connectionSource, UserBrushHead.class);
            // The table name is written literally here, while the statements below take it from
            // the DAO.
            userBrushHeadDao.executeRaw("ALTER TABLE `userbrushhead` ADD COLUMN run_time INTEGER;");
            userBrushHeadDao.executeRaw("ALTER TABLE `userbrushhead` ADD COLUMN life_time INTEGER;");

            Dao userRoutineDao = getDao(UserRoutine.class);
            userRoutineDao.executeRaw("ALTER TABLE  " +
                    userRoutineDao.getTableName() +
                    " ADD COLUMN name varchar(100);");
            userRoutineDao.executeRaw("ALTER TABLE  " +
                    userRoutineDao.getTableName() +
                    " ADD COLUMN isCustom BOOLEAN;");
            userRoutineDao.executeRaw("ALTER TABLE  " +
                    userRoutineDao.getTableName() +
                    " ADD COLUMN device_sync_descriptor VARBINARY;");

            Dao userCustomRoutineSettings = getDao(UserCustomRoutineSetting.class);
            userCustomRoutineSettings.executeRaw("ALTER TABLE " +
                    userCustomRoutineSettings.getTableName() +
                    " ADD COLUMN frequency INTEGER;");
            userCustomRoutineSettings.executeRaw("ALTER TABLE " +
                    userCustomRoutineSettings.getTableName() +
                    " ADD COLUMN use_region_uid INTEGER;");
            userCustomRoutineSettings.executeRaw("ALTER TABLE " +
                    userCustomRoutineSettings.getTableName() +
                    " ADD COLUMN setting_uid varchar(100);");
            userCustomRoutineSettings.executeRaw("ALTER TABLE " +
                    userCustomRoutineSettings.getTableName() +
                    " ADD COLUMN sort_number INTEGER;");

            Dao userNotificationDao = getDao(UserNotification.class);
            // The default of true marks all existing notifications as read once the column is
            // added.
            userNotificationDao.executeRaw("ALTER TABLE " +
                    userNotificationDao.getTableName() +
                    " ADD COLUMN is_read BOOLEAN default true;");

            // Response rows are dropped before the question table; afterwards both tables are
            // empty.
            TableUtils.dropTable(connectionSource, SkinQuizQuestionResponse.class, false);
            TableUtils.createTable(connectionSource, SkinQuizQuestionResponse.class);
            TableUtils.dropTable(connectionSource, SkinQuizQuestion.class, false);
            TableUtils.createTable(connectionSource, SkinQuizQuestion.class);
            TableUtils.dropTable(connectionSource, VellaliaBrushHead.class, false);
            TableUtils.createTable(connectionSource, VellaliaBrushHead.class);
            // Created without a drop, so this assumes the skin goal table is not present yet.
            TableUtils.createTable(connectionSource, UserSkinGoal.class);
            TableUtils.dropTable(connectionSource, VellaliaDevice.class, false);
            TableUtils.createTable(connectionSource, VellaliaDevice.class);

        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Only passes through to the parent, which caches one DAO per class. The caller chooses the
     * DAO type D; a wrong choice surfaces as a ClassCastException where the result is used.
     */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return super.getDao(clazz);
    }

    /**
     * Called only when the database file is new. It creates every model table directly at the
     * current schema, so none of the upgrade steps run.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Achievement.class);
            TableUtils.createTable(connectionSource, ApplicationSettings.class);
            TableUtils.createTable(connectionSource, Article.class);
            TableUtils.createTable(connectionSource, ArticlesLibrary.class);
            TableUtils.createTable(connectionSource, VellaliaStore.class);
            TableUtils.createTable(connectionSource, VellaliaMode.class);
            TableUtils.createTable(connectionSource, VellaliaCleanser.class);
            TableUtils.createTable(connectionSource, VellaliaUseRegion.class);
            TableUtils.createTable(connectionSource, VellaliaDeviceColor.class);
            TableUtils.createTable(connectionSource, VellaliaDevice.class);
            TableUtils.createTable(connectionSource, VellaliaBrushHead.class);
            TableUtils.createTable(connectionSource, VellaliaRoutine.class);
            TableUtils.createTable(connectionSource, VellaliaRoutineBrushHead.class);
            TableUtils.createTable(connectionSource, VellaliaRoutineSetting.class);
            TableUtils.createTable(connectionSource, FrequentlyAskedQuestion.class);
            TableUtils.createTable(connectionSource, Instruction.class);
            TableUtils.createTable(connectionSource, Product.class);
            TableUtils.createTable(connectionSource, SkinQuizQuestion.class);
            TableUtils.createTable(connectionSource, SkinQuizQuestionResponse.class);
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, UserAchievement.class);
            TableUtils.createTable(connectionSource, UserBrushHead.class);
            TableUtils.createTable(connectionSource, UserRoutine.class);
            TableUtils.createTable(connectionSource, UserCustomRoutineSetting.class);
            TableUtils.createTable(connectionSource, UserDevice.class);
            TableUtils.createTable(connectionSource, UserNotification.class);
            TableUtils.createTable(connectionSource, UserReminder.class);
            TableUtils.createTable(connectionSource, UserEventLog.class);
            TableUtils.createTable(connectionSource, UserSelfie.class);
            TableUtils.createTable(connectionSource, UserSkinQuizResponse.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, VideosLibrary.class);
            TableUtils.createTable(connectionSource, LoyaltyTermsAndCondition.class);
            TableUtils.createTable(connectionSource, Image.class);
            TableUtils.createTable(connectionSource, UserSkinGoal.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            // Placed in finally, so firmware checking is switched on even when table creation
            // throws.
            App.preferences.setFirmwareChecking(true);
        }
    }

    /**
     * Each call applies the single step for oldVersion and then calls itself with oldVersion + 1
     * until the versions match. For example, going from 13 to 16 rebuilds the routine table, adds
     * is_active, rebuilds the store and device tables, and then the call with 16 hits default.
     * Android runs this callback inside a transaction, so an exception rolls back every step and
     * leaves the stored version unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Migration
        switch (oldVersion) {
            case 1:
                // Creates only the tables that are missing, so existing rows in them survive.
                createMissingTables(connectionSource);
                break;
            case 2:
                recreateUserDeviceTables(connectionSource);
                break;
            case 3:
                createLoyaltyTermsTable(connectionSource);
                break;
            case 7:
                recreateDeviceTable(connectionSource);
                break;
            case 8:
                recreateFaqAndImageTables(connectionSource);
                break;
            case 9:
                upgradeToVersion9(connectionSource);
                break;
            case 10:
                recreateAchievementTable(connectionSource);
                break;
            case 11:
                recreateBrushHeadTable(connectionSource);
                break;
            case 12:
                recreateUserSkinGoalTable(connectionSource);
                break;
            case 13:
                recreateRoutineTable(connectionSource);
                break;
            case 14:
                addIsActiveColumn(connectionSource);
                break;
            case 15:
                recreateStoreAndDeviceTables(connectionSource);
                break;
            // Versions with no case here, such as 4, 5, 6 and the final version 16, change nothing
            // and only move the chain on.
            default:
                break;
        }

        // Continue onto next sequential db version, or finish
        if (oldVersion == newVersion) {
            // Reached once per upgrade, on the last recursive call, after every step has been
            // applied.
            App.preferences.setFirmwareChecking(true);
            // Because oldVersion equals newVersion here, the routine data migration runs only when
            // the target version is 11.
            if (oldVersion == 11) {
                migrateUserRoutineSyncDescriptors();
                syncCustomRoutineSettings();
            }
        } else {
            // The recursion depth equals the number of versions crossed, which is at most 15 from
            // version 1.
            onUpgrade(database, connectionSource, oldVersion + 1, newVersion);
        }
    }

    /**
     * Adds two tables that were absent from version 1 files, using if-not-exists so the step is
     * harmless when they were already created.
     */
    private void createMissingTables(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, UserSkinQuizResponse.class);
            TableUtils.createTableIfNotExists(connectionSource, UserAchievement.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rebuilds each user routine's device sync descriptor from the last routine list stored for
     * the paired Bluetooth device, then recomputes its custom flag and saves it.
     */
    private void migrateUserRoutineSyncDescriptors() {
        List<UserRoutine> userRoutines = UserRoutine.Companion.getAll();
        List<RoutineListData> routineListData = App.preferences.getStoredBluetoothDeviceLastRoutineList();
        userRoutines.forEach((userRoutine) -> {
            // With no stored device address or an empty stored list, there is nothing to match
            // against, so the routine gets an empty descriptor.
            if (!(App.preferences.getStoredBluetoothDeviceAddress() != null && routineListData.size() > 0)) {
                userRoutine.setDeviceSyncDescriptor(new HashMap<>());
            } else {
                // An entry matches when its uid equals the routine's profile routine type and its
                // brush type equals the type converted from the routine's brush head. For example,
                // an entry with uid 3 matches a routine whose profile routine type is 3 when the
                // brush types are also equal.
                List<RoutineListData> matchingRoutine = routineListData.stream()
                        .filter((item) -> item.getUid() == userRoutine.getRoutine().getLilyProfileRoutineType().intValue() && item.getBrushType().equals(LilyBrushType.forValue(userRoutine.getRoutine().getBrushHead().getLilyProfileBrushHeadType())))
                        .collect(Collectors.toList());
                if (!matchingRoutine.isEmpty()) {
                    // The descriptor maps the device address to the routine's uid, e.g. one entry
                    // of address to 7 for a routine with uid 7.
                    HashMap<String, Integer> descriptor = new HashMap<String, Integer>();
                    descriptor.put(App.preferences.getStoredBluetoothDeviceAddress(), Integer.valueOf(userRoutine.getRoutine().getUid()));
                    userRoutine.setDeviceSyncDescriptor(descriptor);
                } else {
                    userRoutine.setDeviceSyncDescriptor(new HashMap<>());
                }
            }

            // Custom when the brush head differs from the routine's and the settings differ from the routine's defaults
            boolean isCustom = (userRoutine.getBrushHead() == null || userRoutine.getBrushHead() != null && !userRoutine.getBrushHead().equals(userRoutine.getRoutine().getBrushHead())) && !matchesRoutineSettings(userRoutine);
            userRoutine.setCustom(isCustom);
            UserRoutine.Companion.createOrUpdate(userRoutine);
        });
    }

    /**
     * Copies frequency, use region and setting uid from the routine's default settings onto each
     * custom setting at the same position, and stores that position as its sort number.
     */
    private void syncCustomRoutineSettings() {
        List<UserRoutine> userRoutines = UserRoutine.Companion.getAll();
        for (UserRoutine userRoutine : userRoutines) {
            VellaliaRoutine routine = userRoutine.getRoutine();
            if (routine == null) {
                // This skips only the routine with no linked routine, which keeps its old settings.
                continue;
            }

            List<UserCustomRoutineSetting> customSettings = userRoutine.getCustomSettings();
            List<VellaliaRoutineSetting> routineSettings = routine.getSettings();
            // Settings are paired by index, so the routine must have at least as many settings as
            // the user routine has custom settings, or get throws.
            for (int sort = 0; sort < customSettings.size(); sort++) {
                UserCustomRoutineSetting setting = customSettings.get(sort);
                VellaliaRoutineSetting routineSetting = routineSettings.get(sort);

                setting.setFrequency(routineSetting.getFrequency());
                setting.setUseRegion(routineSetting.getUseRegion());
                setting.setSettingUid(routineSetting.getUid());
                // The sort number equals the list index, so a custom list of three gets sort
                // numbers 0, 1 and 2.
                setting.setSortNumber(sort);

                UserCustomRoutineSetting.createOrUpdate(setting);
            }
        }
    }

    /**
     * Loads every row of the table mapped to the type; a table with no rows gives an empty list.
     */
    public <T> List<T> queryAll(Class<T> type) throws SQLException {
        return getDao(type).queryForAll();
    }

    /**
     * The explicit type arguments make the DAO accept an Object id. The result is null when no row
     * has that id.
     */
    public <T> T queryById(Class<T> type, Object uid) throws SQLException {
        return this.<Dao<T, Object>, T>getDao(type).queryForId(uid);
    }

    /**
     * The map keys are column names that must all match. When several rows match, only the first
     * one the database returns is used; with none, the result is null.
     */
    public <T> T queryFirstByFieldValues(Class<T> type, Map<String, Object> queryParams) throws SQLException {
        List<T> result = getDao(type).queryForFieldValues(queryParams);
        if (0 < result.size()) {
            return result.get(0);
        }
        return null;
    }

    /**
     * True only when both lists have the same length and every pair at the same index has equal
     * duration and equal intensity. Two empty lists give false, because isValid stays false when
     * the loop never runs.
     */
    private boolean matchesRoutineSettings(UserRoutine routine) {
        List<UserCustomRoutineSetting> customRoutineSettings = routine.getCustomSettings();
        List<VellaliaRoutineSetting> routineSettings = routine.getRoutine().getSettings();

        // A length mismatch means the user has added or removed settings, so they cannot equal the
        // defaults.
        if (customRoutineSettings.size() != routineSettings.size()) {
            return false;
        }

        // isValid is set to true after each pair that matches and reset with a break at the first
        // mismatch, so after the loop it reflects whether all pairs matched.
        boolean isValid = false;
        for (int sort = 0; sort <= customRoutineSettings.size() - 1; sort++) {
            UserCustomRoutineSetting customRoutineSetting = customRoutineSettings.get(sort);
            VellaliaRoutineSetting routineSetting = routineSettings.get(sort);

            if (!(customRoutineSetting.getDuration().equals(routineSetting.getDuration()) && customRoutineSetting.getIntensity().equals(routineSetting.getIntensity()))) {
                isValid = false;
                break;
            }
            isValid = true;
        }

        return isValid;
    }

    /**
     * columnName is the database column, not the Java field name; the sort happens in the query,
     * not in memory.
     */
    public <T> List<T> queryOrdered(Class<T> type, String columnName, boolean ascending) throws SQLException {
        return getDao(type).queryBuilder().orderBy(columnName, ascending).query();
    }

    public <T> List<T> queryByFieldValues(Class<T> type, Map<String, Object> queryParams) throws SQLException {
        return getDao(type).queryForFieldValues(queryParams);
    }

    /**
     * The DAO is looked up from the object's runtime class, so a subclass instance goes to its own
     * table. The row is inserted when its id is not found and updated otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T> Dao.CreateOrUpdateStatus createOrUpdate(T object) throws SQLException {
        return this.<Dao<T, Object>, T>getDao((Class<T>) object.getClass()).createOrUpdate(object);
    }

    /**
     * Returns the number of rows deleted, 0 when no row has that id.
     */
    public <T> int deleteById(Class<T> type, Object uid) throws SQLException {
        return this.<Dao<T, Object>, T>getDao(type).deleteById(uid);
    }

    /**
     * A delete builder with no where clause removes every row of the table but leaves the table in
     * place.
     */
    public <T> void deleteAll(Class<T> type) throws SQLException {
        getDao(type).deleteBuilder().delete();
    }
}
