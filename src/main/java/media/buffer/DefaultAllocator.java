/*
 * Pool of fixed-size 64 KiB byte-array allocations, with every state change made under the
 * instance lock. allocate pops the most recently pooled allocation or creates a new one, and both
 * release methods push allocations back and wake waiting threads. allocatedCount tracks
 * allocations handed out and not yet returned, and availableCount is the top of the pool stack.
 * trim and setTargetBufferSize drop pooled allocations beyond what the target buffer size still
 * needs.
 */
package media.buffer;

import androidx.annotation.Nullable;

import java.util.Arrays;

import l5.n0_2;

import v4.o0_2;

/** An {@link p5.b_2} that produces {@link p5.a_2}s backed by byte arrays. */
public final class DefaultAllocator implements p5.b_2 {

    public final boolean trimOnRelease = true;
    public final int individualLength = 65536;
    /**
     * Rises by one in allocate and falls by one for each allocation returned through either
     * release method.
     */
    public int allocatedCount;
    public int availableCount = 0;
    /**
     * Stack of pooled allocations; slots at and above availableCount are kept null so dropped
     * arrays can be garbage collected.
     */
    public p5.a_2[] availableAllocations;
    public int targetBufferSize;

    public DefaultAllocator() {
        // Starts with room for 100 pooled allocations; allocate doubles the array when more can be
        // outstanding.
        availableAllocations = new p5.a_2[100];
    }

    @Override
    public final synchronized void a(@Nullable p5.b_2.a_2 list) {
        // Walks the chain node by node, pushing each node's allocation onto the pool and lowering
        // allocatedCount once per node.
        while (list != null) {
            p5.a_2[] allocationArray = availableAllocations;
            int index = availableCount;
            availableCount = index + 1;
            n0_2.a_2 node = (n0_2.a_2) list;
            p5.a_2 allocation = node.c;
            // getClass() throws NullPointerException if the first node carries no allocation,
            // before anything is stored for it.
            allocation.getClass();
            allocationArray[index] = allocation;
            allocatedCount--;
            n0_2.a_2 next = node.d;
            // the list ends at a missing node or at a node without an allocation
            if (next == null || next.c == null) {
                next = null;
            }
            list = next;
        }
        // Waiting threads are woken once, after the whole chain is back in the pool.
        notifyAll();
    }

    @Override
    public final synchronized p5.a_2 allocate() {
        p5.a_2 allocation;
        // Counted before either branch, so the growth check below already includes the allocation
        // being handed out.
        allocatedCount++;
        int available = availableCount;
        if (available > 0) {
            p5.a_2[] allocationArray = availableAllocations;
            int index = available - 1;
            availableCount = index;
            allocation = allocationArray[index];
            // Throws NullPointerException if the popped slot is empty.
            allocation.getClass();
            // Clears the vacated slot so the pool keeps no reference to an allocation now in use.
            availableAllocations[availableCount] = null;
        } else {
            // The pool is empty, so a new allocation is built over a fresh individualLength byte
            // array.
            allocation = new p5.a_2(new byte[individualLength], 0);
            int allocated = allocatedCount;
            p5.a_2[] allocationArray = availableAllocations;
            int length = allocationArray.length;
            // Every outstanding allocation may come back, so the array must hold allocatedCount
            // entries; available is zero here, so allocatedCount is the total. Example: with
            // length 100, the 101st outstanding allocation doubles it to 200.
            if (allocated > length) {
                availableAllocations = Arrays.copyOf(allocationArray, length * 2);
            }
        }
        return allocation;
    }

    @Override
    public final synchronized void b(p5.a_2 allocation) {
        // Pushes one returned allocation into the null slot at availableCount, then wakes waiting
        // threads.
        p5.a_2[] allocationArray = availableAllocations;
        int index = availableCount;
        availableCount = index + 1;
        allocationArray[index] = allocation;
        allocatedCount--;
        notifyAll();
    }

    public final synchronized void setTargetBufferSize(int size) {
        // Only a smaller target triggers trim, since a larger one cannot make pooled allocations
        // surplus.
        boolean shrinking = size < targetBufferSize;
        targetBufferSize = size;
        if (shrinking) {
            trim();
        }
    }

    @Override
    public final int getIndividualAllocationLength() {
        return individualLength;
    }

    @Override
    public final synchronized void trim() {
        // Derives a target allocation count from targetBufferSize and individualLength.
        int targetAllocationCount = o0_2.g(
                targetBufferSize, individualLength);
        int allocated = allocatedCount;
        // Outstanding allocations already count toward the target, so only the remainder may stay
        // pooled, never below zero. Example: a target of 10 with 4 outstanding keeps at most 6
        // pooled; with 12 outstanding it keeps none.
        targetAllocationCount = Math.max(0, targetAllocationCount - allocated);
        int available = availableCount;
        // Nothing is dropped when the pool already fits within the target.
        if (targetAllocationCount >= available) {
            return;
        } else {
            // Nulls the surplus top-of-stack slots so those arrays can be garbage collected.
            Arrays.fill(availableAllocations, targetAllocationCount, available, null);
        }
        availableCount = targetAllocationCount;
    }
}
