/*
 * Static bridge between game code and the Android platform. Action requests such as payments,
 * sharing, login, ads, exit and permission prompts become Messages, with parameters in a Bundle,
 * posted to CarrotFantasy.shareHelper; the receiving side picks the flow from the what code. Query
 * methods read package, manifest, telephony, network and build data through
 * CarrotFantasy.mContent, which must be set before any call. A device id is generated, written
 * once to a file in internal or external app storage, and read back later. Product ids map to
 * result codes and display labels.
 */
package com.obdavex.carrot3util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obdavex.carrot3.mi.CarrotFantasy;
import com.obdavex.carrot3util.text.PackageSignature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.util.UUID;

public class DeviceOrChannelHelper {

    public DeviceOrChannelHelper() {

    }

    /**
     * The product type is stored as an int under "productId", while the channel pay methods store
     * a String under that same key, so the receiver must read this message with getInt.
     */
    public static void doWechatPay(int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_OFFICIAL_WECHAT_PAY;
        Bundle data = new Bundle();
        data.putInt("productId",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);
    }

    /**
     * Price goes in as a float and the product type under "count"; this official request has its
     * own what code, while every channel pay method below shares CHANNEL_DO_PAY.
     */
    public static void doOfficialAliPay(float _price, String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_OFFICIAL_ALI_PAY;
        Bundle data = new Bundle();
        data.putFloat("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);
    }

    /**
     * Parameterless requests like this one post an empty message that carries only the what code.
     */
    public static void doOfficialWechatCheck() {
        CarrotFantasy.shareHelper.sendEmptyMessage(CarrotConstants.CHANNEL_DO_OFFICIAL_WECHAT_CHECK);
    }

    /**
     * True only when the telephony service reports SIM_STATE_READY; any exception, such as a
     * missing context or service, is printed and yields false.
     */
    public static boolean isCanUseSim() {
        try {
            TelephonyManager mgr = (TelephonyManager) CarrotFantasy.mContent
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return TelephonyManager.SIM_STATE_READY == mgr.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Product ids fall into four groups, each with its own success code. For example,
     * "com.carrot3.gem015" sits with 007 to 010 and gives 75. TextUtils.equals accepts null, so a
     * null or unknown id falls through to 0. The failure mapping below uses the same groups, so
     * both must change together when a product is added.
     */
    public static int getPaySuccessMessageWhatByProductId(String _productId){
        if(TextUtils.equals(_productId, "com.carrot3.gem001") ||
                TextUtils.equals(_productId,"com.carrot3.gem002") ||
                TextUtils.equals(_productId,"com.carrot3.gem003") ||
                TextUtils.equals(_productId,"com.carrot3.gem004") ||
                TextUtils.equals(_productId,"com.carrot3.gem005") ||
                TextUtils.equals(_productId,"com.carrot3.gem006"))
        {
            return 54;
        }else if(TextUtils.equals(_productId, "com.carrot3.gem007") ||
                TextUtils.equals(_productId,"com.carrot3.gem008") ||
                TextUtils.equals(_productId,"com.carrot3.gem009") ||
                TextUtils.equals(_productId,"com.carrot3.gem010") ||
                TextUtils.equals(_productId,"com.carrot3.gem015"))
        {
            return 75;
        }else if(TextUtils.equals(_productId, "com.carrot3.gem011") ||
                TextUtils.equals(_productId,"com.carrot3.gem012") ||
                TextUtils.equals(_productId,"com.carrot3.gem013"))
        {
            return 77;
        }else if(TextUtils.equals(_productId, "com.carrot3.gem014")){
            return 79;
        }
        return 0;
    }

    /**
     * Uses the same groups as the success mapping, each with a different code, e.g.
     * "com.carrot3.gem012" gives 78 here and 77 there.
     */
    public static int getPayFailedMessageWhatByProductId(String _productId){

        if(TextUtils.equals(_productId, "com.carrot3.gem001") ||
                TextUtils.equals(_productId,"com.carrot3.gem002") ||
                TextUtils.equals(_productId,"com.carrot3.gem003") ||
                TextUtils.equals(_productId,"com.carrot3.gem004") ||
                TextUtils.equals(_productId,"com.carrot3.gem005") ||
                TextUtils.equals(_productId,"com.carrot3.gem006"))
        {
            return 55;
        }else if(TextUtils.equals(_productId, "com.carrot3.gem007") ||
                TextUtils.equals(_productId,"com.carrot3.gem008") ||
                TextUtils.equals(_productId,"com.carrot3.gem009") ||
                TextUtils.equals(_productId,"com.carrot3.gem010") ||
                TextUtils.equals(_productId,"com.carrot3.gem015"))
        {
            return 76;
        }else if(TextUtils.equals(_productId, "com.carrot3.gem011") ||
                TextUtils.equals(_productId,"com.carrot3.gem012") ||
                TextUtils.equals(_productId,"com.carrot3.gem013"))
        {
            return 78;
        }else if(TextUtils.equals(_productId, "com.carrot3.gem014")){
            return 80;
        }
        return 0;
    }

    /**
     * The channel pay methods all have this body: an int price, a String product id, the type
     * under "count", and the shared CHANNEL_DO_PAY code, so the method name does not reach the
     * receiver.
     */
    public static void doOppoPay(int _price,final String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    public static void doVivoPay(int _price,final String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    public static void doYingyongbaoPay(int _price,final String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    /**
     * Public and mutable; starts at -1 and is returned as is by getSelectIp.
     */
    public static int selectIP = -1;

    public static void showChannelExitGameDlg() {
        CarrotFantasy.shareHelper.sendEmptyMessage(CarrotConstants.CHANNEL_DO_EXIT);
    }


    public static void doAndroidCheckLostPay() {
        CarrotFantasy.shareHelper.sendEmptyMessage(CarrotConstants.CHANNEL_DO_CHECK_LOST_PAY);
    }

    public static void doMeizuPay(int _price,final String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    public static void doXiaoMiPay(int _price,final String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    public static void doJiuyouPay(int _price,final String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    /**
     * This channel method puts the price as a float, so a receiver reading "price" with getInt
     * would get the default value instead.
     */
    public static void doHuaweiPay(float _price,String _productId,int _productType) {
        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putFloat("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);
    }

    public static void doBilibiliPay(int _price,final String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    public static void do4399Pay(int _price, final String _productId, int _productType) {


        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    public static void doQihooPay(int _price,final String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    public static void doBaiduPay(int _price,final String _productId,int _productType) {

        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_PAY;
        Bundle data = new Bundle();
        data.putInt("price",_price);
        data.putString("productId",_productId);
        data.putInt("count",_productType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);

    }

    /**
     * Appends the int versionCode to an empty string, e.g. 42 becomes "42"; if the package lookup
     * throws, the empty string is returned.
     */
    public static String versionCode() {
        String versionCode = "";
        PackageManager manager = CarrotFantasy.mContent.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    CarrotFantasy.mContent.getPackageName(), 0);
            versionCode += info.versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    /**
     * Returns null when the package lookup fails, so callers must handle null.
     */
    public static String versionName() {

        PackageManager manager = CarrotFantasy.mContent.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    CarrotFantasy.mContent.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Compares versionName() with "0.0.0" ignoring case; any other name gives false.
     */
    public static boolean isInsidePkg() {
        String version = versionName();
        if (version.equalsIgnoreCase("0.0.0")) {
            return true;
        }
        return false;
    }

    /**
     * Reports whether any network is usable: false without the network-state permission or a
     * connectivity service, then a per-release check, with any exception ending in false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetWorkOk() {
        // Without ACCESS_NETWORK_STATE the connectivity calls would throw a SecurityException, so
        // the check stops here instead.
        if (CarrotFantasy.mContent.getPackageManager().checkPermission(
                Manifest.permission.ACCESS_NETWORK_STATE,
                CarrotFantasy.mContent.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) CarrotFantasy.mContent
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        try {
            // From API 21 on, each known network is inspected through its capabilities rather than
            // the older NetworkInfo list.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                for (Network network : networks) {
                    NetworkCapabilities nc = cm
                            .getNetworkCapabilities(network);
                    // Returns on the first network with any of these four transports; a network
                    // with only other transports leaves the loop going.
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                // On older releases, true as soon as any non-null NetworkInfo reports itself
                // connected.
                NetworkInfo networks[] = cm.getAllNetworkInfo();
                if (networks != null) {
                    // loop through network interfaces -STATE
                    for (int i = 0; i < networks.length; i++) {

                        if (networks[i] == null) {

                        } else {
                            if (networks[i].isConnected() == true) {
                                return true;
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {

        }
        // Reached when no network matched or an exception was swallowed inside the try.
        return false;

    }

    /**
     * The share type travels under "type", the same key the ad video request uses, but with a
     * different what code.
     */
    public static void doOfficialShare(int _type) {
        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_DO_SHARE;
        Bundle data = new Bundle();
        data.putInt("type",_type);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);
    }

    public static int getSelectIp(){
        return selectIP;
    }

    /**
     * The initial empty string is always replaced by the signature hash from a fresh
     * PackageSignature.
     */
    public static String getStr() {

        String sn = "";
        PackageSignature p = new PackageSignature();
        sn = p.getSignatureHash();

        return sn;
    }

    /**
     * Reads a channel string from the application's manifest meta-data; null when the package
     * lookup fails or the key is absent.
     */
    public static String getChannelId() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = CarrotFantasy.mContent.getPackageManager().getApplicationInfo(CarrotFantasy.mContent.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channelId = null;
        if (appInfo != null) {
            channelId = appInfo.metaData.getString("UMENG_CHANNEL");
        }

        return channelId;
    }

    /**
     * Same meta-data lookup as getChannelId, under a different key.
     */
    public static String getEgameChannelId() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = CarrotFantasy.mContent.getPackageManager().getApplicationInfo(CarrotFantasy.mContent.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channelId = null;
        if (appInfo != null) {
            channelId = appInfo.metaData.getString("EGAME_CHANNEL");
        }

        return channelId;
    }

    public static String getSubString(String str, int line){
        char[] strChars = str.toCharArray();
        int width = 0;
        int i = 0;

        for(i=0;i < strChars.length; i++){
            if(isUnicodeChar(strChars[i])){
                width = width + 2;
            }else{
                width = width + 1;
            }

            // The cut needs i - 1 > 0; when the limit is passed at i of 0 or 1 the loop continues,
            // and the next index still over the limit produces the cut.
            if(width > (line + 2)){
                if(i - 1 >  0){
                    return str.substring(0, i - 1) + "...";
                }
            }

        }
        return str;
    }

    /**
     * True only for the CJK ideograph, CJK symbol and punctuation, halfwidth/fullwidth form and
     * general punctuation blocks, e.g. '中' and '，' are true and 'A' is false.
     */
    public static boolean isUnicodeChar(char _char){
        UnicodeBlock ub = UnicodeBlock.of(_char);

        if(ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == UnicodeBlock.GENERAL_PUNCTUATION){
            return true;
        }
        return false;
    }

    /**
     * Builds a display label: gem001 to gem006 share one format that embeds the count, the rest
     * map to fixed labels.
     */
    public static String getProductDes(String _productId, int _gemNum){
        if(TextUtils.equals(_productId, "com.carrot3.gem001") ||
                TextUtils.equals(_productId,"com.carrot3.gem002") ||
                TextUtils.equals(_productId,"com.carrot3.gem003") ||
                TextUtils.equals(_productId,"com.carrot3.gem004") ||
                TextUtils.equals(_productId,"com.carrot3.gem005") ||
                TextUtils.equals(_productId,"com.carrot3.gem006"))
        {
            // For example, "com.carrot3.gem003" with _gemNum 120 gives "120宝石".
            return _gemNum + "宝石";
        }else if(TextUtils.equals(_productId,"com.carrot3.gem007")){
            return "新手礼包";
        }else if(TextUtils.equals(_productId,"com.carrot3.gem008")){
            return "7天礼包";
        }else if(TextUtils.equals(_productId,"com.carrot3.gem009")){
            return "30天礼包";
        }else if(TextUtils.equals(_productId,"com.carrot3.gem010")){
            return "90天礼包";
        }else if(TextUtils.equals(_productId,"com.carrot3.gem011")){
            return "6元特惠";
        }else if(TextUtils.equals(_productId,"com.carrot3.gem012")){
            return "12元特惠";
        }else if(TextUtils.equals(_productId,"com.carrot3.gem013")){
            return "18元特惠";
        }else if(TextUtils.equals(_productId,"com.carrot3.gem014")){
            return "万能钥匙礼包";
        }else if(TextUtils.equals(_productId,"com.carrot3.gem015")){
            return "睡狮碎片礼包";
        }
        // Unknown or null ids get an empty label.
        return "";
    }

    /**
     * Returns "wifi" for an active Wi-Fi network, otherwise the active network's subtype name; an
     * empty string when the permission or service is missing, no network is active, or an
     * exception occurs.
     */
    public static String getNetwork(){
        String net_info = "";
        try{

            if (CarrotFantasy.mContent.getPackageManager().checkPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    CarrotFantasy.mContent.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }

            ConnectivityManager conMan = (ConnectivityManager) CarrotFantasy.mContent
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if(conMan == null ){
                return "";
            }
            NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
            if(networkInfo != null){
                // The Wi-Fi check comes first, so the subtype name is used only for other network
                // types.
                if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                    return "wifi";
                }
                if(networkInfo.getSubtypeName() != null){
                    net_info = networkInfo.getSubtypeName();
                }
            }
        }catch (Exception ex){}

        return net_info;
    }

    public static String getPackageName(){
        return CarrotFantasy.mContent.getPackageName();
    }

    /**
     * Returns a fixed literal rather than reading the manifest meta-data as getChannelId does.
     */
    public static String getChannelName(){

        return "XiaoMi";
    }

    public static String getModel(){
        return Build.MODEL;
    }

    public static String getAndroidVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * True when WRITE_EXTERNAL_STORAGE is not granted; doAndroidRequestPermission then posts the
     * request to the handler.
     */
    public static boolean isNeedRequestPermission(){
        int permissionState = ContextCompat.checkSelfPermission(CarrotFantasy.mContent, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permissionState != PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    public static void doAndroidRequestPermission(){
        CarrotFantasy.shareHelper.sendEmptyMessage(CarrotConstants.GO_SETTING_REQUEST_ANDROID_PERMISSION);
    }

    public static void doAndroidChannelLogin(){
        CarrotFantasy.shareHelper.sendEmptyMessage(CarrotConstants.CHANNEL_DO_LOGIN);
    }

    /**
     * The reward type goes under "type" with the CHANNEL_PLAY_AD_VIDEO code.
     */
    public static void doAndroidAdVideoPlay(int _rewardType){
        Message msg = new Message();
        msg.what = CarrotConstants.CHANNEL_PLAY_AD_VIDEO;
        Bundle data = new Bundle();
        data.putInt("type",_rewardType);
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);
    };

    /**
     * Generates an id on each call but writes it only when the external file is absent, so the
     * first id written stays on the device and later calls leave it unchanged.
     */
    public static void doAndroid11SaveFile(){
        String id = getUniquePsuedoID();

        try{
            File f = new File(getAndroid11DeviceFilePath());
            // 如果手机上没有该文件，则新建该文件
            if (!f.exists()) {
                f.createNewFile();
                FileOutputStream fileout = new FileOutputStream(f);
                // getBytes uses the platform default charset, and the readers decode with new
                // String(bytes), which uses the same default.
                fileout.write(id.getBytes());
                fileout.flush();
                fileout.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        };

    }

    /**
     * Maps the SIM operator code to a label; a null operator or any code not listed gives "iapp".
     */
    public static String getPhoneNumberType(){
        String carrier = "";

        TelephonyManager telManager = (TelephonyManager)CarrotFantasy.mContent.getSystemService(Context.TELEPHONY_SERVICE);


        String simOperator = telManager.getSimOperator();

        if(simOperator != null) {
            if (simOperator.equalsIgnoreCase("46000")
                    || simOperator.equalsIgnoreCase("46002")
                    || simOperator.equalsIgnoreCase("46007")) {
                // 中国移动
                carrier = "yidong";
            } else if (simOperator.equalsIgnoreCase("46001")) {
                // 中国联通
                carrier = "liantong";
            } else if (simOperator.equalsIgnoreCase("46003")) {
                // 中国电信
                carrier = "dianxin";
            } else {
                carrier = "iapp";
            }
        }else{
            carrier="iapp";
        }
        return carrier;
    }

    /**
     * Reads the internal-storage id file in one read sized by available(); when the file does not
     * exist the FileNotFoundException is caught and "" is returned.
     */
    public static String getAndroidDeviceIdFromFileWithNoPermission(){
        String result = "";
        try {
            String filePath = getAndroidDeviceFilePathWithNoPermission();

            FileInputStream inStream = new FileInputStream(filePath);
            if (inStream != null) {
                int available = inStream.available();

                byte[] bytes = new byte[available];

                inStream.read(bytes);

                inStream.close();
                result = new String(bytes);
            }
        }catch (IOException e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same single read as the internal reader, but from the external documents path that
     * doAndroid11SaveFile writes.
     */
    public static String getAndroid11DeviceIdFromFile(){
        String result = "";
        try {
            String android11FilePath = getAndroid11DeviceFilePath();

            FileInputStream inStream = new FileInputStream(android11FilePath);
            if (inStream != null) {
                int available = inStream.available();

                byte[] bytes = new byte[available];

                inStream.read(bytes);

                inStream.close();
                result = new String(bytes);
            }
        }catch (IOException e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sits in the app's internal files directory, which needs no storage permission; it has the
     * same file name as the external path but a different directory.
     */
    public static String getAndroidDeviceFilePathWithNoPermission(){
        String filePath = CarrotFantasy.mContent.getFilesDir() +
                File.separator + "deviceid.txt";

        return filePath;
    }

    /**
     * Sits in the app-specific external directory for documents.
     */
    public static String getAndroid11DeviceFilePath(){
        String android11FilePath = CarrotFantasy.mContent.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+
                File.separator + "deviceid.txt";

        return android11FilePath;
    }

    /**
     * True at API level Q (29) and above.
     */
    public static boolean isAndroid11(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Combines "35", the build fields, the serial and the current time into a name-based UUID
     * string.
     */
    public static String getUniquePsuedoID() {
        // Device information from the build properties
        String m_szDevIDShort = "35" +
                Build.BOARD + Build.BRAND +
                Build.CPU_ABI + Build.DEVICE +
                Build.DISPLAY + Build.HOST +
                Build.ID + Build.MANUFACTURER +
                Build.MODEL + Build.PRODUCT +
                Build.TAGS + Build.TYPE +
                Build.USER;
        String serial = "";
        try
        {
            // SERIAL is read by reflection; any failure leaves it "" and the id is still formed
            // from the remaining parts.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
        }
        catch (Exception e)
        {
        }

        // nameUUIDFromBytes yields a version 3 UUID hashed from these bytes; because the
        // millisecond clock is part of the input, separate calls give different ids, which is why
        // the save methods keep only the first one written.
        UUID uuid = UUID.nameUUIDFromBytes((serial + m_szDevIDShort + System.currentTimeMillis()).getBytes());
        // Finally, combine the values we have found by using the UUID class to create a unique identifier
        return uuid.toString();
    }

    /**
     * Same write-once logic as doAndroid11SaveFile, using the internal files directory.
     */
    public static void doAndroidSaveFileWithNoPermission(){
        String id = getUniquePsuedoID();

        try{
            File f = new File(getAndroidDeviceFilePathWithNoPermission());
            // 如果手机上没有该文件，则新建该文件
            if (!f.exists()) {
                f.createNewFile();
                FileOutputStream fileout = new FileOutputStream(f);
                fileout.write(id.getBytes());
                fileout.flush();
                fileout.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }

    }

    public static String getBrand(){
        return android.os.Build.BRAND;
    }

    /**
     * Both byte arrays are decoded as UTF-8; if decoding threw, the strings would stay null and
     * the download thread would still start with them.
     */
    public static void downFile(byte[] _url, byte[] _fileName){
        String urlStr = null;
        String fileNameStr = null;
        try {
            urlStr = new String(_url, "UTF-8");
            fileNameStr = new String(_fileName, "UTF-8");
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
        new FileDownloadThread(urlStr, fileNameStr).start();
    }

    /**
     * Posts CHANNEL_DO_PAUSE as an empty message.
     */
    public static void doBaiduPause(){
        CarrotFantasy.shareHelper.sendEmptyMessage(CarrotConstants.CHANNEL_DO_PAUSE);
    }
}
