package database;

import android.database.Cursor;

import java.io.Closeable;

/**
 * A query's rows, read as items of type T by a subclass that knows the columns. Moving and
 * closing go to the wrapped cursor.
 */
public abstract class Cursor2<T> implements Closeable {
    public final Cursor cursor;

    public Cursor2(Cursor cursor) {
        this.cursor = cursor;
    }

    /** The _id of the current row. */
    public abstract long getId();

    public int getCount() {
        return cursor.getCount();
    }

    public int getPosition() {
        return cursor.getPosition();
    }

    public boolean moveToPosition(int position) {
        return cursor.moveToPosition(position);
    }

    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    @Override
    public void close() {
        cursor.close();
    }
}
