/*
 * Thread-safe FIFO of pending posts, linked through each post's next field. Head and tail are
 * either both null or both set.
 */
package app.eventbus;

public final class PendingPostQueue {
    public PendingPost head;
    public PendingPost tail;

    public final synchronized void enqueue(PendingPost pendingPost) {
        PendingPost currentTail = this.tail;
        if (currentTail != null) {
            currentTail.next = pendingPost;
            this.tail = pendingPost;
        } else if (this.head == null) {
            this.tail = pendingPost;
            this.head = pendingPost;
        } else {
            // Reached only when a head exists without a tail, which breaks the queue's invariant.
            throw new IllegalStateException("Head present, but no tail");
        }
        // Wakes any thread waiting on this queue's monitor for a new post.
        notifyAll();
    }

    public final synchronized PendingPost poll() {
        PendingPost pendingPost = this.head;
        if (pendingPost == null) {
            return null;
        }
        this.head = pendingPost.next;
        // Removing the last post also clears the tail, so the next enqueue takes the empty-queue
        // branch.
        if (this.head == null) {
            this.tail = null;
        }
        return pendingPost;
    }
}
