/*
 * Produces a device identifier as an MD5 hex string and the app's package name, both read through
 * an Activity kept on a lazily created singleton. Init must be called on getInstance() before
 * either static method, since both read the stored activity. getDeviceID hashes the "android_id"
 * setting when it is non-empty, otherwise a network interface's hardware address, otherwise a
 * fixed string. The fixed fallback is hashed in lowercase and the other two in uppercase.
 */
package net.alrivik.official;

import android.app.Activity;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;

public class Utils {
    private static Utils _instance = null;
    private Activity activity = null;

    public static String getDeviceID()
    {
        String dev_id = Settings.System.getString(getInstance().activity.getContentResolver(), "android_id");
        if (!dev_id.equals("")) {
            return getMD5(dev_id, true);
        } else {
            StringBuilder buf = new StringBuilder();
            try {
                // Tries "eth1" first and then "wlan0"; if neither exists, or the address is null,
                // the fixed string is hashed instead.
                NetworkInterface nif = NetworkInterface.getByName("eth1");
                if (nif == null)
                    nif = NetworkInterface.getByName("wlan0");

                if (nif == null)
                    return getMD5("02:00:00:00:00:02", false);


                byte[] mac = nif.getHardwareAddress();
                if (mac == null)
                    return getMD5("02:00:00:00:00:02", false);
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
                    // 0xFF give "0A:FF:", and the next step trims this to "0A:FF".
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0)
                    buf.deleteCharAt(buf.length() - 1);

                return getMD5(buf.toString(), true);

            } catch (SocketException e) {
                e.printStackTrace();
                return getMD5("02:00:00:00:00:02", false);
            }
        }
    }

    /**
     * Returns an empty string if the digest fails, because hex starts as "" and the exception is
     * caught.
     */
    private static String getMD5(String msg, boolean capital)
    {
        String hex = "";
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            hex = bytesToHex(md5.digest(msg.getBytes()), capital);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return hex;
    }

    private static String bytesToHex(byte[] bytes, boolean capital) {
        StringBuilder md5str = new StringBuilder();
        int digital;

        for (int i = 0; i < bytes.length; i++){
            digital = bytes[i];

            // Adding 256 maps a signed byte into 0..255, so -1 becomes 255 and prints "ff", and
            // values below 16 get a leading zero, so each byte always yields two characters.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16){
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }

        if (capital)
            return md5str.toString().toUpperCase();
        else
            return md5str.toString().toLowerCase();
    }


    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static Utils getInstance() {
        if (_instance == null)
        {
            _instance = new Utils();
        }

        return _instance;
    }

    public static String getPackageName() {
        return getInstance().activity.getPackageName();
    }

    public void Init(Activity activity) {
        this.activity = activity;
    }
}
