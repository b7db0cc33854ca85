// Stands in for androidx.room.EmptyResultSetException (room-rxjava2, not served for room-runtime
// 2.2.5): what RxRoom.createSingle fails with when the query finds nothing.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
