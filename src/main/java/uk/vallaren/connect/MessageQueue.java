/*
 * Holds ReceivedMessage entries in the order they are added, and every access to the list locks on
 * the list itself. poll takes the head and records it in current, enqueueAll appends, and
 * removeByCommand drops the entries of one command type. Within this class hasPending is only ever
 * cleared, when the list is found or left empty.
 */
package uk.vallaren.connect;

import java.util.ArrayList;

import uk.vallaren.connect.types.CommandType;

public class MessageQueue {

    private ArrayList queue;

    public ReceivedMessage current = null;
    public Boolean hasPending = false;

    public MessageQueue() {
        this.queue = new ArrayList<ReceivedMessage>();
    }

    /**
     * Returns null when the list is empty and leaves current at the last head returned.
     */
    public ReceivedMessage poll() {
        ReceivedMessage head = null;

        synchronized (this.queue) {
            if (this.queue.size() > 0) {
                head = (ReceivedMessage) this.queue.get(0);
                this.queue.remove(0);
                this.current = head;
            }
            else {
                this.hasPending = false;
            }
        }

        return head;
    }

    public void enqueueAll(ArrayList queue) {
        if (queue != null) {
            synchronized (this.queue) {
                this.queue.addAll(queue);
            }
        }
    }

    public void removeByCommand(CommandType type) {
        synchronized (this.queue) {
            ArrayList dropQueueItems = new ArrayList();

            // Matches are gathered first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            for (ReceivedMessage msg : (ArrayList<ReceivedMessage>)queue) {
                if (msg.getTransport().equals(type)) {
                    dropQueueItems.add(msg);
                }
            }

            this.queue.removeAll(dropQueueItems);

            if (this.queue.size() == 0) {
                this.hasPending = false;
            }
        }
    }

    public int size() {
        int size = 0;
        synchronized (this.queue) {
            size = this.queue.size();
        }

        return size;
    }
}
