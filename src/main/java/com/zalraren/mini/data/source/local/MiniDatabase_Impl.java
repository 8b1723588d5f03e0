/*
 * Implements MiniDatabase for Room: it creates, checks and drops the six tables, sets up change
 * tracking over them, and creates each DAO once on demand. RoomOpenHelper calls the delegate to
 * create the tables in a new file, to drop them for a destructive migration, to check the tables
 * on disk against the expected columns, and to finish opening; onOpen stores the database and
 * starts change tracking. createAllTables, onValidateSchema, the InvalidationTracker table list
 * and clearAllTables each name the same six tables. Their column sets have to agree with the
 * entity classes and with what the DAO implementations read and write.
 */
package com.zalraren.mini.data.source.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of MiniDatabase, version 1, over the tables schedules, songs,
 * subscribePrograms, episodes, download_episodes and keywords. The column lists here must match
 * the ones the three DAO implementations read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MiniDatabase_Impl extends MiniDatabase {
  // Each DAO is created on first request under this database's lock and then reused. volatile lets
  // the unlocked fast path see a fully constructed DAO.
  private volatile PodcastDao _podcastDao;

  private volatile SearchDao _searchDao;

  private volatile OnAirDao _onAirDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper drives creation, migration and schema checks. The delegate's 1 is the schema
    // version and matches the version declared on MiniDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is an auto-increment row key and the text fields are nullable TEXT. position and
        // isOnAir are NOT NULL INTEGER, so a row always carries a number for both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bid` TEXT, `pid` TEXT, `channel` TEXT, `startTime` TEXT, `endTime` TEXT, `title` TEXT, `homePageUrl` TEXT, `liveDays` TEXT, `picture` TEXT, `thumbNail` TEXT, `hdPicture` TEXT, `runningTime` TEXT, `podcastUrl` TEXT, `snsLink` TEXT, `mmsNumber` TEXT, `position` INTEGER NOT NULL, `isOnAir` INTEGER NOT NULL)");
        // songs is keyed by an auto-increment id rather than by trackNumber or seqNumber, so the
        // table itself does not stop two rows for the same track.
        db.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `insertDate` TEXT, `trackNumber` INTEGER NOT NULL, `seqNumber` INTEGER NOT NULL, `title` TEXT, `broadDate` TEXT, `artistName` TEXT, `trackTitle` TEXT, `albumImageUrl` TEXT, `songUrl` TEXT, `isCheck` INTEGER NOT NULL)");
        // subscribePrograms is keyed by the text bid. check holds SubscribeProgram's boolean
        // subscribe state as 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscribePrograms` (`date` TEXT, `bid` TEXT NOT NULL, `imageUrl` TEXT, `title` TEXT, `description` TEXT, `link` TEXT, `check` INTEGER NOT NULL, PRIMARY KEY(`bid`))");
        // episodes is keyed by itemIndex, so one row per episode carries both its like and its
        // listen state. link, encloserUrl and iTunesImage hold PodcastEpisodeInfo's linkUrl,
        // downloadUrl and image. The ignored page field has no column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `episodes` (`itemIndex` TEXT NOT NULL, `likeDate` TEXT, `listenDate` TEXT, `bid` INTEGER NOT NULL, `rowNum` TEXT, `programTitle` TEXT, `contentTitle` TEXT, `link` TEXT, `description` TEXT, `encloserUrl` TEXT, `pubDate` TEXT, `broadDate` TEXT, `iTunesImage` TEXT, `progress` REAL NOT NULL, `isLike` INTEGER NOT NULL, `isListen` INTEGER NOT NULL, PRIMARY KEY(`itemIndex`))");
        // download_episodes repeats the episode columns without likeDate, listenDate, progress and
        // the two flags, and adds insertDate. Keyed by itemIndex, it holds at most one row per
        // episode.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_episodes` (`itemIndex` TEXT NOT NULL, `insertDate` TEXT, `bid` INTEGER NOT NULL, `rowNum` TEXT, `programTitle` TEXT, `contentTitle` TEXT, `link` TEXT, `description` TEXT, `encloserUrl` TEXT, `pubDate` TEXT, `broadDate` TEXT, `iTunesImage` TEXT, PRIMARY KEY(`itemIndex`))");
        // keywords uses the keyword text itself as the key, so each search term appears at most
        // once, with its insertDate beside it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `keywords` (`keyword` TEXT NOT NULL, `insertDate` TEXT, PRIMARY KEY(`keyword`))");
        // Room's bookkeeping table. The hash stored in it is read on later opens and compared with
        // the first hash passed to RoomOpenHelper below, so the two literals must stay equal.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so recreating the tables rewrites the
        // stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8453d7575c249ffc55490086096b0c56')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the six entity tables and leaves room_master_table. Room calls this for a
        // destructive migration, before createAllTables rebuilds them.
        db.execSQL("DROP TABLE IF EXISTS `schedules`");
        db.execSQL("DROP TABLE IF EXISTS `songs`");
        db.execSQL("DROP TABLE IF EXISTS `subscribePrograms`");
        db.execSQL("DROP TABLE IF EXISTS `episodes`");
        db.execSQL("DROP TABLE IF EXISTS `download_episodes`");
        db.execSQL("DROP TABLE IF EXISTS `keywords`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        // The callbacks come from the builder's configuration. MiniDatabase registers none, so
        // this loop finds nothing to notify.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a newly created file, right after createAllTables; it just forwards to any
        // builder callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open database for RoomDatabase, then starts the invalidation tracker on it.
        // From here on, queries that observe tables get change notices.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Before a migration, removes the sync triggers of FTS tables. This schema declares no FTS
        // tables, so there is nothing to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after a migration, because there are no FTS tables or views.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each table, builds the expected TableInfo from the entity's columns and compares it
      // with what the file holds. The first mismatch returns an invalid result whose message names
      // the table, its entity class, and the expected and found definitions; an invalid result
      // makes the open fail.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Sized 18, the column count of the schedules CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsSchedules = new HashMap<String, TableInfo.Column>(18);
        // The arguments are name, SQL type, NOT NULL, primary-key position (0 for none) and
        // default value. Here id is NOT NULL and is the first and only key column.
        _columnsSchedules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("homePageUrl", new TableInfo.Column("homePageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("liveDays", new TableInfo.Column("liveDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("thumbNail", new TableInfo.Column("thumbNail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("hdPicture", new TableInfo.Column("hdPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("runningTime", new TableInfo.Column("runningTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("podcastUrl", new TableInfo.Column("podcastUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("snsLink", new TableInfo.Column("snsLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("mmsNumber", new TableInfo.Column("mmsNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // position and isOnAir are the only NOT NULL columns besides id, as in the CREATE TABLE
        // statement.
        _columnsSchedules.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("isOnAir", new TableInfo.Column("isOnAir", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedules = new TableInfo("schedules", _columnsSchedules, _foreignKeysSchedules, _indicesSchedules);
        // TableInfo.read takes the definition as it stands in the file. equals then compares its
        // columns, foreign keys and indices with the expected ones.
        final TableInfo _existingSchedules = TableInfo.read(db, "schedules");
        if (!_infoSchedules.equals(_existingSchedules)) {
          // Tables are checked in creation order and the first mismatch ends the check, so a
          // difference in a later table shows only once every earlier table matches.
          return new RoomOpenHelper.ValidationResult(false, "schedules(com.zalraren.mini.data.model.Schedule).\n"
                  + " Expected:\n" + _infoSchedules + "\n"
                  + " Found:\n" + _existingSchedules);
        }
        // songs: id is the key, and trackNumber, seqNumber and isCheck are the other NOT NULL
        // columns.
        final HashMap<String, TableInfo.Column> _columnsSongs = new HashMap<String, TableInfo.Column>(11);
        _columnsSongs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("insertDate", new TableInfo.Column("insertDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("trackNumber", new TableInfo.Column("trackNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("seqNumber", new TableInfo.Column("seqNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("broadDate", new TableInfo.Column("broadDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("artistName", new TableInfo.Column("artistName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("trackTitle", new TableInfo.Column("trackTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("albumImageUrl", new TableInfo.Column("albumImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("songUrl", new TableInfo.Column("songUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongs = new TableInfo("songs", _columnsSongs, _foreignKeysSongs, _indicesSongs);
        final TableInfo _existingSongs = TableInfo.read(db, "songs");
        if (!_infoSongs.equals(_existingSongs)) {
          return new RoomOpenHelper.ValidationResult(false, "songs(com.zalraren.mini.data.model.Song.SongInfo).\n"
                  + " Expected:\n" + _infoSongs + "\n"
                  + " Found:\n" + _existingSongs);
        }
        // subscribePrograms: bid is TEXT NOT NULL at key position 1, matching SubscribeProgram's
        // @PrimaryKey @NonNull bid. check is NOT NULL because its field is a primitive boolean.
        final HashMap<String, TableInfo.Column> _columnsSubscribePrograms = new HashMap<String, TableInfo.Column>(7);
        _columnsSubscribePrograms.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribePrograms.put("bid", new TableInfo.Column("bid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribePrograms.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribePrograms.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribePrograms.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribePrograms.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribePrograms.put("check", new TableInfo.Column("check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscribePrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscribePrograms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscribePrograms = new TableInfo("subscribePrograms", _columnsSubscribePrograms, _foreignKeysSubscribePrograms, _indicesSubscribePrograms);
        final TableInfo _existingSubscribePrograms = TableInfo.read(db, "subscribePrograms");
        if (!_infoSubscribePrograms.equals(_existingSubscribePrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "subscribePrograms(com.zalraren.mini.data.model.SubscribeProgram).\n"
                  + " Expected:\n" + _infoSubscribePrograms + "\n"
                  + " Found:\n" + _existingSubscribePrograms);
        }
        // episodes: the 16 entries are PodcastEpisodeInfo's stored fields under their column
        // names. bid, progress, isLike and isListen are NOT NULL because they are a long, a float
        // and two booleans.
        final HashMap<String, TableInfo.Column> _columnsEpisodes = new HashMap<String, TableInfo.Column>(16);
        _columnsEpisodes.put("itemIndex", new TableInfo.Column("itemIndex", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("likeDate", new TableInfo.Column("likeDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("listenDate", new TableInfo.Column("listenDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("bid", new TableInfo.Column("bid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("rowNum", new TableInfo.Column("rowNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("programTitle", new TableInfo.Column("programTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("contentTitle", new TableInfo.Column("contentTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("encloserUrl", new TableInfo.Column("encloserUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("pubDate", new TableInfo.Column("pubDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("broadDate", new TableInfo.Column("broadDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("iTunesImage", new TableInfo.Column("iTunesImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL holds the float listened percentage, 0 to 100.
        _columnsEpisodes.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodes.put("isListen", new TableInfo.Column("isListen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodes = new TableInfo("episodes", _columnsEpisodes, _foreignKeysEpisodes, _indicesEpisodes);
        final TableInfo _existingEpisodes = TableInfo.read(db, "episodes");
        if (!_infoEpisodes.equals(_existingEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "episodes(com.zalraren.mini.data.model.PodcastEpisodeInfo).\n"
                  + " Expected:\n" + _infoEpisodes + "\n"
                  + " Found:\n" + _existingEpisodes);
        }
        // download_episodes: 12 columns keyed by itemIndex, where bid is the only NOT NULL column
        // besides the key.
        final HashMap<String, TableInfo.Column> _columnsDownloadEpisodes = new HashMap<String, TableInfo.Column>(12);
        _columnsDownloadEpisodes.put("itemIndex", new TableInfo.Column("itemIndex", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("insertDate", new TableInfo.Column("insertDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("bid", new TableInfo.Column("bid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("rowNum", new TableInfo.Column("rowNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("programTitle", new TableInfo.Column("programTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("contentTitle", new TableInfo.Column("contentTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("encloserUrl", new TableInfo.Column("encloserUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("pubDate", new TableInfo.Column("pubDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("broadDate", new TableInfo.Column("broadDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEpisodes.put("iTunesImage", new TableInfo.Column("iTunesImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEpisodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadEpisodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadEpisodes = new TableInfo("download_episodes", _columnsDownloadEpisodes, _foreignKeysDownloadEpisodes, _indicesDownloadEpisodes);
        final TableInfo _existingDownloadEpisodes = TableInfo.read(db, "download_episodes");
        if (!_infoDownloadEpisodes.equals(_existingDownloadEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "download_episodes(com.zalraren.mini.download.DownloadEpisode).\n"
                  + " Expected:\n" + _infoDownloadEpisodes + "\n"
                  + " Found:\n" + _existingDownloadEpisodes);
        }
        // keywords: only the keyword key and its insertDate.
        final HashMap<String, TableInfo.Column> _columnsKeywords = new HashMap<String, TableInfo.Column>(2);
        _columnsKeywords.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeywords.put("insertDate", new TableInfo.Column("insertDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeywords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeywords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeywords = new TableInfo("keywords", _columnsKeywords, _foreignKeysKeywords, _indicesKeywords);
        final TableInfo _existingKeywords = TableInfo.read(db, "keywords");
        if (!_infoKeywords.equals(_existingKeywords)) {
          return new RoomOpenHelper.ValidationResult(false, "keywords(com.zalraren.mini.data.model.SearchKeyword).\n"
                  + " Expected:\n" + _infoKeywords + "\n"
                  + " Found:\n" + _existingKeywords);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8453d7575c249ffc55490086096b0c56", "aaa5ef889fcc4169bb4f52fff3c3c3cd");
    // Passes the callback to the open-helper factory from the builder's configuration, under the
    // file name set in MiniDatabase, mini.db.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only the six listed
    // tables are watched. A table missing from this list would not notify its observers when it
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "schedules","songs","subscribePrograms","episodes","download_episodes","keywords");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since this deletes every row and may VACUUM the whole file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The six deletes run in one transaction, so either every table is emptied or, if one fails,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `schedules`");
      _db.execSQL("DELETE FROM `songs`");
      _db.execSQL("DELETE FROM `subscribePrograms`");
      _db.execSQL("DELETE FROM `episodes`");
      _db.execSQL("DELETE FROM `download_episodes`");
      _db.execSQL("DELETE FROM `keywords`");
      super.setTransactionSuccessful();
    } finally {
      // Once the transaction ends, the WAL checkpoint writes pending pages into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO reports the type converters it needs through its implementation's static
    // getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PodcastDao.class, PodcastDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OnAirDao.class, OnAirDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PodcastDao podcastDao() {
    // Unlocked read first; only a caller that finds null takes the lock. The second check inside
    // the lock keeps two racing threads from creating two DAOs, and each DAO is bound to this
    // database instance.
    if (_podcastDao != null) {
      return _podcastDao;
    } else {
      synchronized(this) {
        if(_podcastDao == null) {
          _podcastDao = new PodcastDao_Impl(this);
        }
        return _podcastDao;
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    // Same pattern as podcastDao, for the search DAO.
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }

  @Override
  public OnAirDao onAirDao() {
    // Same pattern as podcastDao, for the on-air DAO.
    if (_onAirDao != null) {
      return _onAirDao;
    } else {
      synchronized(this) {
        if(_onAirDao == null) {
          _onAirDao = new OnAirDao_Impl(this);
        }
        return _onAirDao;
      }
    }
  }
}
