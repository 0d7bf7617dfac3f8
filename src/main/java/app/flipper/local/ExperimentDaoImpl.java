/*
 * Room data access for cached experiments. The constructor builds one insert adapter and one
 * reusable delete statement over the given database. Each suspend-style method hands its work to
 * CoroutinesRoom.execute, which resumes the Continuation with the result. Insert and delete run
 * inside a transaction, so a failure midway rolls back; getById maps at most one row to an
 * Experiment, or gives null. Bind positions and column names must stay in step with the Experiment
 * fields and the experiments table.
 */
package app.flipper.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.flipper.model.Experiment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * ExperimentDao over the experiments table of FlipperDatabase; a saved experiment replaces the one
 * with the same id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExperimentDaoImpl implements ExperimentDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Experiment> __insertionAdapterOfExperiment;

    // Compiled once and shared: each delete takes it with acquire and must hand it back with
    // release, or later deletes cannot reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public ExperimentDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExperiment = new EntityInsertionAdapter<Experiment>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The eight placeholders follow the column list in order, and bind fills them by
                // those same positions, so adding a column means changing both.
                return "INSERT OR REPLACE INTO `experiments` (`bucketingId`,`bucketingIdType`,`createdAt`,`experimentId`,`updatedAt`,`variantId`,`variantName`,`insertedAt`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Experiment entity) {
                // Nullable columns go through bindNullable; experimentId and variantName are
                // non-null in Experiment and use bindString, and insertedAt is a Long.
                bindNullable(statement, 1, entity.getBucketingId());
                bindNullable(statement, 2, entity.getBucketingIdType());
                bindNullable(statement, 3, entity.getCreatedAt());
                statement.bindString(4, entity.getExperimentId());
                bindNullable(statement, 5, entity.getUpdatedAt());
                bindNullable(statement, 6, entity.getVariantId());
                statement.bindString(7, entity.getVariantName());
                statement.bindLong(8, entity.getInsertedAt());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM experiments WHERE experimentId = ?";
            }
        };
    }

    // A null value is stored as SQL NULL through bindNull instead of reaching bindString; for
    // example, a null variantId at index 6 leaves that column NULL.
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public Object insert(final Experiment experiment, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                __insertionAdapterOfExperiment.insert(experiment);
                // Marking success before endTransaction commits the insert; if insert throws, this
                // line is skipped and endTransaction in finally rolls back.
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, $completion);
    }

    @Override
    public Object delete(final String experimentId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            // The outer finally releases the statement even when the delete or commit throws. An
            // id with no matching row deletes nothing and still returns Unit.
            final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
            _stmt.bindString(1, experimentId);
            try {
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                __preparedStmtOfDelete.release(_stmt);
            }
        }, $completion);
    }

    @Override
    public Object getById(final String experimentId, final Continuation<? super Experiment> $completion) {
        // The pooled one-argument query is acquired outside the callable and released in its
        // finally, after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM experiments WHERE experimentId = ?", 1);
        _statement.bindString(1, experimentId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // An empty cursor gives null; experimentId is the primary key, so at most one row
                // matches.
                if (!_cursor.moveToFirst()) {
                    return null;
                }
                // Columns are found by name, so the SELECT * column order does not matter, and
                // getColumnIndexOrThrow throws if one is missing. Arguments follow the Experiment
                // constructor order.
                return new Experiment(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "bucketingId")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "bucketingIdType")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "experimentId")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "variantId")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "variantName")),
                        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "insertedAt")));
            } finally {
                _cursor.close();
                _statement.release();
            }
        }, $completion);
    }

    // Empty because every column is a String or Long, so no type converter is needed.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
