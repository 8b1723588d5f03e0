/*
 * Stores and reads two kinds of rows in a SQLite database through Room: broadcast schedule entries
 * in the schedules table and liked songs in the songs table. Each write method runs its statement
 * inside a transaction on the shared database handle, so a failure rolls back everything that call
 * wrote. The insert adapters and shared delete statements are built once in the constructor and
 * reused by every call. Each query acquires a pooled query object, runs it, copies each row into a
 * new Schedule or Song.SongInfo, and then closes the cursor and releases the query. Booleans are
 * stored as 1 or 0, and nullable text fields map to SQL NULL in both directions.
 */
package com.zalraren.mini.data.source.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.model.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnAirDao over one RoomDatabase. Several fields are stored under different column
 * names: programTitle in title, thumbnail in thumbNail, date in insertDate and image in
 * albumImageUrl. Any change to a field or column must be mirrored in the insert SQL, its bind
 * order and every read path.
 */
public final class OnAirDao_Impl implements OnAirDao {
  /**
   * Database handle shared by both insertion adapters and both delete statements; every public
   * method uses it to check the calling context and to open and close its transaction.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the schedule INSERT once and rebinds it for each Schedule, so the bind indexes below
   * must follow the column order in its SQL.
   */
  private final EntityInsertionAdapter<Schedule> __insertionAdapterOfSchedule;

  /**
   * Compiles the song INSERT once and rebinds it for each Song.SongInfo, with the same rule that
   * bind indexes follow the SQL column list.
   */
  private final EntityInsertionAdapter<Song.SongInfo> __insertionAdapterOfSongInfo;

