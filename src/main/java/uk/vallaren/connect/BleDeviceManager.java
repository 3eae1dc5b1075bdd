package uk.vallaren.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.DeviceGroup;
import uk.vallaren.connect.listener.ActivationListener;
import uk.vallaren.connect.listener.DeviceListener;
import uk.vallaren.connect.listener.MessageListener;
import uk.vallaren.connect.listener.ProgressListener;
import uk.vallaren.connect.listener.ReportListener;
import uk.vallaren.connect.listener.SettingsListener;
import uk.vallaren.connect.types.ActivationDesistStatus;
import uk.vallaren.connect.types.ActivationState;
import uk.vallaren.connect.types.CommandActionRequestType;
import uk.vallaren.connect.types.CommandType;
import uk.vallaren.connect.types.ConnectionState;
import uk.vallaren.connect.types.GenericAlertType;
import uk.vallaren.connect.types.LockState;

/// Handles discovery, connection and communication and management of the bluetooth device.
// Manages the lifetime of the device,  as well as providing many interaction methods.
// Gives access to the current state of the device.
public class BleDeviceManager {
    private static BleDeviceManager instance = null;
    static final UUID outboxSendUuid = UUID.fromString("cf17c69c-9d80-4ffb-8fa3-f81a83170cef");
    static final UUID inboxUuid = UUID.fromString("d0701859-7e41-47b1-af19-fb305f98ab51");
    static final UUID statusUuid = UUID.fromString("4de3e821-2f25-4da0-b696-d06f81f46a52");
    static final UUID outboxUuid = UUID.fromString("a7a6f930-1ad0-4a68-9d85-1228fc3e5c19");
    static final UUID softwareRevisionUuid = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    static final UUID imeiUuid = UUID.fromString("b266cf58-8aa9-4491-a3e6-4876b4ee6efc");
    static final UUID lockStateUuid = UUID.fromString("049e8f08-78a3-443a-9517-58dab1ce721d");
    static final UUID locationUuid = UUID.fromString("d6f3af9a-cea4-4220-a7ee-8eced1534af3");
    static final UUID batteryUuid = UUID.fromString("8c0a3f8b-fccb-482a-8406-e6ad57b324f4");
    static final UUID reservedUuid = UUID.fromString("a84c417a-3380-4a4b-a885-f926a647bb3c");
    private static final UUID gpsUuid = UUID.fromString("9c6edb37-11e7-4055-9fc7-ee27d10d6848");
    private static final UUID iridiumUuid = UUID.fromString("0063046d-51f7-4c5b-be3a-37fce82a5500");
    static final UUID batteryRequestUuid = UUID.fromString("811ce202-883e-4aea-af13-420353c05f7e");
    static final UUID featureUuid = UUID.fromString("c7de1b97-882d-4c52-9a79-8f87bd9a9a4f");
    static final UUID flagsUuid = UUID.fromString("0e1cc964-da87-4ba7-9490-05045b1d06ab");
    static final UUID deviceNameUuid = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    final static UUID signalUuid = UUID.fromString("3022c979-a94b-47c6-ad0d-ac1daa39114d");
    static Context appContext;
    static Handler mainHandler;

