/*
 * Lets one class serve as an activity-result callback, a critical section, a listener event and a
 * product-resolve listener. Each constructor records a kind and stores its arguments in target,
 * payload and index. Each interface method casts those fields to the types of its matching
 * constructor, so a method must only be called on an instance built by that constructor. Kind 0
 * serves activity results, kind 1 upload scheduling, kind 2 player position events and kind 4
 * product resolution.
 */
package app.callback;

import android.content.Intent;
import android.util.Pair;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.google.android.exoplayer2.Player;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.adapter.CommonBasketAdapter;

import java.util.ArrayList;

import app.alerts.ProductResolveListener;
import app.callbacks.UploadScheduler;
import app.handlers.CustomizeCartTask;
import app.model.CartLine;
import listeners.ListenerList;
import runtime.ObjectHolder;
import social.ActivityResultHandler;
import syncguard.SyncGuard;
import transport.TransportTarget;

public final class TaggedCallback implements ActivityResultCallback, SyncGuard.CriticalSection, ListenerList.Event, ProductResolveListener {
    /**
     * Set by each constructor to 0, 1, 2, 4 or 5. The shown methods read target, payload and index
     * directly and do not consult this value.
     */
    public final int kind;
    public final int index;
    public final Object target;
    public final Object payload;


    @Override
    public Object execute() {
        // Kind 1 only. The transport target is scheduled at index + 1 on the UploadScheduler's
        // scheduler, so a stored index of 2 schedules at 3; the section result is always null.
        UploadScheduler target = (UploadScheduler) this.target;
        TransportTarget payload = (TransportTarget) this.payload;
        int index = this.index;
        target.scheduler.schedule(payload, index + 1);
        return null;
    }

    @Override
    public void onFailed(boolean z) {
        // Kind 4 only. The flag, list and index are wrapped in a CustomizeCartTask posted through
        // runOnUiThread, so the work runs on the UI thread whichever thread calls this.
        CustomizeProductDetailActivity target = (CustomizeProductDetailActivity) this.target;
        ArrayList payload = (ArrayList) this.payload;
        int index = this.index;
        target.runOnUiThread(new CustomizeCartTask(target, z, payload, index));
    }

    @Override
    public void invoke(Object obj) {
        // Kind 2 is the only kind sent as a listener event.
        int index = this.index;
        Player.PositionInfo target = (Player.PositionInfo) this.target;
        Player.PositionInfo payload = (Player.PositionInfo) this.payload;
        Player.Listener listener = (Player.Listener) obj;
        // Both listener calls get the same index, and the one-argument call comes first.
        listener.onPositionDiscontinuity(index);
        listener.onPositionDiscontinuity(target, payload, index);
    }

    @Override
    public void onActivityResult(Object obj) {
        // Kind 0 only. pair.first must be a Number and pair.second an Intent or null; index goes
        // in as the first argument, ahead of the unboxed first value.
        ActivityResultHandler target = (ActivityResultHandler) this.target;
        int index = this.index;
        ObjectHolder payload = (ObjectHolder) this.payload;
        Pair pair = (Pair) obj;
        // A null handler is replaced by a new DefaultResultHandler, so the result is still
        // delivered and the launcher is still released below.
        ActivityResultHandler handler = target == null ? new DefaultResultHandler() : target;
        Object first = pair.first;
        handler.onActivityResult(index, ((Number) first).intValue(), (Intent) pair.second);
        // the launcher is used once and then released
        ActivityResultLauncher launcher = (ActivityResultLauncher) payload.value;
        if (launcher != null) {
            // Unregistering and clearing the holder happen together under the launcher's lock. An
            // empty holder skips both.
            synchronized (launcher) {
                launcher.unregister();
                payload.value = null;
            }
        }
    }

    /**
     * Kind 2. target is passed where Player.Listener takes the old position, payload where it
     * takes the new one, and index as the reason.
     */
    public TaggedCallback(int index, Player.PositionInfo target, Player.PositionInfo payload) {
        this.kind = 2;
        this.index = index;
        this.target = target;
        this.payload = payload;
    }

    public TaggedCallback(CustomizeProductDetailActivity target, ArrayList payload, int index) {
        this.kind = 4;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    public TaggedCallback(CommonBasketAdapter target, int index, CartLine payload) {
        this.kind = 5;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Kind 1. Stores the scheduler and the transport target that execute() later passes on.
     */
    public TaggedCallback(UploadScheduler target, TransportTarget payload, int index) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    /**
     * Kind 0. target may be null because onActivityResult substitutes a default handler, but
     * payload must not be null, since its value is always read there.
     */
    public TaggedCallback(ActivityResultHandler target, int index, ObjectHolder payload) {
        this.kind = 0;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }
}
