/*
 * Wraps several carrier billing SDKs behind one static payment API for an Android game. onInit
 * reads channel settings from the manifest meta-data and starts the SDKs and push service. It then
 * picks a billing channel from the SIM's IMSI prefix and loads that channel's fee codes from a
 * Base64-encoded JSON asset. pay looks up a fee code by index and posts the matching SDK call to
 * the UI thread, and each SDK listener maps its result codes onto FyPayCallback. A wrapper passes
 * only the first result to the caller and reports it to a server. All state is static, so onInit
 * must run first, with an Activity.
 */
package com.valvotra.fypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Base64;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.cmgameutil.sdk.cmgameutil.CMGameUtil;
import com.umeng.message.PushAgent;
import com.unicom.dcLoader.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FyPay {

    /**
     * Billing channels: code is sent to the server as rechargeType, and name is compared, ignoring
     * case, with the partner names in the fee description asset.
     */
    private enum CHANNEL_TYPE {
        ALIPAY(1, "AliPay"), OPERATOR(2, "OPERATOR"), FyPay(3, "FywxPay"), Unipay(5, "Unipay"), Card(6, "Card"),
        Other(7, "Other"), AppStore(8, "AppStore"), MM(9, "MM"), AndGame(10,"AndGame"), SnowFish(11,"SnowFish"), HePay(12,"HePay"),
        iPay(13,"iPay"), Unicom(14,"Unicom"), eGame(15,"eGame"), ePay(16,"EasyPay"), uPay(17,"uPay"), zPay(18,"zPay"), ZrPay(19, "ZrPay"),
        INVALID(-1, "INVALID");

        private int code;
        private String name;
        /**
         * Fallback channel for unknown names and for a missing or unrecognised IMSI; it starts as
         * AndGame and onInit replaces it with the manifest's pay type.
         */
        private static CHANNEL_TYPE dfltValue = CHANNEL_TYPE.AndGame;

        CHANNEL_TYPE(int code, String name){
            this.code = code;
            this.name = name;
        }

        /**
         * Maps a config string to a channel, ignoring case and accepting aliases: "SMS", "FyPay"
         * and "FywxPay" all give FyPay, and "ePay" or "EasyPay" give ePay. Null or unmatched text
         * gives the current default, so INVALID is never returned. For example, "unipay" gives
         * Unipay and "foo" gives dfltValue.
         */
        public static CHANNEL_TYPE getTypeByName(String channelName){
            return null == channelName ? dfltValue :
                    channelName.equalsIgnoreCase("ALIPAY") ? ALIPAY :
                    channelName.equalsIgnoreCase("OPERATOR") ? OPERATOR :
                    channelName.equalsIgnoreCase("SMS") || channelName.equalsIgnoreCase("FyPay") || channelName.equalsIgnoreCase("FywxPay") ? FyPay :
                    channelName.equalsIgnoreCase("Unipay") ? Unipay :
                    channelName.equalsIgnoreCase("Card") ? Card :
                    channelName.equalsIgnoreCase("Other") ? Other :
                    channelName.equalsIgnoreCase("AppStore") ? AppStore :
                    channelName.equalsIgnoreCase("MM") ? MM :
                    channelName.equalsIgnoreCase("AndGame") ? AndGame :
                            channelName.equalsIgnoreCase("SnowFish") ? SnowFish :
                                    channelName.equalsIgnoreCase("HePay") ? HePay :
                                            channelName.equalsIgnoreCase("iPay") ? iPay :
                                                    channelName.equalsIgnoreCase("unicom") ? Unicom :
                                                            channelName.equalsIgnoreCase("eGame") ? eGame :
                                                                    channelName.equalsIgnoreCase("ePay") || channelName.equalsIgnoreCase("EasyPay") ? ePay :
                                                                            channelName.equalsIgnoreCase("uPay") ? uPay :
                                                                                    channelName.equalsIgnoreCase("zPay") ? zPay :
                                                                                        channelName.equalsIgnoreCase("ZrPay") ? ZrPay :
                                                                                                dfltValue;
        }
        public int getValue(){
            return code;
        }
        public String getName(){
            return name;
        }

        /**
         * INVALID is ignored, so the fallback always stays a usable channel.
         */
        public static void setDefault(CHANNEL_TYPE type){
            if(INVALID != type){
                dfltValue = type;
            }
        }
        public static CHANNEL_TYPE getDefault(){
            return dfltValue;
        }
    }
	/**
	 * Channel chosen during onInit; it selects the payDirectly branch, the partner entry in the
	 * asset and the rechargeType of each report.
	 */
	private static CHANNEL_TYPE channelType;
    private static String pkgName;
	private static String channel;
    /**
     * Channel id passed to CMGameUtil.init, read from the FYWX_BJ_CHANNEL_ID meta-data.
     */
    private static String fyChannel;
    private static PackageManager pkgMnger = null;
	/**
	 * Caches the Unicom SDK's ready state; once it is true it is never checked again.
	 */
	private static boolean sdkInitFlag = false;

    private static final String urlBase = "http://pay.example:8091";

	/**
	 * Fee codes of the active channel's partner entry; a pay index is a zero-based position in
	 * this array. It is null when the asset cannot be parsed.
	 */
	private static JSONArray feeIndex;
    private static final String reportUrlBase = urlBase + "/gameoss/user_recharge.jsp";
    /**
     * Query URL of the latest report, kept so that a failed report can be resent; a newer report
     * replaces it.
     */
    private static String reportUrl = null;
    /**
     * Attempts left for the current report; it is reset to 5 after a success or once the attempts
     * run out.
     */
    private static int reportTimes = 5;
    /**
     * User id put into reports; while it is null or empty no report is sent.
     */
    private static String uID = null;
    private static String verCode;

    /**
     * Result codes: 0 means success and the negative values are passed as the code argument of
     * onPayFailed and as the result parameter of a report.
     */
    public final static int FYPAY_RET_SUCCESS = 0;
    public final static int FYPAY_RET_FAILED = -1;
    public final static int FYPAY_RET_NO_NETWORK = -2;
	public final static int FYPAY_RET_NO_SIM = -3;
	public final static int FYPAY_RET_CONFIG_ERROR = -4;
        public final static int FYPAY_RET_USER_ABORT = -5;
    public final static int FYPAY_RET_SYSTEM_BUSY = -6;
    public final static int FYPAY_RET_INVALID_PARAMENT = -7;
        public final static int FYPAY_RET_SYSTEM_FORBIDDEN = -8;
	public final static int FYPAY_RET_INVALID_USER = -9;
	public final static int FYPAY_RET_INIT_NOT_FINISH = -10;
	public final static int FYPAY_RET_DESC_FILE_ERROR = -11;
    public final static int FYPAY_RET_TIMEOUT = -12;

    public interface FyPayCallback{
        public void onPaySuccessd(int index, String message);
        public void onPayFailed(int index, int code, String message);
    }
    public interface FyExitCallback{
        public void onExit();
        public void onCancel();
    }

    public static void onInit(Context context){
        onInit(context, true);
    }
	/**
	 * Steps run in a fixed order. The native library loads first, then the manifest meta-data sets
	 * the channel ids, pay type and version code. Next the carrier SDKs and push service start,
	 * and last initChannelType picks the channel and fee codes. If the package lookup fails, cTyp
	 * stays null and the type falls back to the current default.
	 */
	public static void onInit(Context context, boolean registerFlag) {
		System.loadLibrary("cmgameutil");
        pkgName = context.getPackageName();
        pkgMnger = context.getPackageManager();

        Bundle bdl = null;
        String cTyp = null;
        try {
            ApplicationInfo info = pkgMnger.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            bdl = info.metaData;
            channel = bdl.getString("FYWX_CHANNEL_ID").trim();
            fyChannel = bdl.getString("FYWX_BJ_CHANNEL_ID").trim();
            cTyp = bdl.getString("FYWX_PAY_TYPE").trim();
            PackageInfo pkgInfo = pkgMnger.getPackageInfo(pkgName,0);
            verCode = String.valueOf(pkgInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        channelType = CHANNEL_TYPE.getTypeByName(cTyp);
        // Making the manifest type the default lets initChannelType fall back to it when the SIM
        // gives no usable IMSI.
        CHANNEL_TYPE.setDefault(channelType);

		// Both SDK inits cast the context, so onInit needs an Activity.
		GameInterface.initializeApp((Activity) context);
		EgamePay.init( (Activity) context);

        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setMessageChannel(channel);
        mPushAgent.enable();
        mPushAgent.onAppStart();

        initChannelType(context);
	}

	@SuppressLint("NewApi")
	public static String getJsonString(Context context){
		InputStream  inStream = null;
		InputStreamReader  inReader = null;
		BufferedReader reader = null;
		String jsonStr = null;
		
		try {

			inStream = context.getResources().getAssets().open("FyPay.desc");
			inReader = new InputStreamReader(inStream);
			// create buffered reader
			reader = new BufferedReader(inReader);
			String line = "";
			String contents = "";
			// read a line from the stream
			while ((line = reader.readLine()) != null) {
				// Line breaks are dropped here, so Base64 text wrapped over several lines still
				// decodes as one block.
				contents = contents + line;
			}
			
			jsonStr = new String(Base64.decode(contents.getBytes("utf-8"), Base64.DEFAULT));
			
		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			try {
                if (inStream != null){
                    inStream.close();
                }
                if (reader != null){
                    reader.close();
                }
                if (inReader != null){
                    inReader.close();
                }

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return jsonStr;
	}

	/**
	 * Picks the channel from the IMSI prefix. Prefixes 46000, 46002 and 46007 give AndGame, 46001
	 * and 46006 give Unicom, and 46003, 46005 and 46011 give eGame. Any other prefix, or a null or
	 * empty IMSI, uses the default from the manifest. Then it parses the decoded asset, expecting
	 * a "partners" array whose entries have "name", "feeIndex" and, for the FywxPay entry,
	 * "AppID".
	 */
	private static void initChannelType(Context context){
		TelephonyManager telephonyManager = (TelephonyManager) context   
                .getSystemService(Context.TELEPHONY_SERVICE);  
        String imsi = telephonyManager.getSubscriberId();
        
        if((null == imsi) || (0 == imsi.length())){
        	channelType = CHANNEL_TYPE.getDefault();
        }else{
	        if(imsi.startsWith("46000") || imsi.startsWith("46002")
	        		|| imsi.startsWith("46007")){ //China Mobile
	        	channelType = CHANNEL_TYPE.AndGame;  //CMCC
	        }else if(imsi.startsWith("46001") || imsi.startsWith("46006")){ //China Unicom
	        	channelType = CHANNEL_TYPE.Unicom;
	        }else if(imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")){
	        	channelType = CHANNEL_TYPE.eGame;
	        }else{
	        	channelType = CHANNEL_TYPE.getDefault();
	        }
        
        }
        if(CHANNEL_TYPE.INVALID == channelType){
        	channelType = CHANNEL_TYPE.getDefault();
        }
        
        try {
        	JSONArray partners;
			// The asset is read and decoded again on every call to this method.
			JSONObject jsonDescObj = new JSONObject(getJsonString(context));
	    	partners = jsonDescObj.getJSONArray("partners");
	    	
	    	// An entry whose name matches the chosen channel supplies feeIndex, and if several
	    	// match the last one wins. The FywxPay entry instead posts CMGameUtil initialisation
	    	// to the UI thread. Because the first branch is checked first, a FyPay channel takes
	    	// its fee codes from that entry and does not post the init.
	    	for(int i = 0; i < partners.length(); ++i){
				JSONObject partner = partners.getJSONObject(i);
				String name = (String)partner.get("name");
				if(name.equalsIgnoreCase(channelType.getName())){
					feeIndex = partner.getJSONArray("feeIndex");
				}else if(name.equalsIgnoreCase(CHANNEL_TYPE.FyPay.getName())){
                    String appID = partner.getString("AppID");
                    ((Activity) context).runOnUiThread(new FyInitThread(context, appID));
                }
			}
		} catch (JSONException e) {
			// A parse error clears feeIndex, so payments on the Unicom or eGame channels then fail
			// with FYPAY_RET_DESC_FILE_ERROR.
			feeIndex = null;
			e.printStackTrace();
		}
	}
	
	public static void setTipFlag(boolean flag){
	}

    /**
     * Re-runs payDirectly with the same callback, so a delayed retry still reports through the
     * original result wrapper.
     */
    private static class DelayPayTask implements Runnable {
        private int amount;
        private int index;
        private Context context;
        private FyPayCallback cb;
        public DelayPayTask(Context context, int amount, int index, FyPayCallback cb){
            this.context = context;
            this.amount = amount;
            this.index = index;
            this.cb = cb;
        }
        public void run(){
            payDirectly(context, this.amount, this.index, cb);
        }
    }

    /**
     * Sends one payment through the SDK of the current channel. Unicom needs its SDK to be ready
     * and an index inside feeIndex. eGame needs only the bounds check. Every other channel, FyPay
     * and MM included, goes through CMGameUtil billing. For example, index 2 with three fee codes
     * uses the third code, but with two codes it reports FYPAY_RET_DESC_FILE_ERROR.
     */
    private static void payDirectly(Context context, int amount, int index, FyPayCallback cb){
        switch (channelType){
            case Unicom:{
                if(false == sdkInitFlag){
                    // The SDK is only asked again while the flag is false, so a not-ready result
                    // makes each payment check again.
                    sdkInitFlag = Utils.getInstances().isInit();
                }

                if(false == sdkInitFlag){
                    if(null != cb){
                        cb.onPayFailed(index, FYPAY_RET_INIT_NOT_FINISH, "Init not finish");
                    }
                    break;
                }
                if(null != feeIndex && feeIndex.length() > index){
                    try {
                        UnipayListener listener = new UnipayListener(index, cb);
                        UnipayTask unipayTask = new UnipayTask(context, feeIndex.getString(index), listener);
                        ((Activity)context).runOnUiThread(unipayTask);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(null != cb){
                            cb.onPayFailed(index, FYPAY_RET_DESC_FILE_ERROR, "Init not finish");
                        }
                    }
                }else{
                    if(null != cb){
                        cb.onPayFailed(index, FYPAY_RET_DESC_FILE_ERROR, "Init not finish");
                    }
                }

            }
            break;
            case eGame:{
                if(null != feeIndex && feeIndex.length() > index){
                    ((Activity) context).runOnUiThread(new EGamePayThread(context, index, cb));
                }else{
                    if(null != cb){
                        cb.onPayFailed(index, FYPAY_RET_DESC_FILE_ERROR, "Init not finish");
                    }
                }
            }
            break;
            default:{
                FybjPayTask fyPayTask = null;
                try {
                    // Here no bounds check runs first; an index past the end of feeIndex throws a
                    // JSONException, which the catch below turns into FYPAY_RET_DESC_FILE_ERROR.
                    fyPayTask = new FybjPayTask(context, feeIndex.getString(index),
                            new AndGamePayListener(context, amount, index, cb));
                    ((Activity)context).runOnUiThread(fyPayTask);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(null != cb){
                        cb.onPayFailed(index, FYPAY_RET_DESC_FILE_ERROR, "Fee desc file error");
                    }
                }
            }
            break;
        }
    }
    /**
     * The user id is only stored while none is set, so the first non-empty id stays for the whole
     * process and later ones are ignored.
     */
    public static void pay(Context context, int amount, int index, String userID, FyPayCallback cb){
        if(null == uID || 0 == uID.length()){
            FyPay.uID = userID;
        }
        payDirectly(context, amount, index, new FyPayResultHandler(amount, cb));
    }
    /**
     * Leaves uID unchanged, so results are reported only if an earlier call to the other overload
     * set a user id.
     */
    public static void pay(Context context, int amount, int index, FyPayCallback cb){
        payDirectly(context, amount, index, new FyPayResultHandler(amount, cb));
    }

    // Forwards only the first result and reports it to the server
    private static class FyPayResultHandler implements FyPayCallback{
        /**
         * Set once a result has been forwarded; later success or failure calls for the same
         * payment are dropped.
         */
        private boolean flag = false;
        private int amount;
        private FyPayCallback cb;
        public FyPayResultHandler(int amount, FyPayCallback cb){
            this.cb = cb;
            this.amount = amount;
            this.flag = false;
        }
        @Override
        public void onPaySuccessd(int index, String msg) {
            if(!this.flag) {
                this.cb.onPaySuccessd(index, msg);
                PayResultReport(index, this.amount, FYPAY_RET_SUCCESS, msg);
                this.flag = true;
            }
        }

        @Override
        public void onPayFailed(int index, int err, String msg) {
            if(!this.flag){
                this.cb.onPayFailed(index, err, msg);
                PayResultReport(index, this.amount, err, msg);
                this.flag = true;
            }

        }
    }

    /**
     * Shared by all reports. A response with code 0 ends the cycle, and any other code or
     * unreadable JSON counts as a failure. Each failure lowers reportTimes and resends reportUrl
     * while it is above zero, so one report is tried at most five times: 5 to 4, 3, 2, 1 and 0,
     * then the counter resets.
     */
    private static NetworkThread.NetworkCallback reportCallback = new NetworkThread.NetworkCallback() {
        @Override
        public void onSuccess(JSONObject json) {
            try {
                int ret = json.getInt("code");
                if(0 == ret){
                    reportTimes = 5;
                }else{
                    onFailed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onFailed();
            }
        }

        @Override
        public void onFailed() {
            --reportTimes;
            if(reportTimes > 0){
                new NetworkThread(reportUrl, reportCallback).start();
            }else{
                reportTimes = 5;
            }
        }
    };

    /**
     * Builds a GET query from the user id, amount, channel code, URL-encoded message, result code,
     * fee index and version code, then sends it on a NetworkThread. For example, a successful
     * eGame payment of 600 at index 1 yields rechargeType=15, result=0 and chargeindex=1. The
     * checkpoint, count, reward and invitee fields are always fixed.
     */
    private static void PayResultReport(int index, int amount, int code, String msg){
        if(null == uID || 0 == uID.length()){
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(reportUrlBase);
        sb.append("?");
        sb.append("userId=" + uID);
        sb.append("&");
        sb.append("checkpointId=" + 0);
        sb.append("&");
        sb.append("rechargeAmount="+amount);
        sb.append("&");
        sb.append("count="+0);
        sb.append("&");
        sb.append("countType="+0);
        sb.append("&");
        sb.append("rechargeType="+channelType.getValue());
        sb.append("&");
        sb.append("isReward="+0);
        sb.append("&");
        sb.append("invitee="+"");
        sb.append("&");
        // If UTF-8 encoding throws, the msg parameter is left out but the following separator is
        // still added.
        try {
            sb.append("msg="+ URLEncoder.encode(msg, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&");
        sb.append("result="+code);
        sb.append("&");
        sb.append("chargeindex="+index);
        sb.append("&version="+verCode);
        reportUrl = sb.toString();
        new NetworkThread(reportUrl, reportCallback).start();
    }

	/**
	 * Posted to the UI thread; it starts CMGameUtil billing for one fee code with the two boolean
	 * flags set to true.
	 */
	private static class FybjPayTask implements Runnable {
		private Context context;
		private String feeCode;
		private AndGamePayListener payListener;

		public FybjPayTask(Context context, String feeCode, AndGamePayListener payListener){
			 this.context = context;
			 this.feeCode = feeCode;
			 this.payListener = payListener;
		 }
		
		public void run(){
			 CMGameUtil.doBilling(context, true, true, feeCode, null, payListener);
		 }
	}

    private static class FyInitThread implements Runnable {
        private Context context;
        private String appID;
        public FyInitThread(Context context, String appID){
            this.context = context;
            this.appID = appID;
        }
        public void run(){
            CMGameUtil.init((Activity) context, this.appID, fyChannel);
        }
    }
	
	/**
	 * The lifecycle calls go only to the Unicom SDK.
	 */
	public static void onResume(Context context){
		Utils.getInstances().onResume(context);
	}
	
	public static void onPause(Context context){
		Utils.getInstances().onPause(context);
	}

    /**
     * Maps CMGameUtil billing results onto FyPayCallback. Code 1 means success unless the extra
     * object reads "10", which is reported as a timeout. Code 2, any unknown code and code 3 are
     * failures, and code 3 is reported as a user abort. Code Integer.MIN_VALUE neither succeeds
     * nor fails: the payment is retried.
     */
    private static class AndGamePayListener implements GameInterface.IPayCallback{
		private Context context;
		private FyPayCallback cb;
		private int index = 0;
        private int amount;
		
		public AndGamePayListener(Context context, int amount, int index, FyPayCallback cb){
			this.amount = amount;
			this.context = context;
			this.index = index;
			this.cb = cb;
		}
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			switch (resultCode){
			case 1:
				if("10".equals(obj.toString())) {
                    cb.onPayFailed(index, FYPAY_RET_TIMEOUT, "Timeout");
				} else {
                    cb.onPaySuccessd(index, "Success");
				}
				break;
			case 2:
                cb.onPayFailed(index, FYPAY_RET_FAILED, "Failed");
				break;
            case 3:
                cb.onPayFailed(index, FYPAY_RET_USER_ABORT, "User Abort");
                break;
			case Integer.MIN_VALUE:
                // retry the payment after a delay
                new Handler().postDelayed(new DelayPayTask(context,amount, index, cb), 35000);
				break;
			default:
                cb.onPayFailed(index, FYPAY_RET_FAILED, "Failed");
				break;
			}
		}
	}

	public static boolean isMusicEnable(){
		return GameInterface.isMusicEnabled();
	}

    /**
     * Bridges the exit dialog of the billing SDK to FyExitCallback.
     */
    private static class AndGameExitListener implements GameInterface.GameExitCallback {
        private Context context;
        private FyExitCallback cb;
        public AndGameExitListener(Context context, FyExitCallback cb){
            this.context = context;
            this.cb = cb;
        }
        @Override
        public void onConfirmExit() {
            // The caller's onExit runs before the Activity finishes and System.exit ends the
            // process, so it must finish its work right away.
            cb.onExit();
            ((Activity) context).finish();
            System.exit(0);
        }

        @Override
        public void onCancelExit() {
            cb.onCancel();
        }

    }

	/**
	 * The SDK shows its own exit prompt; the listener gets the answer.
	 */
	public static void onExit(Context context, FyExitCallback cb){
		GameInterface.exit(context, new AndGameExitListener(context, cb));
	}
	
	public static void enterMoreGames(Context context){
		GameInterface.viewMoreGames(context);
	}
	
	public static String getUserID(Context context){
		return "";
	}

	/**
	 * Runs eGame billing on the UI thread, with the fee code as "toolsAlias" and SMS pay on. Only
	 * "priority" depends on the channel: "other" for ALIPAY and "sms" for any other channel.
	 */
	private static class EGamePayThread implements Runnable{
		private Context context;
		private int index;
        private FyPayCallback cb;
		
		public EGamePayThread(Context context, int index, FyPayCallback listener){
			this.context = context ;
			this.index = index;
            this.cb = listener;
		}
		@Override
		public void run() {
			 HashMap<String, String> extraInfoMap = new HashMap<String, String>();
			 try {
				if(CHANNEL_TYPE.ALIPAY == channelType){
					 extraInfoMap.put("toolsAlias", feeIndex.getString(this.index));
					 extraInfoMap.put("priority","other");
					 extraInfoMap.put("useSmsPay", "true");
					 
				}else{
					 extraInfoMap.put("toolsAlias", feeIndex.getString(this.index));
					 extraInfoMap.put("priority","sms");
					 extraInfoMap.put("useSmsPay", "true");

				}
				EgamePay.pay((Activity) context, extraInfoMap, new TelPayListener(this.index, this.cb));
			} catch (JSONException e) {
				// If the fee code lookup throws, the exception is printed and no callback is made.
				e.printStackTrace();
			}
		 }
	}
	
	/**
	 * Maps eGame results onto FyPayCallback. Every failure becomes FYPAY_RET_FAILED whatever its
	 * errorInt, and a cancel becomes FYPAY_RET_USER_ABORT.
	 */
	private static class TelPayListener implements EgamePayListener{
		
		private int index = 0;
        private FyPayCallback cb;
		public TelPayListener(int index, FyPayCallback listener) {
			this.index = index;
            this.cb = listener;
		}

        @Override
		public void paySuccess(Map<String, String> params) {
			if(null != cb){
                cb.onPaySuccessd(index, "Success");
			}
		}

		@Override
		public void payFailed(Map<String, String> params, int errorInt) {
			if(null != cb){
                cb.onPayFailed(index, FYPAY_RET_FAILED, "failed");
			}
		}

		@Override
		public void payCancel(Map<String, String> params) {
			if(null != cb){
                cb.onPayFailed(index, FYPAY_RET_USER_ABORT, "user cancel");
			}
		}
		
	}
	
	/**
	 * Posted to the UI thread to start a Unicom payment for one fee code.
	 */
	private static class UnipayTask implements Runnable{
		private Context context;
		private String feeCode;
		private UnipayListener payListener;
		
		public UnipayTask(Context context, String feeCode, UnipayListener payListener){
			 this.context = context;
			 this.feeCode = feeCode;
			 this.payListener = payListener;
		 }
		 public void run(){
			 Utils.getInstances().pay(context, this.feeCode, this.payListener);
		 }
	}
	
	/**
	 * Maps Unicom results onto FyPayCallback. The SDK message is passed on for failures and
	 * cancels. Unknown codes count as FYPAY_RET_FAILED.
	 */
	private static class UnipayListener implements Utils.UnipayPayResultListener{
		private int index = 0;
        private FyPayCallback cb;

        public UnipayListener(int index, FyPayCallback listener) {
			this.index = index;
            this.cb = listener;
		}
		@Override
		public void PayResult(String arg0, int resultCode, int arg2,
				String message) {
			// resultCode: 1 success, 2 error, 3 cancel
			switch (resultCode) {
			
				case 1 : {
					if(null != cb){
                        cb.onPaySuccessd(index, "success");
					}
				}
				break;

				case 2 : {
					if(null != cb){
                        cb.onPayFailed(index, FYPAY_RET_FAILED, message);
					}
				}
				break;

				case 3:{
					// Unlike the cases above, this case and the default call cb without a null
					// check; pay always passes a non-null wrapper here.
					cb.onPayFailed(index, FYPAY_RET_USER_ABORT, message);
				}
				break;

				default : {
                    cb.onPayFailed(index, FYPAY_RET_FAILED, message);
				}
				break;
				
			}
		}
	
	}
	
	public static void missionEnter(int index){
		return;
	}
	
	public static void missionExit(long score, int premium){
		return;
	}

	public static void consumeProps(int index, int cost){
		return;
	}
	
	public static void buyProps(int index, int cost, int count){
		return;
	}
	
	public static void gamePause(Context context){
		return;
	}
}