    private static final String[] applicationKeyHashes = new String[]{
            "2f55d7cf4c8eef2582fd367bcc753cbc","d3a8dc4b3dd6c9600044307bbf504ca4","5e532e6935b8775aed80020ac6670c8a","f9b610cf5baecd95b5d385932b84b8c0","abe76ebc6011a5c24b912d0184a66b1c",
            "00a897308194b061f04d5c6fb9c677b1","aab2d012ad1f197d609cce875dc26235","e0e7178179f3e655031e923952f7f82b","429e0259ee1b5e9393782dc8600ffd97","61b135be0290584db143d108fdae7d6e",
            "8c588ada3fbc14bd21f24393c226e127","fdd808d6741149c87a26ab847831f2b9","2846831230e3059a35bddf92ce6c5191","4bde45cf1150027a9ac0e949619df32a","067ecc9533a0f8a8bbce5eb209efa790",
            "a5955b8da61acaa7c74126900fb90d2e","98cacd7f347448ce8251ea4b71f4a85c","0941f6d9ed74ecab83ea367204a22c8e","bd9a2d750e598b7cd5a9e375281e03bd","a924f83982a03a602f942e09665b130d",
            "8705e62a2e1cac9019be882fa020556b","08e887770d9e974c16b39aa884262332","b4444d48aa7c5a5ece3ce067c71feabc","bf8a640e920b712bd902bb0b4671696f","af088932a6ac9b6f591e7facdc927200",
            "7c5af63330bc0b6ea8a64d39974ccbe2","efcdc476bb944e35de5e56b9d5607555","88c6fd7cd4e2ee14fb4edbab6a24f030","34430121e5f54ef7c2ea64830e2f993c","498625844e8e3338182f2a9519f97247",
            "d8f51a79b8bfe06152889734c82b9763","077cdadda7262565f4b3cf15588fc7bc","9c9957c2c4008bead53d519560365943","cbae10ee4d86090654a20bf163e90c1e","abc241053530273f06ac1c8127f6075d",
            "f6333f53192a6243c04ce231e2ebb327","5e01d4f5adaa621dda7f850b5f482e06","0eceb2b15fb2694a982faa9374132177","5e558c8bb298e634c759ccf8e7e48bf1","fc693c09a16faab7806e64249b419e65",
            "122af895eb502e35661b5458c3f37ab2","1c778d91ef0418b0d6d9f9b86fa2dad6","429b71bf692ff2086bca3c99982dd78f","1f1ba0df70254f2e9ccc3bc7ba88c836","007b7154cc2ec1f69464d5ce4959d0a2",
            "bc922ae18cd7c573b1a5f83e1a2fbce3","a4fafb274d4da599f36b2f42d23ca33e","32e7577c094da4615fce453646d6a403","a239dc94471980d660de196dd0fdccea","00bb1bc07bcde6dc7f5b046643323ac7",
            "7ff3a3bc1d4b2baa333910ebccf26868","19b1556afc2a38e80bb395d676c7e7e5","5c7338074dc758a9bdb446ea64337904","bbc615b279a5d0b50d09184b67548530","d253593d60c19a516ff87f04ac112b8c",
            "f82786a2b7a85e9da75602ef43895491","fcbd8d6df2e5ee8512b0fd98a02305bc","908c0b4f8e6e721f18d2af994431aec5","d630f0cf10f1da782fcc420793f255ec","5dcf999f5552ba50ebab82427196f856",
            "5aed05eac94c9b7d695e54d5069a2450","3ab6120bcf746a0a599053c32afc2ffd","74a42e34a3559a6c43a3615229227d5a","8dafcd8fe99e184aaae814eb17939f73","9cc2e7af05b9ddc69065e631fbe9392e",
            "714e337be3e9d80bf6f1664a8ffda010","8c6aa6c5cef87be4e22bcc8223fd1db9","719f9949bc657f7df8adedb96dbe869a","35a0dbb47f6fddb9c84bea07ae028d36","a752e6d1a9f5aa8d500f2614769ff841",
            "6ca23ad8ddc7350f74bff63393552f2a","5f47464cb92e6bacc6a9bd6155e34e37","8e09987b51708129b6628adda93ea283","329426dec906a35ee318fec9a09c455d","e7a65894285f4fd73fa5ff1b585c302c",
            "2e1a74139f76e17f0132f86a8e9c81a4", "2a6be26df8e7f8a9594778819eea2449", "17b78ea9f8173e6fb2b99386b581652b", "6c6ef9337f747aa9499463b22225d9e0", "5307a480070689c701e7313ab254bb67",
            "d9f47f341bd2d7ef6e12c8b8dfd0e721", "44b9d7cb7aa71b767c1b4beb97b0d073", "d1f65828d71c6ba2665c0cb00bd14ca2", "36e0355b6dd6da92b56bd6d6619809fa", "74defe8083daa3029de2069fd34f052e",
            "7101147ae0c3a81c957a5651f28ce408", "d9b42915fa81d77bf26e45b8aaf9cfdb","13006eeb4783786f5be341bc4802b8d6","e50a0a8a94df91f5444c8713e2a43f09","8d5ed0bb14379663d09879f0dfc6ae2d",
            "a865c8ecf32ddb6f7fc48ee947d205cc","e761c9d86cab64e4f0b966133d581a1c","1ad070536e79cd6e3fb4076ae30e488b","d5bc7459cc0bf2f62722bb10f910626b","b397bda2eb9ce3e426a4b13b39966ae9",
            "4ca7f39afc406429bf4fbe03e626acf5","1061177f4b431b2f0d952d804c7798b5","7de2c84eb54adec9d1b651f1dcc29906","2d8578aa0cc7d8c9dd571aabbfa89583","8a343f0139e8d5ca260bd9e463b3f3c0",
            "1fa0875a7471067a37edcd76d38b91b5","312e1e7386532253cdbadf9f2a574bb1","1450fdf5c295e51e39869a630e9783d7","bf873edc8b7e82638c18db3b6a7e9616","2678301d8ba6f8dc10ef1a851adb1288",
            "9a7087ca41ab6b14e6cbe02f4700fae8","8266331713422103bfecfb043e175ad3","420cb2aff7976ebf4af87bef35d37c73","f42065140f6d4329588c95b53fcecccb","63debc62ac1422715056a606531d767b",
            "7069faab785edd83818df990a85ef8c5","bfd1f4c1a1f089669e04b8706df23dc8","531cf4da630df3c4ad79f56186154cc5","1e707aa5666d89e28e8c868b585890dd","c754d10165293a7664db444e01b1f894",
            "8749a9845fa8154605a22ce820bb7fc7","9720252825f66b6c93d4920f47ab0dff","c226838b8374c5ef25df05d1a83a8691","7c7bfe5a9d05a10c42bad9c9f3bdfc98","065db86e6a397c07d3d8897d2d349831",
            "bda1c358c7bbb4d6c2f3ab2537959f13","460db1845f3b1cdded467921754bea2c","8b43957830bdcdd60885470740a08928","0a7862ae0a7aa68e4a07aa060830506b","bb44d9097cf7f9ea5ed13ac9ba79b780",
            "644450ad097efe03f916adad3a7613d8","3083ee4ddc0dc0046d29a7c168a90b39","cd5e7c66b8bb1d09d31ef36ca0db31dd","bf16d044bc5611c99158e22e1087fda6","6e61a0523ee1a3283bca72de147279ed",
            "609a3ac6032be9d5a51417f05c7343fe","107abea0ee0c7f04c3331aff97ac0379","e8fa0e0e258d8ae562e3e634618c8596","3ccda406cd2edc8fcce0c7df6c7eb440","5be0454e1b6c4c3e5130251bff72250c",
            "9b161812a5ec117def5a14650aee2c21","3643ec29b43fb7ea1f75b8ac604bcc87","cbe16b451e5c1c98f5297c705a010cb0","063eecb72b1d27f1fc56cd0a03f52f71","fce0f64ac8e15321ecfb7e9084d3e320",
            "c43e91f026d3fdffd9ff54dc2961711c","91d7a0f660b755f2e289116bae47b002","746db48f9d9e4e5b78c9064ae75e96c6","a966b9c3b18946f8ae9d991af8f73b82","2f483ee7aa1922a63d0efda3cc295031",
            "5180dbbc89939b27b94bcdc18e37e45d","a7e0957187c66135a3ddc7b2f5b239d3","56cd65427d02007f4d288d7f5d551487","e1919359bbda766e7e7eade33e470b73","6cafa1185857bb4dfa67692479f36b60",
            "44c972e4adb48fb6063cac8bc3003142","02d721d47c57ff0bea0be589ef121eb4","5472675c8c611914b1957686da43e9b2","708cbef52623a20657074806fb2ad573","81b2264ebeea8b3aea1b6f1c16124c16",
            "5e918f4ceaae7fe0bf117e47187713d7","ef257b2bd287397d9941ec0939160dc0","e82b36e9210d487ac356daa09f929cc6","8f3f4dea8d7b086bbe6ca88559834aac","a76cf8c230aab104753328d3163a365e",
            "bbdf72d55d74f1c0b0bba44f78ac544d","8dbb9dfc848b2cdc8285d445caaced6a","b5feb33f40eae72cbaaca3f0187e9462","943bf55c5341fd3e3c90c1f1b67a8481","6fcbf2d4c19bc0b1a9ea83270c276e88",
            "bb92fb308f419ae63964b77a00f8f92a","9297739a6c9adaf5f29af0ce0a585e70","4fedfcae07384b5e88866f14a55b96ed","9f4423d30e33f9a2d4fb26d6cb30d4e9","c9d2ac254f8a3892dbe02fe35c35bfea",
            "318b413e80a42d3606ff6649134cc615","abf9372d5a7b8e53636eddf5a8dfe26d","c87c6613ec52c91503a9dc110a44827e","b342480ea26a4a47305714220e749ca3","a35cb10f0f0f3c7ea7d49aa296bbe5ca",
            "19b2332bd21484b414448151167815b6","629bf806eca7593689532ccb1629b00f","09932ae68e83fc740ebcfd07fbe57007","51287c3f8cb5f52d8919e5f7c9270a7a","6e3da1f0d4a2ca3958051ab0339e71ad",
            "afade2a83dda605d0554b245a3c66667","0ccee9cdcb438c87df56040487d783aa","0c31a07b4b44d7e66f6ac40cded09b6f","58390c883f3a149fdbf2753c9cc70a8c","2130557e21c4e6af2663bd865c2c2c01",
            "efbcd310148e68e7a168a07738f7ef21","2bd6f8ac3e956c875630d207cd8321e4","e4e3a7fae9303e666c283e7158c739a3","91d644229af0f6287e2c9639144e5add","5a1d875ef81933203d701616f0527d8f",
            "12eeaca42351fa2180bb50350e778be8","95489cf2fddf7a4c6b5c924224753127","db6db62d9353e0e1d89becac25189641","780bf20b69421c74608af8b96e71d755","e7b5a970cfe860b3abf1ebaa2d4fd478",
            "21d17e25310717bfbe421a095b6cb9f3", "b3e8e1e0c4126f0b85f616aaf58ba22f", "c77f0a0268338fe45a68f7d581cf2f5b", "a18a15fb910a8983d7a51532aa23c853", "f2ed080389078b3fbea5b448f1bd2438",
            "838408bbdcad583ba8a2c84439880c9b", "b92bc91406a0cf0cc800eaea72bbf2c3", "8aafc572de76921aea7528abe775a53a", "b7e85821836438c50cd1ed3772ae4352", "95d610bf881737c0a5357b520d81fdae",
            "84c156bc88570cd5ce05ce8baf034e4d", "02742d1878b505ee367a47f22d3852f0", "d8bc96be8c643118660142bd6ccace50", "c0541bd5fc2b884dd32309da7703053c", "c8b4d1ca536ee30ff39bd1903a356492",
            "011af9cffb6225187e2164b2128ba127", "982c8a1dce3d2365e325e7d943bd1c8b", "a197b33412f7749e4830f7693093827c", "dbf47aeb0db228a579bb80880169d639", "b6bdea7dd29f3c78735e8e1b7d6f8453",
            "ff540498e0aaccb5b938289befc2de17", "e9846a7423afb81970773308413ee37a", "c949f561a315ffd258ea6e4e5e2cc419", "e3efbf09ffa91416d3bec2cb68a7e712", "3e048897486ce1bec7798e470fd85bc6",
            "00932c1e5d955ac1f3946740154bc39c", "00ab6f0c2cb278a2fed2eb97a66268d3","4a9cb2800e9e4c69f1664701a21b6441", "d5ec44af390201688d7c2f6fa827e835", "ee217ea43d21ddddd50c840bc608500c",
            "a4aba16726129221af4ae5c132bfc953", "38d8fff97120ad7b543a8cf179e98ab3", "c19789551180509a6fa0699a2333e8ad", "3f7f43b66773788a938493fb65becb77", "486d8b1af72cd9ffc2f50639c001327a",
            "9f4c4ffaced660b70ef1750af6b257a2","370e5e05bec6775c0f79a8afe3e1e640","c42017f9abeba544578a47eec56318e9","5b1b63e6e039312dddaa907fef4d266b","f7f88ba9da428dc491c24c8e446316b0",
            "46433e54a48994ce5dbe3f503181f6ab","976baad392a31557a02a6aeef2a61ed7","7408e7861ff4d4128cc93ddcc94b24fd","21dfbcc058b9a643f5b8a9a8ddc1d0c0","962dea1eba4687013da86e12edd06a69",
            "b03cf2cec525bfc3ea19cdff17ca8e70","50ca6fb7e933fdfb4d95bfdcaa91df93","51c3c25b4ee1fcaf5b9fd02d6b10347a","5c9660db1287912d7f7fe9960d198aa4","b6f444e6a867bcfc219fb19609d7ac21",
            "82e5e8f0da8549a6642a87a026454540","2c3e5f85239506d6457f8ed4e947c258","af9f66e46da6a4cd7c8d4d38dd3038d9","4787aaabe88df4d15b54aa4fe4696f4f","9909567e86d57e4ce67dbd593e3a6e29",
            "bbe462d56814a3c7b49cf7312845225f","c07fa639475922bf9a93613c9c6edf91","c92008fdb811da103bedcdd802757325","5dcd1a5d4bdf8678cc17db3005356cdd","40f77abfef040444d120ee3efed640d1",
            "a119dea9f5d437324731c07a0e6c0483"
    };

    MessageQueue sendQueue;
    private ReassemblyBuffer inboxAssembler;
    long macAddress;
    short appId;
    BluetoothGattCharacteristic firmwareCharacteristic = null;
    BluetoothGattCharacteristic outboxSendCharacteristic = null;
    BluetoothGattCharacteristic inboxCharacteristic = null;
    BluetoothGattCharacteristic statusCharacteristic = null;
    BluetoothGattCharacteristic outboxCharacteristic = null;
    BluetoothGattCharacteristic imeiCharacteristic = null;
    BluetoothGattCharacteristic lockStateCharacteristic = null;
    BluetoothGattCharacteristic locationCharacteristic = null;
    BluetoothGattCharacteristic batteryCharacteristic = null;
    BluetoothGattCharacteristic reservedCharacteristic = null;
    BluetoothGattCharacteristic batteryRequestCharacteristic = null;
    BluetoothGattCharacteristic featureCharacteristic = null;
    BluetoothGattCharacteristic flagsCharacteristic = null;
    BluetoothGattCharacteristic nameCharacteristic = null;
    BluetoothGattCharacteristic signalCharacteristic = null;
    BluetoothAdapter bluetoothAdapter = null;
    BluetoothDevice bluetoothDevice = null;
    BluetoothGatt gatt = null;
    private DeviceGroup protocol = null;
    private ConnectionState connectionState = ConnectionState.R7ConnectionStateIdle;
    private String imei;
    LockState lockState = LockState.R7LockStateLocked;
    ArrayList scanResults = new ArrayList();
    ArrayList characteristics = new ArrayList();
    private Date lastCreditUpdate = null;
    private Date lastCreditCheck = null;
    private Date lastSyncTime = null;
    short syncNonce = 0;
    private int creditBinded;
    private ActivationState activationState = ActivationState.R7ActivationStateUnknown;
    String activationKey = null;
    private Date activationTime = null;
    private String activationMessage = null;
    private int pendingMessageId = 0;

    public WeakReference<ReportListener> scanListener = null;
    public WeakReference<DeviceListener> connectionListener = null;
    public WeakReference<ProgressListener> fileListener = null;
    public WeakReference<ActivationListener> activationListener = null;
    public WeakReference<MessageListener> messageListener = null;
    public WeakReference<SettingsListener> settingsListener = null;
    GattTaskQueue gattOperations;
    private boolean usageTimeoutDisabled = false;
    private Runnable usageTimeoutTask;
    private Runnable connectTimeoutTask;

