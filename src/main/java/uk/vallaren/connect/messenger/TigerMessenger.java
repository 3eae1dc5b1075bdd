/*
 * Single process-wide messenger: initialize creates it and fills its lists, and getInstance
 * returns null until then. connect registers it as all four weak listeners of BleDeviceManager.
 * Outgoing messages go from sendMessage or sendTag through queueMessage, which stores them and
 * posts SendPendingTask; sendPendingMessages then hands each part to the device and records the
 * reference it returns. onMessageSegment, onMessageWritten and onMessageStatus use that reference
 * to find the outbox message again, and fully transmitted messages move to the sent list. Incoming
 * data goes through onMessageData to a MessageHandler, and most callbacks end in a broadcast
 * Intent that the screens filter by action.
 */
package uk.vallaren.connect.messenger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.DeviceGroup;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.listener.ActivationListener;
import uk.vallaren.connect.listener.DeviceListener;
import uk.vallaren.connect.listener.MessageListener;
import uk.vallaren.connect.listener.SettingsListener;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessageTeamViewMode;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.enums.MessengerStatus;
import uk.vallaren.connect.messenger.handler.MessageHandler;
import uk.vallaren.connect.messenger.handler.MessageHandlerFactory;
import uk.vallaren.connect.messenger.model.BaseMessage;
import uk.vallaren.connect.messenger.model.ControlMessage;
import uk.vallaren.connect.messenger.model.MessageContact;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.PositionFix;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.messenger.model.TigerMessageStatusUpdate;
import uk.vallaren.connect.messenger.teamviewer.RaceCache;
import uk.vallaren.connect.types.ActivationDesistStatus;
import uk.vallaren.connect.types.ActivationError;
import uk.vallaren.connect.types.ActivationMethod;
import uk.vallaren.connect.types.ActivationState;
import uk.vallaren.connect.types.CommandType;
import uk.vallaren.connect.types.ConnectionState;
import uk.vallaren.connect.types.DeviceError;
import uk.vallaren.connect.types.LockState;
import uk.vallaren.connect.types.MessageStatus;

/**
 * The messenger session: owns the message folders, the GPS track and the saved device settings,
 * listens to BleDeviceManager and turns its callbacks into "uk.vallaren.connect.TM..." broadcasts
 * for the screens.
 */
public class TigerMessenger implements DeviceListener, MessageListener, ActivationListener, SettingsListener {
    /**
     * Set only by initialize; calling initialize again replaces it with a fresh instance and
     * reloads the lists from the database.
     */
    private static TigerMessenger instance = null;

    private static final String PREFS = "uk.vallaren.connect";
    private static final String ACCOUNT_PAGE_URL = "https://accounts.example/Connect/Account";
    private static final String SOCIAL_PAGE_URL = "https://accounts.example/Connect/Social";

    private final Context context;
    /**
     * Bound to the main looper, so every posted task (SendPendingTask, RequestMessagesTask,
     * SentScheduleTask) runs on the main thread, whatever thread posted it.
     */
    private final Handler handler;
    private final MessengerDatabase database;
    /**
     * Created lazily by getRaceCache and reused after that.
     */
    private RaceCache raceCache = null;

    /**
     * The three folders and the GPS track are kept newest first (items are added at index 0). The
     * getters return these live lists, so callers that change them also change this store, but not
     * the database.
     */
    private final ArrayList<BaseMessage> inboxMessages = new ArrayList<BaseMessage>();
    private final ArrayList<BaseMessage> outboxMessages = new ArrayList<BaseMessage>();
    private final ArrayList<BaseMessage> sentMessages = new ArrayList<BaseMessage>();
    private final ArrayList<Location> gpsLocations = new ArrayList<Location>();

    /**
     * Package-private so RequestMessagesTask can call it; the reference is taken once, in the
     * constructor.
     */
    BleDeviceManager connection;
    MessengerUserMode userMode;

