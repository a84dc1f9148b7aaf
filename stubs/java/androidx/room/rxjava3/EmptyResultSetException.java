// Stand-in for room-rxjava3's EmptyResultSetException: what a Single query emits when it finds no row.
package androidx.room.rxjava3;

public final class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
