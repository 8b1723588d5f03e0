/*
 * Implements PodcastDao on a Room database over three tables: subscribePrograms, episodes and
 * download_episodes. The constructor sets up four insertion adapters and ten reusable DELETE or
 * UPDATE statements, all bound to the same RoomDatabase. Each write method binds its arguments
 * into one of these and runs it inside its own transaction. Each read method fills a pooled query,
 * walks the cursor into model objects, and closes the cursor and releases the query in a finally
 * block. Booleans are stored as 1 or 0, and null strings as SQL NULL. Several fields and columns
 * have different names (linkUrl/link, downloadUrl/encloserUrl, image/iTunesImage or imageUrl,
 * DownloadEpisode.date/insertDate), so the binding code, the reading code and the SQL column lists
 * must change together.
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

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.download.DownloadEpisode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An instance holds statements tied to one RoomDatabase. The constructor compiles no SQL; it only
 * records query text and binding rules, and each statement is compiled when it is first acquired.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastDao_Impl implements PodcastDao {
  // The database behind every adapter, shared statement and query in this class. Every write
  // method also uses it to begin, mark and end its transaction.
  private final RoomDatabase __db;

  // INSERT OR REPLACE into subscribePrograms. When an inserted program conflicts with an existing
  // row on a key or unique column, that whole row is replaced, check flag included.
  private final EntityInsertionAdapter<SubscribeProgram> __insertionAdapterOfSubscribeProgram;

  // INSERT OR REPLACE into episodes. Re-inserting an episode overwrites the stored progress, like
  // and listen state and their dates with whatever the passed object holds.
  private final EntityInsertionAdapter<PodcastEpisodeInfo> __insertionAdapterOfPodcastEpisodeInfo;

  // INSERT OR IGNORE into download_episodes, used by insertDownload. On a conflict the existing
  // row stays as it is and the new one is dropped without an error.
  private final EntityInsertionAdapter<DownloadEpisode> __insertionAdapterOfDownloadEpisode;

  // INSERT OR ABORT into the same table with the same columns, used by insertAllDownloads. On a
  // conflict the insert throws instead of skipping the row.
  private final EntityInsertionAdapter<DownloadEpisode> __insertionAdapterOfDownloadEpisode_1;

  // Each SharedSQLiteStatement below wraps one fixed DELETE or UPDATE. acquire() hands out a
  // cached compiled statement and release() returns it for reuse, so every caller releases it in a
  // finally block, even when the statement throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscribePrograms;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubcribeByBid;

  // Used by deleteListenEpisodes. Both flags are compared exactly, so only rows with that exact
  // combination of listen and like flags are removed.
  private final SharedSQLiteStatement __preparedStmtOfDeleteListenEpisodes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisodeByIndex;

  // Used by updateEpisodeProgress. The isListen condition means progress is stored only for a row
  // whose listen flag matches the caller's.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeProgress;

  // Used by updateLikedEpisodePlayback. Its WHERE clause limits the update to rows whose like flag
  // is 1.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLikedEpisodePlayback;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLikeEpisode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateListenEpisode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDownloads;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadEpisode;

  // Only builds the adapter and statement objects and stores the database. Nothing runs against
  // the database until a DAO method is called.
  public PodcastDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscribeProgram = new EntityInsertionAdapter<SubscribeProgram>(__db) {
      @Override
      protected String createQuery() {
        // Seven placeholders, filled by position in bind() below. The model field image goes into
        // column imageUrl, so any change to this column list must be repeated in bind() and in the
        // readers.
        return "INSERT OR REPLACE INTO `subscribePrograms` (`date`,`bid`,`imageUrl`,`title`,`description`,`link`,`check`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SubscribeProgram value) {
        // Each nullable string is bound as SQL NULL when it is null, because the SQLite statement
        // binding rejects a null value passed to bindString.
        if (value.date == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.date);
        }
        if (value.bid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bid);
        }
        if (value.image == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.image);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.link == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.link);
        }
        final int _tmp;
        // check is stored as an integer: true becomes 1 and false 0. The readers treat any
        // non-zero value as true.
        _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__insertionAdapterOfPodcastEpisodeInfo = new EntityInsertionAdapter<PodcastEpisodeInfo>(__db) {
      @Override
      protected String createQuery() {
        // Sixteen placeholders. linkUrl, downloadUrl and image are written to columns link,
        // encloserUrl and iTunesImage, in the order bind() follows.
        return "INSERT OR REPLACE INTO `episodes` (`itemIndex`,`likeDate`,`listenDate`,`bid`,`rowNum`,`programTitle`,`contentTitle`,`link`,`description`,`encloserUrl`,`pubDate`,`broadDate`,`iTunesImage`,`progress`,`isLike`,`isListen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PodcastEpisodeInfo value) {
        if (value.itemIndex == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.itemIndex);
        }
        if (value.likeDate == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.likeDate);
        }
        if (value.listenDate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.listenDate);
        }
        // bid is a primitive long on the episode model, so it is always bound as a number and
        // never as NULL, unlike the string bid of subscribePrograms.
        stmt.bindLong(4, value.bid);
        if (value.rowNum == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.rowNum);
        }
        if (value.programTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.programTitle);
        }
        if (value.contentTitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.contentTitle);
        }
        if (value.linkUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.linkUrl);
        }
        if (value.description == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.description);
        }
        if (value.downloadUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.downloadUrl);
        }
        if (value.pubDate == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.pubDate);
        }
        if (value.broadDate == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.broadDate);
        }
        if (value.image == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.image);
        }
        // The float progress is widened to double for binding. The readers get it back with
        // getFloat.
        stmt.bindDouble(14, value.progress);
        final int _tmp;
        // isLike and isListen become 1 or 0, the same values that the UPDATE, DELETE and SELECT
        // statements bind when they filter on these flags.
        _tmp = value.isLike ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isListen ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
      }
    };
    this.__insertionAdapterOfDownloadEpisode = new EntityInsertionAdapter<DownloadEpisode>(__db) {
      @Override
      protected String createQuery() {
        // Twelve placeholders. DownloadEpisode.date fills insertDate, the column that
        // getDownloadEpisodes sorts by.
        return "INSERT OR IGNORE INTO `download_episodes` (`itemIndex`,`insertDate`,`bid`,`rowNum`,`programTitle`,`contentTitle`,`link`,`description`,`encloserUrl`,`pubDate`,`broadDate`,`iTunesImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DownloadEpisode value) {
        if (value.itemIndex == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.itemIndex);
        }
        // A null date stores NULL in insertDate. SQLite treats NULL as smaller than any value, so
        // such rows come last in the descending order of getDownloadEpisodes.
        if (value.date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.date);
        }
        stmt.bindLong(3, value.bid);
        if (value.rowNum == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.rowNum);
        }
        if (value.programTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.programTitle);
        }
        if (value.contentTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.contentTitle);
        }
        if (value.linkUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.linkUrl);
        }
        if (value.description == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.description);
        }
        if (value.downloadUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.downloadUrl);
        }
        if (value.pubDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.pubDate);
        }
        if (value.broadDate == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.broadDate);
        }
        if (value.image == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.image);
        }
      }
    };
    this.__insertionAdapterOfDownloadEpisode_1 = new EntityInsertionAdapter<DownloadEpisode>(__db) {
      @Override
      protected String createQuery() {
        // Same column list and bind logic as the IGNORE adapter above; only the conflict clause
        // differs. The two bind() bodies must be kept in step if a column is added or reordered.
        return "INSERT OR ABORT INTO `download_episodes` (`itemIndex`,`insertDate`,`bid`,`rowNum`,`programTitle`,`contentTitle`,`link`,`description`,`encloserUrl`,`pubDate`,`broadDate`,`iTunesImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DownloadEpisode value) {
        if (value.itemIndex == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.itemIndex);
        }
        if (value.date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.date);
        }
        stmt.bindLong(3, value.bid);
        if (value.rowNum == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.rowNum);
        }
        if (value.programTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.programTitle);
        }
        if (value.contentTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.contentTitle);
        }
        if (value.linkUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.linkUrl);
        }
        if (value.description == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.description);
        }
        if (value.downloadUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.downloadUrl);
        }
        if (value.pubDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.pubDate);
        }
        if (value.broadDate == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.broadDate);
        }
        if (value.image == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.image);
        }
      }
    };
    this.__preparedStmtOfDeleteSubscribePrograms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No placeholders. This clears every subscription row.
        final String _query = "DELETE FROM subscribePrograms";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubcribeByBid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null bid binds NULL, and SQL equality with NULL is never true, so that call deletes
        // nothing.
        final String _query = "DELETE FROM subscribePrograms WHERE bid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteListenEpisodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the listen flag and placeholder 2 the like flag, both bound as 1 or 0.
        final String _query = "DELETE FROM episodes WHERE isListen=? and isLike =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEpisodeByIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes episode rows whose itemIndex equals the bound string. A null argument matches no
        // rows.
        final String _query = "DELETE FROM episodes WHERE itemIndex = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEpisodeProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: new progress, itemIndex, listen flag. updateEpisodeProgress binds
        // them in exactly this order.
        final String _query = "UPDATE episodes SET progress= ? WHERE itemIndex = ? and isListen = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLikedEpisodePlayback = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: progress, listenDate, isListen, itemIndex. The like filter is
        // fixed in the SQL text, not bound.
        final String _query = "UPDATE episodes SET progress= ? , listenDate = ? , isListen = ? WHERE itemIndex = ? and isLike = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLikeEpisode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the like flag and likeDate together, so the date is overwritten even when the flag
        // is cleared.
        final String _query = "UPDATE episodes SET isLike= ?, likeDate = ? WHERE itemIndex = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateListenEpisode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the listen flag and listenDate together for the row with the bound itemIndex.
        final String _query = "UPDATE episodes SET isListen= ?, listenDate = ? WHERE itemIndex = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDownloads = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties download_episodes entirely; no arguments.
        final String _query = "DELETE FROM download_episodes";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDownloadEpisode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the download row with the bound itemIndex. A null argument matches nothing.
        final String _query = "DELETE FROM download_episodes WHERE  itemIndex= ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. Either every row is written, or, if any insert
  // throws, the rows already written by this call are rolled back too. Conflicting rows are
  // replaced, not rejected.
  @Override
  public void insertSubscribePrograms(List<SubscribeProgram> programs) {
    __db.assertNotSuspendingTransaction();
    // The transaction begins before the try, so the finally block ends only a transaction that
    // actually started.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscribeProgram.insert(programs);
      // endTransaction commits only if this mark was set. When insert throws, this line is skipped
      // and the work is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row form of insertSubscribePrograms, with the same replace-on-conflict behaviour and
  // its own transaction.
  @Override
  public void insertSubscribeProgram(SubscribeProgram program) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscribeProgram.insert(program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Replaces any conflicting episode row wholesale. Stored progress, like and listen state survive
  // only if the passed object already carries them.
  @Override
  public void insertEpisode(PodcastEpisodeInfo episode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPodcastEpisodeInfo.insert(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the IGNORE adapter. If the episode conflicts with a stored download, the stored row,
  // including its insertDate, stays unchanged and no exception is raised.
  @Override
  public void insertDownload(DownloadEpisode episode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadEpisode.insert(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the ABORT adapter inside one transaction. The first conflicting row throws,
  // setTransactionSuccessful is skipped, and any rows this call already inserted are rolled back
  // with it.
  @Override
  public void insertAllDownloads(List<DownloadEpisode> episodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadEpisode_1.insert(episodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction and released in the outer finally, so the
  // shared statement is handed back even if beginTransaction or the delete throws.
  @Override
  public void deleteSubscribePrograms() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubscribePrograms.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteSubscribePrograms.release(_stmt);
    }
  }

  // The argument is bound on the shared statement before the transaction starts. Each call binds
  // position 1 again, so a value from an earlier call is not reused.
  @Override
  public void deleteSubcribeByBid(String bid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubcribeByBid.acquire();
    if (bid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, bid);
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
      __preparedStmtOfDeleteSubcribeByBid.release(_stmt);
    }
  }

  // Example: (true, false) binds 1 and 0 and removes episodes that are listened but not liked.
  // Listened and liked episodes stay.
  @Override
  public void deleteListenEpisodes(boolean isListen, boolean isLike) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteListenEpisodes.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isListen ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isLike ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteListenEpisodes.release(_stmt);
    }
  }

  // Deletes the episode row with this itemIndex in its own transaction. A missing index or null
  // argument removes nothing and raises no error.
  @Override
  public void deleteEpisodeByIndex(String itemIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpisodeByIndex.acquire();
    if (itemIndex == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, itemIndex);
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
      __preparedStmtOfDeleteEpisodeByIndex.release(_stmt);
    }
  }

  // Returns the number of rows changed, as reported by executeUpdateDelete. Example: (true, "42",
  // 0.5f) binds 0.5, "42" and 1. Only a row with itemIndex "42" whose listen flag is 1 is updated,
  // and the result is 0 when no such row exists.
  @Override
  public int updateEpisodeProgress(boolean isListen, String itemIndex, float progress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeProgress.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, progress);
    _argIndex = 2;
    if (itemIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemIndex);
    }
    _argIndex = 3;
    final int _tmp;
    _tmp = isListen ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        // Returning inside the try still runs both finally blocks: the transaction ends committed
        // and the statement is released.
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateEpisodeProgress.release(_stmt);
    }
  }

  // Writes progress, listenDate and isListen in one statement, and only on a liked episode. A
  // result of 0 means the episode is missing or not liked.
  @Override
  public int updateLikedEpisodePlayback(String itemIndex, float progress, String listenDate,
      Boolean isListen) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikedEpisodePlayback.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, progress);
    _argIndex = 2;
    if (listenDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listenDate);
    }
    _argIndex = 3;
    final Integer _tmp;
    // A null Boolean is carried as a null Integer and bound as SQL NULL into the isListen column;
    // true and false bind 1 and 0.
    if (isListen == null) {
      _tmp = null;
    } else {
      _tmp = isListen ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 4;
    // itemIndex is the last placeholder, after the three SET values, so it is bound at position 4.
    if (itemIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemIndex);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateLikedEpisodePlayback.release(_stmt);
    }
  }

  // The row count is discarded. An itemIndex with no row updates nothing, and the caller gets no
  // signal.
  @Override
  public void updateLikeEpisode(String itemIndex, boolean isLike, String likeDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikeEpisode.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound first and the date second, matching the SET order; the itemIndex in the
    // WHERE clause comes third.
    _tmp = isLike ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (likeDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, likeDate);
    }
    _argIndex = 3;
    if (itemIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemIndex);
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
      __preparedStmtOfUpdateLikeEpisode.release(_stmt);
    }
  }

  // Sets the listen flag and its date on one episode and returns how many rows changed: 0 when no
  // row has that itemIndex.
  @Override
  public int updateListenEpisode(String itemIndex, boolean isListen, String listenDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateListenEpisode.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isListen ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (listenDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listenDate);
    }
    _argIndex = 3;
    if (itemIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemIndex);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateListenEpisode.release(_stmt);
    }
  }

  // Removes all downloaded-episode rows in one transaction; it does not touch the episodes or
  // subscribePrograms tables.
  @Override
  public void deleteAllDownloads() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDownloads.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllDownloads.release(_stmt);
    }
  }

  // Deletes one download row by itemIndex. The argument is bound before the transaction, and the
  // statement is released in the outer finally.
  @Override
  public void deleteDownloadEpisode(String itemIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadEpisode.acquire();
    if (itemIndex == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, itemIndex);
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
      __preparedStmtOfDeleteDownloadEpisode.release(_stmt);
    }
  }

  // Reads every episode row with no filter, order or limit, so the order of the returned list is
  // not guaranteed. The SELECT names all sixteen columns explicitly, so the loop reads them by
  // fixed position (0 itemIndex through 15 isListen) instead of looking them up by name.
  // Reordering the SELECT list would put values into the wrong fields without any error.
  @Override
  public List<PodcastEpisodeInfo> getEpisodes() {
    final String _sql = "SELECT `episodes`.`itemIndex` AS `itemIndex`, `episodes`.`likeDate` AS `likeDate`, `episodes`.`listenDate` AS `listenDate`, `episodes`.`bid` AS `bid`, `episodes`.`rowNum` AS `rowNum`, `episodes`.`programTitle` AS `programTitle`, `episodes`.`contentTitle` AS `contentTitle`, `episodes`.`link` AS `link`, `episodes`.`description` AS `description`, `episodes`.`encloserUrl` AS `encloserUrl`, `episodes`.`pubDate` AS `pubDate`, `episodes`.`broadDate` AS `broadDate`, `episodes`.`iTunesImage` AS `iTunesImage`, `episodes`.`progress` AS `progress`, `episodes`.`isLike` AS `isLike`, `episodes`.`isListen` AS `isListen` FROM episodes";
    // Zero bound arguments. The pooled query is returned to its pool in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the cursor
    // must be closed here once it is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front, so it never grows while being filled. An
      // empty table gives an empty list, not null.
      final List<PodcastEpisodeInfo> _result = new ArrayList<PodcastEpisodeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpItemIndex;
        if (_cursor.isNull(0)) {
          _tmpItemIndex = null;
        } else {
          _tmpItemIndex = _cursor.getString(0);
        }
        final long _tmpBid;
        // bid is read with getLong and no null check, because the model holds it as a primitive.
        _tmpBid = _cursor.getLong(3);
        final String _tmpProgramTitle;
        if (_cursor.isNull(5)) {
          _tmpProgramTitle = null;
        } else {
          _tmpProgramTitle = _cursor.getString(5);
        }
        final String _tmpContentTitle;
        if (_cursor.isNull(6)) {
          _tmpContentTitle = null;
        } else {
          _tmpContentTitle = _cursor.getString(6);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(7)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(7);
        }
        final String _tmpDescription;
        if (_cursor.isNull(8)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(8);
        }
        final String _tmpDownloadUrl;
        if (_cursor.isNull(9)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(9);
        }
        final String _tmpPubDate;
        if (_cursor.isNull(10)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(10);
        }
        final String _tmpBroadDate;
        if (_cursor.isNull(11)) {
          _tmpBroadDate = null;
        } else {
          _tmpBroadDate = _cursor.getString(11);
        }
        final String _tmpImage;
        if (_cursor.isNull(12)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(12);
        }
        // The constructor takes ten fields in its own order: bid first, and image before the two
        // URLs. likeDate, listenDate, rowNum, progress and both flags are set as fields
        // afterwards.
        final PodcastEpisodeInfo _item = new PodcastEpisodeInfo(_tmpBid,_tmpItemIndex,_tmpProgramTitle,_tmpContentTitle,_tmpDescription,_tmpImage,_tmpLinkUrl,_tmpDownloadUrl,_tmpPubDate,_tmpBroadDate);
        if (_cursor.isNull(1)) {
          _item.likeDate = null;
        } else {
          _item.likeDate = _cursor.getString(1);
        }
        if (_cursor.isNull(2)) {
          _item.listenDate = null;
        } else {
          _item.listenDate = _cursor.getString(2);
        }
        if (_cursor.isNull(4)) {
          _item.rowNum = null;
        } else {
          _item.rowNum = _cursor.getString(4);
        }
        // progress and both flags are read without null checks. Any non-zero stored integer
        // becomes true.
        _item.progress = _cursor.getFloat(13);
        final boolean _tmpIsLike;
        _tmpIsLike = _cursor.getInt(14) != 0;
        _item.isLike = _tmpIsLike;
        final boolean _tmpIsListen;
        _tmpIsListen = _cursor.getInt(15) != 0;
        _item.isListen = _tmpIsListen;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, both on a normal return and
      // when an exception leaves the loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit subscriptions with the largest date values first. A limit of 0 yields an
  // empty list, and a negative limit lets SQLite return every row.
  @Override
  public List<SubscribeProgram> getSubscribePrograms(int limit) {
    final String _sql = "SELECT * FROM subscribePrograms ORDER BY date DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name once before the
      // loop. A renamed or missing column throws IllegalArgumentException here.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      // The model's image field is filled from column imageUrl, matching the insert adapter.
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final List<SubscribeProgram> _result = new ArrayList<SubscribeProgram>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpBid;
        if (_cursor.isNull(_cursorIndexOfBid)) {
          _tmpBid = null;
        } else {
          _tmpBid = _cursor.getString(_cursorIndexOfBid);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        // The constructor order is bid, date, title, description, image, link, which is not the
        // column order. The check flag is applied afterwards through setCheck.
        final SubscribeProgram _item = new SubscribeProgram(_tmpBid,_tmpDate,_tmpTitle,_tmpDescription,_tmpImage,_tmpLink);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the subscription with this bid, or null when no row matches. A null bid binds NULL,
  // which matches nothing, so that call always returns null.
  @Override
  public SubscribeProgram getSubscribeProgramByBid(String bid) {
    final String _sql = "SELECT * FROM subscribePrograms WHERE bid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final SubscribeProgram _result;
      // Only the first row is read. If several rows share the bid, the others are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpBid;
        if (_cursor.isNull(_cursorIndexOfBid)) {
          _tmpBid = null;
        } else {
          _tmpBid = _cursor.getString(_cursorIndexOfBid);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result = new SubscribeProgram(_tmpBid,_tmpDate,_tmpTitle,_tmpDescription,_tmpImage,_tmpLink);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _result.setCheck(_tmpCheck);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters on the listen flag and returns up to limit rows, newest listenDate first, with ties
  // ordered by itemIndex descending. Example: (20, true) binds 1 and 20. Rows with NULL listenDate
  // come after all dated rows.
  @Override
  public List<PodcastEpisodeInfo> getListenEpisodes(int limit, boolean isListen) {
    final String _sql = "SELECT * FROM episodes WHERE isListen = ? ORDER BY listenDate DESC, itemIndex DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isListen ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because of SELECT *; a missing column throws before any row
      // is read.
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfLikeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "likeDate");
      final int _cursorIndexOfListenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "listenDate");
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfRowNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNum");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTitle");
      // Columns link, encloserUrl and iTunesImage fill the model's linkUrl, downloadUrl and image
      // fields.
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "encloserUrl");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfBroadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "broadDate");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "iTunesImage");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfIsListen = CursorUtil.getColumnIndexOrThrow(_cursor, "isListen");
      final List<PodcastEpisodeInfo> _result = new ArrayList<PodcastEpisodeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpItemIndex;
        if (_cursor.isNull(_cursorIndexOfItemIndex)) {
          _tmpItemIndex = null;
        } else {
          _tmpItemIndex = _cursor.getString(_cursorIndexOfItemIndex);
        }
        final long _tmpBid;
        _tmpBid = _cursor.getLong(_cursorIndexOfBid);
        final String _tmpProgramTitle;
        if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
          _tmpProgramTitle = null;
        } else {
          _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        }
        final String _tmpContentTitle;
        if (_cursor.isNull(_cursorIndexOfContentTitle)) {
          _tmpContentTitle = null;
        } else {
          _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        final String _tmpBroadDate;
        if (_cursor.isNull(_cursorIndexOfBroadDate)) {
          _tmpBroadDate = null;
        } else {
          _tmpBroadDate = _cursor.getString(_cursorIndexOfBroadDate);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        // Same two-step construction as getEpisodes: the ten fields go through the constructor,
        // and the dates, rowNum, progress and flags are assigned afterwards.
        final PodcastEpisodeInfo _item = new PodcastEpisodeInfo(_tmpBid,_tmpItemIndex,_tmpProgramTitle,_tmpContentTitle,_tmpDescription,_tmpImage,_tmpLinkUrl,_tmpDownloadUrl,_tmpPubDate,_tmpBroadDate);
        if (_cursor.isNull(_cursorIndexOfLikeDate)) {
          _item.likeDate = null;
        } else {
          _item.likeDate = _cursor.getString(_cursorIndexOfLikeDate);
        }
        if (_cursor.isNull(_cursorIndexOfListenDate)) {
          _item.listenDate = null;
        } else {
          _item.listenDate = _cursor.getString(_cursorIndexOfListenDate);
        }
        if (_cursor.isNull(_cursorIndexOfRowNum)) {
          _item.rowNum = null;
        } else {
          _item.rowNum = _cursor.getString(_cursorIndexOfRowNum);
        }
        // progress comes back as a float, the same type that updateEpisodeProgress and
        // updateLikedEpisodePlayback bind.
        _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
        final boolean _tmpIsLike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp_1 != 0;
        _item.isLike = _tmpIsLike;
        final boolean _tmpIsListen;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsListen);
        _tmpIsListen = _tmp_2 != 0;
        _item.isListen = _tmpIsListen;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getListenEpisodes, but filtered on the like flag and ordered only by likeDate
  // descending. Rows with equal likeDate have no defined order between them.
  @Override
  public List<PodcastEpisodeInfo> getLikeEpisodes(int limit, boolean isLike) {
    final String _sql = "SELECT * FROM episodes WHERE isLike = ? ORDER BY likeDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isLike ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The limit is bound second, after the flag, matching the placeholder order in the SQL.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfLikeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "likeDate");
      final int _cursorIndexOfListenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "listenDate");
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfRowNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNum");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTitle");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "encloserUrl");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfBroadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "broadDate");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "iTunesImage");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfIsListen = CursorUtil.getColumnIndexOrThrow(_cursor, "isListen");
      final List<PodcastEpisodeInfo> _result = new ArrayList<PodcastEpisodeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpItemIndex;
        if (_cursor.isNull(_cursorIndexOfItemIndex)) {
          _tmpItemIndex = null;
        } else {
          _tmpItemIndex = _cursor.getString(_cursorIndexOfItemIndex);
        }
        final long _tmpBid;
        _tmpBid = _cursor.getLong(_cursorIndexOfBid);
        final String _tmpProgramTitle;
        if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
          _tmpProgramTitle = null;
        } else {
          _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        }
        final String _tmpContentTitle;
        if (_cursor.isNull(_cursorIndexOfContentTitle)) {
          _tmpContentTitle = null;
        } else {
          _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        final String _tmpBroadDate;
        if (_cursor.isNull(_cursorIndexOfBroadDate)) {
          _tmpBroadDate = null;
        } else {
          _tmpBroadDate = _cursor.getString(_cursorIndexOfBroadDate);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        // Rows are built exactly as in getListenEpisodes; a column or field change must be made in
        // all six episode-reading blocks.
        final PodcastEpisodeInfo _item = new PodcastEpisodeInfo(_tmpBid,_tmpItemIndex,_tmpProgramTitle,_tmpContentTitle,_tmpDescription,_tmpImage,_tmpLinkUrl,_tmpDownloadUrl,_tmpPubDate,_tmpBroadDate);
        if (_cursor.isNull(_cursorIndexOfLikeDate)) {
          _item.likeDate = null;
        } else {
          _item.likeDate = _cursor.getString(_cursorIndexOfLikeDate);
        }
        if (_cursor.isNull(_cursorIndexOfListenDate)) {
          _item.listenDate = null;
        } else {
          _item.listenDate = _cursor.getString(_cursorIndexOfListenDate);
        }
        if (_cursor.isNull(_cursorIndexOfRowNum)) {
          _item.rowNum = null;
        } else {
          _item.rowNum = _cursor.getString(_cursorIndexOfRowNum);
        }
        _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
        final boolean _tmpIsLike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp_1 != 0;
        _item.isLike = _tmpIsLike;
        final boolean _tmpIsListen;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsListen);
        _tmpIsListen = _tmp_2 != 0;
        _item.isListen = _tmpIsListen;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the episode only when its listen flag equals isListen. An existing episode with the
  // other flag gives null, the same as a missing one.
  @Override
  public PodcastEpisodeInfo getListenEpisodeByIndex(String itemIndex, boolean isListen) {
    final String _sql = "SELECT * FROM episodes WHERE isListen = ? and itemIndex = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isListen ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (itemIndex == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemIndex);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfLikeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "likeDate");
      final int _cursorIndexOfListenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "listenDate");
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfRowNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNum");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTitle");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "encloserUrl");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfBroadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "broadDate");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "iTunesImage");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfIsListen = CursorUtil.getColumnIndexOrThrow(_cursor, "isListen");
      final PodcastEpisodeInfo _result;
      // moveToFirst is false on an empty result, so the method returns null and does not throw.
      if(_cursor.moveToFirst()) {
        final String _tmpItemIndex;
        if (_cursor.isNull(_cursorIndexOfItemIndex)) {
          _tmpItemIndex = null;
        } else {
          _tmpItemIndex = _cursor.getString(_cursorIndexOfItemIndex);
        }
        final long _tmpBid;
        _tmpBid = _cursor.getLong(_cursorIndexOfBid);
        final String _tmpProgramTitle;
        if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
          _tmpProgramTitle = null;
        } else {
          _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        }
        final String _tmpContentTitle;
        if (_cursor.isNull(_cursorIndexOfContentTitle)) {
          _tmpContentTitle = null;
        } else {
          _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        final String _tmpBroadDate;
        if (_cursor.isNull(_cursorIndexOfBroadDate)) {
          _tmpBroadDate = null;
        } else {
          _tmpBroadDate = _cursor.getString(_cursorIndexOfBroadDate);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _result = new PodcastEpisodeInfo(_tmpBid,_tmpItemIndex,_tmpProgramTitle,_tmpContentTitle,_tmpDescription,_tmpImage,_tmpLinkUrl,_tmpDownloadUrl,_tmpPubDate,_tmpBroadDate);
        if (_cursor.isNull(_cursorIndexOfLikeDate)) {
          _result.likeDate = null;
        } else {
          _result.likeDate = _cursor.getString(_cursorIndexOfLikeDate);
        }
        if (_cursor.isNull(_cursorIndexOfListenDate)) {
          _result.listenDate = null;
        } else {
          _result.listenDate = _cursor.getString(_cursorIndexOfListenDate);
        }
        if (_cursor.isNull(_cursorIndexOfRowNum)) {
          _result.rowNum = null;
        } else {
          _result.rowNum = _cursor.getString(_cursorIndexOfRowNum);
        }
        _result.progress = _cursor.getFloat(_cursorIndexOfProgress);
        final boolean _tmpIsLike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp_1 != 0;
        _result.isLike = _tmpIsLike;
        final boolean _tmpIsListen;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsListen);
        _tmpIsListen = _tmp_2 != 0;
        _result.isListen = _tmpIsListen;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the episode only when its like flag equals isLike. A missing episode, a flag mismatch
  // or a null itemIndex all give null.
  @Override
  public PodcastEpisodeInfo getLikeEpisodeByIndex(String itemIndex, boolean isLike) {
    final String _sql = "SELECT * FROM episodes WHERE isLike = ? and itemIndex = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isLike ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (itemIndex == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemIndex);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfLikeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "likeDate");
      final int _cursorIndexOfListenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "listenDate");
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfRowNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNum");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTitle");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "encloserUrl");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfBroadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "broadDate");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "iTunesImage");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfIsListen = CursorUtil.getColumnIndexOrThrow(_cursor, "isListen");
      final PodcastEpisodeInfo _result;
      // Only the first matching row is mapped; any further rows with the same itemIndex and flag
      // are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpItemIndex;
        if (_cursor.isNull(_cursorIndexOfItemIndex)) {
          _tmpItemIndex = null;
        } else {
          _tmpItemIndex = _cursor.getString(_cursorIndexOfItemIndex);
        }
        final long _tmpBid;
        _tmpBid = _cursor.getLong(_cursorIndexOfBid);
        final String _tmpProgramTitle;
        if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
          _tmpProgramTitle = null;
        } else {
          _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        }
        final String _tmpContentTitle;
        if (_cursor.isNull(_cursorIndexOfContentTitle)) {
          _tmpContentTitle = null;
        } else {
          _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        final String _tmpBroadDate;
        if (_cursor.isNull(_cursorIndexOfBroadDate)) {
          _tmpBroadDate = null;
        } else {
          _tmpBroadDate = _cursor.getString(_cursorIndexOfBroadDate);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _result = new PodcastEpisodeInfo(_tmpBid,_tmpItemIndex,_tmpProgramTitle,_tmpContentTitle,_tmpDescription,_tmpImage,_tmpLinkUrl,_tmpDownloadUrl,_tmpPubDate,_tmpBroadDate);
        if (_cursor.isNull(_cursorIndexOfLikeDate)) {
          _result.likeDate = null;
        } else {
          _result.likeDate = _cursor.getString(_cursorIndexOfLikeDate);
        }
        if (_cursor.isNull(_cursorIndexOfListenDate)) {
          _result.listenDate = null;
        } else {
          _result.listenDate = _cursor.getString(_cursorIndexOfListenDate);
        }
        if (_cursor.isNull(_cursorIndexOfRowNum)) {
          _result.rowNum = null;
        } else {
          _result.rowNum = _cursor.getString(_cursorIndexOfRowNum);
        }
        _result.progress = _cursor.getFloat(_cursorIndexOfProgress);
        final boolean _tmpIsLike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp_1 != 0;
        _result.isLike = _tmpIsLike;
        final boolean _tmpIsListen;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsListen);
        _tmpIsListen = _tmp_2 != 0;
        _result.isListen = _tmpIsListen;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit downloads, newest insertDate first. A limit of 0 gives an empty list.
  @Override
  public List<DownloadEpisode> getDownloadEpisodes(int limit) {
    final String _sql = "SELECT * FROM download_episodes ORDER BY insertDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "insertDate");
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfRowNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNum");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTitle");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "encloserUrl");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfBroadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "broadDate");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "iTunesImage");
      final List<DownloadEpisode> _result = new ArrayList<DownloadEpisode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadEpisode _item;
        // DownloadEpisode is created with its no-argument constructor and every field is assigned
        // directly, unlike the episode readers, which go through a constructor.
        _item = new DownloadEpisode();
        if (_cursor.isNull(_cursorIndexOfItemIndex)) {
          _item.itemIndex = null;
        } else {
          _item.itemIndex = _cursor.getString(_cursorIndexOfItemIndex);
        }
        if (_cursor.isNull(_cursorIndexOfInsertDate)) {
          _item.date = null;
        } else {
          // Column insertDate fills the model's date field, the reverse of the mapping in the
          // download insert adapters.
          _item.date = _cursor.getString(_cursorIndexOfInsertDate);
        }
        // bid is read with getLong without a null check, matching its primitive type on the model.
        _item.bid = _cursor.getLong(_cursorIndexOfBid);
        if (_cursor.isNull(_cursorIndexOfRowNum)) {
          _item.rowNum = null;
        } else {
          _item.rowNum = _cursor.getString(_cursorIndexOfRowNum);
        }
        if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
          _item.programTitle = null;
        } else {
          _item.programTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        }
        if (_cursor.isNull(_cursorIndexOfContentTitle)) {
          _item.contentTitle = null;
        } else {
          _item.contentTitle = _cursor.getString(_cursorIndexOfContentTitle);
        }
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _item.linkUrl = null;
        } else {
          _item.linkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _item.pubDate = null;
        } else {
          _item.pubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        if (_cursor.isNull(_cursorIndexOfBroadDate)) {
          _item.broadDate = null;
        } else {
          _item.broadDate = _cursor.getString(_cursorIndexOfBroadDate);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: every column maps to a type the cursor reads directly (strings, a long,
  // a float and integer flags), so this DAO needs no type converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