    protected BleDeviceManager() {
        BluetoothAdapter adapter = ((BluetoothManager)appContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.bluetoothAdapter = adapter;
        if(this.bluetoothAdapter == null){
            Log.i("CONNECT", "NO BLE");
        }else{
            if(!this.bluetoothAdapter.isEnabled()) {
                Log.i("CONNECT", "BLE OFF TURNING ON");
                if (this.bluetoothAdapter.enable() == false) {
                    Log.i("CONNECT", "BLE AIR PLANE");
                }
            }else{
                Log.i("CONNECT", "BLE OK");
            }
        }
        this.scanCallback = new BleGattCallback(this);
        this.creditBinded = 0;
        this.lastCreditUpdate = null;
        this.lastCreditCheck = null;
        this.lastSyncTime = null;
        this.syncNonce = 0;
        this.setConnectionState(ConnectionState.R7ConnectionStateIdle);
    }

    private Date buildDate(int day, int seconds) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
        calendar.set(GregorianCalendar.MINUTE, 0);
        calendar.set(GregorianCalendar.SECOND, 0);
        calendar.set(GregorianCalendar.MILLISECOND, 0);
        calendar.set(GregorianCalendar.DAY_OF_YEAR, day);
        calendar.set(GregorianCalendar.SECOND, seconds);
        return calendar.getTime();
    }

    public static BleDeviceManager getInstance(){
        if(instance == null){
            throw new RuntimeException();
        }
        return instance;
    }

    private void forwardCharacteristic(BluetoothGattCharacteristic characteristic) {
        if(this.protocol != null) {
            Device device = this.protocol.findDeviceByUuid(characteristic.getUuid());
            if(device != null) {
                this.protocol.onValueChanged(characteristic.getUuid(), characteristic.getValue());
                if(this.connectionListener != null && (this.connectionListener.get() != null)) {
                    BleDeviceManager.mainHandler.post(new ParameterUpdateTask(this, device));
                }
            }
        }
    }

