/*
 * Maps the offline_entities table to reactive reads and writes. Each write method wraps its whole
 * batch in one database transaction inside a Single, so nothing is written until that Single is
 * subscribed; the insert and update adapters built once in the constructor bind each object's
 * fields to positional ? parameters. Reads run a RoomSQLiteQuery, walk the Cursor and build
 * OfflineEntity objects, turning stored 0/1 integers back into booleans and the state text back
 * into ContentState through the shared converter. observeAll re-emits whenever the table changes,
 * while getAll and getById read once per subscription. Content inserts and updates leave the
 * deleted, read and state columns alone; those columns change through the three flag update
 * methods.
 */
package com.valnebex.unily.offline.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineEntityDaoImpl implements OfflineEntityDao {
  // Runs every query, statement and transaction here; observeAll also depends on its change
  // tracking for offline_entities to know when to query again.
  private final RoomDatabase database;

  // One converter is shared by every adapter and query. It turns ContentState into the text kept
  // in the state column and back again.
  private final ContentStateConverter stateConverter = new ContentStateConverter();

  // Writes the eleven content columns from an OfflineReadingContent; a row that conflicts with an
  // existing one is skipped, not replaced (see insertAll).
  private final EntityInsertionAdapter<OfflineReadingContent> contentInsertAdapter;

  // Partial update keyed by contentIdentifier that changes only the deleted column.
  private final EntityDeletionOrUpdateAdapter<IsDeletedState> deletedFlagUpdateAdapter;

  // Partial update keyed by contentIdentifier that changes only the read column.
  private final EntityDeletionOrUpdateAdapter<IsReadState> readFlagUpdateAdapter;

  // Partial update keyed by contentIdentifier that changes only the state column, after the
  // converter turns the ContentState into text.
  private final EntityDeletionOrUpdateAdapter<DownloadState> stateUpdateAdapter;

  // Rewrites the eleven content columns of a row found by contentIdentifier and keeps its deleted,
  // read and state values.
  private final EntityDeletionOrUpdateAdapter<OfflineReadingContent> contentUpdateAdapter;

  // A single reusable DELETE statement that clear borrows and hands back on each run.
  private final SharedSQLiteStatement clearStatement;

  // Builds each adapter once for this database. Each pairs an SQL string with a bind method that
  // fills the ? slots in column order and binds NULL explicitly for each null string field.
  public OfflineEntityDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Adapter for full entities is built but never kept
    new EntityInsertionAdapter<OfflineEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `offline_entities` (`contentIdentifier`,`instanceId`,`title`,`description`,`thumbnailUrl`,`resourceUrl`,`contentDate`,`expiryDate`,`scheduledBy`,`dateAdded`,`contentLastUpdateDate`,`deleted`,`read`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineEntity value) {
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentIdentifier());
        }
        stmt.bindLong(2, value.getInstanceId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnailUrl());
        }
        if (value.getResourceUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourceUrl());
        }
        if (value.getContentDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentDate());
        }
        if (value.getExpiryDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExpiryDate());
        }
        if (value.getScheduledBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getScheduledBy());
        }
        if (value.getDateAdded() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateAdded());
        }
        if (value.getContentLastUpdateDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentLastUpdateDate());
        }
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final String _tmp_2;
        _tmp_2 = stateConverter.fromContentState(value.getState());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
      }
    };
    // Parameters 1 to 11 follow the column list in order. deleted, read and state are not in the
    // list, so a new row gets whatever defaults the table declares for those columns.
    this.contentInsertAdapter = new EntityInsertionAdapter<OfflineReadingContent>(database) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a key or uniqueness constraint is dropped without
        // an error, so calling insertAll again with stored content leaves the stored row as it
        // was.
        return "INSERT OR IGNORE INTO `offline_entities` (`contentIdentifier`,`instanceId`,`title`,`description`,`thumbnailUrl`,`resourceUrl`,`contentDate`,`expiryDate`,`scheduledBy`,`dateAdded`,`contentLastUpdateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineReadingContent value) {
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentIdentifier());
        }
        stmt.bindLong(2, value.getInstanceId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnailUrl());
        }
        if (value.getResourceUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourceUrl());
        }
        if (value.getContentDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentDate());
        }
        if (value.getExpiryDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExpiryDate());
        }
        if (value.getScheduledBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getScheduledBy());
        }
        if (value.getDateAdded() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateAdded());
        }
        if (value.getContentLastUpdateDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentLastUpdateDate());
        }
      }
    };
    // Parameters 1 and 3 both come from the same identifier, so the SET of contentIdentifier
    // writes back the value it already has and only the flag actually changes.
    this.deletedFlagUpdateAdapter = new EntityDeletionOrUpdateAdapter<IsDeletedState>(database) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation throws. Inside updateDeletedFlag, that exception
        // ends the transaction without marking it successful, so the whole batch rolls back.
        return "UPDATE OR ABORT `offline_entities` SET `contentIdentifier` = ?,`deleted` = ? WHERE `contentIdentifier` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IsDeletedState value) {
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentIdentifier());
        }
        final int _tmp;
        // true is stored as 1 and false as 0. This matches the deleted = 0 filter in observeAll
        // and the != 0 test the readers use.
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentIdentifier());
        }
      }
    };
    this.readFlagUpdateAdapter = new EntityDeletionOrUpdateAdapter<IsReadState>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `offline_entities` SET `contentIdentifier` = ?,`read` = ? WHERE `contentIdentifier` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IsReadState value) {
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentIdentifier());
        }
        final int _tmp;
        // Uses the same 1/0 encoding that the read paths turn back into a boolean with != 0.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentIdentifier());
        }
      }
    };
    this.stateUpdateAdapter = new EntityDeletionOrUpdateAdapter<DownloadState>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `offline_entities` SET `contentIdentifier` = ?,`state` = ? WHERE `contentIdentifier` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadState value) {
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentIdentifier());
        }
        final String _tmp;
        // The converter produces the text stored in state. A null result is bound as SQL NULL, and
        // on read that NULL goes back through toContentState.
        _tmp = stateConverter.fromContentState(value.getState());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentIdentifier());
        }
      }
    };
    // Takes twelve parameters: 1 to 11 are the new column values and 12 is the identifier in
    // WHERE. A content object whose identifier has no row changes nothing and adds 0 to the total.
    this.contentUpdateAdapter = new EntityDeletionOrUpdateAdapter<OfflineReadingContent>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `offline_entities` SET `contentIdentifier` = ?,`instanceId` = ?,`title` = ?,`description` = ?,`thumbnailUrl` = ?,`resourceUrl` = ?,`contentDate` = ?,`expiryDate` = ?,`scheduledBy` = ?,`dateAdded` = ?,`contentLastUpdateDate` = ? WHERE `contentIdentifier` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineReadingContent value) {
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentIdentifier());
        }
        stmt.bindLong(2, value.getInstanceId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnailUrl());
        }
        if (value.getResourceUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourceUrl());
        }
        if (value.getContentDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentDate());
        }
        if (value.getExpiryDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExpiryDate());
        }
        if (value.getScheduledBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getScheduledBy());
        }
        if (value.getDateAdded() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateAdded());
        }
        if (value.getContentLastUpdateDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentLastUpdateDate());
        }
        // Binding 12 repeats parameter 1, so this update can change a row's fields but can never
        // move the row to a different identifier.
        if (value.getContentIdentifier() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContentIdentifier());
        }
      }
    };
    // Without a WHERE clause this removes every row, including rows whose deleted flag is set.
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offline_entities";
        return _query;
      }
    };
  }

  // Builds the IN list when the Single runs, so it deletes what ids holds at that moment. For
  // example, three ids produce IN(?,?,?), bound to positions 1 to 3. The result is the number of
  // rows removed, not ids.size(): ids with no row and repeated ids add nothing.
  @Override
  public Single<Integer> deleteByIds(final List<String> ids) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM offline_entities WHERE contentIdentifier IN(");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          // A null id binds NULL. NULL never compares equal in SQL, so that slot matches no row.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // Only the execution runs inside the transaction; compiling and binding happen before it.
        // If the delete throws, endTransaction runs without setTransactionSuccessful and the
        // deletion rolls back.
        database.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Returns one row id per input, in input order. A content object skipped by OR IGNORE gets -1 in
  // its slot, so inserting one new item and one already stored gives [newId, -1]. All inserts
  // share one transaction, so an exception from any of them also rolls back the ones before it.
  @Override
  public Single<List<Long>> insertAll(final OfflineReadingContent... contents) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          final List<Long> _result = contentInsertAdapter.insertAndReturnIdsList(contents);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Binds the identifier when this method is called, not when the Maybe is subscribed. A returned
  // Maybe therefore looks up the same id on every subscription, and a null id binds NULL and finds
  // nothing.
  @Override
  public Maybe<OfflineEntity> getById(final String contentIdentifier) {
    final String _sql = "SELECT * FROM offline_entities WHERE contentIdentifier = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentIdentifier);
    }
    // Maybe.fromCallable turns a null return into an empty completion, so a missing row completes
    // with no value instead of failing.
    return Maybe.fromCallable(new Callable<OfflineEntity>() {
      @Override
      public OfflineEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Looks up column positions by name once per run. If any expected column is missing, the
          // lookup throws and the Maybe fails with that error.
          final int _cursorIndexOfContentIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "contentIdentifier");
          final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
          final int _cursorIndexOfContentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDate");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          final int _cursorIndexOfScheduledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledBy");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfContentLastUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLastUpdateDate");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final OfflineEntity _result;
          // LIMIT 1 gives at most one row, so moveToFirst alone decides between building an entity
          // and returning null.
          if(_cursor.moveToFirst()) {
            final String _tmpContentIdentifier;
            _tmpContentIdentifier = _cursor.getString(_cursorIndexOfContentIdentifier);
            final int _tmpInstanceId;
            _tmpInstanceId = _cursor.getInt(_cursorIndexOfInstanceId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            final String _tmpResourceUrl;
            _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
            final String _tmpContentDate;
            _tmpContentDate = _cursor.getString(_cursorIndexOfContentDate);
            final String _tmpExpiryDate;
            _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
            final String _tmpScheduledBy;
            _tmpScheduledBy = _cursor.getString(_cursorIndexOfScheduledBy);
            final String _tmpDateAdded;
            _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
            final String _tmpContentLastUpdateDate;
            _tmpContentLastUpdateDate = _cursor.getString(_cursorIndexOfContentLastUpdateDate);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            // Any nonzero value reads as true, so values other than 1 still count as set.
            _tmpDeleted = _tmp != 0;
            final boolean _tmpRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_1 != 0;
            final ContentState _tmpState;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfState);
            // Turns the stored text back into a ContentState, including a NULL written when the
            // converter gave null.
            _tmpState = stateConverter.toContentState(_tmp_2);
            _result = new OfflineEntity(_tmpContentIdentifier,_tmpInstanceId,_tmpTitle,_tmpDescription,_tmpThumbnailUrl,_tmpResourceUrl,_tmpContentDate,_tmpExpiryDate,_tmpScheduledBy,_tmpDateAdded,_tmpContentLastUpdateDate,_tmpDeleted,_tmpRead,_tmpState);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor whether the mapping succeeds or throws.
          _cursor.close();
        }
      }

      // The bound query goes back to Room's pool only when the garbage collector finalizes this
      // callable. Until then it stays bound and is reused by every subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The result is the number of rows removed, and 0 for a table that is already empty.
  @Override
  public Single<Integer> clear() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so the shared statement is handed back even when the delete fails.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          clearStatement.release(_stmt);
        }
      }
    });
  }

  // Sets the deleted column for each given identifier in one transaction and returns the total
  // number of rows changed. Identifiers with no row count 0, so the total can be smaller than the
  // number of arguments. observeAll leaves out rows marked this way, but getAll and getById still
  // return them.
  @Override
  public Single<Integer> updateDeletedFlag(final IsDeletedState... isDeletedStates) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          final Integer _total = deletedFlagUpdateAdapter.handleMultiple(isDeletedStates) + 0;
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Returns the total number of rows changed across all contents. Objects whose identifier has no
  // row add 0 and are not inserted, so new content must go through insertAll first.
  @Override
  public Single<Integer> updateAll(final OfflineReadingContent... contents) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          final Integer _total = contentUpdateAdapter.handleMultiple(contents) + 0;
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Emits the rows with deleted = 0 once on subscription, and again each time Room reports a write
  // to offline_entities, including writes made through this DAO. An empty table emits an empty
  // list rather than nothing.
  @Override
  public Observable<List<OfflineEntity>> observeAll() {
    final String _sql = "SELECT * FROM offline_entities WHERE deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array decides which writes trigger a new query. A query that also read
    // another table would need that table listed here to stay current.
    return RxRoom.createObservable(database, false, new String[]{"offline_entities"}, new Callable<List<OfflineEntity>>() {
      @Override
      public List<OfflineEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfContentIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "contentIdentifier");
          final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
          final int _cursorIndexOfContentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDate");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          final int _cursorIndexOfScheduledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledBy");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfContentLastUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLastUpdateDate");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          // The list is sized from getCount before the loop adds one entity per row. The query has
          // no ORDER BY, so the order of rows is whatever SQLite returns.
          final List<OfflineEntity> _result = new ArrayList<OfflineEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineEntity _item;
            final String _tmpContentIdentifier;
            _tmpContentIdentifier = _cursor.getString(_cursorIndexOfContentIdentifier);
            final int _tmpInstanceId;
            _tmpInstanceId = _cursor.getInt(_cursorIndexOfInstanceId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            final String _tmpResourceUrl;
            _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
            final String _tmpContentDate;
            _tmpContentDate = _cursor.getString(_cursorIndexOfContentDate);
            final String _tmpExpiryDate;
            _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
            final String _tmpScheduledBy;
            _tmpScheduledBy = _cursor.getString(_cursorIndexOfScheduledBy);
            final String _tmpDateAdded;
            _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
            final String _tmpContentLastUpdateDate;
            _tmpContentLastUpdateDate = _cursor.getString(_cursorIndexOfContentLastUpdateDate);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final boolean _tmpRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_1 != 0;
            final ContentState _tmpState;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfState);
            // A null or unknown state string is handed to toContentState as is, and this loop does
            // no check of its own.
            _tmpState = stateConverter.toContentState(_tmp_2);
            _item = new OfflineEntity(_tmpContentIdentifier,_tmpInstanceId,_tmpTitle,_tmpDescription,_tmpThumbnailUrl,_tmpResourceUrl,_tmpContentDate,_tmpExpiryDate,_tmpScheduledBy,_tmpDateAdded,_tmpContentLastUpdateDate,_tmpDeleted,_tmpRead,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sets the read column for each identifier in one transaction. Like the other flag updates, the
  // total counts only rows that exist, and a constraint failure rolls back the whole batch.
  @Override
  public Single<Integer> updateReadFlag(final IsReadState... isReadStates) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          final Integer _total = readFlagUpdateAdapter.handleMultiple(isReadStates) + 0;
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Reads every row once per subscription, including rows whose deleted flag is set.
  // RxRoom.createSingle fails if the callable returns null, but this callable always returns a
  // list, so an empty table gives an empty list.
  @Override
  public Single<List<OfflineEntity>> getAll() {
    final String _sql = "SELECT * FROM offline_entities";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<OfflineEntity>>() {
      @Override
      public List<OfflineEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfContentIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "contentIdentifier");
          final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
          final int _cursorIndexOfContentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDate");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          final int _cursorIndexOfScheduledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledBy");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfContentLastUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLastUpdateDate");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<OfflineEntity> _result = new ArrayList<OfflineEntity>(_cursor.getCount());
          // Each row is mapped field by field in the same way as getById and observeAll, so a
          // change to the columns needs the same edit in all three readers.
          while(_cursor.moveToNext()) {
            final OfflineEntity _item;
            final String _tmpContentIdentifier;
            _tmpContentIdentifier = _cursor.getString(_cursorIndexOfContentIdentifier);
            final int _tmpInstanceId;
            _tmpInstanceId = _cursor.getInt(_cursorIndexOfInstanceId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            final String _tmpResourceUrl;
            _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
            final String _tmpContentDate;
            _tmpContentDate = _cursor.getString(_cursorIndexOfContentDate);
            final String _tmpExpiryDate;
            _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
            final String _tmpScheduledBy;
            _tmpScheduledBy = _cursor.getString(_cursorIndexOfScheduledBy);
            final String _tmpDateAdded;
            _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
            final String _tmpContentLastUpdateDate;
            _tmpContentLastUpdateDate = _cursor.getString(_cursorIndexOfContentLastUpdateDate);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final boolean _tmpRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_1 != 0;
            final ContentState _tmpState;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfState);
            _tmpState = stateConverter.toContentState(_tmp_2);
            _item = new OfflineEntity(_tmpContentIdentifier,_tmpInstanceId,_tmpTitle,_tmpDescription,_tmpThumbnailUrl,_tmpResourceUrl,_tmpContentDate,_tmpExpiryDate,_tmpScheduledBy,_tmpDateAdded,_tmpContentLastUpdateDate,_tmpDeleted,_tmpRead,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes the converted state for each identifier in one transaction and emits the number of rows
  // changed. An identifier with no row adds 0 and creates no row.
  @Override
  public Single<Integer> updateState(final DownloadState... downloadStates) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          final Integer _total = stateUpdateAdapter.handleMultiple(downloadStates) + 0;
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }
}
