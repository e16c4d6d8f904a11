package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.uxcam.internals.ej;
import com.uxcam.internals.gz;

/**
 * Shared callback holding a long value and a target object. As a database function it stores the
 * next request time of a transport context, inserting the context if no row was updated. As a
 * bitmap callback it passes the bitmap
 * and the value on to the held {@code gz.ad_2}.
 */
public final class ContextUpdater implements EventStore.Function, ej {
    /**
     * Holds a next request time or a value passed to the bitmap target, depending on the
     * constructor used.
     */
    public final long l;
    public final Object o;

    public ContextUpdater(gz.ad_2 target, long l) {
        this.o = target;
        this.l = l;
    }

    public ContextUpdater(long nextRequestMs, transport.TransportContext context) {
        this.l = nextRequestMs;
        this.o = context;
    }

    @Override
    public void a(Bitmap bitmap) {
        // Hands the bitmap on together with the stored value; this works only for instances built
        // with a gz.ad_2 target, and any other target makes the cast fail.
        gz.ad_2.a((gz.ad_2) this.o, this.l, bitmap);
    }

    @Override
    public Object apply(Object o) {
        long n = this.l;
        transport.TransportContext transportContext = (transport.TransportContext) this.o;
        SQLiteDatabase writableDatabase = (SQLiteDatabase) o;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", n);
        // A transport context is matched by backend name and encoded priority, and the priority is
        // compared as text.
        int update = writableDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[] { transportContext.getBackendName(), String.valueOf(priority.PriorityCodec.encode(transportContext.getPriority())) });
        // When no row matches, the same values gain the key columns and are inserted. Updating
        // first keeps an existing row for the same key instead of adding a second one.
        if (update < 1) {
            contentValues.put("backend_name", transportContext.getBackendName());
            contentValues.put("priority", priority.PriorityCodec.encode(transportContext.getPriority()));
            writableDatabase.insert("transport_contexts", null, contentValues);
        }
        return null;
    }
}