    void dispatchCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if(characteristic.equals(this.firmwareCharacteristic)) {
            Log.w("CONNECT", "FIRMARE " + this.firmwareCharacteristic.getStringValue(0).replaceAll("[^\\p{Print}]", ""));
            if(this.firmwareCharacteristic.getValue().length > 0) {
                this.firmwareRead = true;
                this.checkReadyForInitialConnection();
            }
            else {
                Log.e("CONNECT", "NO FIRMWARE?");
                this.disconnect();
            }
        }
        else {
            if(characteristic.equals(this.nameCharacteristic)) {
                String name = new String(this.nameCharacteristic.getStringValue(0)).replace("\u0000", "");
                Log.e("CONNECT", "NAME READ : " + name);
                if(!name.equals(this.deviceName)) {
                    this.deviceName = name;
                    if(this.connectionListener != null && (this.connectionListener.get() != null)) {
                        BleDeviceManager.mainHandler.post(new NameReadTask(this));
                    }
                }
            }

            if(characteristic.equals(this.flagsCharacteristic)) {
                this.lockStateRead = true;
                this.checkReadyForInitialConnection();
            }

            if(characteristic.equals(this.featureCharacteristic)) {
                Log.i("CONNECT", "MR: " + featureCharacteristic.getValue().toString());
                this.modeRead = true;
                this.checkReadyForInitialConnection();
            }
            else if(characteristic.equals(this.inboxCharacteristic)) {
                this.inboxAssembler.append(characteristic.getValue());
                byte[] packet = this.inboxAssembler.takePacket();
                if(packet != null) {
                    this.processResponse(packet);
                    this.sendNextSegment();
                }
            }
            else if(characteristic.equals(this.statusCharacteristic)) {
                short status = this.statusCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).shortValue();
                if(this.messageListener != null && (this.messageListener.get() != null)) {
                    BleDeviceManager.mainHandler.post(new MessageAcknowledgedTask(this, status));
                }
            }
            else if(characteristic.equals(this.outboxCharacteristic)) {
                Log.i("CONNECT", "Outbox " + HexUtils.toHexString(this.outboxCharacteristic.getValue()));
                ByteBuffer buffer = ByteBuffer.wrap(this.outboxCharacteristic.getValue());
                long macHigh = ((((0L | buffer.get() & 255) << 8 | buffer.get() & 255) << 8 | buffer.get() & 255) << 8
                        | buffer.get() & 255) << 8;
                long mac = buffer.get() & 255 | macHigh;
                short app = buffer.get();
                short messageId = buffer.getShort();
                if(messageId != 0) {
                    Log.i("CONNECT", "MESSAGE STATUS UPDATE " + mac + " " + app + " " + messageId);
                    if(mac == this.macAddress && app == this.appId) {
                        if(this.messageListener != null && (this.messageListener.get() != null)) {
                            BleDeviceManager.mainHandler.post(new MessageTransmittedTask(this, messageId, mac, app));
                        }
                    }
                    else if(app == -1) {
                        if(this.messageListener != null && (this.messageListener.get() != null)) {
                            BleDeviceManager.mainHandler.post(new TransmitAckTask(this, messageId));
                        }
                    }
                    else if(app == 0) {
                        this.postMessageStatus(messageId, mac, app);
                        if(this.pendingMessageId != 0 && messageId == this.pendingMessageId) {
                            this.scheduleUsageTimeout(true);
                            BleDeviceManager.mainHandler.postDelayed(new ActivationNudgeTask(this), 5000);
                        }
                    }
                    else {
                        Log.w("CONNECT", "THIS STATUS UPDATE IS NOT FOR ME");
                    }
                }

            }
            else if(characteristic.equals(this.lockStateCharacteristic)) {
                LockState newState = LockState.copyValues()[characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue()];
                if(lockState == newState) {
                    return;
                }
                lockState = newState;
                if(lockState == LockState.R7LockStateIncorrectPin) {
                    lockState = LockState.R7LockStateLocked;
                }

                Log.i("CONNECT", "LS TO " + this.lockState);
                if(this.connectionListener != null && (this.connectionListener.get() != null)) {
                    BleDeviceManager.mainHandler.post(new LockStateTask(this));
                }
            }
            else if(characteristic.equals(this.imeiCharacteristic)) {
                imei = characteristic.getStringValue(0).replaceAll("[^\\p{Print}]", "");
                if(com.google.common.base.Strings.isNullOrEmpty(imei)) {
                    imei = null;
                    Log.e("CONNECT", "NO HIDMEI");
                }
                else {
                    Log.i("CONNECT", imei);
                }

            }
            else if(characteristic.equals(this.locationCharacteristic)) {
                if(this.locationCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue() > 0) {
                    this.publishLocation(this.locationCharacteristic.getValue());
                }
            }
            else if(characteristic.equals(this.batteryCharacteristic)) {
                int battery = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue();
                Log.i("CONNECT", "Battery Update " + battery);
                if(this.connectionListener != null && (this.connectionListener.get() != null)) {
                    BleDeviceManager.mainHandler.post(new BatteryLevelTask(this, battery));
                }

                if(CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeFriendlyName)) {
                    this.readNameCharacteristic();
                }
            }
            else {
                this.forwardCharacteristic(characteristic);
            }
        }
    }

    public static void initialize(Context context){
        synchronized(BleDeviceManager.class) {
            if(BleDeviceManager.appContext != null) {
                throw new RuntimeException();
            }
            BleDeviceManager.appContext = context;
            BleDeviceManager.mainHandler = new Handler(BleDeviceManager.appContext.getMainLooper());
            BleDeviceManager.instance = new BleDeviceManager();
        }
    }

    boolean firmwareRead;
    boolean lockStateRead;
    boolean modeRead;
    String deviceName = null;
    boolean discoveryStarted = false;
    final BleGattCallback scanCallback;

    void postEvent(BaseCommand cmd) {
        BleDeviceManager.mainHandler.post(new CommandPacketTask(this, cmd));
    }

    final void saveActivation(ActivationState state, String key, String msg, int messageId) {
        String keyName = "R7_ACT_"+this.macAddress+"_"+this.appId;
        String timeName = "R7_ACT_TIME_"+this.macAddress+"_"+this.appId;
        String stateName = "R7_ACT_STATE_"+this.macAddress+"_"+this.appId;
        String activationName = "R7_ACT_ACT_"+this.macAddress+"_"+this.appId;
        String messageName = "R7_ACT_MSG_ID_"+this.macAddress+"_"+this.appId;

        SharedPreferences prefs = BleDeviceManager.appContext.getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if(state == ActivationState.R7ActivationStateActivated){
            editor.putString(keyName, key);
        }
        else {
            editor.remove(keyName);
        }
        editor.putLong(timeName, new Date().getTime());
        editor.putInt(stateName, state.ordinal());
        editor.putString(activationName, msg);
        editor.putInt(messageName, messageId);

        this.activationKey = key;
        this.activationTime = new Date();
        this.activationState = state;
        this.activationMessage = msg;
        this.pendingMessageId = messageId;

        editor.commit();
    }

    void setConnectionState(ConnectionState state) {
        ConnectionState previous = this.connectionState;
        this.connectionState = state;
        Log.d("CONNECT", "Switching from " + previous + " to " + this.connectionState);
        if(this.connectionListener != null && (this.connectionListener.get() != null)) {
            BleDeviceManager.mainHandler.post(new StateNotifyRunnable(this, previous, state));
        }
    }

    static void updateCredits(BleDeviceManager manager, int credits) {
        manager.updateCredits(credits);
    }

    static void dispatchCharacteristic(BleDeviceManager manager, BluetoothGattCharacteristic characteristic, byte[] value) {
        manager.dispatchCharacteristic(characteristic, value);
    }

    static void scheduleUsageTimeout(BleDeviceManager manager, Boolean reset) {
        manager.scheduleUsageTimeout(reset);
    }

    static void postEvent(BleDeviceManager manager, BaseCommand cmd) {
        manager.postEvent(cmd);
    }

    static void setConnectionState(BleDeviceManager manager, ConnectionState state) {
        manager.setConnectionState(state);
    }

    static void postMessageStatus(BleDeviceManager manager, short messageId, long messageNumber, short responseCode) {
        manager.postMessageStatus(messageId, messageNumber, responseCode);
    }

    void postMessageStatus(short messageId, long messageNumber, short responseCode) {
            AcknowledgeCommand command = new AcknowledgeCommand(messageNumber, responseCode, messageId);
            this.postEvent(command);
    }


    private void handleActivationResponse(short messageId, CommandType commandType, byte[] input) {
        if(commandType == CommandType.R7CommandTypeGetNextMessage) {
            byte application = input[0];
            byte fc = input[1];

            if((this.appId == application) || (application <= 0)) {
                Log.w("CONNECT", "FC "+fc+" [Actual "+application+"]");
                Boolean delete = false;
                if(fc == 0) {
                    delete = this.doDesistActivation(ActivationDesistStatus.R7ActivationDesistStatusNoActivation);
                }
                else if(fc == 1) {
                    delete = this.doDesistActivation(ActivationDesistStatus.R7ActivationDesistStatusNoApp);
                }
                else if(fc == 2) {
                    delete = this.handleCreditUpdate(input);
                }
                else if(fc == 3) {
                    delete = this.handleActivationSuccess(input);
                }
                else if(fc == 4) {
                    delete = this.handleUnsuccessfulActivation(input);
                }
                else if(fc == 5) {
                    delete = this.handleIncapableActivation(input);
                }
                else {
                    delete = true;
                    Log.i("CONNECT", "Unknown FM "+fc);
                }

                if((delete) && (messageId != 0)) {
                    Log.i("CONNECT", "Should Delete "+messageId);
                    this.postEvent(new DeleteCommand(this.macAddress, ((short)0), messageId));
                }
            }
            else{
                Log.i("CONNECT", "PCF - NFM [Application = %i]");
            }
        }
    }

    private void scheduleConnectTimeout(boolean enable) {
        if(this.connectTimeoutTask != null) {
            BleDeviceManager.mainHandler.removeCallbacks(this.connectTimeoutTask);
            this.connectTimeoutTask = null;
        }

        if(enable) {
            this.connectTimeoutTask = new TimeoutLogTask(this);
            BleDeviceManager.mainHandler.postDelayed(this.connectTimeoutTask, 10000);
        }
    }

    boolean refreshGatt(BluetoothGatt bluetoothGatt) {
        boolean refreshed = false;
        try {
            // BluetoothGatt.refresh() is hidden, so it is reached by reflection
            Method refreshMethod = bluetoothGatt.getClass().getMethod("refresh");
            if(refreshMethod != null) {
                refreshed = ((Boolean)refreshMethod.invoke(bluetoothGatt)).booleanValue();
            }
        }
        catch(Throwable e) {
            Log.e("CONNECT", "GRH EX");
            e.printStackTrace();
        }

        Log.i("CONNECT", "GRH: " + refreshed);
        return refreshed;
    }

    boolean doDesistActivation(ActivationDesistStatus status) {
        Log.i("CONNECT", "doFrameworkDesistAppActivation");
        if(this.activationState == ActivationState.R7ActivationStateActivated) {
            this.clearActivation();
            if(this.activationListener != null && (this.activationListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new ErrorReportTask(this, status));
            }
        }

        return true;
    }

    static boolean doDesistActivation(BleDeviceManager manager, ActivationDesistStatus status) {
        return manager.doDesistActivation(status);
    }

    private void clearStoredMac(String address) {
        SharedPreferences prefs = BleDeviceManager.appContext.getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("R7_MAC");
        editor.remove("R7_MAC_MSG");
        editor.remove("R7_MAC_" + address);
        editor.commit();
    }

    private void loadActivationState() {
        String keyName = "R7_ACT_"+this.macAddress+"_"+this.appId;
        String timeName = "R7_ACT_TIME_"+this.macAddress+"_"+this.appId;
        String stateName = "R7_ACT_STATE_"+this.macAddress+"_"+this.appId;
        String activationName = "R7_ACT_ACT_"+this.macAddress+"_"+this.appId;
        String messageName = "R7_ACT_MSG_ID_"+this.macAddress+"_"+this.appId;
        String creditName = "R7_CRE_BAL_"+this.macAddress+"_"+this.appId;
        String creditUpdateName = "R7_CRE_UPD_"+this.macAddress+"_"+this.appId;

        SharedPreferences prefs = BleDeviceManager.appContext.getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);
        if(prefs.contains(keyName)) {
            this.activationState = ActivationState.copyValues()[prefs.getInt(stateName, 0)];
            this.activationKey = prefs.getString(keyName, null);
            this.activationTime = new Date(prefs.getLong(timeName, 0));
            this.activationMessage = prefs.getString(activationName, null);
            this.pendingMessageId = (short)prefs.getInt(messageName, 0);
            this.lastCreditUpdate = new Date(prefs.getLong(creditUpdateName, 0));
            this.creditBinded = prefs.getInt(creditName, 0);
        }
    }

    private void clearActivation() {
        String keyName = "R7_ACT_"+this.macAddress+"_"+this.appId;
        String timeName = "R7_ACT_TIME_"+this.macAddress+"_"+this.appId;
        String stateName = "R7_ACT_STATE_"+this.macAddress+"_"+this.appId;
        String activationName = "R7_ACT_ACT_"+this.macAddress+"_"+this.appId;
        String messageName = "R7_ACT_MSG_ID_"+this.macAddress+"_"+this.appId;

        SharedPreferences prefs = BleDeviceManager.appContext.getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(keyName);
        editor.remove(timeName);
        editor.remove(stateName);
        editor.remove(activationName);
        editor.remove(messageName);
        editor.commit();

        this.activationState = ActivationState.R7ActivationStatePending;
        this.activationTime = null;
        this.activationKey = null;
        this.pendingMessageId = 0;
    }

    private void requestMessageStatusUpdates() {
        if(this.isConnected().booleanValue()) {
            this.postEvent(new ActionCommand(this.macAddress, ((short)0), CommandActionRequestType.R7CommandActionRequestTypeUpdateMessageStatus));
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestTypeUpdateMessageStatus));
            if(this.hasFeatureFlag()) {
                Log.i("CONNECT", "RMARMSU");
                this.postEvent(new ActionCommand(1099511627775L, ((short)-1), CommandActionRequestType.R7CommandActionRequestTypeUpdateMessageStatus));
            }
        }
        else {
            this.notifyNotConnected();
        }

    }

    private void requestCreditIfMissing() {
        if(this.lastCreditCheck == null) {
            this.requestCredit();
        }
    }

    private boolean canUpdateFirmware() {
        return !this.isLocked().booleanValue() || (CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeUnlockedFirmwareUpdate));
    }

    private void readNameCharacteristic() {
        if(this.gattOperations != null && this.nameCharacteristic != null) {
            this.gattOperations.enqueueRead(this.nameCharacteristic);
        }
    }

    final void requestSyncIfNotActivated() {
        if((this.isConnected().booleanValue()) && !(this.isActivated().booleanValue())) {
            this.postEvent(new ReadStatusCommand(this.macAddress, ((short)0), this.randomShort()));
        }

    }

    private void checkReadyForInitialConnection() {
        if((!this.firmwareRead) || ((this.flagsCharacteristic != null) && !this.lockStateRead) || ((this.featureCharacteristic != null) && !this.modeRead)) {
            Log.i("CONNECT", "Not ready yet");
        }
        else if(!this.initialReadDone) {
            this.initialReadDone = true;
            this.gattOperations.enqueueRead(this.imeiCharacteristic);
            this.createProtocol(new String(this.firmwareCharacteristic.getValue()).replace("\u0000", ""));
            this.performInitialConnection();
        }

    }

    boolean initialReadDone;

    private void performInitialConnection() {
            Log.i("CONNECT", "initialConnection");
            this.scheduleConnectTimeout(true);
            this.loadActivationState();
            this.setConnectionState(ConnectionState.R7ConnectionStateConnected);
            this.requestCreditIfMissing();
            this.requestMessageStatusUpdates();
            this.requestBatteryUpdate();
            this.gattOperations.enqueueRead(this.statusCharacteristic);
            this.gattOperations.enqueueRead(this.outboxCharacteristic);
            this.gattOperations.enqueueRead(this.signalCharacteristic);
            this.protocol.onRefresh();
            this.enableUsageTimeout();
            if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
                this.connectionListener.get().onConnected(this.protocol, this.activationState, this.lockState);
            }
    }

    final void sendNextIfIdle() {
                if(this.sendQueue != null && !this.sendQueue.hasPending) {
                    this.sendNextSegment();
        }

    }

    final void sendNextSegment() {
        ReceivedMessage packet = this.sendQueue.poll();
        if(packet != null) {
            this.sendQueue.hasPending = true;
            this.gattOperations.enqueueWrite(this.outboxSendCharacteristic, packet.getPayload());
            if(packet.getTransport() == CommandType.R7CommandTypeSendFileSegment) {
                if((this.fileListener != null) && (this.fileListener.get() != null)) {
                    BleDeviceManager.mainHandler.post(new SegmentSendTask(this, packet));
                }

                if(packet.getSequence() == packet.getAttempts()) {
                    if((this.fileListener != null) && (this.fileListener.get() != null)) {
                        BleDeviceManager.mainHandler.post(new QueueDrainTask(this));
                    }
                }
            }
            else if(packet.getMessageId() != 0) {
                if((this.messageListener != null) && (this.messageListener.get() != null)) {
                    BleDeviceManager.mainHandler.post(new PacketSendTask(this, packet));
                }

                if(packet.getSequence() == packet.getAttempts()) {
                    if((this.messageListener != null) && (this.messageListener.get() != null)) {
                        BleDeviceManager.mainHandler.post(new MessageWrittenTask(this, packet));
                    }
                }
            }

        }
        this.scheduleUsageTimeout(true);
    }

    private void notifyNotConnected() {
        if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
            BleDeviceManager.mainHandler.post(new DeviceErrorTask(this));
        }

    }

    final long randomMac() {
        return Double.valueOf(new Random().nextDouble() * (Math.pow(2, 40) - 1)).longValue();
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        Iterator iterator = this.characteristics.iterator();
        while(iterator.hasNext()) {
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)iterator.next();
            if(characteristic.getUuid().equals(uuid)) {
                return characteristic;
            }
        }

        return null;
    }

    void scheduleUsageTimeout(Boolean reset) {
        if(this.usageTimeoutTask != null) {
            BleDeviceManager.mainHandler.removeCallbacks(this.usageTimeoutTask);
            this.usageTimeoutTask = null;
        }

        if((reset) && !this.usageTimeoutDisabled) {
            this.usageTimeoutTask = new UsageTimeoutTask(this);
            BleDeviceManager.mainHandler.postDelayed(this.usageTimeoutTask, 120000);
        }

    }

    static void sendDeleteMessage(BleDeviceManager manager, short messageId) {
        manager.sendDeleteMessage(messageId);
    }

    void sendDeleteMessage(short messageId) {
        if(messageId != 0) {
            Log.i("CONNECT", "DM " + messageId);
            this.postEvent(new DeleteCommand(this.macAddress, this.appId, messageId));
        }
    }

    private void handleMessageResponse(short messageId, CommandType commandType, byte[] payload) {
        if(commandType == CommandType.R7CommandTypeGetNextMessage) {
            if(messageId != 0) {
                if((this.messageListener != null) && (this.messageListener.get() != null)) {
                    BleDeviceManager.mainHandler.post(new DeleteAfterSendTask(this, messageId, payload));
                }
            }
            else if((this.messageListener != null) && (this.messageListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new SessionStopTask(this));
            }
        }
        else if(commandType == CommandType.R7CommandTypeSendMessage) {
            if((this.messageListener != null) && (this.messageListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new ReceivedByDeviceTask(this, messageId));
            }
        }
    }

    static boolean refreshGatt(BleDeviceManager manager, BluetoothGatt bluetoothGatt) {
        return manager.refreshGatt(bluetoothGatt);
    }

    private void deductCredits(int count) {
        int remaining = 0;
        if(this.creditBinded >= count) {
            int n = this.creditBinded - count;
            if(n >= 0) {
                remaining = n;
            }

            this.updateCredits(remaining);
        }
        else {
            this.updateCredits(0);
        }
    }

    private void createProtocol(String protocolVariant) {
        DeviceGroup device = DeviceFactory.create(this.bluetoothDevice.getName(), protocolVariant, this);
        if(device != null) {
            this.protocol = device;
            Iterator i = this.characteristics.iterator();
            while(i.hasNext()) {
                BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic)i.next();
                this.protocol.markDeviceFound(ch.getUuid());
            }
        }
        else if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
            BleDeviceManager.mainHandler.post(new BluetoothErrorTask(this));
        }
    }

    private void handleCommandResponse(short messageId, CommandType commandType, byte[] payload) {
        if(commandType == CommandType.R7CommandTypeGetNextMessage) {
            Log.i("CONNECT", "R7CommandTypeGetNextMessage Response");
            if(messageId != 0) {
                if((this.messageListener != null) && (this.messageListener.get() != null)) {
                    BleDeviceManager.mainHandler.post(new AcknowledgeTask(this, messageId, payload));
                }
            }
            else if((this.messageListener != null) && (this.messageListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new SessionStopTask(this));
            }
        }
        else if(commandType == CommandType.R7CommandTypeSendMessage) {
            Log.i("CONNECT", "R7CommandTypeSendMessage Response");
            if((this.messageListener != null) && (this.messageListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new ReceivedByDeviceTask(this, messageId));
            }
        }
        else if(commandType == CommandType.R7CommandTypePin) {
            Log.i("CONNECT", "R7CommandTypePin Response -> " + messageId);
        }
        else if(commandType == CommandType.R7CommandTypeAcknowledgeMessageStatus) {
            Log.i("CONNECT", "R7CommandTypeAcknowledgeMessageStatus Response");
        }
        else if(commandType == CommandType.R7CommandTypeSendFileSegment) {
            Log.i("CONNECT", "R7CommandTypeSendFileSegment Response");
        }
        else if(commandType == CommandType.R7CommandTypeActionRequest) {
            // the action type is carried in the high byte of the message id
            int actionIndex = (messageId >> 8) & 255;
            Log.i("CONNECT", "R7CommandTypeActionRequest Response "+actionIndex);
            try {
                CommandActionRequestType action = CommandActionRequestType.copyValues()[actionIndex];
                if((action == CommandActionRequestType.R7CommandActionRequestPositionUpdate) || (action == CommandActionRequestType.R7CommandActionRequestPositionUpdateLastKnown) || (action == CommandActionRequestType.R7CommandActionRequestTypeMailboxCheck) || (action == CommandActionRequestType.R7CommandActionRequestTypeSendAlert) || (action == CommandActionRequestType.R7CommandActionRequestTypeSendManual) || (action == CommandActionRequestType.R7CommandActionRequestGeofenceCentre)) {
                    if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
                        BleDeviceManager.mainHandler.post(new MessageNotifyTask(this, commandType));
                    }

                    return;
                }

                if(action == CommandActionRequestType.R7CommandActionRequestTypeBatteryUpdate) {
                    this.gattOperations.enqueueRead(this.batteryCharacteristic);
                }
                else if(action == CommandActionRequestType.R7CommandActionRequestShippingMode) {
                    Log.w("CONNECT", "Disconnecting in 1 second");
                    BleDeviceManager.mainHandler.postDelayed(new ReconnectTask(this), 1000);
                }
            }
            catch(Exception e) {
                Log.e("CONNECT", "Unknown R7CommandTypeActionRequest command"+actionIndex);
                Log.d("CONNECT", e.toString());
            }

        }
        else if(commandType == CommandType.R7CommandTypeDeleteMessage) {
            Log.i("CONNECT", "R7CommandTypeDeleteMessage Response");
        }
        else if((commandType == CommandType.R7CommandTypeInternal) || (commandType == CommandType.R7CommandTypeGenericAlert)) {
            if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new MessageNotifyTask(this, commandType));
            }
        }
        else if(commandType == CommandType.R7CommandTypeSerialDump) {
            if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new ByteNotifyTask(this, payload));
            }
        }
        else if(commandType == CommandType.R7CommandTypeGetGprsConfig) {
            this.parseGprsConfig(payload);
        }
        else if(commandType == CommandType.R7CommandTypeSetGprsConfig) {
            if((this.settingsListener != null) && (this.settingsListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new UsageFlushTask(this));
            }
        }
        else {
            Log.w("CONNECT", "Unknown MR");
        }
    }

    void updateCredits(int credits) {
        this.creditBinded = credits;
        this.lastCreditUpdate = new Date();
        SharedPreferences prefs = BleDeviceManager.appContext.getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String balanceName = "R7_CRE_BAL_"+this.macAddress+"_"+this.appId;
        String updateName = "R7_CRE_UPD_"+this.macAddress+"_"+this.appId;
        editor.putInt(balanceName, this.creditBinded);
        editor.putLong(updateName, this.lastCreditUpdate.getTime());
        editor.commit();
        if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
            BleDeviceManager.mainHandler.post(new SetCreditTask(this, credits));
        }

    }

    private boolean hasCredits(int count) {
        return this.creditBinded >= count ? true : false;
    }

    final void processResponseFrame(byte[] data) {
        short event = ByteBuffer.wrap(data).getShort();
        if(this.gattOperations != null) {
            if((event == 11) || (event == 12)) {
                Log.i("CONNECT", "REQ FIRM");
                this.gattOperations.enqueueRead(this.firmwareCharacteristic);
            }
            else if((event == 87) || (event == 88)) {
                Log.i("CONNECT", "REQ IMEI");
                this.gattOperations.enqueueRead(this.imeiCharacteristic);
            }
            else if((event == 39) || (event == 40)) {
                Log.i("CONNECT", "REQ LOCK");
                this.gattOperations.enqueueRead(this.lockStateCharacteristic);
            }
            else if((event == 83) || (event == 84)) {
                Log.i("CONNECT", "REQ LOC");
                this.gattOperations.enqueueRead(this.locationCharacteristic);
            }
            else if((event == 106) || (event == 107)) {
                this.gattOperations.enqueueRead(this.batteryCharacteristic);
            }
            else if((event == 15) || (event == 16)) {
                Log.i("CONNECT", "REQ GPS");
                this.readCharacteristic(gpsUuid);
            }
            else if((event == 19) || (event == 20)) {
                Log.i("CONNECT", "REQ IRIDIUM");
                this.readCharacteristic(iridiumUuid);
            }
            else if((event == 201) || (event == 202)) {
                this.readCharacteristic(batteryRequestUuid);
            }
            else if((event == 217) || (event == 221) || (event == 225) || (event == 228) || (event == 231)) {
                if(event == 231) {
                    if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
                        Log.i("CONNECT", "GPRS NOTIFY");
                        this.readCharacteristic(this.protocol.lookupDevice(217).getUuid());
                        this.readCharacteristic(this.protocol.lookupDevice(221).getUuid());
                        this.readCharacteristic(this.protocol.lookupDevice(225).getUuid());
                        this.readCharacteristic(this.protocol.lookupDevice(228).getUuid());
                        this.readCharacteristic(this.protocol.lookupDevice(231).getUuid());
                    }
                }
            }
        }
    }

    private void publishLocation(byte[] input) {
        Location location = null;
        if(CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeRevisedPositionFormat).booleanValue()) {
            location = this.parseRevisedLocation(input);
        }
        else {
            location = this.parseLegacyLocation(input);
        }

        if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
            BleDeviceManager.mainHandler.post(new LocationUpdateTask(this, location));
        }

    }

    private Location parseRevisedLocation(byte[] data) {
        byte[] location = new byte[18];
        System.arraycopy(data, 2, location, 0, 18);
        long rawLatitude = ((location[0] & 255) << 17) + ((location[1] & 255) << 9) + ((location[2] & 255) << 1) + ((location[3] & 128) >> 7);
        long rawLongitude = ((location[3] & 127) << 19) + ((location[4] & 255) << 11) + ((location[5] & 255) << 3) + ((location[6] & 224) >> 5);
        int seconds = ((location[6] & 31) << 12) + ((location[7] & 255) << 4) + ((location[8] & 240) >> 4);
        Log.i("CONNECT", "Batt: " + (((location[8] & 15) << 3) + ((location[9] & 224) >> 5)));
        int bearing = ((location[9] & 31) << 4) + ((location[10] & 240) >> 4);
        int rawSpeed = ((location[10] & 15) << 6) + ((location[11] & 252) >> 2);
        float speed = rawSpeed;
        if(((location[11] >> 2) & 1) == 1) {
            speed /= 10;
        }
        else {
            speed = 0;
        }
        int altitude = ((location[11] & 3) << 12) + ((location[12] & 255) << 4) + ((location[13] & 240) >> 4);
        if(altitude > 15800) {
            altitude -= 16384;
        }

        int week = location[15] & 63;
        org.joda.time.DateTime weekStart = new org.joda.time.DateTime().withZone(org.joda.time.DateTimeZone.UTC).withTimeAtStartOfDay().withDayOfWeek(1);
        if(weekStart.getWeekOfWeekyear() % 2 == 0) {
            weekStart = weekStart.minusWeeks(1);
        }

        org.joda.time.DateTime time = weekStart.plusDays(week - 1).plusSeconds(seconds);
        if(time.isAfter(new org.joda.time.DateTime())) {
            time = time.minusWeeks(2);
        }


        float accuracy = (float)(((double)((float)location[16])) / 4);
        Location result = null;
        result = new Location("CONNECT");
        result.setAccuracy(0);
        result.setLatitude((((double)rawLatitude)) / 100000 - 90);
        result.setLongitude((((double)rawLongitude)) / 100000 - 180);
        result.setAltitude(altitude);
        result.setTime(time.getMillis());
        result.setSpeed(speed);
        result.setBearing(bearing);
        result.setAccuracy(accuracy);
        return result;
    }

    private Location parseLegacyLocation(byte[] data) {
        long rawLatitude = ((data[0] & 255) << 17) + ((data[1] & 255) << 9) + ((data[2] & 255) << 1) + ((data[3] & 128) >> 7);
        long rawLongitude = ((data[3] & 127) << 19) + ((data[4] & 255) << 11) + ((data[5] & 255) << 3) + ((data[6] & 224) >> 5);
        int seconds = ((data[6] & 31) << 12) + ((data[7] & 255) << 4) + ((data[8] & 240) >> 4);
        Log.i("CONNECT", "Batt: " + (((data[8] & 15) << 3) + ((data[9] & 224) >> 5)));
        int bearing = ((data[9] & 31) << 4) + ((data[10] & 240) >> 4);
        int rawSpeed = ((data[10] & 15) << 6) + ((data[11] & 252) >> 2);
        float speed = rawSpeed;
        if(((data[11] >> 2) & 1) == 1) {
            speed /= 10;
        }
        else {
            speed = 0;
        }

        int altitude = ((data[11] & 3) << 12) + ((data[12] & 255) << 4) + ((data[13] & 240) >> 4);
        if(altitude > 15800) {
            altitude -= 16384;
        }
        double temperature = ((((double)(((data[13] & 15) << 7) + ((data[14] & 254) >> 1)))) / 10) - 40;
        Date date = this.buildDate(((data[14] & 1) << 8) + ((data[15] & 255) >> 0), seconds);
        Location result = null;
        result = new Location("CONNECT");
        result.setAccuracy(0);
        result.setLatitude((((double)rawLatitude)) / 100000 - 90);
        result.setLongitude((((double)rawLongitude)) / 100000 - 180);
        result.setAltitude(altitude);
        result.setTime(date.getTime());
        result.setSpeed(speed);
        result.setBearing(bearing);
        return result;
    }

    private boolean handleCreditUpdate(byte[] data) {
        Log.i("CONNECT", "doFrameworkCreditUpdate");
        data[0] = 0;
        data[1] = 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.get();
        int credits = buffer.getInt();
        if(credits < 0) {
            credits = 0;
        }
        this.updateCredits(credits);
        return true;
    }

    private boolean handleUnsuccessfulActivation(byte[] data) {
        Log.i("CONNECT", "doFrameworkUnsuccessfulAppActivation");
        if(this.activationState != ActivationState.R7ActivationStateActivated) {
            this.clearActivation();
            if((this.activationListener != null) && (this.activationListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new ActivationErrorTask(this));
            }
        }

        return true;
    }

    private boolean handleIncapableActivation(byte[] data) {
        Log.i("CONNECT", "doFrameworkIncapableAppActivation");
        this.clearActivation();
        if((this.activationListener != null) && (this.activationListener.get() != null)) {
            BleDeviceManager.mainHandler.post(new ActivationSatelliteTask(this));
        }

        return true;
    }

    private boolean handleActivationSuccess(byte[] data) {
        Log.i("CONNECT", "AR - GOOD");
        boolean handled = false;
        // positions of the 0xFF field separators
        ArrayList<Integer> markers = new ArrayList<Integer>();
        int index;
        for(index = 0; index < data.length; ++index) {
            if(data[index] == -1) {
                markers.add(Integer.valueOf(index));
            }
        }

        if(markers.size() < 2) {
            Log.i("CONNECT", "MARKER MISSMATCH");
        }
        else {
            byte[] messageBytes = new byte[markers.get(0).intValue() - 5];
            int keyLength = markers.get(1).intValue() - markers.get(0).intValue() - 1;
            byte[] keyBytes = new byte[keyLength];
            byte[] creditBytes = new byte[5];
            System.arraycopy(data, 5, messageBytes, 0, messageBytes.length);
            System.arraycopy(data, markers.get(0).intValue() + 1, keyBytes, 0, keyBytes.length);
            System.arraycopy(data, 0, creditBytes, 0, creditBytes.length);
            String key = new String(keyBytes, com.google.common.base.Charsets.ISO_8859_1);
            String message = new String(messageBytes, com.google.common.base.Charsets.ISO_8859_1);
            String trailing = "";
            if(markers.size() == 3) {
                int middleLength = markers.get(2).intValue() - markers.get(1).intValue() - 1;
                int trailingLength = data.length - markers.get(2).intValue() - 3;
                byte[] middleBytes = new byte[middleLength];
                byte[] trailingBytes = new byte[trailingLength];
                System.arraycopy(data, markers.get(1).intValue() + 1, middleBytes, 0, middleBytes.length);
                System.arraycopy(data, markers.get(2).intValue() + 1, trailingBytes, 0, trailingBytes.length);
                trailing = new String(trailingBytes, com.google.common.base.Charsets.ISO_8859_1);
            }

            this.saveActivation(ActivationState.R7ActivationStateActivated, key, message, 0);
            this.handleCreditUpdate(creditBytes);
            if((this.activationListener != null) && (this.activationListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new ActivatedTask(this, trailing, message));
            }

            handled = true;
        }

        return handled;
    }

    private void parseGprsConfig(byte[] payload) {
        if(payload.length >= 3) {
            ByteBuffer buffer = ByteBuffer.wrap(payload);
            HashMap<Integer, String> config = new HashMap<Integer, String>();
            while (buffer.hasRemaining()) {
                byte key = buffer.get();
                byte length = buffer.get();
                byte[] value = new byte[length];
                buffer.get(value, 0, length);
                config.put(Integer.valueOf(key), new String(value, com.google.common.base.Charsets.US_ASCII));
            }

            if ((this.settingsListener != null) && (this.settingsListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new UsageReportTask(this, config));
            }
        }
    }

    public Boolean isLocked() {
        return this.lockState == LockState.R7LockStateLocked;
    }

    public Boolean isUnlocked() {
        return this.lockState == LockState.R7LockStateUnlocked ? true : false;
    }

    public Boolean isActivated() {
        return this.activationState == ActivationState.R7ActivationStateActivated ? true : false;
    }

    public Boolean isConnectedAndActivated() {
        Boolean active = false;
        if(this.isConnected().booleanValue() && this.isActivated().booleanValue()) {
            active = true;
        }
        return active;
    }

    public Boolean hasGprsSupport() {
        boolean supported = false;
        if(this.flagsCharacteristic != null) {
            byte[] flags = this.flagsCharacteristic.getValue();
            if((flags != null) && (flags[0] & 1) == 1) {
                supported = true;
            }
        }

        return supported;
    }

    public Boolean hasCommsBoard() {
        Boolean commsPresent = false;
        if(CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeCommsBoard) && this.flagsCharacteristic != null) {
            byte[] flags = this.flagsCharacteristic.getValue();
            if((flags != null) && (flags.length > 0)) {
                int board = (flags[0] & 6) >> 1;
                if((board == 0) || (board == 1) || (board == 2)) {
                    commsPresent = true;
                }

            }
        }

        return commsPresent;
    }

    public String getCommsBoardRevision() {
        String revision = "Unknown";
        if(CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeCommsBoard) && (this.flagsCharacteristic != null)) {
            byte[] flags = this.flagsCharacteristic.getValue();
            if(flags != null) {
                if(flags.length > 0) {
                    int board = flags[0] & 6;
                    board >>= 1;
                    if(board == 0) {
                        revision = "Rev A/B";
                    }
                    else if(board == 1) {
                        revision = "Rev C";
                    }
                    else if(board == 2) {
                        revision = "Griffin";
                    }
                    else if(board == 3) {
                        revision = "Not Installed";
                    }
                }
            }
        }

        return revision;
    }

    public Boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)BleDeviceManager.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return Boolean.valueOf(info != null && (info.isConnected()));
    }

    public short randomShort() {
        return Double.valueOf(new Random().nextDouble() * ((Math.pow(2, 16) - 1))).shortValue();
    }

    public int getCreditBalance() {
        return this.creditBinded;
    }

    public Date getLastCreditUpdate() {
        return this.lastCreditUpdate;
    }

    public DeviceGroup getProtocol() {
        return this.protocol;
    }

    public ConnectionState getConnectionState() {
        return this.connectionState;
    }

    public String getImei() {
        return this.imei;
    }

    public ActivationState getActivationState() {
        return this.activationState;
    }

    public String getActivationKey() {
        return this.activationKey;
    }

    public Date getActivationTime() {
        return this.activationTime;
    }

    public String getActivationMessage() {
        return this.activationMessage;
    }

    public String getSignalStrength() {
        String signal = "-";
        if(this.isConnected().booleanValue() && (this.signalCharacteristic != null)) {
            signal = "" + this.signalCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        }

        return signal;
    }

    public short sendMessage(byte[] msg) {
        return this.sendMessageWithId(msg, this.randomShort());
    }

    public short sendMessageWithId(byte[] data, short messageId) {
        if(data.length > 332) {
            if((this.messageListener != null) && (this.messageListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new TooLongStatusTask(this, messageId));
            }

            return messageId;
        }

        if(this.isConnectedAndActivated().booleanValue()) {
            int credits = this.segmentCount(data);
            if((this.appId == FRAMEWORK_APPLICATION_ID) || (this.appId == CONNECT_APPLICATION_ID)) {
                credits = 0;
            }

            if(credits < this.creditBinded) {
                boolean requireAlignment = CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeMessageAlignment);
                this.postEvent(new AntivenomMessageCommand(this.macAddress, this.appId, messageId, data, requireAlignment));
                this.deductCredits(credits);
            }
            else if((this.messageListener != null) && (this.messageListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new NoCreditStatusTask(this, messageId));
            }
        }
        else {
            this.notifyNotConnected();
        }

        return messageId;
    }

    public void disconnectOnLowThreshold(int threshold) {
        if(threshold >= 20) {
            this.disconnect();
        }
    }

    public void sendGprsConfig(int key, byte[] value) {
        if(this.isConnected().booleanValue() && this.hasGprsSupport().booleanValue() && this.isUnlocked().booleanValue() && (CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeGprsConfig))) {
            this.postEvent(new SetGprsConfigCommand(this.macAddress, this.appId, key, value));
        }
        else {
            this.notifyNotConnected();
        }
    }

    public void startScan(Boolean background) {
        this.discoveryStarted = background.booleanValue();
        this.setConnectionState(ConnectionState.R7ConnectionStateDiscovering);
        this.scanResults.clear();
        this.bluetoothAdapter.startLeScan(this.scanCallback);
    }

    public void selectApplication(String applicationKey) {
        short applicationIndex = -1;
        if(applicationKey != null) {
            int i;
            for(i = 0; i < applicationKeyHashes.length; ++i) {
                if(applicationKeyHashes[i].equalsIgnoreCase(applicationKey)) {
                    applicationIndex = ((short)i);
                    break;
                }
            }
        }

        if(applicationIndex == -1) {
            throw new RuntimeException();
        }

        this.appId = applicationIndex;
        this.characteristics = new ArrayList();
        this.sendQueue = new MessageQueue();
        this.inboxAssembler = new ReassemblyBuffer();
        if((this.bluetoothAdapter == null) || !this.bluetoothAdapter.isEnabled()) {
            this.setConnectionState(ConnectionState.R7ConnectionStateOff);
        }
        else {
            this.setConnectionState(ConnectionState.R7ConnectionStateReady);
            if((this.connectionListener != null) && (this.connectionListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new ReadyListenerTask(this));
            }
        }
    }

    public void requestActivationOnline(String login, String pass) {
        if(this.imei == null) {
            Log.e("CONNECT", "NO IMEI - Device not ready, try again");
            if((this.activationListener != null) && (this.activationListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new DeviceNotReadyNotifier(this));
            }

        }
        else {
            String model = Build.MODEL;
            model.trim();
            "Android Device".trim();
            String url = Uri.parse("http://connect.device-service.example/Connect/Activate?").buildUpon().appendQueryParameter("app", String.valueOf(this.appId)).appendQueryParameter("mac", String.valueOf(this.macAddress)).appendQueryParameter("login", login).appendQueryParameter("password", pass).appendQueryParameter("imei", this.imei).appendQueryParameter("deviceModel", model).appendQueryParameter("deviceName", "Android Device").appendQueryParameter("connect", "1.2.6").build().toString();
            if((this.activationListener != null) && (this.activationListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new InternetMethodNotifier(this));
            }

            RequestManager.getInstance(BleDeviceManager.appContext).newJsonObjectRequest(url, new ActivationResponseListener(this), new ActivationErrorListener(this));
        }

    }

    public void readCharacteristic(UUID uuid) {
        if(this.connectionState != ConnectionState.R7ConnectionStateConnected) {
            this.notifyNotConnected();
        }
        else {
            Iterator i = this.characteristics.iterator();
            while (i.hasNext()) {
                BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) i.next();
                if (ch.getUuid().equals(uuid)) {
                    this.gattOperations.enqueueRead(ch);
                    return;
                }
            }
        }
    }

    public void writeCharacteristic(UUID uuid, byte[] value) {
        if(this.connectionState != ConnectionState.R7ConnectionStateConnected) {
            this.notifyNotConnected();
        }
        else {
            BluetoothGattCharacteristic characteristic = this.findCharacteristic(uuid);
            if(characteristic != null) {
                this.gattOperations.enqueueWrite(characteristic, value);
            }
            else {
                Log.w("CONNECT", "Unknown Characteristic " + uuid);
            }
        }
    }

    public void sendGenericAlert(GenericAlertType alertType, boolean enable) {
        if((this.isConnected().booleanValue()) && !this.isLocked().booleanValue()) {
            this.postEvent(new GenericAlertCommand(this.macAddress, this.appId, alertType, enable));
        }
    }

    public void sendUnlockCode(short code) {
        if(this.isConnected().booleanValue()) {
            this.postEvent(new PinCommand(this.macAddress, this.appId, code, code));
        }

    }

    public void lockWithCode(short password, short pinCode) {
        if(!this.isConnected().booleanValue() || (this.isLocked().booleanValue())) {
            this.notifyNotConnected();
        }
        else {
            this.lockState = LockState.R7LockStateLocked;
            this.postEvent(new PinCommand(this.macAddress, this.appId, password, pinCode));
        }
    }

    public void sendFile(byte[] data, String fileName) {
        if(!this.isConnected().booleanValue() || !this.canUpdateFirmware()) {
            this.notifyNotConnected();
        }
        else if(data.length < 256000) {
            this.postEvent(new SendFileCommand(this.macAddress, this.appId, data, fileName));
        }
        else if((this.fileListener != null) && (this.fileListener.get() != null)) {
            BleDeviceManager.mainHandler.post(new FileTooLargeTask(this));
        }

    }

    public int segmentCount(byte[] data) {
        return ((int)Math.ceil(data.length / 50.0F));
    }

    public Context getContext() {
        return BleDeviceManager.appContext;
    }

    public short sendRawCommand(byte[] data, short messageId) {
        if(!CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeRawCommands) || !this.hasFeatureFlag().booleanValue()) {
            if((this.messageListener != null) && (this.messageListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new CapabilityStatusTask(this, messageId));
            }
        }
        else if(data.length > 338) {
            if((this.messageListener != null) && (this.messageListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new TooLongStatusTask(this, messageId));
            }
        }
        else if(this.isConnected().booleanValue()) {
            this.postEvent(new SendRawCommand(messageId, data));
        }
        else {
            this.notifyNotConnected();
        }

        return messageId;
    }

    public void consumeCredits(int consume) {
        if(consume > 0) {
            this.deductCredits(consume);
        }
    }

    public void disconnectWithReason(ActivationDesistStatus reason) {
        if((this.connectionState == ConnectionState.R7ConnectionStateReady) || (this.connectionState == ConnectionState.R7ConnectionStateDiscovering)) {
            this.stopScanAndReady();
            mainHandler.post(new ErrorReportTask(this, reason));
        }
    }

    public void activateDevice(String login, String password) {
        if(!this.isConnected().booleanValue() || (this.isActivated().booleanValue()) || ((com.google.common.base.Strings.isNullOrEmpty(login))) || (com.google.common.base.Strings.isNullOrEmpty(password))) {
            if((this.activationListener != null) && (this.activationListener.get() != null)) {
                BleDeviceManager.mainHandler.post(new AuthErrorTask(this));
            }
        }
        else {
            saveActivation(ActivationState.R7ActivationStateActivating, null, null, 0);
            if ((this.activationListener != null) && (this.activationListener.get() != null)) {
                mainHandler.post(new ActivationSatelliteTask(this));
            }
            SendMessageCommand cmd = new SendMessageCommand(this.macAddress, this.appId, login, password, this.randomShort());
            this.postEvent(cmd);
            this.saveActivation(ActivationState.R7ActivationStateActivating, null, null, cmd.getCounter());
        }
    }

    public short sendRawCommandRandom(byte[] data) {
        return this.sendRawCommand(data, this.randomShort());
    }

    public void stopScanAndReady() {
        if(this.bluetoothAdapter != null) {
            this.bluetoothAdapter.stopLeScan(this.scanCallback);
        }

        if((this.bluetoothAdapter != null) && (this.bluetoothAdapter.isEnabled())) {
            this.setConnectionState(ConnectionState.R7ConnectionStateReady);
        }
        else {
            this.setConnectionState(ConnectionState.R7ConnectionStateIdle);
        }
    }

    public void connect(String address) {
        BleDeviceManager.mainHandler.post(new ConnectDeviceTask(this, address));
    }

    public void disconnect() {
        if(this.gatt != null) {
            this.gatt.disconnect();
            this.gatt.close();
        }

        this.firmwareCharacteristic = null;
        this.nameCharacteristic = null;
        this.signalCharacteristic = null;
        this.outboxSendCharacteristic = null;
        this.inboxCharacteristic = null;
        this.statusCharacteristic = null;
        this.outboxCharacteristic = null;
        this.imeiCharacteristic = null;
        this.lockStateCharacteristic = null;
        this.locationCharacteristic = null;
        this.batteryCharacteristic = null;
        this.reservedCharacteristic = null;
        this.batteryRequestCharacteristic = null;
        this.featureCharacteristic = null;
        this.flagsCharacteristic = null;
        this.bluetoothDevice = null;
        this.gatt = null;
        this.protocol = null;
        this.deviceName = null;
        this.lockState = LockState.R7LockStateLocked;
        this.characteristics.clear();
        this.sendQueue = null;
        this.inboxAssembler = null;
        this.gattOperations = null;
        this.setConnectionState(ConnectionState.R7ConnectionStateIdle);
        BleDeviceManager.mainHandler.post(new ResetNotifyTask(this));
    }

    public void processResponse(byte[] data) {
        short responseId = 0;
        if((data != null) && (data.length > 0)) {
            // header: length, command, 5-byte MAC, application id, message id
            ByteBuffer buffer = ByteBuffer.wrap(data);
            short length = buffer.getShort();
            byte command = buffer.get();
            long macHigh = ((((0L | buffer.get() & 255) << 8 | buffer.get() & 255) << 8 | buffer.get() & 255) << 8
                    | buffer.get() & 255) << 8;
            long mac = buffer.get() & 255 | macHigh;
            short app = buffer.get();
            short messageId = buffer.getShort();
            if(((mac == this.macAddress) && ((app == this.appId) || (app == 0))) || (app == -1)) {
                try {
                    CommandType commandType = CommandType.copyValues()[command];
                    if (app == 0) {
                        byte[] payload = new byte[length + 2 - 11];
                        System.arraycopy(data, 11, payload, 0, payload.length);
                        this.handleActivationResponse(messageId, commandType, payload);
                    }
                    else if (app == -1) {
                        if (length >= 12) {
                            byte[] payload = new byte[length - 11];
                            System.arraycopy(data, 11, payload, 0, payload.length);
                            this.handleMessageResponse(messageId, commandType, payload);
                        } else {
                            this.handleMessageResponse(messageId, commandType, new byte[0]);
                        }
                    } else {
                        byte[] payload = data.clone();
                        if (commandType == CommandType.R7CommandTypeGetGprsConfig) {
                            payload = new byte[length + 2 - 9 - 2];
                            System.arraycopy(data, 9, payload, 0, payload.length);
                        } else {
                            if (length >= 12) {
                                payload = new byte[length + 2 - 11 - 2];
                                System.arraycopy(data, 11, payload, 0, payload.length);
                            }
                            responseId = messageId;
                        }

                        this.handleCommandResponse(responseId, commandType, payload);
                    }
                } catch (Exception e) {
                    Log.e("CONNECT", "Error with processCommand");
                    e.printStackTrace();
                }

                return;
            }

            Log.w("CONNECT", "TCINFM - " + app + " on " + mac + " [ID: " + this.appId + " on " + this.macAddress + "]");
        }
        else {
            Log.e("CONNECT", "NO MSG");
        }
    }

    public String bytesToString(byte[] bytes) {
        return new String(bytes, com.google.common.base.Charsets.ISO_8859_1);
    }

    public void resetActivation() {
        this.clearActivation();
    }

    public Boolean hasFeatureFlag() {
        Boolean flagIsSet = false;
        if (this.isConnected().booleanValue() && this.featureCharacteristic != null) {
            byte[] flagData = this.featureCharacteristic.getValue();
            if (flagData != null) {
                if (1 == flagData[0]) {
                    flagIsSet = true;
                }
            }
        }
        return flagIsSet;
    }

    public void requestCredit() {
        if(this.isActivated().booleanValue()) {
            String url = Uri.parse("http://connect.device-service.example/Connect/Credit?").buildUpon()
                    .appendQueryParameter("key", String.valueOf(this.activationKey))
                    .appendQueryParameter("mac", String.valueOf(this.macAddress))
                    .appendQueryParameter("v", "1.2.6")
                    .appendQueryParameter("o", Build.VERSION.RELEASE).build().toString();
            RequestManager.getInstance(appContext).newJsonObjectRequest(url, new CreditResponseListener(this), null);
        }
    }

    public boolean requestCreditsIfStale() {
        boolean isRequested = false;
        if(this.isConnected().booleanValue() && this.isActivated().booleanValue() && ((this.lastSyncTime == null) || (new Date().after(new Date(this.lastSyncTime.getTime() + 14400000))))) {
            this.lastSyncTime = new Date();
            this.syncNonce = this.randomShort();
            this.postEvent(new ReadStatusCommand(this.macAddress, this.appId, this.syncNonce));
            isRequested = true;
        }
        return isRequested;
    }

    public void cancelFileTransfer() {
        if(this.isConnected().booleanValue() && (this.canUpdateFirmware())) {
            this.sendQueue.removeByCommand(CommandType.R7CommandTypeSendFileSegment);
        }
    }

    public void requestInstallUpdates() {
        if(this.isConnected().booleanValue() && (this.canUpdateFirmware())) {
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestTypeInstallUpdates));
        }
        else {
            this.notifyNotConnected();
        }

    }

    public void requestPositionUpdate() {
        if(this.isConnected().booleanValue()) {
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestPositionUpdate));
        }
        else {
            this.notifyNotConnected();
        }

    }

    public void requestMailboxCheck() {
        if(this.isConnected().booleanValue()) {
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestTypeMailboxCheck));
            this.consumeCredits(1);
        }
        else {
            this.notifyNotConnected();
        }

    }

    public void requestMessageIfCredit() {
        if((this.isConnected().booleanValue()) && (this.hasCredits(1))) {
            this.postEvent(new ReadStatusCommand(this.macAddress, this.appId, this.randomShort()));
            this.consumeCredits(1);
        }
        else {
            this.notifyNotConnected();
        }

    }

    /**
     * Asks the device for the next message of the device's own and of this app's mailbox, without
     * the master request of requestMessagesAsMaster.
     */
    public void requestMessages() {
        if(this.isConnected().booleanValue()) {
            this.postEvent(new GetNextCommand(this.macAddress, ((short)0)));
            this.postEvent(new GetNextCommand(this.macAddress, this.appId));
        }
        else {
            this.notifyNotConnected();
        }
    }

    public void requestMessagesAsMaster() {
        this.requestMessages();
        // hasFeatureFlag is false while not connected
        if(this.hasFeatureFlag()) {
            this.postEvent(new GetNextCommand(1099511627775L, ((short)-1)));
        }
    }

    public void requestGeofenceCentre() {
        if(!this.isConnected().booleanValue() || (this.isLocked().booleanValue()) || (!CapabilityChecker.isCapabilitySupported(this.getProtocol(), DeviceCapability.DeviceCapabilityTypeGeofence))) {
            this.notifyNotConnected();
        }
        else {
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestGeofenceCentre));
        }
    }

    public void requestSendAlert() {
        if(this.isConnected().booleanValue() && !this.isLocked().booleanValue()) {
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestTypeSendAlert));
        }
        else {
            this.notifyNotConnected();
        }

    }

    public void requestSendManual() {
        if(this.isConnected().booleanValue() && !this.isLocked().booleanValue()) {
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestTypeSendManual));
        }
        else {
            this.notifyNotConnected();
        }

    }

    public void requestBatteryUpdate() {
        if(this.isConnected().booleanValue()) {
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestTypeBatteryUpdate));
            if(this.batteryRequestCharacteristic != null) {
                this.gattOperations.enqueueRead(this.batteryRequestCharacteristic);
            }
        }
        else {
            this.notifyNotConnected();
        }

    }

    public void requestBeep() {
        if(this.isConnected().booleanValue()) {
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestBeep));
        }
        else {
            this.notifyNotConnected();
        }
    }

    public void requestGprsUpdate() {
        if(this.isConnected().booleanValue() && (this.hasGprsSupport().booleanValue())) {
            this.postEvent(new ActionCommand(this.macAddress, this.appId, CommandActionRequestType.R7CommandActionRequestGprsUpdate));
        }
        else {
            this.notifyNotConnected();
        }
    }

    public void requestGprsConfig() {
        if(this.isConnected().booleanValue() && (this.hasGprsSupport().booleanValue()) && (CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeGprsConfig))) {
            this.postEvent(new GetGprsConfigCommand(this.macAddress, this.appId));
        }
        else {
            this.notifyNotConnected();
        }
    }

    public void requestSerialDump() {
        if(this.isConnected().booleanValue() && (this.hasCommsBoard().booleanValue()) && (CapabilityChecker.isCapabilitySupported(this.protocol, DeviceCapability.DeviceCapabilityTypeSerialDump))) {
            this.postEvent(new SerialDumpCommand(this.macAddress, this.appId));
        }
        else {
            this.notifyNotConnected();
        }
    }

    public void reset() {
        String address = (this.bluetoothDevice != null) ? this.bluetoothDevice.getAddress() : null;
        this.disconnect();
        this.clearStoredMac(address);
        this.clearActivation();
    }

    public void disableUsageTimeout() {
        Log.w("CONNECT", "disableUsageTimeout");
        this.usageTimeoutDisabled = true;
        this.scheduleUsageTimeout(false);
    }

    public void enableUsageTimeout() {
        Log.w("CONNECT", "enableUsageTimeout");
        this.usageTimeoutDisabled = false;
        this.scheduleUsageTimeout(true);
    }

    public Boolean isConnected() {
        return this.connectionState == ConnectionState.R7ConnectionStateConnected ? true : false;
    }

    // Application ids whose messages are not charged against the credit balance.
    final static short CONNECT_APPLICATION_ID = 20;
    final static short FRAMEWORK_APPLICATION_ID = 99;
}
