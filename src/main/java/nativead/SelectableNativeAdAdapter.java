/*
 * Adds item selection to the native ad adapter. A subclass maps an adapter position to a Long
 * identity, and select, deselect and clearSelection keep a lookup set and an ordered list in step
 * under one lock. A SelectionListener is notified after changes, and the count and membership
 * reads take the same lock.
 */
package nativead;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SelectableNativeAdAdapter<SELECT_IDENTITY_TYPE> extends NativeAdRecyclerAdapter
{
    /**
     * The set answers membership checks; selectedItems holds the same ids in the order they were
     * selected.
     */
    public final HashSet<Long> selectedIds = new HashSet<>();
    public List<SELECT_IDENTITY_TYPE> selectedItems = new ArrayList<>();
    public final Object lock = new Object();

    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    public SelectionListener listener;

    public SelectableNativeAdAdapter(String adScene, int firstAdShowPosition,
                                     int adInterval)
    {
        super(adScene, firstAdShowPosition, adInterval);
    }

    public final int getSelectedCount()
    {
        synchronized (lock)
        {
            return selectedItems.size();
        }
    }

    public final boolean isSelected(Long selectedId)
    {
        synchronized (lock)
        {
            return selectedIds.contains(selectedId);
        }
    }

    public final boolean select(int position)
    {
        boolean r;
        // The identity is fetched outside the lock. The method returns false without notifying
        // when the id is already selected, and true after adding it to both collections, with the
        // listener called after the lock is released.
        Long selectedId = getSelectionIdentity(position);
        synchronized (lock)
        {
            if (selectedIds.contains(selectedId))
            {
                r = false;
            } else
            {
                selectedIds.add(selectedId);
                //noinspection unchecked
                selectedItems.add((SELECT_IDENTITY_TYPE) selectedId);
                r = true;
            }
        }
        if (r)
        {
            if (listener != null)
                listener.onSelectionChanged();
        }
        return r;
    }

    public final void clearSelection()
    {
        // Unlike select and deselect, this calls the listener while the lock is still held.
        synchronized (lock)
        {
            selectedIds.clear();
            selectedItems.clear();
            if (listener != null)
                listener.onSelectionChanged();
        }
    }

    @NonNull
    public abstract ArrayList<SELECT_IDENTITY_TYPE> getSelectableIds();

    public abstract Long getSelectionIdentity(int position);

    public final void deselect(int position)
    {
        Long selectedId = getSelectionIdentity(position);
        synchronized (lock)
        {
            selectedIds.remove(selectedId);
            // selectedId is a boxed Long, so this calls the list's remove(Object), not remove(int
            // index); the listener below is notified even if nothing had been selected.
            selectedItems.remove(selectedId);
        }
        if (listener != null)
            listener.onSelectionChanged();
    }


    public interface DismissListener
    {
        void onDismissed();
    }

    public interface SelectionListener
    {
        void onSelectionChanged();
    }
}