    /** "Don't remind me" for the free-pricing dialog in Compose. */
    public boolean pricingNoticeDismissed = false;
    /** Set when new firmware was installed; cleared when the notice is shown on connect. */
    public boolean firmwareInstalled = false;
    /** Message handed to ViewMessage. */
    public TextMessage lastMessage = null;
    /** Saved unlock PIN; 0 = none. */
    public short pin;

    private TigerMessenger(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        this.connection = BleDeviceManager.getInstance();
        this.database = new MessengerDatabase(context, 5);
        SharedPreferences prefs = getPreferences();
        // The stored value is an enum ordinal used as an array index, so it must lie within
        // MessengerUserMode's range; when nothing is stored, the Unknown ordinal is used.
        this.userMode = MessengerUserMode.copyValues()[prefs.getInt("R7_TM_USER_MODE", MessengerUserMode.MessengerUserModeUnknown.ordinal())];
        // The PIN is stored as an int and narrowed back, so a negative short survives the round
        // trip; for example, -1 is stored as -1 and read back as -1.
        this.pin = (short) prefs.getInt("R7_TM_PIN", 0);
    }

    /**
     * The instance is assigned before the stored lists are loaded, because the database fills them
     * through getInstance().
     */
    public static void initialize(Context context) {
        instance = new TigerMessenger(context);
        instance.database.loadMessages();
        instance.database.loadGpsTrack();
    }

