/*
 * Runs the GATT requests for one connection in order, one at a time. Each enqueue method adds a
 * wrapper that holds the operation kind and the characteristic, and dispatches at once only when
 * the queue is idle. Write payloads sit in a separate list that is read in the same order as the
 * write tasks. Nothing here reacts to a finished request, so the code that receives the GATT
 * result callbacks must call processNextTask to move on.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Queues GATT requests and runs them one at a time: a single request is taken from the queue
 * and processNextTask() has to be called again to run the next one.
 */
public class GattTaskQueue {

    /**
     * Pending GattCharacteristicWrapper entries, oldest first; dispatch always polls from the
     * front.
     */
    private LinkedList tasks;
    /**
     * Payloads for WRITE tasks only, in enqueue order; each WRITE dispatch polls one, so the two
     * lists stay paired as long as every payload is added with its task.
     */
    private LinkedList writeValues;
    /**
     * True from the first dispatch until a processNextTask call finds the queue empty; while true,
     * enqueueing only queues.
     */
    private Boolean busy;
    private BluetoothGatt gatt = null;

    public GattTaskQueue(BluetoothGatt gatt) {
        this.gatt = gatt;
        this.busy = false;
        this.tasks = new LinkedList();
        this.writeValues = new LinkedList();
    }

    /**
     * Called only from the synchronized enqueue methods, so the busy check and the dispatch happen
     * under the queue's lock.
     */
    private void processNextIfIdle() {
        if (!busy) {
            processNextTask();
        }
    }

    /**
     * Each call dispatches at most one task and leaves busy set, and only a call that finds the
     * queue empty clears it. A subscription change on a characteristic without the configuration
     * descriptor writes nothing, so the next task is dispatched at once.
     */
    synchronized public void processNextTask() {
        // If no processNextTask call follows the last result, busy stays true and later enqueues
        // only wait in the list.
        if (tasks.size() == 0) {
            busy = false;
        } else {
            busy = true;
            GattCharacteristicWrapper task = (GattCharacteristicWrapper) tasks.poll();

            if (task != null) {
                if(task.getOwner() == GattOperation.READ) {
                    // The read value arrives later through the connection's callback, which must
                    // then call processNextTask.
                    gatt.readCharacteristic(task.getCharacteristic());
                } else {
                    if(task.getOwner() == GattOperation.WRITE) {
                        // Takes the oldest payload, which belongs to this task because
                        // enqueueWrite adds each payload and its write task together.
                        byte[] value = (byte[]) writeValues.poll();
                        task.getCharacteristic().setValue(value);
                        gatt.writeCharacteristic(task.getCharacteristic());
                    }

                    if(task.getOwner() == GattOperation.NOTIFY_ON) {
                        // Turns on local delivery of changes; the device only starts sending after
                        // the descriptor write below.
                        gatt.setCharacteristicNotification(task.getCharacteristic(), true);
                        // 00002902 is the standard Client Characteristic Configuration descriptor,
                        // whose written value switches notifications or indications on or off.
                        BluetoothGattDescriptor descriptor = task.getCharacteristic().getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        } else {
                            // Without the descriptor nothing is written, so no descriptor-write
                            // result follows for this task and the next one runs now.
                            Log.i("BluetoothTaskOrchestrator", "NOTIFY_ON ERROR " + task.getCharacteristic().getUuid().toString());
                            // Monitors are reentrant, so this recursive call runs under the lock
                            // already held; several descriptor-less tasks in a row nest one call
                            // each.
                            processNextTask();
                        }
                    }

                    // Turning off either kind writes the disable value to the same descriptor.
                    if(task.getOwner() == GattOperation.NOTIFY_OFF || task.getOwner() == GattOperation.INDICATE_OFF) {
                        // Local delivery is turned off before the disable value is written to the
                        // device.
                        gatt.setCharacteristicNotification(task.getCharacteristic(), false);
                        BluetoothGattDescriptor descriptor = task.getCharacteristic().getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        } else {
                            processNextTask();
                        }
                    }

                    // Same steps as NOTIFY_ON, but the descriptor gets the indication-enable
                    // value.
                    if(task.getOwner() == GattOperation.INDICATE_ON) {
                        gatt.setCharacteristicNotification(task.getCharacteristic(), true);
                        BluetoothGattDescriptor descriptor = task.getCharacteristic().getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        } else {
                            processNextTask();
                        }
                    }


                }
            }
        }
    }

    /**
     * A characteristic without the read property is logged and dropped, so no task and no result
     * follow for it.
     */
    synchronized public void enqueueRead(BluetoothGattCharacteristic characteristic) {
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            Log.e("BluetoothTaskOrchestrator", characteristic.getUuid() + " is not readable in read() ");
        } else {
            tasks.add(new GattCharacteristicWrapper(GattOperation.READ, characteristic));
            processNextIfIdle();
        }
    }

    /**
     * No property check here; a characteristic without the configuration descriptor is skipped at
     * dispatch instead. A null enable throws NullPointerException on unboxing.
     */
    synchronized public void enqueueNotify(BluetoothGattCharacteristic characteristic, Boolean enable) {
        if (enable) {
            tasks.add(new GattCharacteristicWrapper(GattOperation.NOTIFY_ON, characteristic));
        } else {
            tasks.add(new GattCharacteristicWrapper(GattOperation.NOTIFY_OFF, characteristic));
        }
        processNextIfIdle();
    }

    synchronized public void enqueueWrite(BluetoothGattCharacteristic characteristic, byte[] data) {

        // Only PROPERTY_WRITE is checked, so a characteristic that offers only
        // write-without-response is rejected.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0) {
            Log.e("BluetoothTaskOrchestrator", characteristic.getUuid() + " is not writable in write() ");
        } else {
            // Both lists are filled before processNextIfIdle, which may dispatch this write at
            // once and poll its payload.
            writeValues.add(data);
            tasks.add(new GattCharacteristicWrapper(GattOperation.WRITE, characteristic));
            processNextIfIdle();
        }
    }

    /**
     * Same as enqueueNotify, except that INDICATE_ON later writes the indication-enable value.
     */
    synchronized public void enqueueIndicate(BluetoothGattCharacteristic characteristic, Boolean enable) {
        if (enable) {
            tasks.add(new GattCharacteristicWrapper(GattOperation.INDICATE_ON, characteristic));
        } else {
            tasks.add(new GattCharacteristicWrapper(GattOperation.INDICATE_OFF, characteristic));
        }
        processNextIfIdle();
    }
}