  /**
   * Reusable statement that empties the schedules table; each acquire must be paired with a
   * release so the statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSchedules;

  /**
   * Reusable statement that deletes songs by track number; its single parameter is rebound every
   * time it is acquired.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLikeSong;

  public OnAirDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSchedule = new EntityInsertionAdapter<Schedule>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id was never set does not
        // insert a literal 0. OR ABORT makes a constraint clash fail the statement and throw,
        // instead of skipping or replacing the row.
        return "INSERT OR ABORT INTO `schedules` (`id`,`bid`,`pid`,`channel`,`startTime`,`endTime`,`title`,`homePageUrl`,`liveDays`,`picture`,`thumbNail`,`hdPicture`,`runningTime`,`podcastUrl`,`snsLink`,`mmsNumber`,`position`,`isOnAir`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Schedule value) {
        // Index 1 is the id that the nullif above inspects. Indexes 2 to 16 are the text columns
        // in the exact order the INSERT lists them; a mismatch would store values in the wrong
        // columns without any error.
        stmt.bindLong(1, value.id);
        if (value.bid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bid);
        }
        if (value.pid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pid);
        }
        if (value.channel == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.channel);
        }
        if (value.startTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.endTime);
        }
        // The programTitle field fills the column named title, the seventh in the INSERT list.
        if (value.programTitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.programTitle);
        }
        if (value.homePageUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.homePageUrl);
        }
        if (value.liveDays == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.liveDays);
        }
        if (value.picture == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.picture);
        }
        // The thumbnail field goes into the column spelled thumbNail.
        if (value.thumbnail == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.thumbnail);
        }
        if (value.hdPicture == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.hdPicture);
        }
        if (value.runningTime == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.runningTime);
        }
        if (value.podcastUrl == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.podcastUrl);
        }
        if (value.snsLink == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.snsLink);
        }
        if (value.mmsNumber == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.mmsNumber);
        }
        // position is a primitive, so it has no null branch; getSchedules later sorts on it.
        stmt.bindLong(17, value.position);
        // The flag is stored as 1 for true and 0 for false; the read paths treat any nonzero value
        // as true.
        final int _tmp = value.isOnAir() ? 1 : 0;
        stmt.bindLong(18, _tmp);
      }
    };
    this.__insertionAdapterOfSongInfo = new EntityInsertionAdapter<Song.SongInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that when a new row clashes with an existing one on a key or unique
        // column, the old row is deleted and the new one inserted, so no exception is thrown. The
        // nullif on id works as in the schedule insert.
        return "INSERT OR REPLACE INTO `songs` (`id`,`insertDate`,`trackNumber`,`seqNumber`,`title`,`broadDate`,`artistName`,`trackTitle`,`albumImageUrl`,`songUrl`,`isCheck`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Song.SongInfo value) {
        // Bind order follows the column list: the date field feeds insertDate, and image feeds
        // albumImageUrl.
        stmt.bindLong(1, value.id);
        if (value.date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.date);
        }
        // trackNum and seqNum are primitives, so they are bound directly with no null branch.
        stmt.bindLong(3, value.trackNum);
        stmt.bindLong(4, value.seqNum);
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.broadDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.broadDate);
        }
        if (value.artistName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.artistName);
        }
        if (value.trackTitle == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.trackTitle);
        }
        if (value.image == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.image);
        }
        if (value.songUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.songUrl);
        }
        // isCheck is stored as 1 or 0, which matches the nonzero test on the read side.
        final int _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAllSchedules = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so it removes every schedule row.
        final String _query = "DELETE FROM schedules";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLikeSong = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every song row with the given track number, not just one.
        final String _query = "DELETE FROM songs WHERE trackNumber = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. For example, if the third of five schedules hits a
   * constraint, OR ABORT throws and setTransactionSuccessful is skipped. endTransaction then rolls
   * back the two rows already written, leaving the table as it was.
   */
  @Override
  public void insertSchedules(final List<Schedule> items) {
    // Fails fast when the caller is inside a suspending transaction on this database, where a
    // blocking call like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSchedule.insert(items);
      // Marking success before endTransaction is what commits; any exception skips this line, and
      // the finally then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes a single song using the same transaction pattern; with OR REPLACE, a clashing song
   * replaces the stored row instead of throwing.
   */
  @Override
  public void insertLikeSong(final Song.SongInfo songInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSongInfo.insert(songInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSchedules() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, or a fresh one if it is already in use; the outer finally hands
    // it back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSchedules.acquire();
    try {
      __db.beginTransaction();
      try {
        // Runs the delete; the count of removed rows that this returns is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The release sits outside the transaction block, so it happens after the commit or
      // rollback.
      __preparedStmtOfDeleteAllSchedules.release(_stmt);
    }
  }

  /**
   * Takes the track number as a String and binds it as text, while getSongInfoByTrackNumber binds
   * an int for the same column.
   */
  @Override
  public void deleteLikeSong(final String trackNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLikeSong.acquire();
    // A null argument binds SQL NULL, and trackNumber = NULL matches no row, so nothing is
    // deleted.
    if (trackNumber == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trackNumber);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteLikeSong.release(_stmt);
    }
  }

  /**
   * Returns every schedule sorted by position, ascending; an empty table gives an empty list,
   * never null.
   */
  @Override
  public List<Schedule> getSchedules() {
    // Columns are named explicitly in a fixed order, which lets the loop below read by positions 0
    // to 17 instead of looking up indexes by name. Adding or reordering a column here means
    // changing those indexes too.
    final String _sql = "SELECT `schedules`.`id` AS `id`, `schedules`.`bid` AS `bid`, `schedules`.`pid` AS `pid`, `schedules`.`channel` AS `channel`, `schedules`.`startTime` AS `startTime`, `schedules`.`endTime` AS `endTime`, `schedules`.`title` AS `title`, `schedules`.`homePageUrl` AS `homePageUrl`, `schedules`.`liveDays` AS `liveDays`, `schedules`.`picture` AS `picture`, `schedules`.`thumbNail` AS `thumbNail`, `schedules`.`hdPicture` AS `hdPicture`, `schedules`.`runningTime` AS `runningTime`, `schedules`.`podcastUrl` AS `podcastUrl`, `schedules`.`snsLink` AS `snsLink`, `schedules`.`mmsNumber` AS `mmsNumber`, `schedules`.`position` AS `position`, `schedules`.`isOnAir` AS `isOnAir` FROM schedules ORDER BY position";
    // Takes a pooled query object with zero arguments. The finally releases it back to the pool,
    // so it must not be used after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a cursor, which the finally below must
    // close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row count sizes the list up front, so the list never grows while it is being filled.
      final List<Schedule> _result = new ArrayList<Schedule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Schedule _item;
        _item = new Schedule();
        // Index 0 is the id. Each text column from index 1 to 15 is read only when it is not NULL;
        // otherwise the field is set to null.
        _item.id = _cursor.getInt(0);
        if (_cursor.isNull(1)) {
          _item.bid = null;
        } else {
          _item.bid = _cursor.getString(1);
        }
        if (_cursor.isNull(2)) {
          _item.pid = null;
        } else {
          _item.pid = _cursor.getString(2);
        }
        if (_cursor.isNull(3)) {
          _item.channel = null;
        } else {
          _item.channel = _cursor.getString(3);
        }
        if (_cursor.isNull(4)) {
          _item.startTime = null;
        } else {
          _item.startTime = _cursor.getString(4);
        }
        if (_cursor.isNull(5)) {
          _item.endTime = null;
        } else {
          _item.endTime = _cursor.getString(5);
        }
        if (_cursor.isNull(6)) {
          _item.programTitle = null;
        } else {
          _item.programTitle = _cursor.getString(6);
        }
        if (_cursor.isNull(7)) {
          _item.homePageUrl = null;
        } else {
          _item.homePageUrl = _cursor.getString(7);
        }
        if (_cursor.isNull(8)) {
          _item.liveDays = null;
        } else {
          _item.liveDays = _cursor.getString(8);
        }
        if (_cursor.isNull(9)) {
          _item.picture = null;
        } else {
          _item.picture = _cursor.getString(9);
        }
        if (_cursor.isNull(10)) {
          _item.thumbnail = null;
        } else {
          _item.thumbnail = _cursor.getString(10);
        }
        if (_cursor.isNull(11)) {
          _item.hdPicture = null;
        } else {
          _item.hdPicture = _cursor.getString(11);
        }
        if (_cursor.isNull(12)) {
          _item.runningTime = null;
        } else {
          _item.runningTime = _cursor.getString(12);
        }
        if (_cursor.isNull(13)) {
          _item.podcastUrl = null;
        } else {
          _item.podcastUrl = _cursor.getString(13);
        }
        if (_cursor.isNull(14)) {
          _item.snsLink = null;
        } else {
          _item.snsLink = _cursor.getString(14);
        }
        if (_cursor.isNull(15)) {
          _item.mmsNumber = null;
        } else {
          _item.mmsNumber = _cursor.getString(15);
        }
        // Index 16 is position and index 17 is the on-air flag.
        _item.position = _cursor.getInt(16);
        final int _tmp;
        _tmp = _cursor.getInt(17);
        // Any nonzero stored value counts as on air.
        _item.setOnAir(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first to free the result set, and only then is the query object
      // returned to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first schedule whose bid equals the argument, or null when none matches. If
   * several rows share a bid, only the first one the cursor yields is returned.
   */
  @Override
  public Schedule getScheduleByBid(final String bid) {
    final String _sql = "SELECT * FROM schedules WHERE bid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bid binds NULL, and bid=NULL is never true in SQL, so a null argument always returns
    // null.
    if (bid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name;
      // getColumnIndexOrThrow throws if the result lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      // The title column maps to the programTitle field.
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHomePageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "homePageUrl");
      final int _cursorIndexOfLiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "liveDays");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbNail");
      final int _cursorIndexOfHdPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "hdPicture");
      final int _cursorIndexOfRunningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "runningTime");
      final int _cursorIndexOfPodcastUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastUrl");
      final int _cursorIndexOfSnsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "snsLink");
      final int _cursorIndexOfMmsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mmsNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfIsOnAir = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnAir");
      final Schedule _result;
      // Only the first row is read. moveToFirst returns false on an empty result, which leads to
      // the null return.
      if(_cursor.moveToFirst()) {
        _result = new Schedule();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBid)) {
          _result.bid = null;
        } else {
          _result.bid = _cursor.getString(_cursorIndexOfBid);
        }
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _result.pid = null;
        } else {
          _result.pid = _cursor.getString(_cursorIndexOfPid);
        }
        if (_cursor.isNull(_cursorIndexOfChannel)) {
          _result.channel = null;
        } else {
          _result.channel = _cursor.getString(_cursorIndexOfChannel);
        }
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _result.startTime = null;
        } else {
          _result.startTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _result.endTime = null;
        } else {
          _result.endTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
          _result.programTitle = null;
        } else {
          _result.programTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        }
        if (_cursor.isNull(_cursorIndexOfHomePageUrl)) {
          _result.homePageUrl = null;
        } else {
          _result.homePageUrl = _cursor.getString(_cursorIndexOfHomePageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfLiveDays)) {
          _result.liveDays = null;
        } else {
          _result.liveDays = _cursor.getString(_cursorIndexOfLiveDays);
        }
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _result.picture = null;
        } else {
          _result.picture = _cursor.getString(_cursorIndexOfPicture);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _result.thumbnail = null;
        } else {
          _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfHdPicture)) {
          _result.hdPicture = null;
        } else {
          _result.hdPicture = _cursor.getString(_cursorIndexOfHdPicture);
        }
        if (_cursor.isNull(_cursorIndexOfRunningTime)) {
          _result.runningTime = null;
        } else {
          _result.runningTime = _cursor.getString(_cursorIndexOfRunningTime);
        }
        if (_cursor.isNull(_cursorIndexOfPodcastUrl)) {
          _result.podcastUrl = null;
        } else {
          _result.podcastUrl = _cursor.getString(_cursorIndexOfPodcastUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSnsLink)) {
          _result.snsLink = null;
        } else {
          _result.snsLink = _cursor.getString(_cursorIndexOfSnsLink);
        }
        if (_cursor.isNull(_cursorIndexOfMmsNumber)) {
          _result.mmsNumber = null;
        } else {
          _result.mmsNumber = _cursor.getString(_cursorIndexOfMmsNumber);
        }
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnAir);
        _result.setOnAir(_tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a liked song by integer track number and returns the first match, or null if there is
   * none.
   */
  @Override
  public Song.SongInfo getSongInfoByTrackNumber(final int trackNumber) {
    final String _sql = "SELECT * FROM songs WHERE trackNumber=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive int cannot be null, so unlike the bid lookup this has no NULL branch.
    _statement.bindLong(_argIndex, trackNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "insertDate");
      final int _cursorIndexOfTrackNum = CursorUtil.getColumnIndexOrThrow(_cursor, "trackNumber");
      final int _cursorIndexOfSeqNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seqNumber");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBroadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "broadDate");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
      final int _cursorIndexOfTrackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTitle");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImageUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final Song.SongInfo _result;
      // Fields are filled with the same column-to-field mapping as the insert adapter: insertDate
      // into date, and albumImageUrl into image.
      if(_cursor.moveToFirst()) {
        _result = new Song.SongInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _result.date = null;
        } else {
          _result.date = _cursor.getString(_cursorIndexOfDate);
        }
        _result.trackNum = _cursor.getInt(_cursorIndexOfTrackNum);
        _result.seqNum = _cursor.getInt(_cursorIndexOfSeqNum);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBroadDate)) {
          _result.broadDate = null;
        } else {
          _result.broadDate = _cursor.getString(_cursorIndexOfBroadDate);
        }
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _result.artistName = null;
        } else {
          _result.artistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        if (_cursor.isNull(_cursorIndexOfTrackTitle)) {
          _result.trackTitle = null;
        } else {
          _result.trackTitle = _cursor.getString(_cursorIndexOfTrackTitle);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _result.image = null;
        } else {
          _result.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _result.songUrl = null;
        } else {
          _result.songUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCheck);
        _result.setCheck(_tmp != 0);
      } else {
        // When no row matches, the result is left null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit liked songs, ordered by insertDate from highest to lowest as stored.
   */
  @Override
  public List<Song.SongInfo> getLikeSongList(final int limit) {
    // In SQLite, a LIMIT of 0 yields no rows and a negative LIMIT removes the cap. So
    // getLikeSongList(0) returns an empty list, and getLikeSongList(-1) returns every song.
    final String _sql = "SELECT * FROM songs ORDER BY insertDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "insertDate");
      final int _cursorIndexOfTrackNum = CursorUtil.getColumnIndexOrThrow(_cursor, "trackNumber");
      final int _cursorIndexOfSeqNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seqNumber");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBroadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "broadDate");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
      final int _cursorIndexOfTrackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTitle");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImageUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      // Presized from the row count, which is at most limit when limit is not negative.
      final List<Song.SongInfo> _result = new ArrayList<Song.SongInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song.SongInfo _item;
        _item = new Song.SongInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        _item.trackNum = _cursor.getInt(_cursorIndexOfTrackNum);
        _item.seqNum = _cursor.getInt(_cursorIndexOfSeqNum);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBroadDate)) {
          _item.broadDate = null;
        } else {
          _item.broadDate = _cursor.getString(_cursorIndexOfBroadDate);
        }
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _item.artistName = null;
        } else {
          _item.artistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        if (_cursor.isNull(_cursorIndexOfTrackTitle)) {
          _item.trackTitle = null;
        } else {
          _item.trackTitle = _cursor.getString(_cursorIndexOfTrackTitle);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _item.songUrl = null;
        } else {
          _item.songUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCheck);
        // isCheck is true for any nonzero stored value.
        _item.setCheck(_tmp != 0);
        _result.add(_item);
      }
      // Empty when no songs exist, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No query or insert in this class uses a type converter class, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
