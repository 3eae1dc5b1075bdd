package uk.vallaren.connect.listener;

public interface ReportListener
{
    /**
     * onDeviceSignal is the variant that also carries the signal strength.
     */
    void onDeviceFound(String address, String name);
    void onDeviceSignal(String address, String name, int rssi);
}
