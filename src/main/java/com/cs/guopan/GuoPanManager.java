/*
 * Connects the game to the GuoPan SDK through an activity that extends SdkManager, and sends
 * results back to CallUnity as JSON objects tagged with a callbackType. onCreate fetches the
 * IGPApi handle asynchronously and starts the SDK. The init observer sets mIsInitSuc, which gates
 * Login, and starts the real-name certification check. Login results and SDK logouts are forwarded
 * to CallUnity; payment, upload, certification and exit results go to observer fields that log or
 * act locally. mIGPApi stays null until the factory callback runs, so every method that uses it
 * depends on that callback having arrived first.
 */
package com.cs.guopan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.cs.unitysdk.SdkManager;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPOpenCertWindowResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPOpenCertWindowObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoPanManager extends SdkManager {
    private IGPApi mIGPApi;
    private String APP_ID = "YOUR_APP_ID";// APP_ID 项目的 App Id
    private String APP_KEY = "YOUR_APP_KEY";// APP_KEY
    private boolean mIsInitSuc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        activity = this;


        // The handle is delivered later, in this callback, not returned here, so mIGPApi is null
        // until onCallBack runs; dispatchKeyEvent checks for that case.
        GPApiFactory.getGPApiForMarshmellow(this, new Callback() {
            @Override
            public void onCallBack(IGPApi pIGPApi) {

                mIGPApi = pIGPApi;

                // mInitObsv is a field initializer, so it is already built when onCreate runs,
                // even though it is declared below. Its onInitFinish is what eventually enables
                // Login.
                mIGPApi.initSdk(GuoPanManager.this, APP_ID, APP_KEY, mInitObsv);
                mIGPApi.setLogOpen(false);
                mIGPApi.onCreate(GuoPanManager.this);

                // A logout started inside the SDK is reported to Unity as "guopan_login_out" with
                // an empty msg. A switch-account event is received but produces no callback.
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("callbackType", "guopan_login_out");
                            obj.put("msg","");
                            CallUnity(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSdkSwitchAccount() {

                    }
                });
            }
        });

    }


    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() { // 初始化回调
        @Override
        public void onInitFinish(GPSDKInitResult pGPSDKInitResult) {

            Log.i(TAG, "GPSDKInitResult mInitErrCode: " + pGPSDKInitResult.mInitErrCode);
            // Only code 0 sets mIsInitSuc and starts the certification query. Codes 1, 2 and 3 are
            // only logged, and any other code is ignored without a log line; in all of those cases
            // the flag stays false and Login keeps returning early.
            switch (pGPSDKInitResult.mInitErrCode) {
                case 2:
                    Log.e(TAG, "GPInitErrorCodeConfig");
                    break;
                case 1:
                    Log.e(TAG, "GPInitErrorCodeNet");
                    break;
                case 3:
                    Log.e(TAG, "GPInitErrorCodeNeedUpdate");
                    break;
                case 0:
                    mIsInitSuc = true;
                    invokeQueryCertInfo();
                    break;
            }
        }
    };


    /**
     * login事件回调
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult pUserLoginResult) {
            // Code 1 sends "guopan_login_failed", and code 0 reads uid and token from mIGPApi and
            // sends "guopan_login_success". Any other code returns without telling Unity anything.
            // A JSONException while building a message is printed, and that message is then not
            // sent.
            switch (pUserLoginResult.mErrCode) {
                case 1:

                    Log.i("guopan","登录失败：");

                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("callbackType", "guopan_login_failed");
                        CallUnity(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return;

                case 0:
                    String uid = mIGPApi.getLoginUin();
                    String token = mIGPApi.getLoginToken();
                    Log.i("guopanSDKDemoUid",uid);

                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("callbackType", "guopan_login_success");
                        obj.put("uid", uid);
                        obj.put("token", token);
                        CallUnity(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    return;
            }
        }
    };


    /**
     * 退出回调，点击了SDK游戏退出界面的退出按钮时回到桌面并结束进程
     */
    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult pGPExitResult) {
            // Only result code 1 sends the user to the home screen and then ends the process with
            // System.exit(0). FLAG_ACTIVITY_NEW_TASK is set for the home intent; any other code
            // leaves the game running.
            if (pGPExitResult.mResultCode == 1) // 用户点击退出
            {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                System.exit(0);
            }

        }
    };


    public void Login() {
        // A call made before init code 0 has arrived is dropped silently, with nothing queued or
        // retried, so the caller must call Login again later.
        if (!mIsInitSuc) {
            return;
        }
        // The login outcome arrives asynchronously in mUserObsv, not as a return value.
        mIGPApi.login(getApplication(), mUserObsv);
    }

    // 返回键交给SDK弹出退出界面
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event opens the SDK exit screen, so one press opens it once. The up event,
        // Back before the SDK handle arrives, and all other keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && mIGPApi != null) {
                mIGPApi.exit(mExitObsv);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * A null result is dropped. Every other result is only logged by showPayResult, and none is
     * forwarded to Unity.
     */
    private IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult result) {
            if (result == null) {
                return;
            }
            showPayResult(result);

        }
    };

    /**
     * Every key read below must be present. A missing one throws JSONException, and a non-numeric
     * productPrice or mRate throws NumberFormatException; either is logged, and no purchase starts.
     */
    private void StartPay(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String cpOrderId = json.getString("orderId");
            String productPrice = json.getString("productPrice");
            String productName = json.getString("productName");
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLevel = json.getString("roleLevel");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            String productId = json.getString("productId");
            String extendsInfo = json.getString("extendsInfo");
            //计费代码
            String gameSign = json.getString("gameSign");

            String gameCurrency = json.getString("gameCurrency");

            String mRate = json.getString("mRate");

            // The price arrives in fen and is divided by 100, e.g. "1200" becomes 12.0 yuan. A
            // non-numeric value throws NumberFormatException, which the catch below logs.
            final GPSDKGamePayment paymentInfo = new GPSDKGamePayment();

            // 必须
            paymentInfo.mItemName = productName;
            // 必须
            paymentInfo.mPaymentDes = productName;
            // 必须，价格以分传入，这里换算成元
            paymentInfo.mItemPrice = Float.parseFloat(productPrice) / 100;
            // 非必须
            paymentInfo.mItemCount = 1;
            // 必须。提供一个Activity对象供SDK调用
            paymentInfo.mCurrentActivity = this;
            // 非必须，cp订单号
            paymentInfo.mSerialNumber = cpOrderId;
            // 必须
            paymentInfo.mItemId = productId;
            //必须，SDK会负责透传
            paymentInfo.mReserved =extendsInfo;
            // 必须
            paymentInfo.mPlayerId = roleId;
            // 非必须
            paymentInfo.mPlayerNickName = roleName;
            // 非必须
            paymentInfo.mServerId = serverId;
            // 非必须
            paymentInfo.mServerName = serverName;

            // mRate is passed through as parsed, with no scaling, unlike the price.
            paymentInfo.mRate = Float.parseFloat(mRate);

            Log.e(TAG, paymentInfo.mReserved);

            // The purchase outcome arrives later in mPayObsv, which hands it to showPayResult.
            mIGPApi.buy(paymentInfo, mPayObsv);

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示支付的结果状态码
     */
    void showPayResult(GPPayResult pPayResult) {

        // Only codes 1000, 0 and 4 get their own log line. The explicitly listed codes -2, -1, 1,
        // 2, 3, 5, 7, 8 and 9 are ignored without a log line, and any unlisted code, for example
        // 6, is logged as an unknown error.
        switch (pPayResult.mErrCode) {
            case 1000: // 错误回调
                Log.i(TAG, "支付回调:错误 " + pPayResult.toString());
                break;
            case 0: // 成功回调
                Log.i(TAG, "支付成功 ");
                break;
            case 4: // 用户取消
                Log.i(TAG, "支付回调:取消 " + pPayResult.toString());
                break;
            case -2:
            case -1:
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
                // 其余状态不做处理
                break;

            default:
                Log.i(TAG, "支付回调:未知错误 " + pPayResult.toString());
                break;
        }
    }

    public void UpdateLevel(String response) {
        GPSDKPlayerInfo playerInfo = null;

        Log.d("sdkdebug","UpdateLevel  "+response);

        // All nine keys must be present. A missing one throws JSONException, which is printed, and
        // then nothing is uploaded.
        try {
            JSONObject json = new JSONObject(response);
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLevel = json.getString("roleLevel");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            String diamonds = json.getString("diamonds");
            String online = json.getString("online");
            String type = json.getString("type");
            String gameGuid = json.getString("gameGuid");

            // The type string picks mType. For example, "createRole" gives 102 and "enterServer"
            // gives 100, while any other string, such as "levelUp", falls through to 101.
            playerInfo = new GPSDKPlayerInfo();
            // 提交数据类型：创建角色，角色登陆，和角色升级，等级变更
            if ("createRole".equals(type)) {
                playerInfo.mType = 102;
            } else if ("enterServer".equals(type)) {
                playerInfo.mType = 100;

            } else {
                playerInfo.mType = 101;
            }

            playerInfo.mGameLevel = roleLevel; // 游戏的等级
            playerInfo.mPlayerId = roleId; // 角色id ，必须。 必须与支付的角色id对应
            playerInfo.mPlayerNickName = roleName; // ，必须。 必须与支付的角色名对应
            playerInfo.mServerId = serverId; // 非必须，如果登陆的时候传入，这里要对应
            playerInfo.mServerName = serverName; // 非必须，游戏的服务器名
            // Balance, VIP level and party name are fixed values and ignore the incoming JSON.
            playerInfo.mBalance = 0.0f; // 非必须
            playerInfo.mGameVipLevel = "0"; // 非必须
            playerInfo.mPartyName = ""; // 帮派名字 非必须

            mIGPApi.uploadPlayerInfo(playerInfo, mGPUploadPlayerInfoObsv);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {

        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult pGPUploadPlayerInfoResult) {
            // The SDK may call back off the main thread, so the result check is posted to the UI
            // thread with runOnUiThread. Code 0 is logged as success, and any other code as
            // failure.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (pGPUploadPlayerInfoResult.mResultCode == 0) {
                        Log.i(TAG, "上报数据回调:成功");
                    } else {
                        Log.i(TAG, "上报数据回调:失败");

                    }

                }
            });
        }
    };


    private void invokeQueryCertInfo() {
        // This is reached only from init code 0, and it gets the API from GPApiFactory.getGPApi()
        // rather than mIGPApi. If the query fails, only a log line is written. A certified user
        // causes no action, and an uncertified user gets the certification window.
        GPApiFactory.getGPApi().queryCertInfo(new IGPQueryCertInfoObsv() {
            @Override
            public void onQueryCertInfoFinish(GPQueryCertResult pCertResult, GPQueryCertInfo pCertInfo) {
                if (pCertResult.mErrCode == 0) {
                    if (!pCertInfo.mHasCertified) {
                        // 弹出实名认证,该用户未实名认证
                        invokeOpenCertWindow();
                    }
                } else {
                    Log.e(TAG, "onQueryCertInfoFinish:");
                }
            }
        });
    }

    private void invokeOpenCertWindow() {
        GPApiFactory.getGPApi().openCertWindow(new IGPOpenCertWindowObsv() {
            @Override
            public void onOpenCertWindowFinish(GPOpenCertWindowResult pWindowResult) {
                // Codes 0 and 1 reopen the window straight away, so it keeps coming back until
                // code 2 or an unlisted code arrives. Code 2 ends the loop without querying the
                // certification data again.
                switch (pWindowResult.mErrCode) {
                    case 0:
                        Log.i(TAG, "\"实名认证失败，: ");
                        invokeOpenCertWindow();
                        break;
                    case 1:
                        Log.i(TAG, "\"实名认证失败，取消实名认证名信息: ");
                        invokeOpenCertWindow();
                        break;
                    case 2:
                        Log.i(TAG, "\"实名认证成功，可调用queryCertInfo查询实名信息: ");
                        break;
                }
            }
        });
    }
}
