/*
 * Declares a client for a passport service reached through an Android service binding:
 * bindPassportService and unBindPassportService manage the binding, and PassportServiceConnection
 * receives the framework connect and disconnect callbacks. The remaining calls send requests, log
 * in or out, read identifiers and encode or decode bytes, and declare RemoteException, the
 * exception for a failed Binder call. Request, login and signature calls return a
 * KKNetRequestError; the getters return strings, ints or byte arrays. Every method throws
 * RuntimeException when called.
 */
package com.selnolix.android.passport;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class KKPassportManager {

    /**
     * Server system type codes 0 to 6, matching the int sysType parameter of sendNetRequest and
     * its variants.
     */
    public static final int E_SERVER_SYS_TYPE_LOGON = 0;
    public static final int E_SERVER_SYS_TYPE_BUSSINESS = 1;
    public static final int E_SERVER_SYS_TYPE_PAY = 2;
    public static final int E_SERVER_SYS_TYPE_AD = 3;
    public static final int E_SERVER_SYS_TYPE_STATISTIC = 4;
    public static final int E_SERVER_SYS_TYPE_UPDATE = 5;
    public static final int E_SERVER_SYS_TYPE_CLOUD = 6;

    /**
     * Synchronized and static with no arguments, unlike the other managers' accessors, which take
     * a Context or a framework manager.
     */
    public synchronized static KKPassportManager getInstance() { throw new RuntimeException("stub"); }

    /**
     * Reports its outcome as a KKNetRequestError, which defines 100,
     * E_SYS_NET_PASSPORT_AIDL_BIND_FAILED, for a failed bind.
     */
    public KKNetRequestError bindPassportService(Context context) { throw new RuntimeException("stub"); }

    public void unBindPassportService() { throw new RuntimeException("stub"); }

    /**
     * The three send variants share operUrl, sysType, type and xmlData; WithLogin differs only by
     * name, and WithFile adds a file path.
     */
    public KKNetRequestError sendNetRequest(String operUrl, int sysType, int type, KKXmlData xmlData) throws RemoteException { throw new RuntimeException("stub"); }

    public KKNetRequestError sendNetRequestWithLogin(String operUrl, int sysType, int type, KKXmlData xmlData) throws RemoteException { throw new RuntimeException("stub"); }

    public KKNetRequestError sendNetRequestWithFile(String operUrl, int sysType, int type, KKXmlData xmlData, String filePath) throws RemoteException { throw new RuntimeException("stub"); }

    /**
     * Returns a KKNetRequestError, while checkSignature below also takes control data and a clear
     * flag and returns a plain int.
     */
    public KKNetRequestError checkSignatureAndroid(String kKSerial, String kKChipId, String operUrl) throws RemoteException { throw new RuntimeException("stub"); }

    public KKNetRequestError LoginPassport(String userName, String password) throws RemoteException { throw new RuntimeException("stub"); }

    public KKNetRequestError RegisterPassport(String userName, String password) throws RemoteException { throw new RuntimeException("stub"); }

    public KKNetRequestError LogoutPassport() throws RemoteException { throw new RuntimeException("stub"); }

    public KKNetRequestError getPassportInfo(KKPassportInfo passportInfo) throws RemoteException { throw new RuntimeException("stub"); }

    public int checkSignature(String kKSerial, String kKChipId, String ctrlData, boolean clearCtrlData) throws RemoteException { throw new RuntimeException("stub"); }

    public String getCtrlInfoInnerApp(int type) throws RemoteException { throw new RuntimeException("stub"); }

    public String getCtrlInfoThirPartyApp(String packageName) throws RemoteException { throw new RuntimeException("stub"); }

    public KKNetRequestError updateRequest(String operUrl, KKXmlData xmlData) throws RemoteException { throw new RuntimeException("stub"); }

    public String replaceUrlDomain(String operUrl) throws RemoteException { throw new RuntimeException("stub"); }

    public String getPassportId() throws RemoteException { throw new RuntimeException("stub"); }

    public String getUserId() throws RemoteException { throw new RuntimeException("stub"); }

    public String getSerial() throws RemoteException { throw new RuntimeException("stub"); }

    public String getCrcCode() throws RemoteException { throw new RuntimeException("stub"); }

    public String getSerialWithCRC() throws RemoteException { throw new RuntimeException("stub"); }

    public int getADOpenFlag() throws RemoteException { throw new RuntimeException("stub"); }

    /**
     * Encode and Decode take only the input bytes; cEncode and cDecode also take a key array.
     */
    public byte[] Encode(byte[] inputData) throws RemoteException { throw new RuntimeException("stub"); }

    public byte[] Decode(byte[] inputData) throws RemoteException { throw new RuntimeException("stub"); }

    public byte[] cEncode(byte[] inputData, byte[] key) throws RemoteException { throw new RuntimeException("stub"); }

    public byte[] cDecode(byte[] inputData, byte[] key) throws RemoteException { throw new RuntimeException("stub"); }

    /**
     * Non-static inner class, so its callbacks can reach the enclosing manager; Android calls
     * onServiceConnected on the main thread once a bind succeeds, and onServiceDisconnected when
     * the service's process is lost.
     */
    class PassportServiceConnection implements ServiceConnection {

        /**
         * Synchronized on the connection object; onServiceDisconnected below is not synchronized.
         */
        @Override
        public synchronized void onServiceConnected(ComponentName className, IBinder service) {
            throw new RuntimeException("stub");
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            throw new RuntimeException("stub");
        }

    }

}
