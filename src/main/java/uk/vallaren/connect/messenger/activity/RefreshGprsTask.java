/*
 * Delayed task from GprsReceiver that asks the GPRS screen to request device status again.
 */
package uk.vallaren.connect.messenger.activity;

class RefreshGprsTask implements Runnable{
	final GprsReceiver receiver;
	RefreshGprsTask(GprsReceiver receiver){
		this.receiver = receiver;
	}
	@Override
	public void run() {
        this.receiver.activity.requestStatus();
	}
}
