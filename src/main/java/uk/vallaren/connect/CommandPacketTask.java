/*
 * Turns a command's packets into ReceivedMessage entries, appends them to the client's send queue
 * and asks the client to send if idle. A null packet adds no entry but flags the entry before it
 * as sent. The last entry is always flagged.
 */
package uk.vallaren.connect;

import java.util.ArrayList;

class CommandPacketTask implements Runnable {

    final BleDeviceManager client;
    final BaseCommand command;

    CommandPacketTask(BleDeviceManager client, BaseCommand command){
        this.client = client;
        this.command = command;
    }

    @Override
    public void run() {
        ArrayList<ReceivedMessage> queue = new ArrayList<>();

        // Positions and the total count include null markers. For [a, b, null, c] the entries are
        // numbered 1, 2 and 4 of 4, with b and c flagged, so a null must never come first.
        for (int index = 0; index < this.command.getPackets().size(); index++){
            byte[] packet = (byte[])this.command.getPackets().get(index);
            if (packet != null){
                queue.add(new ReceivedMessage(packet, this.command.getCounter(), index + 1, this.command.getPackets().size(), this.command.getCommandType()));
            }
            else {
                // a null entry closes the preceding group of packets
                queue.get(queue.size() - 1).setSent(true);
            }
        }

        queue.get(queue.size() - 1).setSent(true);
        if (this.client.sendQueue != null){
            if (this.client.sendQueue.size() > 0){
            }
            this.client.sendQueue.enqueueAll(queue);
            this.client.sendNextIfIdle();
        }
    }
}