    public static TigerMessenger getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Sends an implicit broadcast that carries only the action string and no extras.
     */
    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
    }

    private void broadcastStatus(BaseMessage message, MessengerStatus status, int errorCode, int errorDetail) {
        // The id is the message's database row id, which Compose compares with its pending message.
        Intent intent = new Intent("uk.vallaren.connect.TMMessageStatusUpdatedNotification");
        // A null message gives id 0, which marks a status (credit update, device error) not tied
        // to any message.
        intent.putExtra("MSG", new TigerMessageStatusUpdate((short) (message == null ? 0 : message.getId()), status, errorCode, errorDetail));
        context.sendBroadcast(intent);
    }

    /**
     * The outbox message holding the part sent under this reference, or null.
     */
    private BaseMessage findOutboxMessage(short ref) {
        // Linear search in which the first message with a part under ref wins. Messages already
        // moved to sent are not found, so late callbacks for them are ignored.
        for (BaseMessage message : outboxMessages) {
            if (message.getPart(ref) != null) {
                return message;
            }
        }
        return null;
    }

    /********************************************************************
     * device and connection
     ********************************************************************/

    public boolean needsReconnect() {
        // The same test as isPaired: a device address saved under R7_MAC.
        return isPaired();
    }

    public boolean isPaired() {
        return getDeviceId() != null;
    }

    public void connect() {
        // When already connected, nothing happens, so the listeners are not registered again. The
        // references are weak, but the static instance keeps this object reachable.
        if (!connection.isConnected()) {
            connection.connectionListener = new WeakReference<>(this);
            connection.messageListener = new WeakReference<>(this);
            connection.activationListener = new WeakReference<>(this);
            connection.settingsListener = new WeakReference<>(this);
            // The licence check: throws unless the build supplies a valid key.
            connection.selectApplication(getAppKey());
        }
    }

    public String getAppPackageName() {
        return context.getPackageName();
    }

    /**
     * The application key from the "app_key" string resource, which the project ships empty; null
     * when not set.
     */
    public String getAppKey() {
        String key = context.getString(R.string.app_key);
        return key.length() == 0 ? null : key;
    }

    public void saveSettings(String address, short pin, String name, String type, MessengerMessageMode mode) {
        this.pin = pin;
        // commit() writes synchronously. The message mode is stored as an ordinal and read back by
        // getMessageMode. The user mode is not touched.
        getPreferences().edit()
                .putString("R7_MAC", address)
                .putInt("R7_MAC_MSG", mode.ordinal())
                .putInt("R7_TM_PIN", pin)
                .putString("R7_TM_NAME", name)
                .putString("R7_TM_TYPE", type)
                .commit();
    }

    public String getDeviceId() {
        return getPreferences().getString("R7_MAC", null);
    }

    public String getDeviceName() {
        return getPreferences().getString("R7_TM_NAME", null);
    }

    public String getDeviceType() {
        // Defaults to "UNKNOWN" until saveSettings, or onConnected with a group description,
        // writes a type.
        return getPreferences().getString("R7_TM_TYPE", "UNKNOWN");
    }

    public MessengerMessageMode getMessageMode() {
        // Read from preferences on every call, so sendPendingMessages picks up a mode change at
        // once; the default is Normal's ordinal.
        return MessengerMessageMode.copyValues()[getPreferences().getInt("R7_MAC_MSG", MessengerMessageMode.MessengerMessageModeNormal.ordinal())];
    }

    public MessengerUserMode getUserMode() {
        return userMode;
    }

    public void setUserMode(MessengerUserMode mode) {
        this.userMode = mode;
        // Persisted as the ordinal so that the constructor can restore it.
        getPreferences().edit().putInt("R7_TM_USER_MODE", mode.ordinal()).commit();
    }

    public void setPin(short pin) {
        this.pin = pin;
        getPreferences().edit().putInt("R7_TM_PIN", pin).commit();
        // The new PIN is saved before the unlock code is sent, so it is kept even if the device
        // rejects it.
        connection.sendUnlockCode(pin);
    }

    public void setPinRemote(short newPin) {
        // Order matters: lockWithCode must receive the old PIN from the field before the field is
        // overwritten with newPin.
        connection.lockWithCode(pin, newPin);
        this.pin = newPin;
        getPreferences().edit().putInt("R7_TM_PIN", newPin).commit();
    }

    /**
     * Forgets the saved device; BleDeviceManager.reset() disconnects and removes R7_MAC and
     * R7_MAC_MSG.
     */
    public void forgetDevice() {
        // With pin at 0, onConnected will not try to unlock a locked device and only reports its
        // lock state.
        this.pin = 0;
        getPreferences().edit()
                .remove("R7_TM_PIN")
                .remove("R7_TM_NAME")
                .remove("R7_TM_TYPE")
                .commit();
        connection.reset();
    }

    public boolean isSendAllowed(int credits) {
        // The same rule as BleDeviceManager.sendMessageWithId.
        return credits < connection.getCreditBalance();
    }

    public RaceCache getRaceCache() {
        // Created on first use and reused by every later call.
        if (raceCache == null) {
            raceCache = new RaceCache(context);
        }
        return raceCache;
    }

    public MessageContact findContact(int teamId) {
        return null;
    }

    public boolean openAppPage() {
        return openPage(ACCOUNT_PAGE_URL);
    }

    public boolean openSocialPage() {
        return openPage(SOCIAL_PAGE_URL);
    }

    private boolean openPage(String url) {
        // Returns false, and opens nothing, when there is no network.
        if (!connection.isNetworkAvailable()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /********************************************************************
     * formatting
     ********************************************************************/

    public String formatTime(Date date) {
        // Short date and short time in the default locale and time zone.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
    }

    public String formatDate(Date date) {
        // Default (medium) date and time style, in the device's time zone.
        return DateFormat.getDateTimeInstance().format(date);
    }

    public String formatUtcDateTime(Date date) {
        // getDateTimeInstance returns its own formatter, so setting UTC here does not affect the
        // other format methods.
        DateFormat format = DateFormat.getDateTimeInstance();
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /********************************************************************
     * message store
     ********************************************************************/

    public ArrayList<BaseMessage> getInboxMessages() {
        return inboxMessages;
    }

    public ArrayList<BaseMessage> getOutboxMessages() {
        return outboxMessages;
    }

    public ArrayList<BaseMessage> getSentMessages() {
        return sentMessages;
    }

    public ArrayList<Location> getGpsLocations() {
        return gpsLocations;
    }

    /**
     * Inbound text message with this packet-header reference. Only the inbox is searched: outbound
     * messages use the same reference space.
     */
    public BaseMessage findMessage(short ref) {
        for (BaseMessage message : inboxMessages) {
            // Returns the first, and so newest, match; control messages are skipped even if their
            // index matches.
            if (message instanceof TextMessage && message.getIndex() == ref) {
                return message;
            }
        }
        return null;
    }

    public void saveMessage(BaseMessage message, MessengerFolder folder) {
        database.saveMessage(message, folder);
    }

    public void updateMessage(BaseMessage message, MessengerFolder folder) {
        // Does the same as saveMessage; both write the message under the given folder.
        database.saveMessage(message, folder);
    }

    /**
     * Deletes the message from the database; the callers have already removed it from the lists.
     */
    public void deleteMessage(BaseMessage message) {
        database.deleteMessage(message);
    }

    public void clearMessages() {
        // The database is cleared first, then the in-memory folders; the GPS track is left alone
        // and no broadcast is sent.
        database.clearMessages();
        inboxMessages.clear();
        outboxMessages.clear();
        sentMessages.clear();
    }

    public void flushStore() {
        // Clears only the stored race positions and the message handed to ViewMessage; the folders
        // and the GPS track stay.
        database.clearRacePositions();
        lastMessage = null;
    }

    public void clearLocations() {
        database.clearGpsTrack();
        gpsLocations.clear();
        // The broadcast lets screens showing the track redraw it empty.
        broadcast("uk.vallaren.connect.TMGpsPositionUpdatedNotification");
    }

    /**
     * Deletes one GPS point from the database; the caller has already removed it from the list.
     */
    public void removeLocation(Location location) {
        database.deleteLocation(location);
    }

    public List getRacePositions(int tag, long time) {
        return database.getRacePositions(tag, time);
    }

    public void saveRacePosition(PositionFix fix) {
        database.saveRacePosition(fix);
    }

    /********************************************************************
     * sending
     ********************************************************************/

    /**
     * Queues a text message in the outbox and starts sending. Returns null when the text gives no
     * packet (too long for the one-byte part count).
     */
    public TextMessage sendMessage(String text, ArrayList<MessageContact> to) {
        // connection.randomShort() supplies a fresh random short for each new TextMessage.
        TextMessage message = new TextMessage(text, to, connection.randomShort(), Brand.getMessageEncoding());
        // A message with no parts is returned as null and is never stored or queued.
        if (message.getParts().size() == 0) {
            return null;
        }
        queueMessage(message);
        return message;
    }

    /**
     * Requests the positions of a race tag.
     */
    public void sendTag(int tagId) {
        // Unlike sendMessage, this always queues and gives the caller nothing back.
        queueMessage(new ControlMessage(MessageTeamViewMode.MessageTeamViewModeTag, tagId, Brand.getMessageEncoding()));
    }

    private void queueMessage(BaseMessage message) {
        // Direction and status are set before saving, so the stored row is already an outbound
        // pending message.
        message.setDirection(MessageDirection.MessageDirectionOutbound);
        message.setStatus(MessageStatus.R7MessageStatusPending);
        outboxMessages.add(0, message);
        database.saveMessage(message, MessengerFolder.MessengerFolderOutbox);
        broadcast("uk.vallaren.connect.TMOutboxUpdatedNotification");
        // Sending is posted rather than called, so it runs on the main thread after the current
        // work, even when queueMessage is called from another thread.
        handler.post(new SendPendingTask(this));
    }

    /**
     * Hands each pending outbox message to the device, part by part: as a message (Normal mode,
     * charged) or as a raw command (Raw mode).
     */
    public void sendPendingMessages() {
        // Iterates over a copy, so status callbacks that move messages out of the outbox cannot
        // upset the loop.
        for (BaseMessage message : new ArrayList<BaseMessage>(outboxMessages)) {
            // Only pending messages are sent, so queued and transmitted ones are never handed to
            // the device twice.
            if (message.getStatus() != MessageStatus.R7MessageStatusPending) {
                continue;
            }
            if (!connection.isConnected()) {
                // Once: Compose answers it by reconnecting, which sends the outbox again.
                broadcastStatus(message, MessengerStatus.MessengerStatusOffline, 0, 0);
                // Stops at the first pending message; it and any later ones stay pending for the
                // next run.
                return;
            }
            broadcastStatus(message, MessengerStatus.MessengerStatusStarted, 0, 0);

            // Marked queued before sending, so that a credit update while the device works does
            // not send it again; a no-credit answer puts it back to pending.
            message.setStatus(MessageStatus.R7MessageStatusQueuedForTransmission);
            for (MessagePart part : (ArrayList<MessagePart>) message.getParts()) {
                short ref;
                if (getMessageMode() == MessengerMessageMode.MessengerMessageModeRaw) {
                    ref = connection.sendRawCommandRandom(part.getData());
                } else {
                    ref = connection.sendMessage(part.getData());
                }
                // The returned reference is how findOutboxMessage later matches segment, written
                // and status callbacks to this part.
                part.setMessageRef(ref);
                part.setStatus(MessageStatus.R7MessageStatusQueuedForTransmission);
            }
            // Saved after every part has its reference, so a restart keeps the references used to
            // match later status updates.
            database.saveMessage(message, MessengerFolder.MessengerFolderOutbox);
        }
    }

    /********************************************************************
     * DeviceListener
     ********************************************************************/

    /**
     * BLE is ready: connect to the saved device.
     */
    public void onReady() {
        if (isPaired()) {
            // With no saved address, nothing happens until pairing saves one.
            connection.connect(getDeviceId());
        }
    }

    public void onConnectionStateChanged(ConnectionState previous, ConnectionState state) {
        Log.i("TigerMessenger", "connection state " + previous + " -> " + state);
        // Only the Idle and Off states lead to a disconnect broadcast; all other changes are only
        // logged.
        if (state == ConnectionState.R7ConnectionStateIdle || state == ConnectionState.R7ConnectionStateOff) {
            broadcast("uk.vallaren.connect.TMDisconnectNotification");
        }
    }

    /**
     * The initial connection is done: a locked device is sent the saved PIN (its answer comes as
     * onLockStateChanged); without one the screens are told the lock state. Then fetch the
     * device's messages and send the outbox.
     */
    public void onConnected(DeviceGroup commandGroup, ActivationState activationState, LockState lockState) {
        if (commandGroup != null && commandGroup.getDescription() != null) {
            // The group description replaces the device type saved at pairing.
            getPreferences().edit().putString("R7_TM_TYPE", commandGroup.getDescription()).commit();
        }
        broadcast("uk.vallaren.connect.TMConnectedNotification");
        if (lockState == LockState.R7LockStateLocked && pin != 0) {
            connection.sendUnlockCode(pin);
        } else {
            onLockStateChanged(lockState);
        }
        // Both tasks run on the main handler after this callback returns, the message request
        // first and then the outbox send.
        handler.post(new RequestMessagesTask(this));
        handler.post(new SendPendingTask(this));
    }

    /**
     * Posted on the usage timeout.
     */
    public void onUsageTimeout() {
        broadcast("uk.vallaren.connect.TMDeviceUsageTimeout");
    }

    public void onLockStateChanged(LockState newLockState) {
        // The broadcast carries no extras, so receivers are not given newLockState.
        broadcast("uk.vallaren.connect.TMUnlockUpdateNotification");
    }

    /**
     * Carries the battery level (BatteryLevelTask reads the battery characteristic).
     */
    public void onBatteryLevel(int batteryLevel, Date time) {
        Intent intent = new Intent("uk.vallaren.connect.TMBatteryUpdateNotification");
        // Receivers read the level from the "VALUE" extra.
        intent.putExtra("VALUE", batteryLevel);
        context.sendBroadcast(intent);
    }

    /**
     * Carries the credit balance (SetCreditTask). Messages kept for want of credit are sent once
     * there is some.
     */
    public void onCreditBalance(int credits) {
        // A status with id 0 asks screens to refresh their credit display.
        broadcastStatus(null, MessengerStatus.MessengerStatusUpdate, 0, 0);
        // Only a positive balance restarts sending; messages set back to pending by
        // onMessageStatus are picked up then.
        if (credits > 0) {
            handler.post(new SendPendingTask(this));
        }
    }

    /**
     * Carries the device's friendly name.
     */
    public void onNameReceived(String text) {
        getPreferences().edit().putString("R7_TM_NAME", text).commit();
    }

    /**
     * A device parameter changed.
     */
    public void onParameterUpdated(Device device) {
        Intent intent = new Intent("uk.vallaren.connect.TMParameterUpdateNotification");
        // The "PARAM" extra holds only the id of the changed Device.
        intent.putExtra("PARAM", device.getId());
        context.sendBroadcast(intent);
    }

    /**
     * A command was acknowledged.
     */
    public void onCommandAcknowledged(CommandType newCommandType) {
        broadcast("uk.vallaren.connect.TMCommandSentNotification");
    }

    /**
     * Serial (NMEA) data from the device.
     */
    public void onDataReceived(byte[] data) {
        Intent intent = new Intent("uk.vallaren.connect.TMDeviceSerialDumpNotification");
        // The raw bytes go out unchanged in the "DATA" extra.
        intent.putExtra("DATA", data);
        context.sendBroadcast(intent);
    }

    public void onLocationUpdated(Location location) {
        // Added at the front to keep the track newest first, then saved and broadcast.
        gpsLocations.add(0, location);
        database.saveLocation(location);
        broadcast("uk.vallaren.connect.TMGpsPositionUpdatedNotification");
    }

    public void onDeviceError(DeviceError error) {
        Log.w("TigerMessenger", "device error " + error);
        // Any device error is reported to screens as an offline status with id 0.
        broadcastStatus(null, MessengerStatus.MessengerStatusOffline, 0, 0);
    }

    public void onReset() {
        Log.i("TigerMessenger", "reset");
    }

    /********************************************************************
     * MessageListener
     ********************************************************************/

    /**
     * Write progress of one part: sequence counts from 1, last is the last 0-based index.
     */
    public void onMessageSegment(short ref, int sequence, int last) {
        BaseMessage message = findOutboxMessage(ref);
        if (message != null) {
            // The progress is passed in the error code and detail slots: sequence 3 with last 4 is
            // sent as 2 and 4, the third of five segments.
            broadcastStatus(message, MessengerStatus.MessengerStatusProgress, sequence - 1, last);
        }
    }

    /**
     * The last segment of a part was written to the device.
     */
    public void onMessageWritten(short ref) {
        BaseMessage message = findOutboxMessage(ref);
        if (message != null) {
            // Sent once per part, so a message with several parts gets several Finished updates.
            broadcastStatus(message, MessengerStatus.MessengerStatusFinished, 0, 0);
        }
    }

    /**
     * Status of one sent part. The message takes the lowest status of its parts; once every part
     * is transmitted it moves from the outbox to sent.
     */
    public boolean onMessageStatus(short ref, MessageStatus status) {
        BaseMessage message = findOutboxMessage(ref);
        if (message == null) {
            // A ref that matches no outbox message returns false, for example when the message has
            // already moved to sent.
            return false;
        }

        if (status == MessageStatus.R7MessageStatusErrorNoCredit) {
            // Kept in the outbox to be sent when credit arrives.
            for (MessagePart part : (ArrayList<MessagePart>) message.getParts()) {
                part.setStatus(MessageStatus.R7MessageStatusPending);
            }
            message.setStatus(MessageStatus.R7MessageStatusPending);
            database.saveMessage(message, MessengerFolder.MessengerFolderOutbox);
            broadcastStatus(message, MessengerStatus.MessengerStatusNoCredit, 0, 0);
            if (message.getPartCount() == 0)
                broadcast("uk.vallaren.connect.TMUnsentMessagesFree");
            else
                broadcast("uk.vallaren.connect.TMUnsentMessages");
            return true;
        }

        // The part is updated first, so the scan below already sees its new status.
        message.getPart(ref).setStatus(status);
        // The message takes the part status with the smallest ordinal. All parts must be
        // Transmitted before the message leaves the outbox: with one part transmitted and another
        // still queued, it stays in the outbox and is saved there.
        MessageStatus lowest = status;
        boolean transmitted = true;
        for (MessagePart part : (ArrayList<MessagePart>) message.getParts()) {
            if (part.getStatus().ordinal() < lowest.ordinal()) {
                lowest = part.getStatus();
            }
            transmitted &= part.getStatus() == MessageStatus.R7MessageStatusTransmitted;
        }
        message.setStatus(lowest);

        if (transmitted) {
            // The message moves from outbox to sent in memory and in the database, newest first in
            // sent.
            outboxMessages.remove(message);
            sentMessages.add(0, message);
            database.saveMessage(message, MessengerFolder.MessengerFolderSent);
            broadcast("uk.vallaren.connect.TMOutboxUpdatedNotification");
            handler.post(new SentScheduleTask(this));
        } else {
            database.saveMessage(message, MessengerFolder.MessengerFolderOutbox);
        }
        return true;
    }

    /**
     * A message from the device: the type byte picks the handler, which stores it. Once one is
     * taken the next is asked for, until the device has none (onMessagesCleared).
     */
    public boolean onMessageData(short messageId, byte[] data) {
        // Null or empty data is not handled, because the first byte is needed to pick a handler.
        if (data == null || data.length == 0) {
            return false;
        }
        MessageHandler messageHandler = MessageHandlerFactory.create(data[0]);
        // The factory may return null for an unrecognised type byte; then nothing is stored or
        // charged, and false is returned.
        if (messageHandler != null && messageHandler.handle(messageId, data)) {
            // Credits are charged only after the handler has accepted the message, at the amount
            // the handler reports.
            connection.consumeCredits(messageHandler.credits);
            broadcast("uk.vallaren.connect.TMInboxUpdatedNotification");
            // Asks for the next stored message, so the device's mailbox is drained one message at
            // a time.
            handler.post(new RequestMessagesTask(this));
            return true;
        }
        return false;
    }

    public void onMessageAcknowledged(short messageId) {
        Log.i("TigerMessenger", "message acknowledged " + messageId);
    }

    /**
     * The device's mailbox is empty.
     */
    public void onMessagesCleared() {
        Log.i("TigerMessenger", "mailbox empty");
    }

    /********************************************************************
     * ActivationListener
     ********************************************************************/

    public void onActivated(String pin, String puk, String imei) {
        // The arguments are not passed on; the broadcast carries only the action.
        broadcast("uk.vallaren.connect.TMActivationSuccess");
    }

    public void onActivationDesisted(ActivationDesistStatus status, String activationRequestData) {
        broadcast("uk.vallaren.connect.TMActivationDesist");
    }

    public void onActivationError(ActivationError activationError) {
        // Only authentication and communication errors reach the screens; every other error is
        // only logged.
        if (activationError == ActivationError.R7ActivationErrorAuthentication) {
            broadcast("uk.vallaren.connect.TMActivationErrorAuthentication");
        } else if (activationError == ActivationError.R7ActivationErrorCommunication) {
            broadcast("uk.vallaren.connect.TMActivationErrorCommunication");
        } else {
            Log.w("TigerMessenger", "activation error " + activationError);
        }
    }

    public void onActivationMethodChanged(ActivationMethod method) {
        Log.i("TigerMessenger", "activation method " + method);
    }

    /********************************************************************
     * SettingsListener
     ********************************************************************/

    /**
     * The GPRS configuration: one extra per entry, keyed by the number as text.
     */
    public void onSettingsLoaded(Map settings) {
        Intent intent = new Intent("uk.vallaren.connect.TMGprsConfigNotification");
        for (Object key : settings.keySet()) {
            // Every value must be a String, or the cast throws; keys of any type become text
            // through String.valueOf.
            intent.putExtra(String.valueOf(key), (String) settings.get(key));
        }
        context.sendBroadcast(intent);
    }

    public void onSettingsFlushed() {
        // Uses the same action as onCommandAcknowledged, so the same receivers treat a flush as a
        // sent command.
        broadcast("uk.vallaren.connect.TMCommandSentNotification");
    }
}
